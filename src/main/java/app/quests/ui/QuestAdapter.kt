/*
 * Feeds a quest's winners or judges into a RecyclerView, with the kind fixed by the type given at
 * construction. Winner rows are built in code as a vertical layout with a category header above a
 * photo card. On bind, a winner row hides its header when the row above has the same quest topic
 * id. Judge rows use QuestJudgeView with a CallbackAdapter around the fragment. Both kinds are
 * wrapped in ProgressViewHolder.
 */
package app.quests.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemPhotoBinding
import app.callbacks.CallbackAdapter
import app.util.dpToPx
import app.feed.card.FeedPhotoCardView
import app.loading.ProgressViewHolder
import app.recycler.ItemListAdapter
import com.ixnoto.core.models.QuestWinner
import com.ixnoto.viewer.R
import com.ixnoto.viewer.quests.QuestInfoTabFragment

/**
 * The type picks the item view class handed to ItemListAdapter: TYPE_JUDGES gives QuestJudgeView,
 * and any other value gives QuestWinnerItemView.
 */
class QuestAdapter(
    fragment: QuestInfoTabFragment,
    context: Context,
    val type: Int
) : ItemListAdapter(
    context, if (type == TYPE_JUDGES) QuestJudgeView::class.java else QuestWinnerItemView::class.java) {

    /**
     * Kept so the view builders can reach its context, loadCallback and viewLifecycleOwner when
     * rows are created.
     */
    val fragment = fragment

    companion object {
        const val TYPE_WINNERS = 0
        const val TYPE_JUDGES = 1
    }

    /**
     * Both branches first let the base class bind the item. Winners then also set the category
     * header's visibility for the row.
     */
    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            TYPE_WINNERS -> {
                super.bindContentViewHolder(holder, position)
                getItem(position)?.let { item ->
                    holder.itemView.let { itemView ->
                        if (itemView is QuestWinnerItemView && item is QuestWinner) {
                            itemView.apply {
                                if (position - 1 >= 0) {
                                    // show the category title only when the winner above belongs to another category
                                    val itemAbove = getItem(position - 1) as QuestWinner
                                    // Example: topic ids A, A, B at positions 0 to 2 show the
                                    // header at 0, hide it at 1 and show it at 2. The row above is
                                    // cast to QuestWinner, so every item in a winners list must be
                                    // one.
                                    setCategoryTextViewVisibility(
                                        itemAbove.questTopic?.questTopicId != item.questTopic?.questTopicId
                                    )
                                } else {
                                    // The first row has nothing above it, so its header is always
                                    // shown.
                                    setCategoryTextViewVisibility(true)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                super.bindContentViewHolder(holder, position)
            }
        }
    }

    /**
     * The adapter's type decides the view here, and itemType is not used.
     */
    override fun createContentViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        return when (type) {
            TYPE_WINNERS -> {
                // builds the item at runtime around a FeedPhotoCardView
                val context = fragment.requireContext()

                val view = QuestWinnerItemView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    orientation = LinearLayout.VERTICAL

                    val header = TextView(context).apply {
                        setTextAppearance(R.style.RobotoBoldTextView_Large)
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            bottomMargin = 16.dpToPx
                        }
                    }

                    // The header is stored on the item view as categoryTextView, as well as being
                    // added below.
                    categoryTextView = header

                    val photoView = FeedPhotoCardView(
                        context,
                        4,
                        fragment.loadCallback,
                        fragment.viewLifecycleOwner,
                        null,
                        0)

                    // The layout is inflated against the card without attaching it. It is then
                    // added by hand, and only after that bound, so setupViews gets the views that
                    // are really inside the card.
                    LayoutInflater.from(context).inflate(
                        R.layout.card_item_photo, photoView, false).also {
                        photoView.addView(it)
                        // hands the bound card views to the card and wires up its listeners
                        photoView.setupViews(CardItemPhotoBinding.bind(it))
                    }

                    // The card is also stored on the item view as its photoListener.
                    photoListener = photoView

                    // Order of addView is order on screen in this vertical layout: the header goes
                    // first, above the photo.
                    addView(header)
                    addView(photoView)
                }
                ProgressViewHolder(this, view)
            }

            else -> {
                // Judge rows report clicks through a CallbackAdapter built around the fragment.
                val view =  QuestJudgeView(
                    fragment.requireContext(),
                    CallbackAdapter(
                        11,
                        fragment)
                )

                ProgressViewHolder(this, view)
            }
        }
    }
}
