/*
 * Gives typed access to a story's comment list screen. That screen has the comments RecyclerView,
 * an input bar and a CoordinatorLayout for snackbars. The input bar holds the user's avatar, the
 * mention-aware text input with its forced done action, and the clear and send icons. inflate
 * always creates the layout unattached and looks up each view by id, leaving the caller to add the
 * returned root to a parent.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.BoundView
import com.ixnoto.components.views.textviews.MultiAutoCompleteTextViewWithForcedDoneAction
import com.ixnoto.viewer.R

/**
 * The views of a story's comment list (layout fragment_story_comments, StoryCommentListFragment):
 * the comments, the input bar (the signed-in user's avatar, the mention-aware input, its clear and
 * send buttons) and the snackbar container.
 */
class StoryCommentsBinding(
    private val rootView: View,
    @JvmField val commentsList: RecyclerView,
    @JvmField val userAvatarImageView: ImageView,
    @JvmField val commentInput: MultiAutoCompleteTextViewWithForcedDoneAction,
    @JvmField val clearImageView: ImageView,
    @JvmField val sendImageView: ImageView,
    @JvmField val snackbarLayout: CoordinatorLayout,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): StoryCommentsBinding {
            // There is no attach flag, so the parent only provides layout params. This suits
            // returning the root from a fragment's onCreateView.
            val view = inflater.inflate(R.layout.fragment_story_comments, parent, false)
            // Arguments follow the constructor order. Every id must exist in
            // fragment_story_comments, or building the binding fails.
            return StoryCommentsBinding(
                view,
                view.findViewById(R.id.story_comments_list),
                view.findViewById(R.id.story_comment_avatar),
                view.findViewById(R.id.story_comment_input),
                view.findViewById(R.id.story_comment_clear),
                view.findViewById(R.id.story_comment_send),
                view.findViewById(R.id.story_comments_snackbar_layout),
            )
        }
    }
}
