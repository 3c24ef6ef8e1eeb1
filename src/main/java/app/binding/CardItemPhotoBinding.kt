/*
 * Holds the views of one photo card so callers can fill in the avatar, author line, image, title,
 * action buttons and counts without looking them up again. Each view is found once, by id, under
 * the given root. The menu button is the exception: it is looked up again every time menuButton is
 * read, so it is never held.
 */
package app.binding

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.home.views.FeedCardImageView
import de.hdodenhof.circleimageview.CircleImageView

/** The views of a photo card (layout card_item_photo; FeedPhotoCardView.setupViews, the quest winners). */
class CardItemPhotoBinding(
    val root: View,
    val avatarImage: CircleImageView,
    val userNameText: TextView,
    val followText: TextView,
    val dateText: TextView,
    val licensingStatus: TextView,
    val feedCardImage: FeedCardImageView,
    val photoTitle: TextView,
    val likeButton: ImageButton,
    val commentButton: ImageButton,
    val messengerButton: ImageButton,
    val galleryButton: ImageButton,
    val shareButton: ImageButton,
    val likesCountText: TextView,
    val likesAndCommentsDotText: TextView,
    val commentsCountText: TextView,
) {
    /**
     * bind takes a card root that is already inflated; it neither inflates nor attaches, so the
     * caller keeps ownership of the view and its parent. The arguments are positional, so each id
     * must stay at the index of its constructor parameter. Swapping two ids of the same view type
     * would still compile and would bind the wrong view.
     */
    companion object {
        @JvmStatic
        fun bind(root: View) = CardItemPhotoBinding(
            root,
            root.findViewById(R.id.card_photo_avatar),
            root.findViewById(R.id.card_photo_user_name),
            root.findViewById(R.id.card_photo_follow_text),
            root.findViewById(R.id.card_photo_date),
            root.findViewById(R.id.card_photo_licensing_status),
            root.findViewById(R.id.card_photo_image),
            root.findViewById(R.id.card_photo_title),
            root.findViewById(R.id.card_photo_like_button),
            root.findViewById(R.id.card_photo_comment_button),
            root.findViewById(R.id.card_photo_messenger_button),
            root.findViewById(R.id.card_photo_gallery_button),
            root.findViewById(R.id.card_photo_share_button),
            root.findViewById(R.id.card_photo_likes_count),
            root.findViewById(R.id.card_photo_likes_comments_dot),
            root.findViewById(R.id.card_photo_comments_count),
        )
    }

    /** The card's menu button. */
    val menuButton: ImageButton get() = root.findViewById(R.id.card_photo_menu_button)
}
