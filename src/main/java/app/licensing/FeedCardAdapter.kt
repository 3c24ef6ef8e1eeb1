/*
 * Builds the card rows of a feed list, with one card view type per adapter, chosen by the kind
 * value fixed at construction. The first constructor takes only a context; its caller must set
 * data to the card's callback before any row is created, because a null data fails the cast in
 * createContentViewHolder. The second constructor serves the licensing status screen and stores
 * the fragment and presenter itself. createContentViewHolder casts fragment and data back to the
 * types the kind needs and wraps each new card in a ProgressViewHolder.
 */
package app.licensing

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.foryou.listeners.PhotoCardListener
import app.foryou.listeners.PhotographerCardListener
import app.foryou.listeners.QuestCardView
import app.loading.ProgressViewHolder
import app.feed.FeedPresenter
import app.recycler.ItemListAdapter
import com.ixnoto.core.models.Quest
import com.ixnoto.viewer.foryou.views.PhotoCardView
import com.ixnoto.viewer.foryou.views.PhotographerCardView
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment

/**
 * The kind value selects the card type: 0 licensing feedback, 1 quest, 3 photo, and 4 or above
 * photographer (the quest topic chips, kind 2, which nothing builds, were taken out).
 */
class FeedCardAdapter : ItemListAdapter {
    /**
     * Fixed per instance. It picks both the view class passed to the base adapter and the branch
     * taken in createContentViewHolder.
     */
    val kind: Int
    /**
     * Holds a Context for the first constructor and a LicensingStatusFragment for the second;
     * createContentViewHolder casts it back according to kind.
     */
    val fragment: Any
    /**
     * For kind 0 this is the presenter. Otherwise it is the card callback: a (Quest, View) -> Unit
     * for kind 1, a PhotoCardListener for kind 3, and a PhotographerCardListener for any other
     * kind.
     */
    var data: Any? = null

    /**
     * The base adapter gets PhotoCardView for 3, PhotographerCardView for 4 and QuestCardView for
     * every other value.
     */
    constructor(context: Context, kind: Int) :
            super(context, when (kind) {
                3 -> PhotoCardView::class.java
                4 -> PhotographerCardView::class.java
                else -> QuestCardView::class.java
            }) {
        this.kind = kind
        // The context is kept here so the first-constructor cards can be built from it.
        this.fragment = context
    }

    constructor(context: Context, fragment: LicensingStatusFragment, presenter: FeedPresenter) :
            super(context, LicensingFeedbackView::class.java) {
        this.kind = 0
        this.fragment = fragment
        this.data = presenter
    }

    /** Shows [cards] in place of the cards shown (the licensing status' change-required feedback). */
    fun submitList(cards: List<Any?>) = updateItems(cards)

    /**
     * The kind 1 cast targets a generic function type, which is erased at run time, so that cast
     * is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (kind) {
            0 -> {
                // The feedback view is built from the fragment's context through requireContext,
                // which throws if the fragment is not attached.
                ProgressViewHolder(
                    this,
                    LicensingFeedbackView(
                        (fragment as LicensingStatusFragment).requireContext(),
                        data as FeedPresenter
                    )
                )
            }
            1 -> {
                ProgressViewHolder(
                    this,
                    QuestCardView(fragment as Context).apply {
                        // data must already hold the quest click callback at this point.
                        onQuestClick = data as (Quest, View) -> Unit
                    }
                )
            }
            3 -> {
                ProgressViewHolder(
                    this,
                    PhotoCardView(fragment as Context).apply {
                        listener = data as PhotoCardListener
                    }
                )
            }
            else -> {
                // Every kind other than 0, 1 and 3 ends up here, 2 included.
                ProgressViewHolder(
                    this,
                    PhotographerCardView(fragment as Context).apply {
                        listener = data as PhotographerCardListener
                    }
                )
            }
        }
    }
}
