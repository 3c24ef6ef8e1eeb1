/*
 * A card view that shows one story: a hero photo and an optional second photo, a headline, a
 * caption, an NSFW label and an author header. The init block inflates the layout, looks up its
 * child views into a binding, sizes and styles the card, and attaches click listeners to the card
 * and to the header's avatar, name, like and menu views. bind fills those views from a Story and
 * restyles the author avatar according to the author's tier. setCardListener adapts a plain
 * Listener into cardListener, and onDetachedFromWindow stops the like animation.
 */
package com.ixnoto.viewer.foryou.views

import app.callbacks3.GalleryHeaderBinding
import views.ViewFinder
import compat.ContextColorHelper
import compat.ContextColorHelper as ContextDrawables
import app.util.dipToPx
import app.dispatch.DispatchHolder
import app.diskcache.Identifiable
import diskcache.PhotoStoryCardViewBinding
import app.foryou.listeners.DispatchingClickListener
import app.foryou.listeners.QuasaTixCardClickListener
import app.foryou.listeners.QuasaTixCardListener
import app.loading2.ArcSpinnerDrawable
import app.loading2.GradientCircleDrawable
import app.recycler.ItemBindable
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.airbnb.lottie.LottieAnimationView
import com.ixnoto.components.drawable.ColorfulFrameDrawable
import com.ixnoto.components.views.photo.PhotoViewV2
import com.ixnoto.core.models.BaseImage
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.viewer.foryou.items.EditorialFeedCard
import com.ixnoto.viewer.foryou.items.StoryFeedItem
import de.hdodenhof.circleimageview.CircleImageView

/**
 * When width is null the card fills its parent's width. When compact is true, the headline and
 * caption are given fixed line counts, and the caption stays visible even when the story has no
 * text.
 */
class QuasaTixCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    width: Int? = null,
    private val compact: Boolean = false
) : CardView(context, attrs, defStyleAttr), ItemBindable {

    /**
     * Built once in init from the views found there; bind reaches every child view through it.
     */
    val binding: PhotoStoryCardViewBinding
    /**
     * The story that was bound last. bind compares the incoming item with it to skip repeated
     * binds.
     */
    var story: Story? = null
    /**
     * Starts as null. setCardListener replaces the whole object each time it is called.
     */
    var cardListener: QuasaTixCardListener? = null

    private companion object {
        /**
         * The position in the story's photo list that is used for the primary image.
         */
        const val DEFAULT_INDEX = 0
    }

    init {
        // The layout is inflated with this card as the root, so its children exist before the
        // lookups below; otherwise every lookup would throw.
        LayoutInflater.from(context).inflate(R.layout.photo_story_card_view, this)
        val llStory = requireView<LinearLayout>(R.id.ll_story)
        // The results of these lookups are discarded, but each one still throws if the view is
        // missing from the layout.
        requireView<ImageButton>(R.id.btn_album)
        requireView<View>(R.id.gradient_mask)
        val imagePrimary = requireView<PhotoViewV2>(R.id.iv_hero)
        val captionStory = requireView<TextView>(R.id.tv_caption)
        val contentStoryHeadline = requireView<TextView>(R.id.tv_title)
        val contentStoryNsfw = requireView<TextView>(R.id.tv_nsfw)
        requireView<View>(R.id.iv_story_pro)
        val imageSecondary = requireView<PhotoViewV2>(R.id.iv_hero2)
        requireView<View>(R.id.five_px_prime_logo)
        // The author header is bound from its own view group, and bind later reads it back as
        // mergedContent.
        val header = GalleryHeaderBinding.bind(requireView<View>(R.id.recommended_by_ambassador_tag_group))
        binding = PhotoStoryCardViewBinding(
            this,
            llStory,
            imagePrimary,
            captionStory,
            contentStoryHeadline,
            contentStoryNsfw,
            imageSecondary,
            header,
            12
        )
        // Height always wraps content. For example, a width of 300 gives a card 300 px wide, while
        // null gives MATCH_PARENT.
        layoutParams = FrameLayout.LayoutParams(
            width ?: FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        radius = context.resources.getDimension(R.dimen.photo_story_card_radius)
        cardElevation = context.resources.getDimension(R.dimen.photo_story_card_elevation)
        setCardBackgroundColor(ContextColorHelper.getColor(context, R.color.colorSurface))

        // setLines fixes each view at exactly that many lines. This gives every compact card the
        // same text height whatever the story contains.
        if (compact) {
            contentStoryHeadline.setLines(2)
            captionStory.setLines(4)
        }

        // The card, avatar, name and like view each get the same listener class with a different
        // number: 0, 1, 2 and 3. The menu button uses a different listener class.
        setOnClickListener(QuasaTixCardClickListener(this, 0))
        (header.avatarImageView as CircleImageView).setOnClickListener(
            QuasaTixCardClickListener(this, 1)
        )
        (header.displayNameTextView as TextView).setOnClickListener(
            QuasaTixCardClickListener(this, 2)
        )
        (header.likeLottieView as LottieAnimationView).setOnClickListener(
            QuasaTixCardClickListener(this, 3)
        )
        (header.menuButton as ImageButton).setOnClickListener(
            DispatchingClickListener(3, this, context)
        )
    }

    // Looks up a child view of the inflated layout, failing with its resource name when it is missing.
    private inline fun <reified T : View> requireView(id: Int): T =
        ViewFinder.findChildViewById(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * The cast below throws if the item is not a Story. An item equal to the current story returns
     * early, so none of the views are touched.
     */
    override fun bind(dataItem: Identifiable) {
        if (this.story == dataItem) {
            return
        }

        val story = dataItem as Story
        this.story = story

        // With no photos, or a null list, both images get a null URL. With one photo, only the
        // primary gets a URL. With two or more, photos 0 and 1 are used and any later photos are
        // ignored.
        val photosInStory: List<BaseImage>? = story.photosInStory
        val photoPrimary: BaseImage? = if (!photosInStory.isNullOrEmpty()) photosInStory[DEFAULT_INDEX] else null
        val photoSecondary: BaseImage? = if ((photosInStory?.size ?: 0) > 1) photosInStory?.get(1) else null
        val mergedContent = binding.mergedContent as GalleryHeaderBinding

        (binding.imagePrimary as PhotoViewV2).loadUrl(photoPrimary?.getImageUrlForSize(33))
        (binding.imageSecondary as PhotoViewV2).loadUrl(photoSecondary?.getImageUrlForSize(33))
        (binding.contentStoryHeadline as TextView).text = story.headline
        (binding.captionStory as TextView).text = story.fullStory
        (binding.captionStory as TextView).visibility =
            if (story.fullStory.isNullOrEmpty() && !compact) GONE else VISIBLE
        (binding.contentStoryNsfw as TextView).visibility = if (story.nsfw) VISIBLE else GONE
        (mergedContent.displayNameTextView as TextView).text = story.createdBy?.displayName
        // The avatar is loaded through the shared DispatchHolder instance. The transition name
        // contains the story id, for example avatar_42, so each card's avatar has a distinct name
        // for shared-element transitions.
        DispatchHolder.getInstance()
            .loadInto(story.createdBy?.avatarUrl, mergedContent.avatarImageView as CircleImageView)
        (mergedContent.avatarImageView as CircleImageView).transitionName = "avatar_${story.id}"
        // When the story has no author, -1 is passed as the id. The like view is INVISIBLE rather
        // than GONE for the user's own stories, so it keeps its space in the header.
        val isCurrentUser: Boolean = User.isCurrentUser(story.createdBy?.id ?: -1)
        (mergedContent.likeLottieView as LottieAnimationView).visibility = if (isCurrentUser) INVISIBLE else VISIBLE
        (mergedContent.likeLottieView as LottieAnimationView).setAnimation(
            if (story.liked) R.raw.lottie_favorite_to_unfavorite else R.raw.lottie_favorite
        )
        (mergedContent.likeLottieView as LottieAnimationView).progress = 0f

        // The first matching tier wins, so ambassador takes precedence over pro, and pro over
        // awesome. Every branch sets the card foreground and the avatar's border and foreground,
        // so a rebound card does not keep the previous author's styling.
        story.createdBy?.let { user ->
            when {
                // Ambassadors get no card frame, a 4 dp transparent avatar border and an arc
                // spinner over the avatar.
                user.isAmbassador -> {
                    foreground = null
                    (mergedContent.avatarImageView as CircleImageView).borderWidth = dipToPx(4)
                    (mergedContent.avatarImageView as CircleImageView).borderColor =
                        ContextColorHelper.getColor(context, android.R.color.transparent)
                    (mergedContent.avatarImageView as CircleImageView).foreground = ArcSpinnerDrawable()
                }
                // Pro authors get a colourful frame around the whole card and a gradient ring over
                // the avatar.
                user.isProUser -> {
                    foreground = ColorfulFrameDrawable()
                    (mergedContent.avatarImageView as CircleImageView).borderWidth = dipToPx(4)
                    (mergedContent.avatarImageView as CircleImageView).borderColor =
                        ContextColorHelper.getColor(context, android.R.color.transparent)
                    (mergedContent.avatarImageView as CircleImageView).foreground =
                        GradientCircleDrawable(3)
                }
                // Awesome authors get a card frame from a drawable resource and a gradient ring
                // built with a different argument than the pro one.
                user.isAwesomeUser -> {
                    foreground = ContextDrawables.getDrawable(
                        context,
                        R.drawable.awesome_user_frame_bg
                    )
                    (mergedContent.avatarImageView as CircleImageView).borderWidth = dipToPx(4)
                    (mergedContent.avatarImageView as CircleImageView).borderColor =
                        ContextColorHelper.getColor(context, android.R.color.transparent)
                    (mergedContent.avatarImageView as CircleImageView).foreground =
                        GradientCircleDrawable(1)
                }
                else -> {
                    // All other authors get a thinner 2 dp transparent border and no overlays.
                    foreground = null
                    (mergedContent.avatarImageView as CircleImageView).borderWidth =
                        dipToPx(2)
                    (mergedContent.avatarImageView as CircleImageView).borderColor =
                        ContextColorHelper.getColor(context, android.R.color.transparent)
                    (mergedContent.avatarImageView as CircleImageView).foreground =
                        null
                }
            }
            (mergedContent.unionBadgeImageView as ImageView).visibility =
                if (user.crownFlag) VISIBLE else GONE
        }

        // Ambassador story
        (binding.llStory as LinearLayout).visibility = if (story.isRecommendByAmbassador()) VISIBLE else GONE
    }

    /**
     * The like animation is cancelled when the card leaves the window, so it does not keep running
     * on a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        ((binding.mergedContent as GalleryHeaderBinding).likeLottieView as LottieAnimationView).cancelAnimation()
    }

    /** Callbacks of a card shown on its own (the components demo): the card, an action, its prominent title. */
    interface Listener {
        /**
         * Receives the bound story wrapped in a new feed item.
         */
        fun onCardClicked(storyFeedItem: StoryFeedItem)

        /**
         * Nothing in this card calls this method.
         */
        fun onActionClicked(description: String)

        /**
         * The card always passes null here.
         */
        fun onProminentTitleClicked(feedCard: EditorialFeedCard?)
    }

    /**
     * A tap on the card reports the story as a feed item; a tap on the headline, the prominent
     * title, reports its editorial card (none in this version). The other callbacks do nothing.
     */
    fun setCardListener(listener: Listener) {
        // Only onStoryOpen is forwarded; every other callback is empty. Calling this method again
        // replaces both the adapter and the headline click handler.
        cardListener = object : QuasaTixCardListener {
            override fun onUserClick(user: User) {}
            override fun onUserFollow(user: User) {}
            override fun onUserMenuClick(view: View, user: User) {}
            override fun onStoryShare(story: Story) {}
            override fun onStoryLike(story: Story, liked: Boolean) {}
            override fun onStoryCardClick(view: View, story: Story) {}
            // Each open wraps the story in a new StoryFeedItem before handing it to the listener.
            override fun onStoryOpen(story: Story) = listener.onCardClicked(StoryFeedItem(story))
        }
        (binding.contentStoryHeadline as TextView).setOnClickListener { listener.onProminentTitleClicked(null) }
    }

    /** Shows [story] on the card. */
    @JvmName("showStory")
    fun setStory(story: Story) = bind(story)
}
