/*
 * A radio-button row for one category. The constructor inflates a layout whose root must be a
 * RadioButton, and bind shows the category's name and selected state. Taps go through
 * ClickDispatcher id 0, which reads the bound category, so a tap before bind would throw on the
 * lateinit field.
 */
package explore

import android.content.Context
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RelativeLayout
import com.ixnoto.core.models.discover.DiscoverItemV2
import app.callbacks.PairHolder
import app.diskcache.Identifiable
import app.recycler.ItemBindable

class CategoryItemView(
    context: Context,
    listener: CategoryClickListener
) : RelativeLayout(context), ItemBindable {

    val binding: PairHolder
    lateinit var category: DiscoverItemV2.Category

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching, then added explicitly as this layout's child.
        val layout = inflater.inflate(2131558673, this, false)
        addView(layout)
        if (layout == null) {
            throw NullPointerException("rootView")
        }
        val radio = layout as RadioButton
        binding = PairHolder(18, radio, radio)
        radio.setOnClickListener(
            ClickDispatcher(
                0, listener, this
            )
        )
    }


    override fun bind(dataItem: Identifiable) {
        this.category = dataItem as DiscoverItemV2.Category
        (binding.d as RadioButton).setText(category.displayName)
        (binding.d as RadioButton).isChecked = category.isSelected
    }
}
