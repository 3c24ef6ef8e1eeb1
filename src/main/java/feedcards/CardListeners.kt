/*
 * Turns the photo card's clicks, long presses, touches and double taps into calls on the card's
 * two listeners. Each listener reads the shown photo from the card at the moment of the event. A
 * kind number given at construction picks which view a click class serves, so one class covers
 * several buttons. A long press on the avatar sets the card's isLongPressed flag and stops the
 * parent list from taking the gesture; endLongPress, fed by the avatar's touch listener, clears
 * both when the finger lifts. A double-tap like shows the heart overlay, which
 * WiggleAnimationListener hides when the wiggle animation ends.
 */
package feedcards

import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import com.ixnoto.core.models.User

/** The photo card's buttons: 0 the like, 1 add to a gallery, 2 the author's name, 3 the comments count. */
class CardClickListener(private val card: CardActions, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The photo is read at click time, not when the listener is made, so a recycled card acts
        // on the photo bound now; it may be null and is passed on as is.
        val photo = card.currentPhoto
        when (kind) {
            0 -> card.listener?.onLikeClicked(v, photo)
            1 -> card.listener?.addToGallery(photo)
            // The card's avatar view is passed rather than the tapped name view, so the profile
            // opens from the avatar whichever of the two was tapped.
            2 -> card.listener?.onProfileClicked(photo?.user, card.avatarImage)
            else -> card.cardListener?.onCommentClicked(photo)
        }
    }
}

/** The photo card's other taps: 0 the comment button, 1 the avatar, 2 the likes count. */
class CardTapListener(private val card: CardActions, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val photo = card.currentPhoto
        when (kind) {
            0 -> card.cardListener?.onCommentClicked(photo)
            1 -> card.listener?.onProfileClicked(photo?.user, v)
            else -> card.cardListener?.onLikesClicked(photo)
        }
    }
}

/** A long press on the avatar starts the preview of the author's profile; the list leaves the gesture to it. */
class CardLongClickListener(private val card: CardActions) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // With no card listener the press is not consumed, the flag stays unset and the view's
        // normal handling goes on.
        val listener = card.cardListener ?: return false
        listener.onAvatarLongPressed(card.currentPhoto?.user)
        card.isLongPressed = true
        // Stops the scrolling parent from intercepting the moves that follow, so the finger can
        // rest on the preview without the list scrolling.
        v.parent?.requestDisallowInterceptTouchEvent(true)
        return true
    }
}

/** Ends a long press on the avatar: lifting the finger ends the preview. */
fun endLongPress(card: CardActions, v: View, event: MotionEvent): Boolean {
    if (!card.isLongPressed) return false
    when (event.action) {
        MotionEvent.ACTION_UP -> {
            v.parent?.requestDisallowInterceptTouchEvent(false)
            card.cardListener?.onLongPressEnd()
            card.isLongPressed = false
            return true
        }
        // A new touch that finds the flag still set clears the stale state but is not consumed, so
        // it goes on as a normal touch.
        MotionEvent.ACTION_DOWN -> {
            v.parent?.requestDisallowInterceptTouchEvent(false)
            card.isLongPressed = false
        }
    }
    return false
}

/** A double tap on the image likes the photo (not one's own, nor one already liked) with the heart's animation. */
class DoubleTapListener(private val card: CardActions) : app.feed.card.DoubleTapListener {
    override fun onDoubleTap(event: MotionEvent) {
        val photo = card.currentPhoto ?: return
        val listener = card.listener ?: return
        // Own photos and already liked ones are skipped, so a double tap does not send a like
        // toggle for them.
        if (User.isCurrentUser(photo.userId) || photo.isLiked) return
        card.likeHeartOverlay?.visibility = View.VISIBLE
        card.wiggleAnimation?.let { card.likeHeartOverlay?.startAnimation(it) }
        listener.onLikeClicked(card.likeButton, photo)
    }
}

/** The heart of a double tap goes once its animation ends. */
class WiggleAnimationListener(private val card: CardActions) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        card.likeHeartOverlay?.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}

/** The card's first action: 0 share the photo (the quest winners' card), 1 the licensing status. */
class PrimaryActionListener(private val card: CardActions, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) card.listener?.onShareClicked(card.currentPhoto) else card.cardListener?.onLicensingClicked(card.currentPhoto)
    }
}

/** The card's second action: 0 message the author (the quest winners' card), 1 the menu. */
class SecondaryActionListener(private val card: CardActions, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) card.listener?.onMessageClicked(card.currentPhoto?.user) else card.cardListener?.onMenuClicked(v, card.currentPhoto)
    }
}
