/*
 * Reacts to the end of a view animation for one of three owners chosen by kind. Kinds 0 and 1 cast
 * the target to SwipeRefreshLayout and update its fields and child animation. Any other kind casts
 * it to BasePhotoCardView and hides its like-heart overlay. The start and repeat callbacks do
 * nothing.
 */
package app.ui.animation

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feed.card.BasePhotoCardView

/**
 * One animation listener shared by several owners; [kind] selects which owner [target] is.
 */
class MultiAnimationListener(
    @JvmField val target: ViewGroup,
    @JvmField val kind: Int
) : Animation.AnimationListener {

    override fun onAnimationEnd(anim: Animation?) {
        when (kind) {
            // When d is false only l() runs. Otherwise A is set to alpha 255 and started,
            // onRefresh fires only if F is set and c is non-null, and o takes u's current top.
            0 -> {
                val swipeLayout = target as SwipeRefreshLayout
                if (!swipeLayout.d) {
                    swipeLayout.l()
                } else {
                    swipeLayout.A.setAlpha(255)
                    swipeLayout.A.start()
                    if (swipeLayout.F) {
                        val refreshListener = swipeLayout.c
                        if (refreshListener != null) {
                            refreshListener.onRefresh()
                        }
                    }
                    swipeLayout.o = swipeLayout.u.top
                }
            }
            1 -> {
                val swipeLayout = target as SwipeRefreshLayout
                // A new NodeData is built on every call, so each end of a kind-1 animation
                // replaces C instead of reusing it.
                swipeLayout.C = NodeData(swipeLayout, 1)
                swipeLayout.C.setDuration(150L)
                val circleImageView = swipeLayout.u
                circleImageView.animationListener = null
                circleImageView.clearAnimation()
                swipeLayout.u.startAnimation(swipeLayout.C)
            }
            else -> {
                val likeHeartOverlay = (target as BasePhotoCardView).likeHeartOverlay
                if (likeHeartOverlay != null) {
                    likeHeartOverlay.visibility = View.GONE
                }
            }
        }
    }

    override fun onAnimationRepeat(anim: Animation?) {
    }

    override fun onAnimationStart(anim: Animation?) {
    }
}
