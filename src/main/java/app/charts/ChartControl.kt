/*
 * Two operations let a caller read a chart's integer value and set it.
 */
package app.charts

/**
 * A chart's value that is applied again whenever the control's focus changes (app.ui.focus.FocusListener kind 1):
 * the selected point of a [ChartView].
 */
interface ChartControl {
    fun currentValue(): Int

    fun applyValue(value: Int)
}
