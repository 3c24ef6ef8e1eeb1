/*
 * Builds a rounded card that shows a gallery's title, item count, NSFW flag, up to four cover
 * images, an owner header and a like control, and refills it from a Gallery each time bind is
 * called. The init block inflates the layout once, keeps its binding, and attaches click listeners
 * to the card, avatar, user name, menu button and like view, each given this card and a number.
 * bind stores the new gallery, chooses the cover layout from how many covers exist, fills the
 * header, and then sets the owner's avatar and card decoration from their user flags. Detaching
 * from the window stops any running like animation.
 */
package app.foryou.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.ixnoto.components.drawable.ColorfulFrameDrawable
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import de.hdodenhof.circleimageview.CircleImageView
import app.cards.FocusViewContentBinding
import compat.ContextColorHelper
import compat.ContextColorHelper as ContextDrawables
import app.util.dipToPx
import app.diskcache.Identifiable
import app.dispatch.DispatchHolder
import app.loading2.ArcSpinnerDrawable
import app.loading2.GradientCircleDrawable
import app.recycler.ItemBindable

/**
 * cardWidth, when given, is a fixed width in pixels; null makes the card fill its parent's width,
 * and the height always wraps its content.
 */
class GalleryCardView(
    context: Context,
    cardWidth: Int? = null
) : CardView(context, null, 0), ItemBindable {
    /**
     * The last item passed to bind; it stays null until the first bind.
     */
    var gallery: Gallery? = null
    /**
     * When true, the two-cover layout hides slots three and four with INVISIBLE, so they keep
     * their space and the card stays as tall as the four-cover grid; when false they collapse with
     * GONE. Only bind reads it, so set it before binding.
     */
    var fixedHeight: Boolean = false
    val binding: FocusViewContentBinding
    var listener: FeaturedGalleryListener? = null

    init {
        // With attachToRoot true the layout is added straight into this card, and inflate returns
        // the root, so childView is this card and the binding below is made from it.
        val childView =
            LayoutInflater.from(context).inflate(R.layout.focus_view_content, this, true)
        layoutParams = ViewGroup.LayoutParams(
            cardWidth ?: ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        radius = context.resources.getDimension(R.dimen.featured_gallery_view_corner_radius)
        cardElevation = context.resources.getDimension(R.dimen.featured_gallery_view_elevation)
        setCardBackgroundColor(ContextColorHelper.getColor(context, R.color.palette_base_bg))

        binding = FocusViewContentBinding.bind(childView)

        // The numbers 0 to 3 tell the shared listener class which view was tapped: the card, the
        // avatar, the user name or the like view.
        this.setOnClickListener(GalleryCardClickListener(this, 0))

        val avatarImageView: CircleImageView = this.binding.header.avatarImageView
        val avatarImageClickListener =
            GalleryCardClickListener(this, 1)

        avatarImageView.setOnClickListener(avatarImageClickListener)

        val userName: TextView = this.binding.header.userNameTextView
        val userNameClickListener =
            GalleryCardClickListener(this, 2)

        userName.setOnClickListener(userNameClickListener)

        val menuImageButton = binding.header.menuImageButton

        // gallery is still null at this point; bind sets this button again from the bound
        // gallery's userId.
        menuImageButton.isVisible = !User.isCurrentUser(this.gallery?.user)
        menuImageButton.setOnClickListener(DispatchingClickListener(0, this, context))

        val likeLottieView = binding.header.likeLottieView
        likeLottieView.setOnClickListener(GalleryCardClickListener(this, 3))
    }

    /**
     * Anything that is not a Gallery is ignored, and an item equal to the one already shown skips
     * all work, so rebinding the same data does not reload images or reset the like animation.
     */
    override fun bind(dataItem: Identifiable) {
        if (dataItem !is Gallery || gallery == dataItem) {
            return
        }

        gallery = dataItem

        if (gallery != null) {
            binding.titleTextView.text = gallery!!.name
            binding.countTextView.text = gallery!!.itemsCount.toString()
            binding.nsfwTextView.isVisible = gallery!!.nsfw

            // A null list is treated as empty, so every cover slot below falls back to null.
            val coverPhotoList = gallery!!.coverPhotoList ?: emptyList()

            // Slots past the end of the list become null; for example, with two covers, slots
            // three and four are null and load a null URL.
            val coverPhoto1 = if (coverPhotoList.isNotEmpty()) coverPhotoList[0] else null
            val coverPhoto2 = if (coverPhotoList.size > 1) coverPhotoList[1] else null
            val coverPhoto3 = if (coverPhotoList.size > 2) coverPhotoList[2] else null
            val coverPhoto4 = if (coverPhotoList.size > 3) coverPhotoList[3] else null

            val imageUrlCoverPhoto1 =
                coverPhoto1?.getImageUrlForSize(33)

            binding.coverPhoto1.loadUrl(imageUrlCoverPhoto1)

            val imageUrlCoverPhoto2 =
                coverPhoto2?.getImageUrlForSize(33)

            binding.coverPhoto2.loadUrl(imageUrlCoverPhoto2)

            val imageUrlCoverPhoto3 =
                coverPhoto3?.getImageUrlForSize(33)

            binding.coverPhoto3.loadUrl(imageUrlCoverPhoto3)

            val imageUrlCoverPhoto4 =
                coverPhoto4?.getImageUrlForSize(33)

            binding.coverPhoto4.loadUrl(imageUrlCoverPhoto4)

            val isCurrentUserGallery = User.isCurrentUser(gallery!!.userId)

            // The single large view reuses the first cover's URL and is loaded even when the grid
            // is shown instead.
            val imageUrlSingle = coverPhoto1?.getImageUrlForSize(33)

            binding.singleCoverPhoto.loadUrl(imageUrlSingle)

            // Branch order matters: four or more covers fill the grid, two or three show only the
            // first two (with three covers the third stays hidden), exactly one shows the single
            // large view, and none shows the placeholder.
            when {
                coverPhoto4 != null -> {
                    binding.coverPhoto1.visibility = View.VISIBLE
                    binding.coverPhoto2.visibility = View.VISIBLE
                    binding.coverPhoto3.visibility = View.VISIBLE
                    binding.coverPhoto4.visibility = View.VISIBLE
                    binding.singleCoverPhoto.visibility = View.GONE
                    binding.placeholderGroup.visibility = View.GONE
                }
                coverPhoto2 != null -> {
                    binding.coverPhoto1.visibility = View.VISIBLE
                    binding.coverPhoto2.visibility = View.VISIBLE
                    if (fixedHeight) {
                        binding.coverPhoto3.visibility = View.INVISIBLE
                        binding.coverPhoto4.visibility = View.INVISIBLE
                    } else {
                        binding.coverPhoto3.visibility = View.GONE
                        binding.coverPhoto4.visibility = View.GONE
                    }
                    binding.singleCoverPhoto.visibility = View.GONE
                    binding.placeholderGroup.visibility = View.GONE
                }
                coverPhoto1 != null -> {
                    binding.coverPhoto1.visibility = View.INVISIBLE
                    binding.coverPhoto2.visibility = View.INVISIBLE
                    binding.coverPhoto3.visibility = View.INVISIBLE
                    binding.coverPhoto4.visibility = View.INVISIBLE
                    binding.singleCoverPhoto.visibility = View.VISIBLE
                    binding.placeholderGroup.visibility = View.GONE
                }
                else -> {
                    binding.coverPhoto1.visibility = View.INVISIBLE
                    binding.coverPhoto2.visibility = View.INVISIBLE
                    binding.coverPhoto3.visibility = View.INVISIBLE
                    binding.coverPhoto4.visibility = View.INVISIBLE
                    binding.singleCoverPhoto.visibility = View.INVISIBLE
                    binding.placeholderGroup.visibility = View.VISIBLE
                }
            }

            binding.header.menuImageButton.isVisible = !isCurrentUserGallery

            // The transition name is the prefix plus the id as an Int; for example, id 42 gives
            // avatar_42.
            binding.header.avatarImageView.transitionName =
                AVATAR_TRANSITION_NAME_PREFIX + gallery!!.id.toInt()
            val galleryUser = gallery!!.user

            // Without a user, the avatar image and name keep whatever an earlier bind put there.
            galleryUser?.let {
                DispatchHolder.getInstance().loadInto(
                    it.avatarUrl,
                    binding.header.avatarImageView
                )
                binding.header.userNameTextView.text = it.displayName
            }

            // isInvisible keeps the like view's space on the owner's own galleries, so the header
            // does not shift.
            binding.header.likeLottieView.isInvisible = isCurrentUserGallery
            // The animation file follows the current liked state, and setting progress to 0 below
            // shows its first frame without playing it.
            binding.header.likeLottieView.setAnimation(
                when {
                    gallery!!.liked -> {
                        R.raw.anim_gallery_like
                    }
                    else -> {
                        R.raw.anim_gallery_dislike
                    }
                }
            )

            binding.header.likeLottieView.progress = 0F

            binding.ambassadorTagGroup.isVisible = gallery!!.isRecommendByAmbassador
        }

        val galleryUser = gallery?.user

        // The checks run in order, so an ambassador gets the arc spinner even if also pro or
        // awesome, and pro wins over awesome. Every branch sets the card foreground, border width,
        // border color and avatar foreground, so a reused card drops the previous user's
        // decoration. When the gallery has no user, this whole block is skipped and the earlier
        // decoration stays.
        galleryUser?.let {
            when {
                it.isAmbassador -> {
                    foreground = null
                    binding.header.avatarImageView.borderWidth = dipToPx(
                        BORDER_WIDTH_USER_WITH_ARC_SPINNER
                    )
                    binding.header.avatarImageView.borderColor = ContextColorHelper.getColor(
                        context, android.R.color.transparent
                    )
                    binding.header.avatarImageView.foreground = ArcSpinnerDrawable()
                }
                it.isProUser -> {
                    // Pro users get a frame drawn over the whole card as well as a gradient ring
                    // on the avatar.
                    foreground = ColorfulFrameDrawable()
                    binding.header.avatarImageView.borderWidth = dipToPx(
                        BORDER_WIDTH_USER_WITH_COLORFUL_FRAME
                    )
                    binding.header.avatarImageView.borderColor = ContextColorHelper.getColor(
                        context, android.R.color.transparent
                    )
                    binding.header.avatarImageView.foreground =
                        GradientCircleDrawable(3)
                }
                it.isAwesomeUser -> {
                    foreground = ContextDrawables.getDrawable(
                        context, R.drawable.foreground_combined_support_ribbon
                    )
                    binding.header.avatarImageView.borderWidth = dipToPx(
                        BORDER_WIDTH_USER_WITH_SUPPORT_RIBBON
                    )
                    binding.header.avatarImageView.borderColor = ContextColorHelper.getColor(
                        context, android.R.color.transparent
                    )
                    binding.header.avatarImageView.foreground =
                        GradientCircleDrawable(1)
                }
                else -> {
                    foreground = null
                    binding.header.avatarImageView.borderWidth = dipToPx(
                        BORDER_WIDTH_USER_WITHOUT_DECORATION
                    )
                    binding.header.avatarImageView.borderColor = ContextColorHelper.getColor(
                        context, android.R.color.transparent
                    )
                    binding.header.avatarImageView.foreground = null
                }
            }
            // The badge shows only for users whose crownFlag is set and is hidden again for the
            // others.
            binding.header.unionBadgeImageView.isVisible = it.crownFlag
        }
    }

    /**
     * Cancels the like animation so a card taken off screen mid-animation stops running it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.header.likeLottieView.cancelAnimation()
    }

    companion object {
        private const val AVATAR_TRANSITION_NAME_PREFIX = "avatar_"

        /**
         * Border widths are in dp and converted with dipToPx; decorated users get 4 and
         * undecorated users get 2.
         */
        private const val BORDER_WIDTH_USER_WITHOUT_DECORATION = 2
        private const val BORDER_WIDTH_USER_WITH_ARC_SPINNER = 4
        private const val BORDER_WIDTH_USER_WITH_COLORFUL_FRAME = 4
        private const val BORDER_WIDTH_USER_WITH_SUPPORT_RIBBON = 4
    }
}
