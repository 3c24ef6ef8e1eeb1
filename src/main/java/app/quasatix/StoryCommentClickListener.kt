/*
 * Routes a click to the StoryCommentListFragment: mode 0 clears the reply state, and any other
 * mode submits the comment in the input.
 */
package app.quasatix

import android.view.View
import com.ixnoto.viewer.story.StoryCommentListFragment

class StoryCommentClickListener(val fragment: StoryCommentListFragment, val mode: Int) : View.OnClickListener {

    companion object {
        private const val MODE_CANCEL = 0
    }

    override fun onClick(view: View?) {
        when (mode) {
            MODE_CANCEL -> {
                fragment.clearReplyState()
            }
            else -> {
                fragment.submitComment()
            }
        }
    }
}
