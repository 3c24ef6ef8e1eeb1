/*
 * Feeds a chart legend list in which each row is a TextView carrying a coloured shape for its data
 * type. The text depends on adapterType: LINE rows show one point's y value, picked by refSet, and
 * STACKED rows show the item's total inside a type-specific string. Neither items nor refSet
 * notifies the adapter when it is assigned, so a caller must trigger a rebind before new values
 * appear.
 */
package app.stats

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AppGlobals
import app.loading.ProgressViewHolder
import app.rx.RxUtils
import app.utils.ValueFormatter
import com.ixnoto.core.models.StatsChartData
import com.ixnoto.core.models.StatsChartDataType

class StatsChartAdapter(
  val adapterType: LegendType,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  var items: List<StatsChartData> = listOf()

  /**
   * Index into each item's setData that LINE rows read; it is shared by all rows.
   */
  var refSet: Int = 0

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val view = holder.itemView as TextView
    val resource = when (items[position].dataType) {
      StatsChartDataType.FORYOU -> R.drawable.for_you_shape
      StatsChartDataType.EXPLORE -> R.drawable.explore_shape
      StatsChartDataType.PROFILE -> R.drawable.profile_shape
      StatsChartDataType.SEARCH -> R.drawable.search_shape
      StatsChartDataType.ORGANIC -> R.drawable.organic_shape
      StatsChartDataType.LIKES -> R.drawable.likes_shape
      StatsChartDataType.COMMENTS -> R.drawable.comments_shape
      StatsChartDataType.TOTAL -> R.drawable.total_shape
    }
    // Drawables and strings come from the app-wide context, not from the row's own context.
    val drawable = AppGlobals.getContext().resources.getDrawable(resource)
    view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    view.text = when (adapterType) {
      LegendType.LINE -> {
        // If refSet is past the item's set, for example refSet 5 with a three-point set, the row
        // shows a formatted 0 instead of throwing.
        val totalViews = if (position < items.size && refSet < items[position].setData.size) items[position].setData[refSet].y.toFloat() else 0.0f
        ValueFormatter.formatValue(1, totalViews)
      }
      LegendType.STACKED -> {
        // STACKED rows ignore refSet and use only the item's total.
        val total = RxUtils.formatNumber(items[position].total)
        val resId = when (items[position].dataType) {
          StatsChartDataType.FORYOU -> R.string.stats_foryou_with_total
          StatsChartDataType.EXPLORE -> R.string.stats_explore_with_total
          StatsChartDataType.PROFILE -> R.string.stats_profile_with_total
          StatsChartDataType.SEARCH -> R.string.stats_search_with_total
          StatsChartDataType.ORGANIC -> R.string.stats_organic_with_total
          StatsChartDataType.LIKES -> R.string.stats_likes_with_total
          StatsChartDataType.COMMENTS -> R.string.stats_comments_with_total
          StatsChartDataType.TOTAL -> R.string.stats_total_with_total
        }
        AppGlobals.getContext().getString(resId, total)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_stats_chart_list_row, parent, false)
    // onBindViewHolder casts itemView to TextView, so this layout's root must be a TextView.
    return ProgressViewHolder(view)
  }
}
