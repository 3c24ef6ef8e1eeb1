/*
 * Shows one followed profile as a card with a picked photo, a description line and a gallery
 * header for the user. Construction inflates the layout and requires the cover, description and
 * header views, throwing a NullPointerException that names any view that is missing. It keeps them
 * in contentBinding and gives five views their own FollowingProfileClickListener over this card.
 * bind stores the FollowingProfile and then fills the cover, avatar, name, description and like
 * state. Finally it styles the avatar ring by the user's tier.
 */
package com.ixnoto.viewer.foryou.views

import app.recycler.ItemBindable
import app.util.dipToPx
import app.foryou.listeners.FollowingCardListener
import app.foryou.listeners.FollowingProfileClickListener
import app.callbacks3.GalleryHeaderBinding
import app.diskcache.Identifiable
import app.dispatch.DispatchHolder
import app.loading2.ArcSpinnerDrawable
import app.loading2.GradientCircleDrawable
import compat.ContextColorHelper
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.ixnoto.components.views.photo.PhotoCoverViewV2
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.components.views.LayoutViews
import de.hdodenhof.circleimageview.CircleImageView
import views.ViewFinder

class FollowingProfileCardView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = DEFAULT_STYLE) :
  ConstraintLayout(context, attrs, defStyle), ItemBindable {
  // lateinit: reading it before the first bind throws UninitializedPropertyAccessException.
  lateinit var followingProfile: FollowingProfile

  // Only stored here; whoever creates the card assigns it.
  var listener: FollowingCardListener? = null

  val contentBinding: LayoutViews

  init {
    inflate(context, R.layout.following_profile_card_view, this)
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    // A missing view throws at construction, naming the ID's resource entry.
    val cardThumbnail = ViewFinder.find<PhotoCoverViewV2>(this, R.id.picked_photo_cover)
      ?: throw missingView(R.id.picked_photo_cover)
    val title = ViewFinder.find<TextView>(this, R.id.picked_stream_desc) ?: throw missingView(R.id.picked_stream_desc)
    val galleryHeader = ViewFinder.find<View>(this, R.id.gallery_header) ?: throw missingView(R.id.gallery_header)
    val galleryHeaderBinding = GalleryHeaderBinding.bind(galleryHeader)
    contentBinding = LayoutViews(19, this, cardThumbnail, title, galleryHeaderBinding)

    // The thumbnail, avatar, user name, more button and like view each get a listener over this
    // card, distinguished by the integers 0 to 4.
    cardThumbnail.setOnClickListener(FollowingProfileClickListener(this, 0))
    (galleryHeaderBinding.userAvatarImageView as CircleImageView).setOnClickListener(
      FollowingProfileClickListener(
        this,
        1,
      ),
    )
    (galleryHeaderBinding.userNameTextView as TextView).setOnClickListener(
      FollowingProfileClickListener(
        this,
        2,
      ),
    )
    (galleryHeaderBinding.moreButton as ImageButton).setOnClickListener(
      FollowingProfileClickListener(
        this,
        3,
      ),
    )
    (galleryHeaderBinding.likeLottieView as LottieAnimationView).setOnClickListener(
      FollowingProfileClickListener(
        this,
        4,
      ),
    )
  }

  // Throws ClassCastException for any item that is not a FollowingProfile.
  override fun bind(dataItem: Identifiable) {
    val followingProfile = dataItem as FollowingProfile
    this.followingProfile = followingProfile

    // Without a picked photo the load is skipped and the cover keeps whatever it showed before.
    followingProfile.pickedPhoto?.let {
      (contentBinding.d as PhotoCoverViewV2).loadPhoto(it)
    }

    // The avatar's transition name is keyed on the user id; a profile with no user yields
    // "avatar_null".
    val galleryHeaderBinding = contentBinding.f as GalleryHeaderBinding
    (galleryHeaderBinding.userAvatarImageView as CircleImageView).transitionName =
      "avatar_${this.followingProfile.user?.id}"
    DispatchHolder.getInstance().loadInto(
      this.followingProfile.user?.avatarUrl,
      galleryHeaderBinding.userAvatarImageView as CircleImageView,
    )
    (galleryHeaderBinding.userNameTextView as TextView).text = this.followingProfile.user?.displayName
    (contentBinding.e as TextView).text = this.followingProfile.getPickedStreamDesc(context)
    // On the current user's own profile the like view is GONE and takes no space. Otherwise it
    // shows ic_liked when isCongratulatedByMe is true and ic_like when it is false.
    val isCurrentUser = User.isCurrentUser(this.followingProfile.user)
    (galleryHeaderBinding.likeLottieView as LottieAnimationView).isVisible = !isCurrentUser
    (galleryHeaderBinding.likeLottieView as LottieAnimationView).setImageResource(
      if (this.followingProfile.isCongratulatedByMe) {
        R.drawable.ic_liked
      } else {
        R.drawable.ic_like
      },
    )

    // With no user this whole block is skipped, so the avatar ring and the crown badge keep
    // whatever an earlier bind set.
    this.followingProfile.user?.let { user ->
      val userAvatar = galleryHeaderBinding.userAvatarImageView as CircleImageView
      // The checks run in order, so a user who is both ambassador and pro gets the ambassador
      // spinner. Each tier gets a dipToPx(4) border and its own foreground. Everyone else gets
      // dipToPx(2) and a null foreground, which also clears a foreground left on a recycled card.
      if (user.isAmbassador) {
        userAvatar.apply {
          borderWidth = dipToPx(4)
          // The border color is transparent in every branch, so the border only insets the picture
          // by its width.
          borderColor = ContextColorHelper.getColor(context, android.R.color.transparent)
          foreground = ArcSpinnerDrawable()
        }
      } else if (user.isProUser) {
        userAvatar.apply {
          borderWidth = dipToPx(4)
          borderColor = ContextColorHelper.getColor(context, android.R.color.transparent)
          foreground = GradientCircleDrawable(3)
        }
      } else if (user.isAwesomeUser) {
        userAvatar.apply {
          borderWidth = dipToPx(4)
          borderColor = ContextColorHelper.getColor(context, android.R.color.transparent)
          foreground = GradientCircleDrawable(1)
        }
      } else {
        userAvatar.apply {
          borderWidth = dipToPx(2)
          borderColor = ContextColorHelper.getColor(context, android.R.color.transparent)
          foreground = null
        }
      }
      (galleryHeaderBinding.unionBadgeImageView as ImageView).isVisible = user.crownFlag
    }
  }

  // Builds the exception for a required view that is missing. getResourceName throws
  // Resources.NotFoundException on its own if the ID is unknown.
  private fun missingView(id: Int) =
    NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

  companion object {
    private const val DEFAULT_STYLE = 0
  }
}
