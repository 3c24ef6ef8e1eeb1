/*
 * Handles touches on a TextView's clickable spans, tinting the touched span while it is pressed
 * and firing its action when the finger lifts on the same span. onTouchEvent maps each touch to a
 * text offset, picks the span there and drives highlightSpan and removeHighlight. The highlight
 * flag, the span pressed on ACTION_DOWN and the moved flag persist across the events of one
 * gesture and are reset on ACTION_UP or ACTION_CANCEL. When host is set, a tapped link opens as a
 * URL through the host's owner fragment instead of running the span's onClick.
 */
package app.text2

import com.ixnoto.viewer.R
import android.graphics.RectF
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import app.foryou.listeners.FeedListener
import app.util.ParcelHelper
import com.ixnoto.viewer.quests.SubmitToQuestBottomSheetDialogFragment
import app.callbacks.FlaggedPairHolder

class HighlightLinkMovement : LinkMovementMethod() {

    var host: FeedListener? = null

    val lineBounds = RectF()

    /**
     * True while a highlight span is applied; highlightSpan and removeHighlight each return early
     * if it is already in the wanted state.
     */
    var highlighted = false

    /**
     * Span found under ACTION_DOWN; later events compare against it, and it decides whether the
     * gesture is consumed.
     */
    var pressedSpan: ClickableSpan? = null

    /**
     * hashCode of the last TextView seen, so the autoLinkMask reset runs once per switch of view.
     */
    var lastViewId = 0

    var moved = false

    fun highlightSpan(
        tv: TextView,
        span: ClickableSpan,
        buffer: Spannable
    ) {

        // Only one highlight exists at a time, so moving onto a second span while one is
        // highlighted keeps the first.
        if (highlighted) {
            // IGNORE!!!
            return
        }

        highlighted = true

        val start = buffer.getSpanStart(span)
        val end = buffer.getSpanEnd(span)

        val bg = BackgroundColorSpan(tv.highlightColor)
        buffer.setSpan(bg, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // The span object is stored in a view tag so removeHighlight can remove this exact
        // instance.
        tv.setTag(R.id.link_highlight, bg)
        Selection.setSelection(buffer, start, end)
    }

    fun removeHighlight(tv: TextView) {
        if (!highlighted) {
            return
        }

        highlighted = false

        val buffer = tv.text as Spannable
        val bg = tv.getTag(R.id.link_highlight) as BackgroundColorSpan?
        buffer.removeSpan(bg)

        Selection.removeSelection(buffer)
    }

    override fun onTouchEvent(tv: TextView, buffer: Spannable, event: MotionEvent): Boolean {

        if (lastViewId != tv.hashCode()) {
            lastViewId = tv.hashCode()
            // With the mask cleared, TextView adds no auto links on later setText calls, leaving
            // only the spans already in the text.
            tv.autoLinkMask = 0
        }

        // View coordinates become layout coordinates: for example, x 50 with left padding 10 and
        // scrollX 0 gives 40.
        val x = event.x.toInt() - tv.totalPaddingLeft + tv.scrollX
        var y = event.y.toInt()

        y -= tv.totalPaddingTop
        y += tv.scrollY

        val layout = tv.layout
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())

        lineBounds.set(
            layout.getLineLeft(line),
            layout.getLineTop(line).toFloat(),
            layout.getLineLeft(line) + layout.getLineWidth(line),
            layout.getLineBottom(line).toFloat()
        )

        // getOffsetForHorizontal snaps to the nearest character, so without this bounds check a
        // tap in blank space past a short line would hit a span at the line's end.
        val link: Array<ClickableSpan?> = if (lineBounds.contains(x.toFloat(), y.toFloat())) {
            buffer.getSpans(off, off, ClickableSpan::class.java)
        } else {
            arrayOf(null)
        }
        val targetPressedSpan = link.filterIsInstance<ClickableSpan>().firstOrNull()
        if (event.action == MotionEvent.ACTION_DOWN) {
            pressedSpan = targetPressedSpan
        }
        // Fixed by the ACTION_DOWN span, so a gesture that did not start on a span is never
        // consumed.
        val shouldConsume = pressedSpan != null
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (targetPressedSpan != null) {
                    highlightSpan(tv, targetPressedSpan, buffer)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (!moved) {
                    if (targetPressedSpan != null) {
                        highlightSpan(tv, targetPressedSpan, buffer)
                    } else {
                        removeHighlight(tv)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // The click fires only when the finger lifts over the same span it went down on.
                if (!moved && shouldConsume && targetPressedSpan == pressedSpan && pressedSpan != null) {
                    val spanned = tv.text as Spanned
                    // A URLSpan yields its url; any other ClickableSpan yields the text it covers.
                    val url = if (pressedSpan is URLSpan) {
                        (pressedSpan as URLSpan).url
                    } else {
                        spanned.subSequence(
                            spanned.getSpanStart(pressedSpan),
                            spanned.getSpanEnd(pressedSpan)
                        ).toString()
                    }
                    val handler = FlaggedPairHolder(3, false).apply {
                        c = pressedSpan as ClickableSpan
                        d = url
                    }
                    val host = host
                    if (host != null) {
                        ParcelHelper.openUrl(
                            (host.owner as SubmitToQuestBottomSheetDialogFragment).requireContext(),
                            handler.d as String
                        )
                    } else {
                        (handler.c as ClickableSpan).onClick(tv)
                    }
                }
                moved = false
                pressedSpan = null
                removeHighlight(tv)
            }
            MotionEvent.ACTION_CANCEL -> {
                moved = false
                pressedSpan = null
                removeHighlight(tv)
                return false
            }
            else -> return false
        }
        return shouldConsume
    }
}
