/*
 * Shows one photo as a feed card: a cover image, a gallery header with avatar, name and like
 * animation, an ambassador tag group and a row of quest-winner tags. Construction inflates the
 * layout and requires six child views, throwing a NullPointerException that names any one that is
 * missing. It keeps the tag group, cover, tag list and header binding in binding, wires the tag
 * list to questAdapter and attaches click listeners. bind fills all of this from a Photo but does
 * nothing for the photo already shown; notifyChange clears photo to force a full pass.
 * setPhotoCardViewListener swaps in a listener that forwards three photo events to a
 * cards.PhotoCardListener.
 */
package com.ixnoto.viewer.foryou.views

import app.recycler.ItemBindable
import app.util.dipToPx
import app.foryou.listeners.DispatchingClickListener
import app.foryou.listeners.PhotoCardClickListener
import app.foryou.listeners.PhotoCardListener
import app.foryou.listeners.ScreenCallback
import app.explore.cards.ExploreCardAdapter
import app.callbacks3.GalleryHeaderBinding
import app.diskcache.Identifiable
import app.dispatch.DispatchHolder
import app.loading2.ArcSpinnerDrawable
import app.loading2.GradientCircleDrawable
import compat.ContextColorHelper
import views.ViewFinder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.ixnoto.components.views.photo.PhotoCoverViewV2
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.ixnoto.components.views.LayoutViews
import de.hdodenhof.circleimageview.CircleImageView

class PhotoCardView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = DEFAULT_STYLE,
  private val fixedWidthDimenPx: Int? = null,
) : ConstraintLayout(context, attrs, defStyle), ItemBindable {

  val binding: LayoutViews
  // The photo currently shown. bind compares against it to skip repeats, and while it is null the
  // next bind always proceeds.
  var photo: Photo? = null
  // Assigned from outside, or replaced wholesale by setPhotoCardViewListener.
  var listener: PhotoCardListener? = null
  // Created once per card and refilled on every bind; its items are pairs of a drawable ID and a
  // title.
  private val questAdapter: ExploreCardAdapter

  init {
    LayoutInflater.from(context).inflate(R.layout.for_you_photo_card_view, this)
    layoutParams =
      ViewGroup.LayoutParams(fixedWidthDimenPx ?: ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    val ambassadorTagGroup = ViewFinder.find<LinearLayout>(this, R.id.ambassador_tag_group)
      ?: throw missingView(R.id.ambassador_tag_group)
    // This view and the mark below are only checked for presence and the results are discarded,
    // but their absence still fails construction.
    ViewFinder.find<ImageButton>(this, R.id.card_thumbnail_context_button)
      ?: throw missingView(R.id.card_thumbnail_context_button)
    val cardThumbnail = ViewFinder.find<PhotoCoverViewV2>(this, R.id.card_thumbnail)
      ?: throw missingView(R.id.card_thumbnail)
    ViewFinder.find<View>(this, R.id.card_thumbnail_mark) ?: throw missingView(R.id.card_thumbnail_mark)
    val questTagList = ViewFinder.find<RecyclerView>(this, R.id.quest_tag_list) ?: throw missingView(R.id.quest_tag_list)
    val galleryHeader = ViewFinder.find<View>(this, R.id.gallery_header) ?: throw missingView(R.id.gallery_header)
    val galleryHeaderBinding = GalleryHeaderBinding.bind(galleryHeader)
    binding = LayoutViews(
      this,
      ambassadorTagGroup,
      cardThumbnail,
      questTagList,
      galleryHeaderBinding,
      21,
    )

    // The adapter starts with an empty list; taps on its items go to a ScreenCallback holding this
    // card.
    questAdapter = ExploreCardAdapter(1).apply {
      this.items = arrayListOf()
      this.clickListener = ScreenCallback(0, this@PhotoCardView)
    }

    questTagList.run {
      layoutManager = FlexboxLayoutManager(context).apply {
        flexWrap = 1
        alignItems = 1
      }
      adapter = questAdapter
    }

    // The cover, avatar, name and like view get PhotoCardClickListeners told apart by 0 to 3. The
    // more button instead gets a DispatchingClickListener over this card and its context.
    cardThumbnail.setOnClickListener(
      PhotoCardClickListener(this, 0),
    )

    (galleryHeaderBinding.userAvatarImageView as CircleImageView).setOnClickListener(
      PhotoCardClickListener(this, 1),
    )
    (galleryHeaderBinding.userNameTextView as TextView).setOnClickListener(
      PhotoCardClickListener(this, 2),
    )
    (galleryHeaderBinding.likeLottieView as LottieAnimationView).setOnClickListener(
      PhotoCardClickListener(this, 3),
    )
    (galleryHeaderBinding.moreButton as ImageButton).setOnClickListener(
      DispatchingClickListener(2, this, context),
    )
  }

  // Items that are not a Photo are ignored without error. A photo equal by equals to the current
  // one returns before anything is touched, so a repeat bind neither reloads the cover nor rewinds
  // the like animation.
  override fun bind(dataItem: Identifiable) {
    (dataItem as? Photo)?.let { photo ->
      if (this.photo == photo) return
      this.photo = photo

      binding.run {
        (binding.e as PhotoCoverViewV2).aspectRatio =
          when (fixedWidthDimenPx != null) {
            true -> 1.4f
            false -> photo.cardAspectRatio
          }
        (binding.e as PhotoCoverViewV2).apply {
          showWinnerMark = false
          loadPhoto(photo)
        }

        (binding.f as GalleryHeaderBinding).run {
          val avatar = userAvatarImageView as CircleImageView
          // The transition name is keyed on the photo's id rather than the user's, so two cards by
          // the same author get distinct names.
          avatar.transitionName = "avatar_${photo.id.toInt()}"
          DispatchHolder.getInstance().loadInto(photo.userAvatarUrl, avatar)
          (userNameTextView as TextView).text = photo.userDisplayName

          val isCurrentUser = User.isCurrentUser(photo.userId)
          (likeLottieView as LottieAnimationView).apply {
            // For the viewer's own photo the like view is INVISIBLE, which keeps its space in the
            // header layout instead of collapsing it.
            isInvisible = isCurrentUser
            val animation =
              when (photo.isLiked) {
                true -> R.raw.like_liked_animation
                false -> R.raw.like_unliked_animation
              }
            // Loads the animation for the current like state and sets progress to 0, so the view
            // rests on the first frame until something plays it.
            setAnimation(animation)
            progress = 0f
          }
        }

        (binding.d as LinearLayout).run {
          isVisible = photo.isRecommendByAmbassador
        }

        // The tag list is rebuilt on every bind. A non-winner gets an empty list, which clears old
        // tags. A winner gets at most its first two won quests, so three quests give two pairs of
        // icon and trimmed title, and a null title stays null. A winner with no listed quests gets
        // a single icon pair with empty text.
        questAdapter.run {
          val quests: ArrayList<Any?> = arrayListOf()
          if (photo.questWinner) {
            val wonQuests = photo.wonQuests
            if (!wonQuests.isNullOrEmpty()) {
              quests.run {
                wonQuests.forEachIndexed { index, quest ->
                  if (index < 2) {
                    add(R.drawable.ic_quest_winner_small to quest.title?.trim())
                  }
                }
              }
            } else {
              quests.add(R.drawable.ic_quest_winner_small to "")
            }
          }
          items = quests
          // The whole list was replaced, so every row is redrawn.
          notifyDataSetChanged()
        }

        // Tier checks run in order: ambassador, then pro, then awesome, then everyone else. Each
        // tier sets width, a transparent border and its own foreground, and the last branch clears
        // any leftover foreground. With no user, the ring and the crown keep their earlier state.
        photo.user?.let { user ->
          val userAvatar = (binding.f as GalleryHeaderBinding).userAvatarImageView as CircleImageView
          if (user.isAmbassador) {
            userAvatar.apply {
              borderWidth = dipToPx(4)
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
          ((binding.f as GalleryHeaderBinding).unionBadgeImageView as ImageView).isVisible = user.crownFlag
        }
      }
    }
  }

  override fun onDetachedFromWindow() {
    // The like animation is cancelled whenever the card leaves the window, so it does not keep
    // running while detached.
    super.onDetachedFromWindow()
    ((binding.f as GalleryHeaderBinding).likeLottieView as LottieAnimationView).cancelAnimation()
  }

  private fun missingView(id: Int) =
    NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

  companion object {
    private const val DEFAULT_STYLE = 0
  }

  /**
   * The components demo's listener: a like (the card has toggled its photo already), a comment and
   * a share report the photo as it was tapped; the card's other taps do nothing.
   */
  fun setPhotoCardViewListener(cardListener: cards.PhotoCardListener) {
    // Each call builds a new anonymous listener and replaces listener. onPhotoLike does nothing;
    // the like report is sent from onPhotoViewed with "tap" and "photo_card". Share and comment go
    // to their matching methods, and each report wraps the photo in a new
    // cards.EntitiesFeedViewData.
    listener = object : PhotoCardListener {
      override fun onUserClick(user: User) {}
      override fun onUserMenuClick(user: User, view: View) {}
      override fun onPhotoLike(view: View, photo: Photo) {}
      override fun onUserFollow(user: User) {}
      override fun onPhotoOpenFocus(view: View, photo: Photo) {}
      override fun onPhotoViewed(view: View, photo: Photo) =
        cardListener.onEntityLikeTapped(cards.EntitiesFeedViewData(photo), "tap", "photo_card")
      override fun onPhotoReport(photo: Photo) {}
      override fun onPhotoAddToGallery(photo: Photo) {}
      override fun onPhotoEdit(photo: Photo) {}
      override fun onPhotoShare(photo: Photo) = cardListener.onEntityShareTapped(cards.EntitiesFeedViewData(photo))
      override fun onPhotoAuthorClick(photo: Photo) {}
      override fun onPhotoComment(photo: Photo) = cardListener.onEntityCommentTapped(cards.EntitiesFeedViewData(photo))
      override fun onPhotoSetAsCover(photo: Photo) {}
      override fun onPhotoDelete(photo: Photo) {}
      override fun onPhotoRemoveConfirm(photo: Photo, profileOnly: Boolean) {}
    }
  }

  /** Shows [photo] on the card. */
  @JvmName("showPhoto")
  fun setPhoto(photo: Photo) = bind(photo)

  /** Binds the card's photo again, as if it were new. */
  fun notifyChange() {
    // Does nothing if no photo has been bound yet.
    val current = photo ?: return
    // Nulling photo first defeats bind's equality check, so the same photo runs through every step
    // again.
    photo = null
    bind(current)
  }
}
