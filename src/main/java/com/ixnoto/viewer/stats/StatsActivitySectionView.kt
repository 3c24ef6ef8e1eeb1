/*
 * Shows one statistics section: a styled line chart, a legend, a totals list, a date and total
 * readout, a text description of the selected point, and a horizontal carousel. The chart type
 * comes from a layout attribute read once in the constructor, and it picks the title, the carousel
 * type, the description strings and whether the lines are filled and stacked. setChartData builds
 * the chart, then selects the day with the largest summed value. After that, panning the chart
 * publishes the visible centre index into a debounced Rx stream, which calls setSelectedIndex to
 * highlight, recentre and describe that index. The subscription is disposed on detach and rebuilt
 * on reattach.
 */
package com.ixnoto.viewer.stats

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixnoto.core.graphql.type.StatsWindow
import com.ixnoto.core.models.StatsChartDataType
import com.ixnoto.core.models.StatsChartSets
import com.ixnoto.viewer.R
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.flexbox.FlexboxLayoutManager
import databinding.FocusViewContentBinding
import decorations.SpacingItemDecoration as SpacingDecoration
import app.banner.EmptyStateConfig
import app.stats.ActivitiesAdapter
import app.stats.CarouselListener
import app.stats.CarouselType
import app.stats.MidXClamper
import app.feed.images.DateFormats
import formatting.readableCount
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.round
import ui.setLayoutWeight
import app.core.boldSubstring
import app.util.dipToPx

class StatsActivitySectionView : LinearLayout {

    /**
     * Inflated with this view as parent, so the layout's children are attached straight into this
     * LinearLayout.
     */
    val binding = FocusViewContentBinding.inflate(LayoutInflater.from(context), this)

    private var chartListener: ChartListener? = null

    /**
     * Fixed in the constructor from the layout attribute and never changed afterwards.
     */
    private val chartType: ChartType

    /**
     * Read by updateDescription, and only setStatsWindow assigns it. setChartData's statsWindow
     * parameter does not set it, so setStatsWindow must be called before any selection happens.
     */
    private lateinit var statsWindow: StatsWindow
    lateinit var chartData: StatsChartSets
    lateinit var carouselAdapter: ActivitiesAdapter

    /**
     * Both values are overwritten in setChartData before use: 5 and 30 by default, or 15 and 20
     * for the six-month and one-year windows.
     */
    private var maxVisibleIndex = 35
    private var visibleCount = 15
    private var isEmptyChart: Boolean = false

    /**
     * Carries raw visible-centre indexes from publishVisibleCenter to the debounced subscription
     * in subscribeSelection.
     */
    private val selectionSubject = PublishSubject.create<Int>()
    private var disposable: Disposable? = null
    /**
     * Kept so that onAttachedToWindow can rebuild the subscription with the same bounds. It stays
     * null until setChartData has run.
     */
    private var selectionMapper: MidXClamper? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        orientation = VERTICAL
        setLayoutWeight(context, binding.contentLayout, 1f)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatsActivitySectionView)

        // Reads index 0 of the styleable array. Any value outside 0 to 2, including a missing
        // attribute, falls back to ENGAGEMENT.
        chartType = when (typedArray.getInt(0, 0)) {
            0 -> ChartType.ENGAGEMENT
            1 -> ChartType.SOURCE
            2 -> ChartType.FOLLOWER
            else -> ChartType.ENGAGEMENT
        }

        // The TypedArray must be recycled after reading, and chartType is already captured here.
        typedArray.recycle()

        binding.totalsRecycler.adapter = StatsGraphLegendAdapter(LegendType.TOTAL)
        binding.totalsRecycler.layoutManager =
            FlexboxLayoutManager(context).also {
                it.flexWrap = 1
                it.justifyContent = 0
                it.flexDirection = 0
            }

        binding.titleView.setText(
            when (chartType) {
                ChartType.ENGAGEMENT -> R.string.f5_page_engagement_stats_detail_header
                ChartType.SOURCE -> R.string.f5_page_engagement_stats_selection_title_stream_activity
                ChartType.FOLLOWER -> R.string.f5_page_engagement_stats_detail_header_followers
            }
        )

        binding.statsActivityChart.apply {
            description = null

            isDoubleTapToZoomEnabled = false

            val legend = legend
            legend.isEnabled = false

            minOffset = 0f

            setDrawMarkers(true)

            // The marker holds a reference back to this view. It is drawn because
            // setDrawMarkers(true) is set above, and it is bound to the chart through
            // setChartView.
            val marker = FocusViewClickHandler(
                this@StatsActivitySectionView,
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_circle_blue_16dp
                )!!,
                context
            )

            marker.offset.x = dipToPx(24).toFloat()
            marker.offset.y = 0f

            marker.setChartView(this)
            this.marker = marker

            setClipValuesToContent(true)
            setDrawBorders(false)

            setExtraLeftOffset(24f)
            setExtraTopOffset(0f)
            setExtraRightOffset(24f)
            setExtraBottomOffset(0f)

            xAxis.apply {
                setDrawGridLines(true)

                // remove axis drawline
                setDrawAxisLine(false)
                setDrawLabels(false)
                gridColor = ContextCompat.getColor(context, R.color.fhpx_grey_extra_light)
                gridLineWidth = 1f
                labelCount = 2
            }

            val leftAxis = axisLeft
            // remove axis drawline
            leftAxis.setDrawAxisLine(false)
            leftAxis.setDrawLabels(false)
            leftAxis.gridColor = ContextCompat.getColor(context, R.color.fhpx_grey_extra_light)
            leftAxis.gridLineWidth = 1f

            // Pins the y baseline at zero so the lines never float above an auto-scaled minimum.
            leftAxis.axisMinimum = 0f

            val rightAxis = axisRight
            rightAxis.isEnabled = false

            onChartGestureListener = object : OnChartGestureListener {
                override fun onChartGestureStart(
                    me: MotionEvent?,
                    lastPerformedGesture: ChartTouchListener.ChartGesture?
                ) {
                }

                override fun onChartGestureEnd(
                    me: MotionEvent?,
                    lastPerformedGesture: ChartTouchListener.ChartGesture?
                ) {
                    // Posting defers the read of the visible range until the gesture's own
                    // handling has finished on the main thread.
                    post {
                        publishVisibleCenter()
                    }
                }

                override fun onChartLongPressed(me: MotionEvent?) {}

                override fun onChartDoubleTapped(me: MotionEvent?) {}

                override fun onChartSingleTapped(me: MotionEvent?) {}

                override fun onChartFling(
                    me1: MotionEvent?,
                    me2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ) {
                }

                override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}

                override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {}
            }

            setOnChartValueSelectedListener(
                object : OnChartValueSelectedListener {
                    // The entry's x value is used directly as the data index. This holds because
                    // setChartData builds entries with x equal to each point's x.
                    override fun onValueSelected(entry: Entry?, h: Highlight?) {
                        val index = entry!!.x.toInt()
                        updateDescription(index)
                    }

                    override fun onNothingSelected() {}
                }
            )
        }

        binding.legendRecycler.adapter = StatsGraphLegendAdapter(LegendType.LEGEND)
        binding.legendRecycler.layoutManager =
            FlexboxLayoutManager(context).also {
                it.flexWrap = 1
                it.justifyContent = 0
                it.flexDirection = 2
            }

        setupCarousel(chartType)
    }

    private fun setupCarousel(chartType: ChartType) {
        carouselAdapter = ActivitiesAdapter().apply {
            type = when(chartType) {
                ChartType.ENGAGEMENT -> CarouselType.PHOTO_TOTAL_VIEWS
                ChartType.SOURCE -> CarouselType.PHOTO_SOURCE
                ChartType.FOLLOWER -> CarouselType.FOLLOWER
            }
        }

        binding.carouselRecycler.apply {
            adapter = carouselAdapter
            layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
            addItemDecoration(
                SpacingDecoration(dipToPx(4), 0, 12, 0, true)
            )
        }
    }

    fun setChartData(chartData: StatsChartSets, statsWindow: StatsWindow) {
        // Used only for the date readout below. The initial highlight instead goes to maxDay.
        val initialIndex = DEFAULT_SELECTED_INDEX

        // Find the index with the highest combined value across all data sets
        var maxDay = 0
        var maxCalls = 0
        // The first set's length sets the number of indexes scanned, and every other set is
        // indexed over that same range. The strict comparison keeps the earliest index on ties,
        // and if every sum is zero, maxDay stays 0. For example, sums of 5, 8 and 8 pick index 1.
        val range = chartData.dataSets.firstOrNull()?.setData?.size ?: 0
        for (i in 0 until range) {
            var dayCount = 0
            chartData.dataSets.forEach { set ->
                val point = set.setData[i]
                dayCount += point.y
            }
            if (dayCount > maxCalls) {
                maxDay = i
                maxCalls = dayCount
            }
        }

        (binding.totalsRecycler.adapter as StatsGraphLegendAdapter).apply {
            items = chartData.dataSets
            notifyDataSetChanged()
        }
        this.chartData = chartData
        // Clearing happens before the empty check, so old lines never stay visible behind the
        // empty state.
        binding.statsActivityChart.clear()

        if (chartData.dataSets.isEmpty()) {
            showChartEmptyState(true)
            // An empty set list returns before any selection or subscription is set up, so
            // updateDescription is never reached through this path with no sets.
            return
        } else {
            showChartEmptyState(false)
        }

        val data = LineData()

        for (set in chartData.dataSets) {
            val setData = set.setData
            // Sets with no points are skipped. As a result, data.dataSets may hold fewer sets than
            // chartData.dataSets.
            if (setData.isNotEmpty()) {

                val entries = mutableListOf<Entry>()
                for (point in setData) {
                    val x = point.x.toFloat()
                    val y = point.y.toFloat()

                    val entry: Entry = Entry()
                    entry.data = null
                    entry.y = y
                    entry.x = x

                    entries.add(entry)
                }

                // The data type's string form becomes the line label.
                val dataSet = LineDataSet(entries, set.dataType.toString())

                when (set.dataType) {
                    StatsChartDataType.photo_total_views -> {
                        dataSet.color = ContextCompat.getColor(context, R.color.bright_blue)
                    }

                    StatsChartDataType.photo_favorites -> {
                        dataSet.color = ContextCompat.getColor(context, R.color.studio_blue)
                    }

                    StatsChartDataType.photo_sales -> {
                        dataSet.color = ContextCompat.getColor(context, R.color.fhpx_green)
                    }

                    StatsChartDataType.photo_likes -> {
                        dataSet.color = ContextCompat.getColor(context, R.color.fhpx_primary_pink)
                    }

                    StatsChartDataType.photo_comments -> {
                        dataSet.color = ContextCompat.getColor(context, R.color.fhpx_orange)
                    }

                    StatsChartDataType.photo_downloads -> {
                        dataSet.color = ContextCompat.getColor(context, R.color.faded_red)
                    }

                    StatsChartDataType.photo_profile_views -> {
                        dataSet.color = ContextCompat.getColor(context, R.color.bright_orange)
                    }

                    else -> {
                        dataSet.color = ContextCompat.getColor(context, 2131099673)
                    }
                }

                dataSet.cubicIntensity = 0.1f

                dataSet.lineWidth = 4f
                dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER

                dataSet.highLightColor = ContextCompat.getColor(context, R.color.disabled_containers)

                dataSet.highlightLineWidth = 2f

                dataSet.enableDashedHighlightLine(9f, 6f, 0f)

                dataSet.setDrawHorizontalHighlightIndicator(false)

                dataSet.circleRadius = 3f
                dataSet.setDrawCircles(true)

                // colors[0] is the line colour assigned just above, so each point circle matches
                // its line.
                dataSet.setCircleColor(dataSet.colors[0])
                dataSet.setDrawCircleHole(false)

                // Only SOURCE charts draw filled, fully opaque areas under their lines. Every
                // other chart type draws bare lines.
                when (chartType) {
                    ChartType.SOURCE -> {
                        dataSet.setDrawFilled(true)

                        when (set.dataType) {

                            StatsChartDataType.photo_likes -> {
                                dataSet.fillColor = ContextCompat.getColor(context, R.color.fill_test)
                            }
                            StatsChartDataType.photo_comments -> {
                                dataSet.fillColor = ContextCompat.getColor(context, R.color.fill_test_2)
                            }
                            StatsChartDataType.photo_downloads -> {
                                dataSet.fillColor = ContextCompat.getColor(context, R.color.fill_test_3)
                            }
                            StatsChartDataType.photo_profile_views -> {
                                dataSet.fillColor = ContextCompat.getColor(context, R.color.fill_test_4)
                            }

                            else -> {
                                dataSet.fillColor = ContextCompat.getColor(context, R.color.experimental_fill)
                            }
                        }

                        dataSet.fillAlpha = 255
                    }

                    else -> {
                        dataSet.setDrawFilled(false)
                    }
                }

                data.addDataSet(dataSet)
            }
        }

        // Stack the source data sets so each line shows the cumulative value of itself and the sets after it
        if (chartType == ChartType.SOURCE) {
            (0 until (data.dataSets.firstOrNull()?.entryCount ?: 0)).forEach { entryId ->
                val sets = data.dataSets
                (0 until sets.size).forEach { setId ->
                    val startSet = setId
                    val lastSet = (sets.size)
                    var accumulated: Float = 0f
                    (startSet until lastSet).forEach { sid ->
                        accumulated += sets[sid].getEntryForIndex(entryId).y
                    }

                    sets[setId].getEntryForIndex(entryId).y = accumulated
                }
            }

            // Recalculate for correct y-bounds
            for (set in data.dataSets) {
                // The y values were changed in place after addDataSet had computed the bounds, so
                // each set and then the whole data object must recompute their min and max.
                set.calcMinMax()
            }

            data.calcMinMax()
        }

        (binding.legendRecycler.adapter as StatsGraphLegendAdapter).apply {
            items = chartData.dataSets
            notifyDataSetChanged()
        }

        // The readout date always comes from index 0, even though the highlight goes to maxDay.
        val chartInitialDate = chartData.getDate(initialIndex)

        // Set the date readout
        val date: Date = DateFormats.parseDate(chartInitialDate)
        val readableDate = DateFormats.primaryDateFormat.get().format(date)

        // Set the total readout

        binding.dateView.text = readableDate
        // For SOURCE charts yMax is the largest stacked sum. For the other types it is the single
        // largest point across all sets.
        binding.totalView.text = data.yMax.readableCount


        // Hide value labels
        for (set in data.dataSets) {
            // Values are hidden on every set, whatever the chart type.
            set.setDrawValues(false)
        }

        visibleCount = 5
        maxVisibleIndex = 30

        var minX = visibleCount
        var maxX = maxVisibleIndex

        // Only the six-month and one-year windows change the limits, to a minimum of 15 and a
        // maximum of 20 visible x units. Every other window shows between 5 and 30.
        if (statsWindow == StatsWindow.LAST_SIX_MONTHS || statsWindow == StatsWindow.LAST_YEAR) {
            visibleCount = 15
            maxVisibleIndex = 20

            minX = visibleCount
            maxX = maxVisibleIndex
        }

        binding.statsActivityChart.data = data
        binding.statsActivityChart.isScaleYEnabled = false
        binding.statsActivityChart.invalidate()
        binding.statsActivityChart.setVisibleXRangeMinimum(minX.toFloat())
        binding.statsActivityChart.setVisibleXRangeMaximum(maxX.toFloat())

        // Debounce the updates since we update fast, and debounced callback comes all at once to setSelectedIndex
        val requiredAccuracy = round(visibleCount / 2f).toInt()
        val maxIndex = this.chartData.numberOfEntries - requiredAccuracy - 1

        selectionMapper = MidXClamper(requiredAccuracy, maxIndex)
        // Rebuilding the subscription here disposes any earlier one, so only the bounds for the
        // current data are used.
        subscribeSelection(selectionMapper!!)

        // This selects the index with the largest summed value found above.
        setSelectedIndex(maxDay)
    }

    fun showChartEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.statsActivityChartEmptyStateView.visibility = VISIBLE
            binding.statsActivityChart.visibility = GONE
        } else {
            binding.statsActivityChartEmptyStateView.visibility = GONE
            binding.statsActivityChart.visibility = VISIBLE
        }
    }

    fun updateDescription(index: Int) {
        // The listener is notified before any checks, so it hears about the index even when the
        // description ends up hidden.
        chartListener?.onIndexSelected(index)

        // Requires chartData to be set and to have at least one set. Otherwise the lateinit access
        // or dataSets[0] throws.
        val setLength = chartData.dataSets[0].setData.size

        // The empty-chart flag is only consulted for in-range indexes. An index at or past the
        // first set's length skips the visibility change and goes on to format a description.
        if (index < setLength) {
            if( isEmptyChart ) {
                binding.descriptionView.visibility = GONE
                return
            } else {
                binding.descriptionView.visibility = VISIBLE
            }
        }

        val isRangeWindow =
            statsWindow == StatsWindow.LAST_SIX_MONTHS || statsWindow == StatsWindow.LAST_YEAR

        val string = when (chartType) {
            ChartType.ENGAGEMENT -> {
                if (isRangeWindow) R.string.f5_page_engagement_stats_range_description else R.string.f5_page_engagement_stats_standard_description
            }
            ChartType.SOURCE -> if (isRangeWindow) R.string.f5_page_engagement_stats_range_description_stream_activity else R.string.f5_page_engagement_stats_standard_description_stream_activity
            ChartType.FOLLOWER -> if (isRangeWindow) R.string.f5_page_engagement_stats_range_description_followers else R.string.f5_page_engagement_stats_standard_description_followers
        }

        val date1: Date = DateFormats.parseDateWithFormat(
            format = 1,
            text = chartData.getDate(index)
        )

        // The formatter from get() is switched to GMT each time before formatting, and the same is
        // done for the second date below.
        val date1String = DateFormats.defaultZoneDateFormat.get()
            .let {
                it.timeZone = TimeZone.getTimeZone("GMT")
                it.format(date1)
            }

        if (isRangeWindow) {
            // The range end is the next index's date. When that date is empty, the current time is
            // formatted as the end of the range instead.
            val dateTwo = if (chartData.getDate(index + 1).isNotEmpty()) {

                val date: Date = DateFormats.parseDateWithFormat(
                    format = 1,
                    text = chartData.getDate(index + 1)
                )

                DateFormats.defaultZoneDateFormat.get()
                    .let {
                        it.timeZone = TimeZone.getTimeZone("GMT")
                        it.format(date)
                    }
            } else {
                DateFormats.defaultZoneDateFormat.get()
                    .let {
                        it.timeZone = TimeZone.getTimeZone("GMT")
                        it.format(Date())
                    }
            }

            resources.getString(
                string,
                date1String, dateTwo
            ).let {
                binding.descriptionView.text = SpannableString(it).apply {
                    // Each inserted date string is passed to boldSubstring, so the dates stand out
                    // in the description.
                    boldSubstring(date1String)
                    boldSubstring(dateTwo)
                }
            }
        } else {
            resources.getString(
                string,
                date1String
            ).let {
                binding.descriptionView.text = SpannableString(it).apply {
                    boldSubstring(date1String)
                }
            }
        }
    }

    fun publishVisibleCenter() {

        // The right edge is capped at the chart's largest x value, which is the last data index.
        val right = Math.min((binding.statsActivityChart.data?.xMax ?: 0f).toInt(), ceil(binding.statsActivityChart.highestVisibleX).toInt())
        val left = Math.max(0, ceil(binding.statsActivityChart.lowestVisibleX).toInt())

        val mid = ((right + left) / 2)

        // The raw midpoint is only emitted here. It is passed through selectionMapper before it
        // reaches setSelectedIndex.
        selectionSubject.onNext(mid)
    }

    private fun setSelectedIndex(index: Int) {
        // Update the selected legend entry
        (binding.legendRecycler.adapter as StatsGraphLegendAdapter).selectedSet = index
        binding.legendRecycler.adapter!!.notifyDataSetChanged()
        val indexAsFloat = index.toFloat()
        // With no data sets, any existing highlight is cleared. Otherwise the highlight is placed
        // by x with NaN y on data set 0.
        if ((binding.statsActivityChart.data?.dataSetCount ?: 0) <= 0) {
            binding.statsActivityChart.highlightValue(null)
        } else {
            val highlight = Highlight(indexAsFloat, Float.NaN, 0)

            binding.statsActivityChart.highlightValue(highlight)
        }

        // Recentring moves the visible window, so a new centre is published after layout.
        // distinctUntilChanged drops a raw midpoint equal to the previous one, which stops the
        // loop of select, publish and select again.
        binding.statsActivityChart.centerViewTo(indexAsFloat, 0f, YAxis.AxisDependency.LEFT)

        binding.statsActivityChart.post {
            publishVisibleCenter()
        }

        // The description is refreshed last, after the highlight and the centring.
        updateDescription(index)
    }

    private fun subscribeSelection(mapper: MidXClamper) {
        disposable?.dispose()
        // A 10 ms debounce turns a fast run of centre updates into one value. Repeated raw
        // midpoints are dropped, the rest are mapped through the mapper, and the result is
        // delivered on the main thread to setSelectedIndex.
        disposable = selectionSubject
            .debounce(10, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .map(mapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { m ->
                setSelectedIndex(m)

            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The subscription is rebuilt only when one existed and was disposed. Before the first
        // setChartData the disposable is null, so nothing is subscribed.
        if (disposable?.isDisposed == true) {
            selectionMapper?.let { subscribeSelection(it) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Selection syncing stops while detached and is restarted when the view is reattached.
        disposable?.dispose()
    }

    fun setCarouselListener(listener: CarouselListener) {
        // The carousel adapter is created in the constructor, so this can be called at any point
        // after construction.
        carouselAdapter.carouselListener = listener
    }

    fun setCarouselEmptyState(emptyState: EmptyStateConfig) {
        binding.carouselRecycler.setEmptyState(emptyState)
        binding.carouselRecycler.setEmptyStateView(binding.carouselEmptyState)
    }

    fun setErrorState(errorState: EmptyStateConfig) {
        // An error is shown on both the chart's empty-state view and the carousel.
        binding.statsActivityChartEmptyStateView.showEmptyState(errorState)
        binding.carouselRecycler.setErrorState(errorState)
    }

    fun setChartListener(listener: ChartListener?) {
        this.chartListener = listener
    }

    fun setStatsWindow(window: StatsWindow) {
        this.statsWindow = window
    }

    fun getStatsWindow(): StatsWindow {
        return statsWindow
    }

    fun getChartListener(): ChartListener? {
        return chartListener
    }

    /**
     * Only updateDescription reads this flag, where it hides the description for in-range indexes.
     */
    fun setEmptyChart(isEmpty: Boolean) {
        this.isEmptyChart = isEmpty
    }

    companion object {
        /**
         * Only the date readout in setChartData uses this index.
         */
        const val DEFAULT_SELECTED_INDEX = 0
    }
}
