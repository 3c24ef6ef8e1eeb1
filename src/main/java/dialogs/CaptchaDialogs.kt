/*
 * Shows a captcha image above an answer field and routes each Submit to a handler that decides
 * when the dialog closes. The image comes either from the URL loader or from base64 bytes decoded
 * in place.
 */
package dialogs

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import app.dialog.CaptchaDialog
import app.dispatch.DispatchHolder
import com.ixnoto.viewer.R

/** The captcha check of a comment that the server holds until the captcha is answered. */
object CaptchaDialogs {

    /**
     * Shows [captchaImage] (an image URL, or the image itself base64-encoded, as a data URL or
     * plain) above an answer field; Submit hands the answer and the dialog to [onSubmit], which
     * dismisses the dialog once the answer is accepted.
     */
    @JvmStatic
    fun showCaptchaDialog(context: Context, captchaImage: String, onSubmit: (String, CaptchaDialog) -> Any?): CaptchaDialog {
        val imageView = ImageView(context)
        // Matches both http and https URLs. A string that is neither a URL nor empty is taken as
        // base64, and an empty one leaves the image view blank.
        if (captchaImage.startsWith("http")) {
            DispatchHolder.getInstance().loadInto(captchaImage, imageView)
        } else if (captchaImage.isNotEmpty()) {
            // substringAfter returns the whole string when there is no base64, prefix, so plain
            // base64 decodes as is. Invalid base64 makes decode throw, and bytes that are not an
            // image give a null bitmap.
            val bytes = Base64.decode(captchaImage.substringAfter("base64,"), Base64.DEFAULT)
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }
        val answer = EditText(context)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(imageView)
            addView(answer)
        }
        val dialog = androidx.appcompat.app.AlertDialog.Builder(context)
            .setView(content)
            .setPositiveButton(R.string.submit, null)
            .setNegativeButton(R.string.common_cancel, null)
            .create()
        // The buttons exist only once the dialog is shown, so the Submit click is replaced here,
        // which also removes its automatic dismissal.
        dialog.setOnShowListener {
            // The dialog stays open until the handler dismisses it, so a wrong answer can be retried.
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                onSubmit(answer.text.toString(), dialog)
            }
        }
        dialog.show()
        // Returned so the caller can dismiss it too.
        return dialog
    }
}
