package app.wrapper

import app.membership.PurchaseCallback
import com.ixnoto.viewer.membership.UpgradeMembershipActivityV2

/**
 * Shared adapter whose behaviour is selected by [kind]; [delegate] is the wrapped object
 * the callbacks forward to.
 *
 * Kind 0 only holds the add-to-gallery screen for its gallery adapter (CheckedChangeHandler reads
 * [delegate]); kind 14 is the purchase confirmation's listener of the upgrade screen. The copies of
 * library internals merged here (measurement logger, WebView provider boundary, ContentInfo
 * builder, content provider query, ViewPager2 accessibility action, transport scheduling config,
 * side sheet offset, reactive operators, Retrofit callback, event logger and preference store) had
 * no app caller and were taken out, as were the bodies that the rewritten screens now hold
 * themselves (HomeFragment's following button state, ProfileFragment's block messages,
 * GalleryDetailFragment's snackbar action, PhotoViewV2's placeholder).
 */
class TypedDelegate : PurchaseCallback {

    /**
     * Selects which behaviour the shared methods take, and fixes the type stored in delegate.
     */
    @JvmField
    var kind: Int

    @JvmField
    val delegate: Any?

    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    fun finishActivity() {
        (delegate as UpgradeMembershipActivityV2).finish()
    }

    /** Kind 14: closing the purchase confirmation closes the upgrade screen. */
    override fun onUpdateUI() = finishActivity()
}
