/*
 * Shows either a plain Photo or a QuestWinner in a photo card, with a category label for winners.
 * Both lateinit views must be assigned before bind or setCategoryTextViewVisibility is called.
 * Otherwise an UninitializedPropertyAccessException is thrown.
 */
package app.quests.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.diskcache.Identifiable
import app.feed.card.FeedPhotoCardView
import app.recycler.ItemBindable
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.QuestWinner

class QuestWinnerItemView(context : Context) : LinearLayout(context), ItemBindable{
    lateinit var photoListener: FeedPhotoCardView
    lateinit var categoryTextView : TextView


    override fun bind(dataItem: Identifiable) {
        val listView = photoListener
        val categoryText = categoryTextView
        if (dataItem is Photo) {
            // The Photo path hides the label, but the winner path never shows it again.
            categoryText.visibility = View.GONE
            listView.bind(dataItem)
        } else {
            val winner = dataItem as? QuestWinner
                ?: throw ClassCastException("The parameter is not of Photo or QuestWinner type")
            // A recycled view that last bound a Photo keeps its label GONE until
            // setCategoryTextViewVisibility(true) is called. A null topic leaves the text empty.
            categoryText.text = winner.questTopic?.topicName
            // A winner without a photo throws NullPointerException here.
            listView.bind(winner.photo!!)
        }
    }

    fun setCategoryTextViewVisibility(show : Boolean) {
        categoryTextView.visibility = if (show) View.VISIBLE else View.GONE
    }
}
