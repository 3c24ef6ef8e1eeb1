/*
 * Shows one stat highlight as a card. The constructor fixes its size, margin, padding and card
 * shape once, and bind fills it from a StatHighlight. bind compares lastWeek with twoWeeksAgo,
 * prints the value and the size of the change, picks a sentence for the stats window, and shows an
 * up arrow, a down arrow or no icon according to the sign of the change.
 */
package com.ixnoto.viewer.bell

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import colors.color
import com.ixnoto.core.graphql.type.StatsWindow
import com.ixnoto.core.models.activities.StatHighlight
import com.ixnoto.viewer.R
import com.ixnoto.viewer.databinding.CellActivitiesHighlightBinding
import app.core.addInfoIcon
import app.diskcache.Identifiable
import app.recycler.ItemBindable
import styling.applyCardStyle
import app.utils.ValueFormatter
import app.util.dpToPx
import kotlin.math.abs

class StatHighlightCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), ItemBindable {

    private val binding: CellActivitiesHighlightBinding

    var highlight: StatHighlight? = null

    init {
        inflate(getContext(), R.layout.cell_activities_highlight, this)
        binding = CellActivitiesHighlightBinding.bind(this)

        // The 212 dp width floor keeps cards with short values from shrinking.
        minimumWidth = 212F.dpToPx()
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            marginEnd = 8F.dpToPx()
        }

        val horizontalPadding = 16F.dpToPx()
        // Padding is 16 dp on the left, right and bottom but zero at the top.
        setPadding(horizontalPadding, 0, horizontalPadding, horizontalPadding)
        context.applyCardStyle(
            this,
            strokeWidthInDp = 1F,
            cornerSizeInDp = 8F,
            bottomLeftCornerSizeInDp = 8F,
            bottomRightCornerSizeInDp = 8F,
            topRightCornerSizeInDp = 8F
        )
    }

    override fun bind(dataItem: Identifiable) {
        highlight = dataItem as StatHighlight
        if (highlight == null) return

        // A missing value counts as 0.0, so lastWeek 12.5 with twoWeeksAgo null gives a change of
        // +12.5 and the up arrow.
        val value = highlight?.lastWeek ?: 0.0
        val prevValue = highlight?.twoWeeksAgo ?: 0.0
        val change = value - prevValue

        val description = highlight?.getDisplayName(context)

        binding.apply {
            statsCellDescription.text = description

            valueText.text = ValueFormatter.format(1, value.toFloat())
            // The sign is dropped because the arrow carries the direction: a change of -2.5 prints
            // as 2.5 beside the down arrow.
            val formattedChange = ValueFormatter.format(1, abs(change).toFloat())

            // Any window not listed maps to 0, which the next step shows as a plain dash instead
            // of a sentence.
            val resourceId =
                when (highlight!!.statsWindow) {
                    StatsWindow.LAST_SEVEN_DAYS -> R.string.notification_stats_change_last_week
                    StatsWindow.LAST_MONTH -> R.string.notification_stats_change_last_month_v2
                    StatsWindow.LAST_THREE_MONTHS -> R.string.notification_stats_change_quarter
                    StatsWindow.LAST_SIX_MONTHS -> R.string.notification_stats_change_half_year_v2
                    StatsWindow.LAST_YEAR -> R.string.notification_stats_change_year_v2
                    else -> 0
                }

            periodText.text = if (resourceId == 0) "-" else context.getString(resourceId, formattedChange)
            if (change < 0) {
                icon.setImageResource(R.drawable.down_arrow_stat)
                icon.visibility = VISIBLE
            } else if (change == 0.0) {
                // A zero change gets gray text, and GONE removes the icon from the layout instead
                // of leaving a gap.
                periodText.setTextColor(context.color(R.color.text_dark_gray))
                icon.setImageDrawable(null)
                icon.visibility = GONE
            } else {
                icon.setImageResource(R.drawable.up_arrow_stat)
                icon.visibility = VISIBLE
            }

            // Only the pulse stat gets an info icon beside its name.
            if (highlight?.statName == StatHighlight.StatName.PULSE_AVG_MAX) {
                statsCellDescription.addInfoIcon(R.string.stats_pulse_info_description)
            }
        }
    }
}
