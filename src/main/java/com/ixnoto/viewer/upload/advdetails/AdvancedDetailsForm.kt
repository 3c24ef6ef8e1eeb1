/*
 * Inflates the advanced details layout and wires its views into a FormScrollBinding by id. The
 * binding's constructor takes the views by position, so the order of lookups must follow its
 * parameters.
 */
package com.ixnoto.viewer.upload.advdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FormScrollBinding
import com.ixnoto.viewer.R

/** Inflates layout advanced_details_form into the advanced details screen's FormScrollBinding. */
object AdvancedDetailsForm {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FormScrollBinding {
        // With attachToParent true, inflate returns parent rather than the new layout, and the
        // lookups then search the whole parent.
        val root = inflater.inflate(R.layout.advanced_details_form, parent, attachToParent)
        // findViewById returns null for an id missing from what root holds, so a renamed id
        // reaches the binding as null.
        return FormScrollBinding(
            root.findViewById(R.id.advanced_details_scroll),
            root.findViewById(R.id.advanced_details_label_one),
            root.findViewById(R.id.advanced_details_input_one),
            root.findViewById(R.id.advanced_details_label_two),
            root.findViewById(R.id.advanced_details_input_two),
            root.findViewById(R.id.advanced_details_label_three),
            root.findViewById(R.id.advanced_details_row_one),
            root.findViewById(R.id.advanced_details_row_two),
            root.findViewById(R.id.advanced_details_toggle_one),
            root.findViewById(R.id.advanced_details_input_three),
            root.findViewById(R.id.advanced_details_label_four),
            root.findViewById(R.id.advanced_details_input_four),
            root.findViewById(R.id.advanced_details_label_five),
            root.findViewById(R.id.advanced_details_input_five),
            root.findViewById(R.id.advanced_details_label_six),
            root.findViewById(R.id.advanced_details_input_six),
            root.findViewById(R.id.advanced_details_label_seven),
            root.findViewById(R.id.advanced_details_toggle_two),
        )
    }
}
