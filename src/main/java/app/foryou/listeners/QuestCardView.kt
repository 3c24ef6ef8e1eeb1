/*
 * Shows one Quest as a styled card in a list. The init block inflates the layout, sizes and styles
 * the card, and installs a click listener. `bind` fills the views from a Quest and stores it in
 * `quest`, which lets the click listener hand that quest and this card to `onQuestClick`. The
 * callback must be set by the caller; until both it and a bound quest exist, clicks do nothing.
 */
package app.foryou.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import app.recycler.ItemBindable
import com.ixnoto.core.models.Quest
import com.ixnoto.viewer.R
import app.diskcache.Identifiable
import app.feed.images.timeUntilDate
import app.foryou.listeners.QuestCardBinding as MoodCardBinding
import android.view.View
import compat.ContextColorHelper

class QuestCardView @JvmOverloads constructor(
    context: Context, width: Int? = null
) : CardView(context, null, 0), ItemBindable {

    private val binding: MoodCardBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.quest_card, this)
        // A null width makes the card match its parent's width; the height always wraps its
        // content.
        layoutParams = ViewGroup.LayoutParams(width ?: ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        radius = context.resources.getDimension(R.dimen.card_radius)
        cardElevation = context.resources.getDimension(R.dimen.card_elevation)
        setCardBackgroundColor(ContextColorHelper.getColor(context, R.color.rdc_background_secondary))
        binding = MoodCardBinding.bind(this)
        setOnClickListener {
            // The lambda reads `quest` and `onQuestClick` at click time, so values set after
            // construction are used.
            quest?.let { onQuestClick?.invoke(it, this) }
        }
    }

    var quest: Quest? = null
    var onQuestClick: ((Quest, View) -> Unit)? = null

    override fun bind(dataItem: Identifiable) {
        // Items that are not a Quest are ignored, so the card keeps whatever it showed before.
        if (dataItem !is Quest) return
        quest = dataItem
        binding.title.text = dataItem.title
        // The creator line falls back in order: the sponsor name, then the PulsePx label for that
        // quest type, then the default collaboration title.
        if (!dataItem.sponsorName.isNullOrEmpty()) {
            binding.creator.text = dataItem.sponsorName
        } else {
            binding.creator.text = if (dataItem.isPulsepxType()) {
                context.getString(R.string.PulsePx)
            } else {
                context.getString(R.string.defaultCollaborationTitle)
            }
        }
        binding.prizeTextView.text = dataItem.prizeName
        // A null or blank prize name hides the prize line.
        binding.prizeTextView.isVisible = dataItem.prizeName?.isNotBlank() == true
        // Without a cover photo the image view and its aspect ratio are left as they were.
        dataItem.coverPhoto?.let {
            binding.coverImageView.bind(it)
            binding.coverImageView.aspectRatio = 3f/2
        }
        // There are three states: ended and completed shows "winners picked", ended but not
        // completed shows "processing", and a running quest shows the time left until `endsAt`.
        if (dataItem.hasEnded()) {
            if (dataItem.isCompleted()) {
                binding.timeUntilUpload.setCompoundDrawableAt(R.drawable.overflow_icon, 0)
                binding.timeUntilUpload.text = context.getString(R.string.winnersPicked)
            } else {
                binding.timeUntilUpload.setCompoundDrawableAt(R.drawable.clock_icon_2, 0)
                binding.timeUntilUpload.text = context.getString(R.string.processing)
            }
        } else {
            binding.timeUntilUpload.setCompoundDrawableAt(R.drawable.camera_icon_white, 0)
            binding.timeUntilUpload.text = dataItem.endsAt.timeUntilDate(resources)
        }
        // A null or empty entry fee puts the "free" string into the entry-detail format instead.
        binding.entryInfo.text = context.getString(R.string.entryDetail, if (!dataItem.entryFee.isNullOrEmpty()) dataItem.entryFee else context.getString(R.string.free))
        binding.coverImageView.showWinnerMark = false
    }
}
