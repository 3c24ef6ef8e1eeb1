/*
 * Opens a photo's comment list. createArgs builds a bundle naming the photo and the status bar
 * setting, and openCommentList hands it to CommentListActivity as intent extras. The other
 * companion functions are only further names for these two operations, so every spelling behaves
 * the same. The kind field plays no part in either operation.
 */
package comments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.comments.BaseCommentListActivity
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
            // The bundle's entries become the intent's extras. Starting from a context that is not
            // an Activity needs a new-task flag, which is not added here.
            context.startActivity(Intent(context, CommentListActivity::class.java).putExtras(args))
        }

        /** The arguments of [photo]'s comments; [barVisible] keeps the status bar shown. */
        @JvmStatic
        fun createArgs(photo: Photo, barVisible: Boolean): Bundle = Bundle().apply {
            putParcelable(CommentListActivity.PHOTO_KEY, photo)
            putBoolean(BaseCommentListActivity.BAR_VISIBLE_KEY, barVisible)
        }

        @JvmStatic
        fun createIntent(photo: Photo, barVisible: Boolean): Bundle = createArgs(photo, barVisible)

        @JvmStatic
        fun startActivity(context: Context, args: Bundle) = openCommentList(context, args)

        @JvmStatic
        fun start(context: Context, args: Bundle) = openCommentList(context, args)

        // ----- appended by h21c: the quest photo card's names -----

        @JvmStatic
        fun commentsIntent(photo: Photo, barVisible: Boolean): Bundle = createArgs(photo, barVisible)

        @JvmStatic
        fun launch(context: Context, args: Bundle) = openCommentList(context, args)
    }
}
