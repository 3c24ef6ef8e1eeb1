/*
 * Handles a click by building a tooltip through TooltipFactory for the stored position and
 * context. Its two colours are chosen by isDark.
 */
package app.core

import android.content.Context
import android.view.View
import android.widget.TextView
import app.xmp.TooltipFactory
import com.ixnoto.viewer.R

class TooltipClickListener(
    val position: Int,
    val isDark: Boolean,
    val context: Context,
    val anchorView: TextView
) : View.OnClickListener {
        override fun onClick(view: View) {
            val tooltip = TooltipFactory.create(
                position,
                true,
                if (isDark) R.color.brand_white else R.color.demo_badge_tooltip_arrow_line,
                if (isDark) R.color.demo_badge_tooltip_arrow_dark else R.color.demo_badge_tooltip_arrow,
                context
            )
            // The tooltip is aligned above anchorView, not above the clicked view.
            tooltip.showAlignTop(anchorView)
        }
}
