/*
 * Fills a card that shows one StatHighlight. It shows the latest value, the signed change from the
 * earlier period, text chosen by the stats window, and an up or down arrow, or no arrow when
 * nothing changed. bindHighlight must be called to fill the card, and it can be called again for a
 * new highlight. The card's size, padding and border are fixed once in init.
 */
package com.ixnoto.viewer.activity

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.viewer.ViewIds
import com.ixnoto.network.models.activities.StatHighlight
import com.ixnoto.type.StatsWindow
import com.ixnoto.viewer.R
import util.extensions.addTooltip
import util.extensions.applyRoundedBorder
import util.extensions.asNumber
import util.extensions.toPx

class StatHighlightCell @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the last bound highlight; bindHighlight reads its values back through this field.
     */
    private var highlight: StatHighlight? = null

    init {
        inflate(context, R.layout.stat_highlight_cell, this)
        // Keeps the card at least 212dp wide and sets an 8dp end margin; a parent that replaces
        // the layout params drops that margin.
        minimumWidth = 212f.toPx()
        layoutParams = MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            marginEnd = 8f.toPx()
        }

        val padding = 16f.toPx()
        setPadding(padding, 0, padding, padding)
        applyRoundedBorder(context, this, 1f, 8f, 8f, 8f, 8f)

    }

    fun bindHighlight(highlight: StatHighlight) {
        this.highlight = highlight
        highlight.let {
            // Missing values count as 0.0, so a lastWeek of 12.5 with no twoWeeksAgo value gives a
            // change of 12.5, shown with the up arrow.
            val thisWeekStat = this.highlight?.lastWeek ?: 0.0
            val lastWeekStat = this.highlight?.twoWeeksAgo ?: 0.0

            // This is a plain difference, not a ratio: 8.0 this week and 10.0 before give -2.0,
            // which is passed to asNumber as 2.0 through abs, and the down arrow shows the sign.
            val comparedStat = thisWeekStat - lastWeekStat

            findViewById<TextView>(ViewIds.stats_cell_description).text =
                    this.highlight?.getDisplayName(context)
            findViewById<TextView>(ViewIds.stats_cell_value).text = thisWeekStat.toFloat().asNumber(1)
            val percentComparing = Math.abs(comparedStat).toFloat().asNumber(1)

            // Not null here, because the field was set from the non-null parameter at the start of
            // this method.
            val thisType = this.highlight!!.statsWindow

            // Any window other than these six maps to 0, and the text below then shows "-" in
            // place of the formatted comparison.
            val changeStringId = when (thisType) {
                StatsWindow.LAST_SEVEN_DAYS -> R.string.stats_highlights_vs_last_7_days
                StatsWindow.LAST_TWO_WEEKS -> R.string.stats_highlights_vs_last_2_weeks
                StatsWindow.LAST_MONTH -> R.string.stats_highlights_vs_last_month
                StatsWindow.LAST_THREE_MONTHS -> R.string.stats_highlights_vs_last_3_month
                StatsWindow.LAST_SIX_MONTHS -> R.string.stats_highlights_vs_last_6_month
                StatsWindow.LAST_YEAR -> R.string.stats_highlights_vs_last_year
                else -> 0
            }

            // The chosen string gets the unsigned change as its format argument.
            findViewById<TextView>(ViewIds.stats_cell_percent_text).text = if (changeStringId == 0) "-"
                else context.getString(changeStringId, percentComparing)

            // Only an exact 0.0 counts as unchanged; this happens when both values are equal,
            // including when both are missing.
            when {
                comparedStat < 0 -> { // stat is down
                    findViewById<ImageView>(ViewIds.stats_cell_arrow).visibility = View.VISIBLE
                    findViewById<ImageView>(ViewIds.stats_cell_arrow).setImageResource(R.drawable.ic_arrow_down)
                }
                // This branch hides the arrow and clears its image, so no arrow from an earlier
                // bind is left showing.
                comparedStat == 0.0 -> { // stat did not change
                    findViewById<TextView>(ViewIds.stats_cell_percent_text).setTextColor(
                            ContextCompat.getColor(context, R.color.medium_grey))
                    findViewById<ImageView>(ViewIds.stats_cell_arrow).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.stats_cell_arrow).setImageDrawable(null)
                }
                else -> { // stat is up
                    findViewById<ImageView>(ViewIds.stats_cell_arrow).visibility = View.VISIBLE
                    findViewById<ImageView>(ViewIds.stats_cell_arrow).setImageResource(R.drawable.ic_arrow_up)
                }
            }

            // Only the PULSE_AVG_MAX stat gets a tooltip on its description here.
            if (this.highlight?.statName == StatHighlight.StatName.PULSE_AVG_MAX)
                findViewById<TextView>(ViewIds.stats_cell_description)
                        .addTooltip(R.string.tooltip_pulse, false)
        }
    }
}
