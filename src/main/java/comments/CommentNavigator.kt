package comments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixnoto.viewer.comments.CommentListActivity

/**
 * One of the navigator objects that ViewerApp hands to [dialog.AlertDialogHelper] at start, told
 * apart by [kind] (10, 11, 12).
 */
class CommentNavigator(@JvmField val kind: Int) {

    companion object {

        /** Opens the comments of a photo; [args] name it (CommentListActivity.PHOTO_ID_KEY). */
        @JvmStatic
        fun openCommentList(context: Context, args: Bundle) {
            context.startActivity(Intent(context, CommentListActivity::class.java).putExtras(args))
        }
    }
}
