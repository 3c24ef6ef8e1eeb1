/*
 * Builds a full-size card whose single text view shows a styled string, choosing one of two
 * layouts and texts by the type passed in. Type 1 selects the first layout and bolds one phrase;
 * any other type selects the second and bolds two phrases. Both branches set the same corner
 * radius and elevation, and both fail at once if the text view is absent.
 */
package app.claim

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import views.ViewFinder as ViewUtils

class ListCardView(context: Context, type: Int) : CardView(context, null, 0) {
    init {
        when (type) {
            1 -> {
                LayoutInflater.from(context).inflate(2131558818, this)
                // A missing view throws NullPointerException naming the resource here, instead of
                // failing later when the text is assigned.
                val textView = ViewUtils.findChildViewById(this, 2131362387) as TextView?
                        ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(2131362387)}")
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                radius = context.resources.getDimension(2131166124)
                cardElevation = context.resources.getDimension(2131166122)

                val text = SpannableString(context.getString(2131953299))
                // Only the first occurrence of the phrase is bolded, and the phrase must occur in
                // the full string: if it is absent, indexOf gives -1 and setSpan rejects that
                // start with IndexOutOfBoundsException.
                text.setSpan(StyleSpan(Typeface.BOLD), text.indexOf(context.getString(2131951617), ignoreCase = false), text.indexOf(context.getString(2131951617), ignoreCase = false) + context.getString(2131951617).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                textView.text = text
            }
            else -> {
                LayoutInflater.from(context).inflate(2131558816, this)
                val textView = ViewUtils.findChildViewById(this, 2131362387) as TextView?
                        ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(2131362387)}")
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                radius = context.resources.getDimension(2131166124)
                cardElevation = context.resources.getDimension(2131166122)

                val text = SpannableString(context.getString(2131952344))
                // Each phrase is searched for separately, so the two bold spans can overlap if one
                // phrase contains the other.
                text.setSpan(StyleSpan(Typeface.BOLD), text.indexOf(context.getString(2131952937), ignoreCase = false), text.indexOf(context.getString(2131952937), ignoreCase = false) + context.getString(2131952937).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text.setSpan(StyleSpan(Typeface.BOLD), text.indexOf(context.getString(2131952973), ignoreCase = false), text.indexOf(context.getString(2131952973), ignoreCase = false) + context.getString(2131952973).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                textView.text = text
            }
        }
    }
}
