/*
 * Base view that pairs a label and an optional helper line with a compound button that subclasses
 * supply through view. The constructor reads attributes and inflates one of two layouts, depending
 * on whether the label sits outside. It then adds the button on the right, with the texts laid out
 * to its left. The setters change the label and the helper text and its color, and forward checked
 * state and listeners to the button. A subclass whose view is null while the base constructor runs
 * makes it throw.
 */
package com.ixnoto.components.views.inputs

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.text.TextUtils
import android.widget.TextView
import androidx.annotation.StringRes
import app.util.dipToPx
import app.foryou.listeners.ClickDispatcher
import com.ixnoto.viewer.R.styleable as AttributeStyleables
import com.ixnoto.components.R

abstract class LabeledInputBase @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) : RelativeLayout(context, attrs, def) {
    private val labelView: TextView
    private val helperView: TextView
    /**
     * Read from the attributes and included in the exception message when the button is missing.
     */
    var value: String? = null

    /**
     * Does nothing when view returns null.
     */
    fun setChecked(checked: Boolean) {

        val checkable = view
        checkable?.isChecked = checked
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        val checkable = view
        checkable?.setOnCheckedChangeListener(listener)
    }

    fun setText(@StringRes resource: Int) {
        labelView.setText(resource)
    }

    fun setText(text: String?) {
        labelView.text = text
    }

    fun setError(@StringRes message: Int) {
        // Sets the text first because setHelperText applies the helper color; the error color then
        // overrides it, so the order matters.
        setHelperText(message)
        val errorColor = context.resources.getColor(2131100615)
        helperView.setTextColor(errorColor)
    }

    fun setHelperText(text: String?) {
        helperView.text = text
        val helperColor = context.resources.getColor(2131100533)
        helperView.setTextColor(helperColor)
        // Null or empty text hides the helper with GONE, so it takes no space.
        helperView.visibility = if (TextUtils.isEmpty(text)) GONE else View.VISIBLE
    }

    fun setHelperText(@StringRes resId: Int) {
        setHelperText(context.getString(resId))
    }

    abstract val view: CompoundButton?

    companion object {

        private const val DEFAULT_VALUE = 0
    }

    init {
        // Index 3 is the label, 1 the helper text, 0 the checked flag, 2 the outer-label flag and
        // 4 the value.
        val attrsArray = context.obtainStyledAttributes(attrs, AttributeStyleables.labeledInput, 0, 0)
        val label = attrsArray.getString(3)
        val helperText = attrsArray.getString(1)
        val checked = attrsArray.getBoolean(0, false)
        val outerLabel = attrsArray.getBoolean(2, false)
        value = attrsArray.getString(4)

        // outerLabel picks which of two layouts is inflated; both must contain the label and
        // helper views found next.
        if (outerLabel) {
            View.inflate(context, 2131558690, this)
        } else {
            View.inflate(context, 2131558689, this)
        }

        labelView = findViewById(R.id.labeledcheckbox_label_compound)
        helperView = findViewById(R.id.labeledcheckbox_helper_compound)

        labelView.text = label

        // Empty helper text leaves the helper's visibility as the layout sets it.
        if (!TextUtils.isEmpty(helperText)) {
            helperView.text = helperText
            helperView.visibility = View.VISIBLE
        }

        val outValue = TypedValue()
        // The theme's selectableItemBackground gives the whole row touch feedback.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)

        setBackgroundResource(outValue.resourceId)

        val checkable = view ?: throw IllegalStateException("LabeledInput checkable View for value $value is null!")
        checkable.isChecked = checked

        // Saving is off for the button, so the framework does not restore its checked state by
        // itself; it starts from the checked attribute.
        checkable.isSaveEnabled = false
        // A generated id lets the RelativeLayout rules below refer to the button.
        checkable.id = View.generateViewId()
        // The button is 24dp high, aligned with the label's top and pinned to the right edge.
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dipToPx(24))
        params.addRule(RelativeLayout.ALIGN_TOP, labelView.id)
        params.addRule(ALIGN_PARENT_RIGHT)
        checkable.layoutParams = params

        var helperParams = helperView.layoutParams as RelativeLayout.LayoutParams
        // Label and helper end left of the button with a 16dp margin, so long text wraps before
        // reaching it.
        helperParams.addRule(RelativeLayout.LEFT_OF, checkable.id)
        helperParams.rightMargin = dipToPx(16)

        var labelParams = labelView.layoutParams as RelativeLayout.LayoutParams
        labelParams.addRule(RelativeLayout.LEFT_OF, checkable.id)
        labelParams.rightMargin = dipToPx(16)


        // Added after its layout params are set, so the rules apply.
        addView(view)

        minimumHeight = dipToPx(48)

        val padding = dipToPx(4)
        // Any side left at 0 gets 4dp and sides set elsewhere keep their value; paddingLeft 12
        // with the rest 0 gives 12, 4, 4, 4.
        setPadding(if (paddingLeft == 0) padding else paddingLeft, if (paddingTop == 0) padding else paddingTop, if (paddingRight == 0) padding else paddingRight, if (paddingBottom == 0) padding else paddingBottom)

        // Recycled only after every attribute has been read.
        attrsArray.recycle()

        setOnClickListener(ClickDispatcher(8, this))

        // Children are not clipped to bounds or padding, so they may draw beyond them.
        clipChildren = false
        clipToPadding = false
    }
}
