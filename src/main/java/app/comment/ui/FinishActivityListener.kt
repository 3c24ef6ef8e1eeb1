/*
 * Click listener that finishes the given activity; both mFrom branches call finish, so the value
 * changes nothing.
 */
package app.comment.ui

import android.view.View
import com.ixnoto.viewer.comments.BaseCommentListActivity

class FinishActivityListener(
    private val mActivity: BaseCommentListActivity,
    private val mFrom: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mFrom) {
            0 -> mActivity.finish()
            else -> mActivity.finish()
        }
    }
}
