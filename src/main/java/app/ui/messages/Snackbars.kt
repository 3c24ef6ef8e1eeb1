/*
 * Builds Material snackbars in a few styled forms. makeStyled gives a padded bar with fixed text
 * appearances and backgrounds. makeIconSnackbar gives a transparent-framed bar with a leading
 * icon, one of three variants and an optional action. makeFromMessage turns a SnackbarMessage,
 * which holds a resource id or text plus a type, into a styled bar. Most other members forward to
 * these with fixed durations, icons or variants, and every builder returns its snackbar unshown.
 */
package app.ui.messages

import android.app.Activity
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import com.google.android.material.snackbar.SnackbarContentLayout
import app.util.DensityUtils
import app.util.dipToPx
import compat.ContextColorHelper
import listeners.ActionClickListener

/**
 * Helper class for snackbar creation and configuration
 */
object Snackbars {

    /**
     * Shows a long snackbar on the activity's content view; the !! throws if that view is missing.
     */
    fun showInActivity(activity: Activity) {
        val view = activity.findViewById<View>(android.R.id.content)!!
        makeFromResource(view, 2131952794, BaseTransientBottomBar.LENGTH_LONG).show()
    }

    /**
     * Looks up the string, then styles it as makeStyled does.
     */
    fun makeFromResource(view: View, resId: Int, duration: Int): Snackbar {
        return make2(view, view.resources.getString(resId), duration)
    }

    fun make2(view: View, text: String, duration: Int): Snackbar {
        return makeStyled(view, text, duration)
    }

    /**
     * The outer layout is made transparent with no padding, so only the content layout's
     * background shows. An alignment of 0, 1 or 2 selects the text appearance and background, and
     * any other value leaves both unchanged. A null lines keeps the default max line count.
     */
    fun makeIconSnackbar(view: View, text: String, duration: Int, iconResId: Int, alignment: Int, lines: Int?, isActionVisible: Boolean): Snackbar {
        val snackbar = Snackbar.make(view, text, duration)
        snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
        val snackbarView = snackbar.view as SnackbarLayout
        snackbarView.setBackgroundResource(android.R.color.transparent)
        snackbarView.setPadding(dipToPx(0), dipToPx(0), dipToPx(0), dipToPx(0))
        val content = snackbarView.getChildAt(0) as SnackbarContentLayout
        val textView = content.findViewById<TextView>(2131363521)!!
        val actionView = content.findViewById<Button>(2131363519)!!
        val icon = ContextColorHelper.getDrawable(view.context, iconResId)
        textView.setPadding(dipToPx(5), 0, 0, 0)
        if (lines != null) textView.maxLines = lines
        if (icon != null) {
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
            // minimum width and height first.
            icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
            textView.compoundDrawablePadding = DensityUtils.dpToPx(16.0f)
            textView.setCompoundDrawables(icon, null, null, null)
        }
        // the variant picks the text appearance and the background of the message
        when (alignment) {
            0 -> {
                textView.setTextAppearance(2132017873)
                content.setBackgroundResource(2131230961)
            }
            1 -> {
                textView.setTextAppearance(2132017874)
                content.setBackgroundResource(2131230962)
            }
            2 -> {
                textView.setTextAppearance(2132017874)
                content.setBackgroundResource(2131230957)
            }
        }
        // When the action is shown, its background is removed and it gets larger text, a fixed
        // colour and a fixed label with ActionClickListener(5).
        actionView.visibility = if (isActionVisible) View.VISIBLE else View.GONE
        if (isActionVisible) {
            actionView.background = null
            actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f)
            actionView.setTextColor(ContextColorHelper.getColor(view.context, 2131100724))
            snackbar.setAction(2131951655, ActionClickListener(5))
        }
        return snackbar
    }

    fun makeFromMessage(view: View, data: SnackbarMessage, duration: Int): Snackbar {
        // A null or 0 resId falls back to the text, and null or empty text gives an empty message.
        val text = if (data.resId == null || data.resId == 0) {
            if (!TextUtils.isEmpty(data.text)) data.text!! else ""
        } else {
            view.resources.getString(data.resId!!)
        }
        // make2 forwards to makeStyled, so every type value yields the same styled snackbar.
        return when (data.type) {
            0 -> make2(view, text, duration)
            1 -> makeStyled(view, text, duration)
            else -> make2(view, text, duration)
        }
    }

    /**
     * Unlike makeIconSnackbar, the outer layout keeps a coloured background and 8 dp of padding
     * around the content's own background.
     */
    fun makeStyled(view: View, text: String, duration: Int): Snackbar {
        val snackbar = Snackbar.make(view, text, duration)
        val snackbarView = snackbar.view as SnackbarLayout
        snackbarView.setBackgroundResource(2131100658)
        snackbarView.setPadding(dipToPx(8), dipToPx(8), dipToPx(8), dipToPx(8))
        val group = snackbarView.getChildAt(0) as SnackbarContentLayout
        group.setBackgroundResource(2131230961)
        val messageView = group.findViewById<TextView>(2131363521)!!
        val action = group.findViewById<Button>(2131363519)!!
        messageView.setTextAppearance(2132017873)
        action.setTextAppearance(2132017872)
        return snackbar
    }

    /**
     * Stays until dismissed, uses variant 1 and shows the action.
     */
    fun makeWithAction(view: View, message: String, iconResId: Int, maxLines: Int? = null): Snackbar {
        return makeIconSnackbar(view, message, BaseTransientBottomBar.LENGTH_INDEFINITE, iconResId, 1, maxLines, true)
    }

    fun makeFromResourceId(view: View, resId: Int, duration: Int): Snackbar {
        return makeStyled(view, view.resources.getString(resId), duration)
    }

    /**
     * Type 1 matches makeFromMessage's styled branch directly; textData's type 2 reaches its else
     * branch.
     */
    fun resourceData(resId: Int): SnackbarMessage {
        return SnackbarMessage(resId, 1)
    }

    /**
     * Same styling as makeFromResourceId, but stays until dismissed.
     */
    fun makeIndefiniteFromResource(view: View, resId: Int): Snackbar {
        return makeStyled(view, view.resources.getString(resId), BaseTransientBottomBar.LENGTH_INDEFINITE)
    }

    fun textData(text: String): SnackbarMessage {
        return SnackbarMessage(text, 2)
    }

    /**
     * Short duration, variant 2, at most 3 lines and no action.
     */
    fun makeShortWithIcon(view: View, message: String): Snackbar {
        return makeIconSnackbar(view, message, BaseTransientBottomBar.LENGTH_SHORT, 2131231155, 2, 3, false)
    }

    fun makeActionWithIcon(view: View, message: String): Snackbar {
        return makeWithAction(view, message, 2131231665, 3)
    }

    // The same builders under the names the screens call them by.

    fun make(view: View, data: SnackbarMessage, duration: Int): Snackbar = makeFromMessage(view, data, duration)

    fun makeFromData(view: View, data: SnackbarMessage, duration: Int): Snackbar = makeFromMessage(view, data, duration)

    fun fromData(view: View, data: SnackbarMessage, duration: Int): Snackbar = makeFromMessage(view, data, duration)

    fun makeWithText(view: View, data: SnackbarMessage, duration: Int): Snackbar = makeFromMessage(view, data, duration)

    fun makeFromString(view: View, text: String, duration: Int): Snackbar = make2(view, text, duration)

    fun makeMessage(view: View, resId: Int): Snackbar = makeIndefiniteFromResource(view, resId)

    fun makeNotice(view: View, resId: Int, duration: Int): Snackbar = makeFromResourceId(view, resId, duration)

    fun makeIndefiniteIcon(view: View, message: String): Snackbar = makeActionWithIcon(view, message)

    fun showWithIcon(view: View, message: String): Snackbar = makeShortWithIcon(view, message)

    fun showWithDefaults(view: View, message: String, iconResId: Int, maxLines: Int? = null): Snackbar =
        makeWithAction(view, message, iconResId, maxLines)

    /**
     * Both show the same fixed message as showInActivity.
     */
    fun showNoConnection(activity: Activity) = showInActivity(activity)

    fun showErrorIn(activity: Activity) = showInActivity(activity)

    fun getString(text: String): SnackbarMessage = textData(text)

    fun getString(resId: Int): SnackbarMessage = resourceData(resId)

    fun messageOf(resId: Int): SnackbarMessage = resourceData(resId)

    fun resourceText(resId: Int): SnackbarMessage = resourceData(resId)

    fun textFromResource(resId: Int): SnackbarMessage = resourceData(resId)

    fun plainText(text: String): SnackbarMessage = textData(text)

    fun textDataFromString(text: String): SnackbarMessage = textData(text)
}
