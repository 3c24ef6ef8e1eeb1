package com.ixnoto.viewer.discover.filters

import adapters.BindableView
import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.ixnoto.components.views.inputs.LabeledCheckBox
import com.ixnoto.core.models.discover.DiscoverItemV2
import items.DataItem
import ui.ViewUtils

class FilterCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LabeledCheckBox(context, attrs), BindableView {

    private var category: DiscoverItemV2.Category? = null
    var checkedChangedListener: CompoundButton.OnCheckedChangeListener? = null

    init {
        // Forwarding through a replaceable property lets owners set the listener later without
        // rewiring the inner checkbox.
        getView().setOnCheckedChangeListener { buttonView, isChecked ->
            checkedChangedListener?.onCheckedChanged(buttonView, isChecked)
        }
        setPadding(ViewUtils.dpToPx(16), 0, ViewUtils.dpToPx(16), 0)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(dataItem: DataItem) {
        // Binding anything other than a DiscoverItemV2.Category throws ClassCastException.
        category = dataItem as DiscoverItemV2.Category
        setText(category?.getDisplayName())
        // A missing category gives the value "null", since toString is called on the nullable id.
        setValue(category?.getId().toString())
        setChecked(category?.isSelected() == true)
    }

    companion object {
        const val defaultValue = 0
    }
}
