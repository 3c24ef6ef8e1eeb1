/*
 * Builds one photo card for the home feed, in either the regular feed layout or the quest winners
 * layout chosen by an XML attribute. The constructor inflates that layout, looks up each child
 * under that layout's ids, sizes the image for the card type and wires every control to listener
 * objects that call back into this card. bindDataItem extracts the Photo and passes it with its
 * feed item to the embedded FeedCardImageView through showPhoto. bindPhoto fills the text, counts,
 * avatar and like state from a Photo.
 */
package com.ixnoto.viewer.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.ixnoto.components.views.photo.AspectRatioImageView
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.models.feedv2.ActivityFeedItem
import com.ixnoto.core.models.feedv2.FeedItem
import com.ixnoto.viewer.R
import de.hdodenhof.circleimageview.CircleImageView
import imageloading.ImageLoader
import app.modules.data.bus.DataItem
import feedcards.CardActions
import feedcards.CardClickListener
import feedcards.CardLongClickListener
import feedcards.CardTapListener
import feedcards.CardTouchListener
import feedcards.DoubleTapListener
import feedviews.FeedEngagementViewListener
import feedcards.PrimaryActionListener
import feedcards.SecondaryActionListener
import feedcards.WiggleAnimationListener
import formatting.CountFormatter
import dateutils.DateUtils as DateFormatting
import views.ViewFinder as ViewUtils
import userlinks.UserLinks
import java.util.concurrent.TimeUnit

class FeedCardUploadsView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    listener: CardActions.CardListener? = null,
    lifecycleOwner: LifecycleOwner? = null
) :
    CardActions(context, attrs, defStyleAttr, 0, listener, lifecycleOwner), FeedEngagementViewListener, listviews.BindableView<FeedItem<DataItem>> {
    private var feedImageView: FeedCardImageView

    /**
     * Reads the layout attribute from index 0 of the FeedCardUploadsViewV2 styleable; with no
     * attributes or no value it stays DEFAULT_CARD_TYPE (0), which selects the feed layout.
     */
    init {
        var layout = DEFAULT_CARD_TYPE
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.FeedCardUploadsViewV2, 0, 0).apply {
                layout = getInt(0, DEFAULT_CARD_TYPE)
                recycle()
            }
        }

        // Only the quest winners layout overrides cardType; otherwise cardType keeps the value
        // CardActions gives it, and that value picks the sizing branch below.
        if (layout == LAYOUT_QUEST_WINNERS) {
            cardType = CARD_TYPE_QUEST_WINNERS
        }
        inflate(context, if (layout == LAYOUT_QUEST_WINNERS) R.layout.feed_quest_winners_card else R.layout.feed_photo_card, this)

        feedImageView =
            if (layout == LAYOUT_QUEST_WINNERS) findViewById<FeedCardImageView>(R.id.image_view_quest) else findViewById<FeedCardImageView>(R.id.image_view_feed)

        likeHeartOverlay =
            if (layout == LAYOUT_QUEST_WINNERS) findViewById<ImageView>(R.id.icon_like_heart_quest) else findViewById<ImageView>(R.id.icon_like_heart_feed)

        likeButton =
            if (layout == LAYOUT_QUEST_WINNERS) findViewById<ImageButton>(R.id.like_button_quest) else findViewById<ImageButton>(R.id.like_button_feed)

        commentButton =
            if (layout == LAYOUT_QUEST_WINNERS) findViewById<ImageButton>(R.id.comment_button_quest) else findViewById<ImageButton>(R.id.comment_button_feed)

        galleryButton =
            if (layout == LAYOUT_QUEST_WINNERS) findViewById<ImageButton>(R.id.gallery_button_quest) else findViewById<ImageButton>(R.id.gallery_button_feed)

        // Views that one layout lacks are set to null here: licensing, menu and date exist only in
        // the feed layout, and share, messenger and follow exist only in quest winners. Later code
        // reaches them through ?. so one code path serves both layouts.
        licensingStatus =
            if (layout == LAYOUT_QUEST_WINNERS) null else findViewById<TextView>(R.id.licensing_status_text_feed)

        menuButton =
            if (layout == LAYOUT_QUEST_WINNERS) null else findViewById<ImageButton>(R.id.menu_button_feed)

        shareButton =
            if (layout == LAYOUT_QUEST_WINNERS) findViewById<ImageButton>(R.id.share_button_quest) else null

        messengerButton =
            if (layout == LAYOUT_QUEST_WINNERS) findViewById<ImageButton>(R.id.messenger_button_quest) else null

        photoTitle =
            if (layout == LAYOUT_QUEST_WINNERS) findViewById<TextView>(R.id.photo_title_quest) else findViewById<TextView>(R.id.photo_title_feed)

        avatarImage =
            if (layout == LAYOUT_QUEST_WINNERS) findViewById<CircleImageView>(R.id.avatar_image_quest) else findViewById<CircleImageView>(R.id.avatar_image_feed)

        userNameText =
            if (layout == LAYOUT_QUEST_WINNERS) findViewById<TextView>(R.id.user_name_text_quest) else findViewById<TextView>(R.id.user_name_text_feed)

        dotText =
            if (layout == LAYOUT_QUEST_WINNERS) findViewById<TextView>(R.id.dot_text_quest) else findViewById<TextView>(R.id.dot_text_feed)

        dateText =
            if (layout == LAYOUT_QUEST_WINNERS) null else findViewById<TextView>(R.id.date_text_feed)

        followText =
            if (layout == LAYOUT_QUEST_WINNERS) findViewById<TextView>(R.id.follow_text_quest) else null

        likesCountText =
            if (layout == LAYOUT_QUEST_WINNERS) findViewById<TextView>(R.id.likes_count_text_quest) else findViewById<TextView>(R.id.likes_count_text_feed)

        likesAndCommentsDotText =
            if (layout == LAYOUT_QUEST_WINNERS) findViewById<TextView>(R.id.likes_and_comments_dot_text_quest) else findViewById<TextView>(R.id.likes_and_comments_dot_text_feed)

        commentsCountText =
            if (layout == LAYOUT_QUEST_WINNERS) findViewById<TextView>(R.id.comments_count_text_quest) else findViewById<TextView>(R.id.comments_count_text_feed)

        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        doubleTapListener = DoubleTapListener(this)
        wiggleAnimation = AnimationUtils.loadAnimation(context, R.anim.wiggle)
        wiggleAnimation?.setAnimationListener(WiggleAnimationListener(this))

        // figure out layout (1 column, float, etc.)
        when (cardType) {
            CARD_TYPE_ONE_COLUMN -> feedImageView.applyDefaultLayout()
            CARD_TYPE_QUEST_DETAILS -> feedImageView.applyDefaultLayout()
            CARD_TYPE_QUEST_WINNERS -> {
                feedImageView.applyDefaultLayout()
                photoTitle?.maxLines = 1
            }
            else -> {
                // Card types other than one-column, quest details and quest winners get a fixed
                // box 80% of the screen width with a 5:4 ratio, e.g. 1080 px wide gives 864 × 691
                // (864 / 1.25 = 691.2, truncated).
                val displayMetrics = feedImageView.context.resources.displayMetrics
                val feedCardWidth = (displayMetrics.widthPixels * 0.8).toInt()
                feedImageView.findViewById<AspectRatioImageView>(R.id.feed_image_view).apply {
                    // Aspect-ratio sizing is turned off so the fixed box below wins, and
                    // CENTER_CROP fills that box by cropping instead of letterboxing.
                    isAspectRatioEnabled = false
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
                feedImageView.layoutParams =
                    RelativeLayout.LayoutParams(feedCardWidth, (feedCardWidth / 1.25f).toInt())
            }
        }

        // Each control gets this card plus an index, and the same index recurs under different
        // listener classes (CardClickListener 0 and CardTapListener 0), so a control is told apart
        // by class and index together; keep both when rewiring.
        likeButton?.setOnClickListener(CardClickListener(this, 0))
        commentButton?.setOnClickListener(CardTapListener(this, 0))
        galleryButton?.setOnClickListener(CardClickListener(this, 1))
        avatarImage?.setOnClickListener(CardTapListener(this, 1))
        userNameText?.setOnClickListener(CardClickListener(this, 2))
        likesCountText?.setOnClickListener(CardTapListener(this, 2))
        commentsCountText?.setOnClickListener(CardClickListener(this, 3))
        avatarImage?.setOnLongClickListener(CardLongClickListener(this))
        avatarImage?.setOnTouchListener(
            CardTouchListener(
                2,
                this
            )
        )

        // Quest winners wire share and messenger as primary and secondary actions with index 0;
        // the feed layout uses index 1 for the licensing label and the menu.
        if (cardType == CARD_TYPE_QUEST_WINNERS) {
            shareButton?.setOnClickListener(
                PrimaryActionListener(
                    this,
                    0
                )
            )
            messengerButton?.setOnClickListener(
                SecondaryActionListener(
                    this,
                    0
                )
            )
        } else {
            // The feed layout must contain the licensing label, since !! throws here if the lookup
            // returned null.
            licensingStatus!!.setOnClickListener(
                PrimaryActionListener(
                    this,
                    1
                )
            )
            menuButton?.setOnClickListener(
                SecondaryActionListener(
                    this,
                    1
                )
            )
        }

        // The image view keeps its own reference to the card listener, which is why
        // setFeedCardViewListener pushes a replacement to it as well.
        feedImageView.setImageViewListener(this.listener)
        feedImageView.setDoubleTapListener(doubleTapListener)

        // Quest details cards get 16 dp rounded corners on all four sides with elevation 1; all
        // other types get a plain elevation overlay.
        if (cardType == CARD_TYPE_QUEST_DETAILS) {
            val cornerRadius = ViewUtils.dp(16)
            ViewUtils.applyShapedElevation(
                context,
                this,
                1f,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            )
        } else {
            ViewUtils.applyElevationOverlay(context, this, 1f)
        }
    }

    /**
     * Views missing from the current layout are null and skipped by ?.; the views that are present
     * are enabled or disabled together.
     */
    override fun setInteractionEnabled(enabled: Boolean) {
        likeButton?.isEnabled = enabled
        commentButton?.isEnabled = enabled
        galleryButton?.isEnabled = enabled
        licensingStatus?.isEnabled = enabled
        menuButton?.isEnabled = enabled
        shareButton?.isEnabled = enabled
        messengerButton?.isEnabled = enabled
        avatarImage?.isEnabled = enabled
        userNameText?.isEnabled = enabled
        likesCountText?.isEnabled = enabled
        commentsCountText?.isEnabled = enabled
    }

    /**
     * FeedItem must carry a Photo as its first object, and ActivityFeedItem needs non-null
     * objectItems with a Photo first, else the cast, index or !! throws. A bare Photo is shown
     * with no feed item, and any other type is ignored.
     */
    override fun bindDataItem(dataItem: DataItem) {
        when (dataItem) {
            is FeedItem<*> -> showPhoto(dataItem, dataItem.objects[0] as Photo)
            is Photo -> showPhoto(null, dataItem)
            is ActivityFeedItem<*, *> -> showPhoto(dataItem, dataItem.objectItems!![0] as Photo)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Records the photo in currentPhoto, then passes the feed item (null for a bare Photo) and the
     * photo to the image view.
     */
    fun showPhoto(dataItem: DataItem?, photo: Photo) {
        currentPhoto = photo
        feedImageView.setFeedItem(dataItem)
        feedImageView.setPhoto(currentPhoto!!)
    }

    override fun bindPhoto(photo: Photo) {
        // The current user's own photos hide the like button and are marked not activated; for
        // other users' photos isSelected mirrors whether the photo is already liked.
        val isCurrentUser = User.isCurrentUser(photo.userId)

        likeButton?.visibility = if (isCurrentUser) View.GONE else View.VISIBLE
        likeButton?.isSelected = photo.isLiked
        likeButton?.isActivated = !isCurrentUser

        photoTitle?.text = photo.name
        // The transition name is built from the photo id, e.g. id 42 gives avatar_42.
        avatarImage?.transitionName = "avatar_${photo.id.toInt()}"
        ImageLoader.instance
            .load(photo.userAvatarUrl, avatarImage!!, R.drawable.ic_default_avatar)

        // Quest winners link the user name through UserLinks, which requires the context to be an
        // AppCompatActivity because the cast throws otherwise; other cards show plain text.
        if (cardType == CARD_TYPE_QUEST_WINNERS) {
            UserLinks.linkUsers(
                context as AppCompatActivity,
                userNameText!!,
                photo.userDisplayName,
                photo
            )
        } else {
            userNameText?.text = photo.userDisplayName
        }

        userNameText?.requestLayout()

        val likesCount = photo.likesCount
        val commentsCount = photo.commentAndReplyCount
        // Each count hides at zero, and the dot between them shows only when both are positive: 3
        // likes and 0 comments shows only the likes text.
        likesCountText?.visibility =
            if (likesCount == 0) View.GONE else View.VISIBLE
        likesAndCommentsDotText?.visibility =
            if ((likesCount > 0 && commentsCount > 0)) View.VISIBLE else View.GONE
        commentsCountText?.visibility =
            if (commentsCount == 0) View.GONE else View.VISIBLE

        // The plural form is picked from the raw count, while the number that is shown goes
        // through CountFormatter.
        likesCountText?.text = resources.getQuantityString(
            R.plurals.likes_count,
            likesCount,
            CountFormatter.format(likesCount)
        )
        commentsCountText?.text = resources.getQuantityString(
            R.plurals.comments_count,
            commentsCount,
            CountFormatter.format(commentsCount)
        )

        if (cardType == CARD_TYPE_QUEST_WINNERS) {
            // Quest winners require photo.user, as !! throws when it is null; the follow label
            // reflects whether that user is followed.
            if (photo.user!!.isFollowing) {
                followText?.setText(R.string.following)
            } else {
                followText?.setText(R.string.follow)
            }
        } else {
            // The licensing label appears only on the current user's own photos that carry
            // licensing data.
            if (User.isCurrentUser(photo.userId) && photo.licensing != null) {
                licensingStatus?.text =
                    resources.getString(photo.licensing.licensingStatusStringRes)
                licensingStatus?.visibility = View.VISIBLE
            } else {
                licensingStatus?.visibility = View.GONE
            }

            // When DateFormatting.isWithin reports createdAt within 24 hours, the text is a
            // relative time, otherwise a short date; a null createdAt is passed on as an empty
            // string.
            dateText?.text =
                if (DateFormatting.isWithin(
                        photo.createdAt ?: "",
                        24,
                        TimeUnit.HOURS
                    )
                ) DateFormatting.relativeTime(
                    photo.createdAt ?: ""
                ) else DateFormatting.shortDate(photo.createdAt ?: "")
        }
    }

    /**
     * Replaces the card's listener and pushes it to the image view, which kept its own copy from
     * init.
     */
    fun setFeedCardViewListener(listener: CardActions.CardListener?) {
        this.listener = listener
        feedImageView.setImageViewListener(this.listener)
    }

    companion object {

        private const val DEFAULT_CARD_TYPE = 0

        // value of the layout attribute that selects the quest winners layout
        private const val LAYOUT_QUEST_WINNERS = 1

        private const val CARD_TYPE_ONE_COLUMN = 0

        private const val CARD_TYPE_QUEST_DETAILS = 4

        private const val CARD_TYPE_QUEST_WINNERS = 5
    }

    // khomefeed: the older home feed's adapter binds its rows through listviews.BindableView
    override fun bind(item: FeedItem<DataItem>) = bind(item as DataItem)
}
