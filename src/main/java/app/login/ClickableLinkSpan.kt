/*
 * Acts as a clickable text span with two modes fixed by its constructor. In mode 0 it opens one of
 * two pages chosen by a string resource id and draws the link bold in a fixed colour. In mode 1 it
 * opens a user's profile and keeps the default link colour.
 */
package app.login

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.feed.images.FragmentNavigator
import app.util.ParcelHelper
import com.ixnoto.viewer.R
import com.ixnoto.viewer.profile.ProfileFragment
import compat.ContextColorHelper

class ClickableLinkSpan : ClickableSpan {
    val context: Context
    /**
     * Holds a string resource id in mode 0 and a user id in mode 1.
     */
    val messageResId: Int
    val mode: Int

    constructor(displayTextContext: Context, messageResId: Int) : super() {
        this.mode = 0
        this.context = displayTextContext
        this.messageResId = messageResId
    }

    constructor(activity: FragmentActivity, userId: Int) : super() {
        this.mode = 1
        this.context = activity
        this.messageResId = userId
    }

    /**
     * In mode 0 only the terms and privacy-policy ids react; any other id makes the click do
     * nothing.
     */
    override fun onClick(widget: View) {
        when (mode) {
            0 -> {
                when (messageResId) {
                    R.string.terms -> {
                        ParcelHelper.openUrlWithTitle(
                            context,
                            context.resources.getString(2131952980),
                            context.resources.getString(R.string.terms)
                        )
                    }
                    R.string.privacy_policy -> {
                        ParcelHelper.openUrlWithTitle(
                            context,
                            context.resources.getString(2131952983),
                            context.resources.getString(R.string.privacy_policy)
                        )
                    }
                }
            }
            else -> {
                // The cast holds because mode 1 is set only by the constructor that takes a
                // FragmentActivity.
                FragmentNavigator.pushFragment(context as FragmentActivity, ProfileFragment::class.java,
                    ProfileFragment.argsBuilder(messageResId, null, null, null), null, null)
            }
        }
    }

    override fun updateDrawState(textPaint: TextPaint) {
        when (mode) {
            0 -> {
                // The base call sets the link colour and underline first, so the lines after it
                // must run later to override them.
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = false
                textPaint.color = ContextColorHelper.getColor(context, R.color.hd_text_white_active)
                textPaint.setFakeBoldText(true)
            }
            else -> {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = false
            }
        }
    }
}
