/*
 * Shows a ChipItem as a chip inside a frame and, on a click, makes the chip's topic the selected
 * one in a quest photo feed. bind must run before any click, because it sets the lateinit chipItem
 * that selectChip reads. The init block sends clicks on both the chip body and its close icon to
 * the same listener. selectChip looks up the quest topic whose name matches the chip tag. It then
 * clears the adapter's old selection, checks this item, and gives the photo feed new query
 * parameters before refreshing it.
 */
package chips

import app.diskcache.Identifiable
import app.foryou.listeners.FeedListener
import app.recycler.ItemBindable
import com.ixnoto.core.models.Quest
import com.ixnoto.viewer.quests.QuestPhotosTabFragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

class ChipView @JvmOverloads constructor(
    context: Context,
    private val fragmentRef: FeedListener?
) :

    FrameLayout(context, null, 0), ItemBindable {

    private val binding: ChipLayoutBinding =
        ChipLayoutBinding.inflate(LayoutInflater.from(context), this)

    override fun bind(dataItem: Identifiable) {
        val chipItem = dataItem as? ChipItem
            ?: throw ClassCastException("The parameter is not of Chip type")
        this.chipItem = chipItem
        binding.chip.apply {
            text = chipItem.tag
            isChecked = chipItem.checked
            // The close icon shows only when the item has category options.
            isCloseIconVisible = chipItem.categoryItems.isNotEmpty()


        }
    }

    private lateinit var chipItem: ChipItem


    init {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        with(binding.chip) {
            setOnClickListener(ChipClickListener(this@ChipView))
            setOnCloseIconClickListener(ChipClickListener(this@ChipView))
        }
    }

    // Marks this chip's topic as the only selected one and reloads the photos for that topic.
    fun selectChip() {
        // Puts the widget back to the model's checked value, undoing any change the click made
        // before the model is updated below.
        binding.chip.isChecked = chipItem.checked
        val fragmentPhoto =
            ((fragmentRef?.fragment as QuestPhotosTabFragment?)) ?: return
        val selectTopic =
            (fragmentPhoto.questViewModel.questResult.value?.extra as Quest?)
                ?.topics?.firstOrNull { topic ->
                    topic.topicName == chipItem.tag
                }
        // If no topic name matches the tag, the chip is left unchanged.
        if (selectTopic != null) {
            // Clears the previous selection before checking this item, then redraws all chips.
            fragmentPhoto.chipsAdapter.removeSelectedTopic()
            chipItem.checked = true
            fragmentPhoto.chipsAdapter.apply {
                notifyDataSetChanged()
            }

            fragmentPhoto.photosFragment
                .apply {
                    val queryMap = fragmentPhoto.buildQueryParams(selectTopic)
                    viewModel.apply {
                        // The request map is replaced before refresh so that the reload uses the
                        // new topic's query. If feedData is null, refresh keeps the old request.
                        feedData?.request = queryMap
                        refresh()
                    }
                    onQueryChanged()
                }
        }


    }
}
