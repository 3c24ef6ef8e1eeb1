/*
 * Small Android helpers: converting dp to pixels, checking and adding fragments, tidying text,
 * adding menu items, bolding text, shortening large counts with K/M/B suffixes, and adding a
 * tappable info icon to a TextView. The helpers share no state, and each can be called on its own.
 * The info icon hands its clicks to TooltipClickListener.
 */
package app.core

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.MenuItem
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.text.NumberFormat
import android.view.Menu
import com.ixnoto.viewer.R

/**
 * [Int] is dp; converts to px using device screen density.
 */
inline fun Int.dipToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()



inline fun FragmentActivity.isRootFragmentOnly(): Boolean {

    // True when exactly one fragment is attached and the back stack holds zero or one entry.
    return supportFragmentManager.fragments.size == 1  && supportFragmentManager.backStackEntryCount <=1

}

inline fun FragmentManager.addFragmentIfAbsent(containerViewId: Int, fragment: Fragment, addToBackStack: Boolean) {

    // Returns when the container already holds a fragment, so repeated calls never add a second
    // one.
    if (findFragmentById(containerViewId) != null) return

    beginTransaction().apply {

        add(containerViewId, fragment, null)

        if (addToBackStack) addToBackStack(null)

        commit()

    }

}

fun String.trimAndCollapse(): String {
    // Each run of CR, LF and tab becomes one space, then characters at or below ' ' are trimmed
    // from both ends.
    return this.replace("[\\r\\n\\t]+".toRegex(), " ")
        .trim { it <= ' ' }
}

//extensions
@Suppress("NOTHING_TO_INLINE")
inline fun Menu.addItemWithId(id: Int): MenuItem {
    // The id also serves as the title string resource, so it must be a valid string resource id.
    return add(0, id, 0, id)
}

@Suppress("NOTHING_TO_INLINE")
inline fun Menu.addItemWithTitle(id: Int, title: String): MenuItem {
    return add(0, id, 0, title)
}

inline fun SpannableString.boldSubstring(substring: String) {
    // Only the first occurrence of the substring is bolded.
    val start = indexOf(substring)
    val end = start + substring.length
    setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
}

inline fun formatCount(count: Long): String {
    val numberFormatter: NumberFormat = NumberFormat.getInstance()
    numberFormatter.setMaximumFractionDigits(1)
    // Worked values: 999 gives "999", 1500 gives "1.5 K", and 2345678 gives "2.3 M". At most one
    // fraction digit is kept, in the default locale's format.
    if (count < 1000) {
        return count.toString()
    }
    if (count < 1000000) {
        return numberFormatter.format(count.toDouble() / 1000) + " K"
    }
    return if (count < 1000000000) {
        numberFormatter.format(count.toDouble() / 1000000) + " M"
    } else numberFormatter.format(count.toDouble() / 1000000000) + " B"
}



inline fun TextView.addInfoIcon(position: Int) {
    context ?: return
    val textView = this
    val ctx = context
    // The three placeholder characters at the end are later covered by the icon span.
    textView.text = textView.text.toString() + " iii"
    val color = textView.currentTextColor
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)
    val brightness = blue * 0.114 + green * 0.587 + red * 0.299
    // Weighted luma of the text colour on a 0–255 scale. Above 186 the text counts as light and
    // gets the white icon, otherwise the black one.
    val isLightText = brightness > 186
    val infoIconId = if (isLightText) R.drawable.ic_info_white_24dp else R.drawable.ic_info_black_24dp
    val imageSpan = ctx?.let { ImageSpan(it, infoIconId, ImageSpan.ALIGN_BASELINE) }
    val spannable = SpannableString(textView.text)
    spannable.setSpan(imageSpan, spannable.length - 3, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.text = spannable
    // Tapping the text shows the tooltip at the given position, with isDark false.
    textView.setOnClickListener(TooltipClickListener(position, false, ctx, textView))
}
