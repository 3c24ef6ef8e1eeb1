/*
 * Builds a reward card by inflating its layout into this rounded, padded ConstraintLayout. The
 * card shows an expiry notice with a coloured date part and an underlined learn-more button. Each
 * button's clicks go to a listener that callers set after construction.
 */
package com.ixnoto.viewer.quests

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cardbinding.QuestRewardCardViewLayoutBinding
import com.ixnoto.viewer.R
import app.feed.images.DateFormats
import app.util.dipToPx

class QuestRewardCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_VALUE) :
                                    ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        val binding = QuestRewardCardViewLayoutBinding.inflate(LayoutInflater.from(context), this)

        setBackgroundResource(R.drawable.rounded_background_light_alternate)
        setPadding(dipToPx(18), dipToPx(16), dipToPx(18), dipToPx(16))

        // The date is the end of the current month, computed once when the view is built.
        val body = context.getString(R.string.children_quest_rewards_expiration, DateFormats.formatDisplayDate(DateFormats.endOfCurrentMonth()))
        val color = ForegroundColorSpan(context.getColor(R.color.cornflower_blue))
        val spannable = SpannableString(body)

        // Only the date after the "claim by" prefix is coloured
        val spannableStartingIndex = context.getString(R.string.claim_by).length
        spannable.setSpan(color, spannableStartingIndex, body.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.expiryDate.text = spannable

        // The listener property is read on each click, so it can be set or replaced at any time,
        // and while null the click does nothing.
        binding.claimNowButton.setOnClickListener {
            claimRewardClickListener?.onClick(it)
        }

        binding.learnMoreButton.setOnClickListener {
            learnMoreClickListener?.onClick(it)
        }

        val underlineSpan = SpannableString(context.getString(R.string.learn_more))
        underlineSpan.setSpan(UnderlineSpan(), 0, underlineSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.learnMoreButton.text = underlineSpan
    }

    var claimRewardClickListener: OnClickListener? = null
    var learnMoreClickListener : OnClickListener? = null

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
