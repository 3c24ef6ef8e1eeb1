/*
 * Groups chart series with per-index extras, each a two-item list of aggregation id then date.
 */
package com.ixnoto.sdk.models

data class StatsChartSets(
    val dataSets: List<StatsChartData>,
    internal var extras: HashMap<Int, List<String>> = HashMap()
) {

    companion object {
        fun setExtraEntry(aggregationId: String, date: String) =
            listOf(aggregationId, date)
    }

    fun getNumberOfEntries(): Int {
        // Count comes from the first series only; first() throws when dataSets is empty.
        return dataSets.first().setData.size
    }

    fun getTotal(index: Int): Int {
        // Adds each series' y at index, treating shorter series as 0; y values 3 and 5 give 8.
        return dataSets.sumBy { if (index < it.setData.size) it.setData[index].y else 0 }
    }

    /**
     * Missing keys give an empty string, as in getId.
     */
    fun getDate(key: Int) = extras[key]?.get(1) ?: ""

    fun getId(key: Int) = extras[key]?.get(0) ?: ""
}
