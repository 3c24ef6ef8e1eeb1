/*
 * Binds the reward card's expiry text and its two buttons after inflating their layout straight
 * into the card view. The layout is attached to the parent, so the parent serves as the binding's
 * root and the three views are looked up inside it.
 */
package cardbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixnoto.viewer.R

/** View binding of layout quest_reward_card_view_layout, merged into its QuestRewardCardView. */
class QuestRewardCardViewLayoutBinding(
    private val rootView: View,
    @JvmField val expiryDate: TextView,
    @JvmField val claimNowButton: Button,
    @JvmField val learnMoreButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the card's children into [parent]. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): QuestRewardCardViewLayoutBinding {
            inflater.inflate(R.layout.quest_reward_card_view_layout, parent)
            // The root is the parent itself, because the merged children have no single root view
            // of their own.
            return QuestRewardCardViewLayoutBinding(
                parent,
                parent.findViewById(R.id.expiry_date),
                parent.findViewById(R.id.claim_now_button),
                parent.findViewById(R.id.learn_more_button),
            )
        }
    }
}
