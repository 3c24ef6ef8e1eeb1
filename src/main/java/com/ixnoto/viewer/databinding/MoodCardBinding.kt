/*
 * Gathers a mood card's views once, by id under the card's root, into Java fields in the
 * constructor's order, and returns that root from getRoot.
 */
package com.ixnoto.viewer.databinding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.ixnoto.viewer.R

/**
 * The views of a mood gallery card (layout mood_card, MoodCardView): the cover, title,
 * description with its divider, photo count, the like control and the options button.
 */
class MoodCardBinding(
    private val rootView: View,
    @JvmField val coverImageView: ImageView,
    @JvmField val titleTextView: TextView,
    @JvmField val dividerView: View,
    @JvmField val descriptionTextView: TextView,
    @JvmField val photosCountTextView: TextView,
    @JvmField val likeLottieView: LottieAnimationView,
    @JvmField val optionsButton: ImageButton,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Arguments are positional and several share a type, so swapping two TextView lookups
         * would still compile but put, for example, the title view in the description field.
         */
        @JvmStatic
        fun bind(view: View): MoodCardBinding = MoodCardBinding(
            view,
            view.findViewById(R.id.mood_cover),
            view.findViewById(R.id.mood_title),
            view.findViewById(R.id.mood_divider),
            view.findViewById(R.id.mood_description),
            view.findViewById(R.id.mood_photos_count),
            view.findViewById(R.id.like_lottie_view),
            view.findViewById(R.id.mood_options),
        )
    }
}
