/*
 * Shows one photographer as a card: a photo grid, the avatar, name, location, a follow button and
 * a status badge. The constructor inflates the layout, sizes the card and gives four child views
 * click listeners, each tagged with its own integer code. bind() then fills the card from a User
 * and chooses a photo layout from how many photos the user has. fixedHeight controls whether
 * hidden views keep their space or collapse, so set it before bind. Attach and detach start and
 * cancel the animator of the card's frame drawable.
 */
package com.ixnoto.viewer.foryou.views

import app.util.dipToPx
import app.dispatch.DispatchHolder
import app.binding.PhotographerCardBinding
import app.foryou.listeners.PhotographerCardClickListener
import app.foryou.listeners.PhotographerCardListener
import app.diskcache.Identifiable
import app.loading2.ArcSpinnerDrawable
import app.loading2.GradientCircleDrawable
import app.recycler.ItemBindable
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixnoto.components.drawable.ColorfulFrameDrawable
import com.ixnoto.core.models.BaseImage
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R

class PhotographerCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    width: Int? = null,
) : CardView(context, attrs, 0), ItemBindable {

    /**
     * Assigned once in init, after the layout is inflated into this view, so it can find its
     * children.
     */
    val binding: PhotographerCardBinding

    /**
     * When true, bind() hides views with INVISIBLE so they keep their space. When false it uses
     * GONE so they collapse.
     */
    var fixedHeight: Boolean = false
    /**
     * Set only by bind(). The name-tap lambda in setListener reads it at tap time, so a tap before
     * any bind() throws.
     */
    lateinit var user: User
    var listener: PhotographerCardListener? = null

    init {
        inflate(context, R.layout.view_photographer_card, this)

        // A null width gives MATCH_PARENT. The height always wraps content.
        layoutParams = ViewGroup.LayoutParams(
            width ?: ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        radius = context.resources.getDimension(R.dimen.card_padding)
        cardElevation = context.resources.getDimension(R.dimen.card_padding2)
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))

        binding = PhotographerCardBinding.bind(this)

        binding.run {
            // Codes 0 to 3 tell the root, close button, follow button and avatar apart inside the
            // shared listener type.
            root.setOnClickListener(
                PhotographerCardClickListener(
                    this@PhotographerCardView,
                    0
                )
            )
            closeButton.setOnClickListener(
                PhotographerCardClickListener(
                    this@PhotographerCardView,
                    1
                )
            )
            followButton.setOnClickListener(
                PhotographerCardClickListener(
                    this@PhotographerCardView,
                    2
                )
            )
            avatar.setOnClickListener(
                PhotographerCardClickListener(
                    this@PhotographerCardView,
                    3
                )
            )
        }
    }

    /**
     * Paired with onDetachedFromWindow. Only a ColorfulFrameDrawable foreground, which bind() sets
     * only for pro users, is animated, and this view starts it only here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (foreground as? ColorfulFrameDrawable)?.animator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (foreground as? ColorfulFrameDrawable)?.animator?.cancel()
    }

    /**
     * The cast throws ClassCastException if the item is not a User.
     */
    override fun bind(dataItem: Identifiable) {
        user = dataItem as User

        // A null photo list is treated as empty. Each image below is null when the list is too
        // short, so three photos leave only fourthImage null.
        val photos: List<Photo> = user.photos ?: listOf()
        val firstImage: BaseImage? = if (photos.isNotEmpty()) photos[DEFAULT_INDEX] else null
        val secondImage: BaseImage? = if (photos.size > 1) photos[1] else null
        val thirdImage: BaseImage? = if (photos.size > 2) photos[2] else null
        val fourthImage: BaseImage? = if (photos.size > 3) photos[3] else null

        binding.run {
            // URLs go into all five image views whatever the layout. A missing photo passes a null
            // URL.
            photo.loadUrl(firstImage?.getImageUrlForSize(33))
            photo1.loadUrl(secondImage?.getImageUrlForSize(33))
            photo2.loadUrl(thirdImage?.getImageUrlForSize(33))
            photo3.loadUrl(fourthImage?.getImageUrlForSize(33))
            singlePhoto.loadUrl(firstImage?.getImageUrlForSize(33))

            // The branch follows the highest photo slot that is filled. For example, three photos
            // fail the first test and match secondImage, so only photo and photo1 are shown.
            when {
                (fourthImage != null) -> {
                    // Four photos, take as priority
                    photo.visibility = VISIBLE
                    photo1.visibility = VISIBLE
                    photo2.visibility = VISIBLE
                    photo3.visibility = VISIBLE
                    singlePhoto.visibility = GONE
                    // Pointing both topToBottom and bottomToBottom at one view centres the avatar
                    // on that view's bottom edge.
                    placeholderGroup.visibility = GONE
                    // Constrain the avatar to the given photo view
                    (avatar.layoutParams as ConstraintLayout.LayoutParams).topToBottom = R.id.photo2
                    (avatar.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom = R.id.photo2
                }
                (secondImage != null) -> {
                    // Two or three photos, only the first two are shown
                    if (fixedHeight) {
                        // INVISIBLE keeps the photo2/photo3 row in the layout. GONE removes it,
                        // which is also why the avatar in this branch is anchored to photo, not
                        // photo2.
                        photo2.visibility = INVISIBLE
                        photo3.visibility = INVISIBLE
                    } else {
                        photo2.visibility = GONE
                        photo3.visibility = GONE
                    }
                    photo.visibility = VISIBLE
                    photo1.visibility = VISIBLE
                    singlePhoto.visibility = GONE
                    placeholderGroup.visibility = GONE
                    (avatar.layoutParams as ConstraintLayout.LayoutParams).topToBottom = R.id.photo
                    (avatar.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom = R.id.photo
                }
                (firstImage != null) -> {
                    // One photo
                    photo.visibility = INVISIBLE
                    // The grid is made INVISIBLE, not GONE, so photo2 still has a position for the
                    // avatar to anchor to.
                    photo1.visibility = INVISIBLE
                    photo2.visibility = INVISIBLE
                    photo3.visibility = INVISIBLE
                    singlePhoto.visibility = VISIBLE
                    placeholderGroup.visibility = GONE
                    (avatar.layoutParams as ConstraintLayout.LayoutParams).topToBottom = R.id.photo2
                    (avatar.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom = R.id.photo2
                }
                else -> {
                    // Zero photos
                    photo.visibility = INVISIBLE
                    photo1.visibility = INVISIBLE
                    photo2.visibility = INVISIBLE
                    photo3.visibility = INVISIBLE
                    singlePhoto.visibility = INVISIBLE
                    // With no photos, only the placeholder group is shown in the photo area.
                    placeholderGroup.visibility = VISIBLE
                    (avatar.layoutParams as ConstraintLayout.LayoutParams).topToBottom = R.id.photo2
                    (avatar.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom = R.id.photo2
                }
            }

            // Null or empty parts are dropped. City "Oslo" with a null country gives "Oslo", and
            // both missing give an empty string.
            val locations = listOf(user.city, user.country).filterNot { it.isNullOrEmpty() }
            val location = locations.joinToString(separator = ", ")

            if (fixedHeight) {
                // The location text follows the same INVISIBLE/GONE rule as the photos, and only
                // locationVisible decides whether it shows.
                photographerLocationTextView.visibility = if (!user.locationVisible) INVISIBLE else VISIBLE
            } else {
                photographerLocationTextView.visibility = if (!user.locationVisible) GONE else VISIBLE
            }

            val avatarUrl = user.avatarUrl
            val fullName = user.displayName
            val isFollowing = user.following

            DispatchHolder.getInstance().loadInto(avatarUrl, avatar)
            // The name is unique per user, for example id 42 gives "avatar_42", so a
            // shared-element transition can find this avatar.
            avatar.transitionName = "avatar_${user.id}"

            nameTextView.text = fullName
            photographerLocationTextView.text = location

            // Selected state and label both come from the same following flag, so they cannot
            // disagree.
            followButton.isSelected = isFollowing
            followButton.text = context.getText(
                if (isFollowing) R.string.following else R.string.follow
            )

            unionBadgeImageView.visibility = if (user.crownFlag) View.VISIBLE else View.GONE

            // Order sets precedence: a user who is both ambassador and pro gets the ambassador
            // styling. Every branch sets the card foreground, avatar border, avatar foreground and
            // status view, so a later bind of the same view never keeps the previous user's
            // styling.
            when {
                user.isAmbassador -> {
                    foreground = null
                    avatar.borderWidth = dipToPx(4)
                    avatar.foreground = ArcSpinnerDrawable()
                    statusTextView.visibility = VISIBLE
                    statusTextView.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.ambassador_200)
                    )
                    statusTextView.setText(R.string.common_ambassador)
                }
                user.isProUser -> {
                    // This frame's animator runs only after onAttachedToWindow, so a card already
                    // attached when bound to a pro user is not animated by this view until it is
                    // attached again.
                    foreground = ColorfulFrameDrawable()
                    avatar.borderWidth = dipToPx(4)
                    avatar.foreground = GradientCircleDrawable(3)
                    statusTextView.visibility = VISIBLE
                    statusTextView.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.status_pro)
                    )
                    statusTextView.setText(R.string.common_pro)
                }
                user.isAwesomeUser -> {
                    foreground = ContextCompat.getDrawable(context, R.drawable.background_dashed_border)
                    avatar.borderWidth = dipToPx(4)
                    avatar.foreground = GradientCircleDrawable(1)
                    statusTextView.visibility = VISIBLE
                    statusTextView.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.status_awe)
                    )
                    statusTextView.setText(R.string.common_awesome_status)
                }
                else -> {
                    foreground = null
                    // Plain users get a 2 dp border, half the 4 dp used for the three status
                    // types.
                    avatar.borderWidth = dipToPx(2)
                    avatar.foreground = null
                    statusTextView.visibility = GONE
                }
            }
        }
    }

    companion object {
        /**
         * Index of the first photo, which fills both the grid's first cell and singlePhoto.
         */
        const val DEFAULT_INDEX = 0
    }

    /** Shows [user], the photographer with their photos, on the card (the components demo). */
    fun setStory(user: User) = bind(user)

    /** A tap on the photographer's name, the card's prominent title, reports the card's user. */
    fun setListener(listener: (User) -> Unit) {
        // This replaces any click listener already on nameTextView. The user is read when tapped,
        // so the most recently bound user is passed.
        binding.nameTextView.setOnClickListener { listener(user) }
    }
}
