/*
 * Factory functions that build captcha callbacks for held comments. Each returned lambda takes the
 * entered code and the dialog, and asks the matching list's view model to verify the code with the
 * comment's temp id. QuestClickHandler2 picks the story or the photo variant by kind. A fragment
 * of the wrong type for that kind throws a ClassCastException when the handler is built, not when
 * it runs.
 */
package app.quests.ui

import app.callback.CallbackAction
import app.callback.DialogAction
import app.dialog.CaptchaDialog
import com.ixnoto.core.models.Comment
import com.ixnoto.viewer.comments.CommentListFragment
import com.ixnoto.viewer.story.StoryCommentListFragment

/**
 * The photo comment variant verifies through the fragment's view model, with a CallbackAction that
 * carries the fragment, the comment, the dialog and action 7.
 */
fun UserCommentVerifiedClickedListener(fragment: CommentListFragment, comment: Comment): (String, CaptchaDialog) -> Unit =
        { code: String, f: CaptchaDialog ->
            fragment.run {
                // A missing captcha info or temp id is sent as an empty string rather than
                // skipping verification.
                viewModel.verifyCaptcha(code, comment.captchaInfo?.commentTempId ?: "",
                        CallbackAction(this, comment, f, 7))
            }
        }
/**
 * Story comment variant of the captcha handler; sends the code with the comment's temp id, or an
 * empty string when absent.
 */
fun StoryCommentListFragment(fragment: StoryCommentListFragment, comment: Comment): (String, CaptchaDialog) -> Unit =
        { code: String, f: CaptchaDialog ->
            fragment.viewModel.submitCaptcha(code, comment.captchaInfo?.commentTempId
                    ?: "", DialogAction(fragment, comment, f, 1))
        }

/**
 * The captcha handler of a held comment by [kind]: 2 a story's comment list (fragment is a
 * StoryCommentListFragment), else a photo's (a CommentListFragment).
 */
fun QuestClickHandler2(fragment: Any, comment: Comment, kind: Int): (String, CaptchaDialog) -> Unit =
        if (kind == 2) StoryCommentListFragment(fragment as StoryCommentListFragment, comment)
        else UserCommentVerifiedClickedListener(fragment as CommentListFragment, comment)
