/*
 * Transforms the ViewPager's pages as they scroll, using each page's position relative to the
 * centre.
 */
package transformers

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Draws the pages beside the selected one [spacing] px closer, so neighbours peek in at the sides,
 * and shrinks them a little.
 */
class PageSpacingTransformer(private val spacing: Int) : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val offset = position.coerceIn(-1f, 1f)
        page.translationX = -offset * spacing
        // At position 0.5 a page moves 0.5 × spacing toward the centre and scales to 0.95; beyond
        // ±1 the clamp holds it at 0.9.
        val scale = 1f - 0.1f * Math.abs(offset)
        page.scaleX = scale
        page.scaleY = scale
    }
}
