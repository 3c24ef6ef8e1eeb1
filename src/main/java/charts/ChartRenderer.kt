package charts

import android.content.Context
import com.github.mikephil.charting.components.MarkerImage

/**
 * The base of a stats chart's marker (app.stats.ChartSetBuilder): an image marker drawn on the
 * selected point, built from a context alone; the subclass keeps its own icon.
 */
open class ChartRenderer(context: Context) : MarkerImage(context, android.R.color.transparent)
