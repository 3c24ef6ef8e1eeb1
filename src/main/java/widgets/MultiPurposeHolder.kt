package widgets

import app.scroll.ScrollHideAnimator
import app.scroll.ScrollListener
import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.viewer.bell.ActivityFragment

/**
 * Holds various objects, which are referenced by others: kind 8 is bell.ActivityFragment's
 * scroll helper (payload the fragment, code the footer margin). (The R8-merged roles of library
 * internals: appcompat's AlertDialog builder, ConstraintLayout's StateSet parser, the bottom sheet
 * state action, Play Billing's override and reconnect calls, were taken out: no app code builds
 * them. Kind 4, the focus photo's hi-res load callback, is photodetail.focus.HiResLoadCallback.)
 */
open class MultiPurposeHolder : ScrollListener {
    @JvmField
    var kind = 0
    @JvmField
    var code = 0
    @JvmField
    var payload: Any? = null

    /**
     * The two argument orders let callers pass code and payload in either order; both set all
     * three fields.
     */
    constructor(code: Int, payload: Any?, kind: Int) {
        this.kind = kind
        this.code = code
        this.payload = payload
    }

    constructor(payload: Any?, code: Int, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.code = code
    }

    override fun onScrolled(x: Int, y: Int, s: ScrollableFragment?) {
        val holder: ActivityFragment = payload as ActivityFragment
        // Loading starts when the scroll passes the content height minus the footer height and a
        // margin of code times 5; for example content 2000, footer 100 and code 20 give 1800.
        val minOffset: Int = holder.binding.contentView.getMeasuredHeight() - (holder.binding.footerView
            .getMeasuredHeight() + code * 5)
        // The isLoadingMore flag is set before tryLoad so repeated scroll events do not start a
        // second load.
        if (x > minOffset && y > 0 && !holder.viewModel.isLoadingMore) {
            holder.viewModel.isLoadingMore = true
            holder.viewModel.activitiesSourceBinder.tryLoad()
        }
        // Every scroll event is still passed to the shared listener, whether or not a load
        // started.
        ScrollHideAnimator.getInstance().onScrolled(x, y, s)
    }
}
