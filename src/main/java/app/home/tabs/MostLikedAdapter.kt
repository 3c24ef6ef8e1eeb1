/*
 * Feeds a RecyclerView of most-liked entries behind a loading footer, and puts a control card
 * ahead of the items whenever the list is not empty. Content positions are therefore shifted by
 * one: getContentViewType and bindContentViewHolder read items[position - 1], and getContentCount
 * adds one for the card. The view type comes from each MostLikedItem's dataType ordinal.
 * createContentViewHolder builds the matching card view wrapped in a ProgressViewHolder, and
 * binding pushes the limitedView and multiSelect flags into every MostLikedCard.
 */
package app.home.tabs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.diskcache.Identifiable
import app.renvirio.ui.MostLikedCameraLensCard
import app.renvirio.ui.MostLikedItemCard
import app.renvirio.ui.MostLikedView
import app.loading.LoadingFooterAdapter
import app.loading.ProgressViewHolder
import app.recycler.ItemBindable
import com.ixnoto.viewer.R

class MostLikedAdapter(
    @JvmField val listener: MostLikedListener,
) : LoadingFooterAdapter() {

    @JvmField
    var limitedView = false

    @JvmField
    var multiSelect = false

    @JvmField
    var items = ArrayList<Any>()

    override fun bindContentViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The control card's text shows only in multi-select mode; since multiSelect is read at
        // bind time, a change takes effect only when the card is bound again.
        if (getContentViewType(
                position,
            ) == CONTROL_CARD
        ) {
            val controlCardTextView =
                holder.itemView.findViewById<View>(
                    R.id.tv_control_card,
                )
            controlCardTextView.visibility =
                if (multiSelect) View.VISIBLE else View.GONE
        }
        if (holder.itemView is ItemBindable) {
            (holder.itemView as ItemBindable).bindItem(
                items[position - 1] as Identifiable,
            )
        }
        if (holder.itemView is MostLikedCard) {
            (holder.itemView as MostLikedCard).setupLimitedView(
                limitedView,
            )
        }
        if (holder.itemView is MostLikedCard) {
            (holder.itemView as MostLikedCard).setupMultiSelect(
                multiSelect,
            )
        }
    }

    override fun createContentViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = ProgressViewHolder(
        when (viewType) {
            CONTROL_CARD -> {
                val layoutInflater =
                    LayoutInflater.from(
                        parent.context,
                    )
                layoutInflater.inflate(
                    R.layout.list_item_liked_photos_control_card,
                    parent,
                    false,
                )
            }
            CAMERA_LENS_PHOTO -> {
                MostLikedCameraLensCard(
                    parent.context,
                    listener,
                )
            }
            LIKED_PHOTO -> {
                MostLikedItemCard(
                    parent.context,
                    listener,
                )
            }
            LIKED_VIEW -> {
                MostLikedView(
                    parent.context,
                    listener,
                )
            }
            else -> {
                throw RuntimeException(
                    "Invalid viewType in MostLikedAdapter.onCreateViewHolder",
                )
            }
        },
    )

    // One extra position for the control card when there are items
    override fun getContentCount() =
        if (items.isEmpty()) {
            items.size
        } else {
            items.size + 1
        }

    /**
     * For example, with three items the content count is 4; position 0 is the control card and
     * position 2 reads items[1]. With no items the count is 0, so no content position is ever
     * asked for.
     */
    override fun getContentViewType(
        position: Int,
    ) = if (position == 0 && items.size > 0) {
        CONTROL_CARD
    } else when ((items[position - 1] as MostLikedItem).dataType.ordinal) {
        0 -> LIKED_PHOTO
        1 -> CAMERA_LENS_PHOTO
        2 -> LIKED_VIEW
        else -> throw NoWhenBranchMatchedException()
    }

    companion object {
        private const val CONTROL_CARD = 1
        private const val LIKED_PHOTO = 2
        private const val CAMERA_LENS_PHOTO = 3
        private const val LIKED_VIEW = 4
    }
}
