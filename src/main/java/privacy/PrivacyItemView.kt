/*
 * A radio button bound to a PrivacyOption, showing the option's name as its text and its selected
 * flag as its checked state; the listener is only stored here.
 */
package privacy

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import app.diskcache.Identifiable
import app.recycler.ItemBindable

/** A row of the privacy picker: the privacy's name, checked while it is the chosen one (app.ui.MostLikedAdapter). */
class PrivacyItemView(context: Context, attrs: AttributeSet?) : AppCompatRadioButton(context, attrs), ItemBindable {

    /**
     * Set only by bind; reading it before the first bind throws.
     */
    lateinit var privacyItem: PrivacyOption

    var listener: PrivacySelectionListener? = null
        private set

    fun setListener(listener: PrivacySelectionListener?) {
        this.listener = listener
    }

    override fun bind(dataItem: Identifiable) {
        // Any other kind of Identifiable fails this cast with a ClassCastException.
        privacyItem = dataItem as PrivacyOption
        text = privacyItem.name
        isChecked = privacyItem.selected
    }
}
