/*
 * Intercepts key presses for three fragments, chosen by mode. In mode 0 (StoryCommentListFragment)
 * and mode 1 (CommentListFragment), an Enter key-down submits the comment. In any other mode
 * (AddKeywordsFragment), Back hides the keyword input while it is visible. The fragment is cast to
 * the type its mode expects, so a mismatched fragment and mode throw ClassCastException on the
 * first key. Returning true consumes the key, and false lets the view handle it.
 */
package app.quasatix

import android.view.KeyEvent
import android.view.View
import com.ixnoto.viewer.upload.keywords.AddKeywordsFragment.Binding as FragmentAddKeywordsBinding
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.comments.CommentListFragment
import com.ixnoto.viewer.story.StoryCommentListFragment
import com.ixnoto.viewer.upload.keywords.AddKeywordsFragment

class KeyActionListener(val fragment: BaseViewBindingFragment<*>, val mode: Int) : View.OnKeyListener {

    companion object {
        private const val MODE_STORY = 0
        private const val MODE_COMMENT_LIST = 1
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (mode) {
            MODE_STORY -> {
                val storyFragment = fragment as StoryCommentListFragment
                // Only ACTION_DOWN submits, so the key-up of the same Enter press does not submit
                // a second time; event is asserted non-null.
                if (event!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    storyFragment.submitComment()
                    return true
                }
                false
            }
            MODE_COMMENT_LIST -> {
                val commentListFragment = fragment as CommentListFragment
                if (event!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    commentListFragment.submitComment()
                    return true
                }
                false
            }
            else -> {
                val keywordsFragment = fragment as AddKeywordsFragment
                // Back is consumed only while the keyword input shows; otherwise it falls through
                // to normal back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                    (keywordsFragment.binding!! as FragmentAddKeywordsBinding).keywordInput.visibility == View.VISIBLE
                ) {
                    keywordsFragment.setKeywordInputVisible(false)
                    return true
                }
                false
            }
        }
    }
}
