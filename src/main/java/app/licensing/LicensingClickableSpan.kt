/*
 * A clickable text span whose click action and styling depend on kind. Kind 0 opens the URL held
 * in data from the licensing status screen and tints it with the licensing color. Kind 1 opens the
 * profile of a Photo's user in quest info. Kinds 2 and above open a profile by user name through
 * one of two comment item views. fragment and data are cast according to kind, so each caller must
 * pass a matching pair.
 */
package app.licensing

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import compat.ContextColorHelper
import app.comment.ui.CommentItemView
import app.comment.ui.CommentItemView2
import app.util.ParcelHelper
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.R
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment
import com.ixnoto.viewer.quests.QuestInfoTabFragment

class LicensingClickableSpan(val kind: Int, val fragment: Any?, val data: Any?) : ClickableSpan() {
    override fun onClick(v: View) {
        when (kind) {
            // getContext() can be null once the fragment is detached; in that case the click does
            // nothing.
            0 -> {
                (fragment as LicensingStatusFragment).getContext()?.let {
                    ParcelHelper.openUrl(it, data as String)
                }
            }
            1 -> {
                (fragment as QuestInfoTabFragment).loadCallback.onProfileClicked((data as Photo).user, null)
            }
            // A null commentListener turns the click into a no-op, and the same holds for the
            // branch below.
            2 -> {
                (fragment as CommentItemView).commentListener?.openUserProfileByName(data as String)
            }
            else -> {
                (fragment as CommentItemView2).commentListener?.openUserProfileByName(data as String)
            }
        }
    }

    /**
     * Kind 0 takes the licensing color and skips super, so it gets neither the default link color
     * nor the underline; with a null context it is left unchanged. Kinds 2 and 3 return without
     * touching the paint. All other kinds keep ClickableSpan's default link style.
     */
    override fun updateDrawState(ds: TextPaint) {
        when (kind) {
            0 -> {
                (fragment as LicensingStatusFragment).getContext()?.let {
                    ds.color = ContextColorHelper.getColor(it, R.color.licensing_new_feature)
                }
            }
            2, 3 -> return
            else -> super.updateDrawState(ds)
        }
    }
}
