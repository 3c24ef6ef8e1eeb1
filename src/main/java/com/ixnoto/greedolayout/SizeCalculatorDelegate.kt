/*
 * Implemented by the grids and by AspectRatioSizeCalculator; the row calculator treats ratios of 0
 * or below as 1.
 */
package com.ixnoto.greedolayout

/**
 * Supplies the items of a greedo grid: how many there are, and the width-to-height ratio of each.
 */
interface SizeCalculatorDelegate {
    fun getItemCount(): Int

    fun aspectRatioForIndex(index: Int): Double
}
