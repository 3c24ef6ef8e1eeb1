/*
 * A checkbox row that shows one discover category in the filter list and passes its check changes
 * to a listener that callers may set at any time. The init block wires the inner view's change
 * event once and sets 16 dp side padding and a full-width layout. bind then fills in the text,
 * value and checked state from the item.
 */
package com.ixnoto.viewer.discover.filters

import app.recycler.ItemBindable as BindableView
import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.ixnoto.components.views.inputs.LabeledCheckBox
import com.ixnoto.core.models.discover.DiscoverItemV2
import app.diskcache.Identifiable as DataItem
import app.util.DensityUtils as ViewUtils

class FilterCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LabeledCheckBox(context, attrs), BindableView {

    private var category: DiscoverItemV2.Category? = null
    var checkedChangedListener: CompoundButton.OnCheckedChangeListener? = null

    init {
        // Forwarding through the property lets DiscoverFilterFragment assign
        // checkedChangedListener after construction without touching the inner view.
        view.setOnCheckedChangeListener { buttonView, isChecked ->
            checkedChangedListener?.onCheckedChanged(buttonView, isChecked)
        }
        setPadding(ViewUtils.dpToPx(16), 0, ViewUtils.dpToPx(16), 0)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Expects a DiscoverItemV2.Category; any other DataItem makes the cast throw
     * ClassCastException.
     */
    override fun bind(dataItem: DataItem) {
        category = dataItem as DiscoverItemV2.Category
        setText(category?.displayName)
        value = category?.getId().toString()
        setChecked(category?.isSelected == true)
    }

    companion object {
        const val defaultValue = 0
    }
}
