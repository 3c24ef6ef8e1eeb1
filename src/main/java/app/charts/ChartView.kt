/*
 * Keeps a selected index and two tooltip flags. applyValue and refresh redraw the chart from them,
 * and a click copies whether the tooltip is shown into tooltipPinned.
 */
package app.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A chart that takes focus (app.ui.focus.FocusListener): it shows a tooltip over its selected point, which a tap
 * pins; losing focus hides and unpins it. As a [ChartControl] its value is the selected point's index (-1 for none),
 * and applying a value selects that point and shows its tooltip.
 */
open class ChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), ChartControl {

    /** Whether the chart has focus: its drawable state follows (refresh). */
    var focused = false

    var tooltipPinned = false

    /**
     * -1 means that no point is selected.
     */
    private var selectedIndex = -1

    private var tooltipShown = false

    init {
        isFocusable = true
        // A tap while the tooltip is hidden clears the pin.
        setOnClickListener { tooltipPinned = tooltipShown }
    }

    fun setTooltipVisible(visible: Boolean) {
        tooltipShown = visible
        invalidate()
    }

    /** Draws the chart again with its focus and tooltip state. */
    fun refresh() {
        isActivated = focused
        refreshDrawableState()
        invalidate()
    }

    override fun currentValue() = selectedIndex

    override fun applyValue(value: Int) {
        selectedIndex = value
        // Any negative value hides the tooltip. For example, applyValue(3) selects point 3 and
        // shows its tooltip, while applyValue(-1) clears the selection and hides it.
        setTooltipVisible(value >= 0)
        refresh()
    }
}
