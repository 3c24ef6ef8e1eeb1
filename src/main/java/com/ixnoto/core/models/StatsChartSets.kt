/*
 * Bundles chart data sets that share entry numbers; extras maps each entry number to the pair
 * built by setExtraEntry, which getId and getDate read back.
 */
package com.ixnoto.core.models

/**
 * Extras: contains aggregationId and date in that order for every data point;
 * */
data class StatsChartSets(
    val dataSets: List<StatsChartData>,
    internal var extras: HashMap<Int, List<String>> = hashMapOf()
) {
    companion object {
        fun setExtraEntry(
            aggregationId: String,
            date: String
        ) = listOf(aggregationId, date)
    }

    /**
     * first() throws when dataSets is empty.
     */
    val numberOfEntries: Int get() = dataSets.first().setData.size

    fun getId(entryNum: Int) = extras[entryNum]?.get(0) ?: ""
    fun getDate(entryNum: Int) = extras[entryNum]?.get(1) ?: ""

    fun getTotal(entryNum: Int): Int {
        var total = 0
        // Sets too short to reach entryNum are skipped and add zero.
        dataSets.forEach { if (entryNum < it.setData.size) total += it.setData[entryNum].y }
        return total
    }
}
