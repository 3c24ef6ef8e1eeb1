/*
 * Reacts to focus changes on one of three targets, chosen by kind. A text input field takes its
 * focus color on its label and edit-line tint. A chart control re-applies its current value. A
 * chart view tracks focus, redraws, and drops its tooltip when focus leaves.
 */
package app.ui.focus

import android.content.res.ColorStateList
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.charts.ChartControl
import app.charts.ChartView
import com.ixnoto.components.views.inputs.TextInputField

class FocusListener(
    @JvmField val kind: Int, // 0=TextInputField, 1=ChartControl, otherwise ChartView
    @JvmField val target: Any
) : OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val field = target as TextInputField
                // Only gaining focus changes the colors; losing focus leaves them as they are.
                if (hasFocus) {
                    val label = field.binding.inputTitleTextView as TextView
                    val focusColor = field.focusColor
                    label.setTextColor(focusColor)
                    (field.binding.inputEditText as AppCompatEditText).setBackgroundTintList(
                        ColorStateList.valueOf(focusColor)
                    )
                }
            }
            1 -> {
                val base = target as ChartControl
                // This runs on both gaining and losing focus, since hasFocus is not checked.
                base.applyValue(base.currentValue())
            }
            else -> {
                val chart = target as ChartView
                chart.focused = hasFocus
                chart.refresh()
                // On focus loss the tooltip is hidden and unpinned, so it does not stay shown when
                // focus returns.
                if (!hasFocus) {
                    chart.setTooltipVisible(false)
                    chart.tooltipPinned = false
                }
            }
        }
    }
}
