/*
 * Checkbox row for a recycler list that shows a LocationNode's name and selected flag.
 */
package app.licensing

import android.content.Context
import android.util.AttributeSet
import app.diskcache.Identifiable
import androidx.appcompat.widget.AppCompatCheckBox as CompatCheckBox
import app.recycler.ItemBindable
import com.ixnoto.core.models.LocationNode

class LocationNodeCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.checkboxStyle
) :
    CompatCheckBox(context, attrs, defStyleAttr), ItemBindable {

    lateinit var locationNode: LocationNode

    /**
     * The item must be a LocationNode. Until the first bind, reading locationNode throws because
     * it is lateinit.
     */
    override fun bind(dataItem: Identifiable) {
        locationNode = dataItem as LocationNode
        text = locationNode.name
        isChecked = locationNode.isSelected
    }
}
