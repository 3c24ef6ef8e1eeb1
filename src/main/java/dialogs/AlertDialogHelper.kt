/*
 * Builds and shows confirmation dialogs with androidx AlertDialog.Builder, one call per dialog.
 * Each function sets the title, message and buttons and shows the dialog at once without returning
 * it, so callers act only through the button callbacks. A button given a null listener only closes
 * the dialog. Closing by back or by an outside tap calls no callback. Default arguments have no
 * @JvmOverloads, so Java callers pass every argument.
 */
package dialogs

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.ixnoto.viewer.R

/**
 * The app's confirmation dialogs (a title, a message, and the actions of their buttons). Other
 * spellings of the dialog helper family (§5.15) may point here and append what they call.
 */
object AlertDialogHelper {

    /** A dialog with an OK button that runs [positiveButtonListener] and a cancel button. */
    @JvmStatic
    fun show(context: Context, title: String?, message: String?, positiveButtonListener: (() -> Unit)?) {
        // The listener may be null, in which case OK only closes the dialog.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.button_ok) { _, _ -> positiveButtonListener?.invoke() }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /** A dialog with the given button texts; both buttons go to [listener] (the photo full screen's confirmations). */
    @JvmStatic
    fun showDialog(context: Context, title: String?, message: String?, positiveText: String?, negativeText: String?,
                   listener: DialogInterface.OnClickListener?, cancelable: Boolean = true) {
        // The shared listener tells the buttons apart by which, DialogInterface.BUTTON_POSITIVE or
        // BUTTON_NEGATIVE; cancelable false blocks back and outside-tap dismissal.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText, listener)
            .setNegativeButton(negativeText, listener)
            .setCancelable(cancelable)
            .show()
    }

    /** A dialog whose confirm button leads to something that can't be undone, such as leaving. */
    @JvmStatic
    fun showDestructiveBinaryDialog(context: Context, title: String?, message: String?, onPositive: () -> Unit) {
        // Same shape as show, but with a confirm label and a required callback.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.confirm) { _, _ -> onPositive() }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /** A dialog with a confirm and a cancel action. */
    @JvmStatic
    fun showAlertDialog(context: Context, title: String?, message: String?, onConfirm: () -> Unit, onCancel: () -> Unit) {
        // onCancel runs only for the cancel button, not when the dialog is dismissed any other
        // way.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.confirm) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.common_cancel) { _, _ -> onCancel() }
            .show()
    }

    /** A confirmation with optional button texts (OK and cancel by default); the positive button runs [positiveButtonClick]. */
    @JvmStatic
    fun showAlertDialog(
        context: Context, title: String?, message: String?, positiveButtonText: String? = null,
        negativeButtonText: String? = null, positiveButtonClick: () -> Unit
    ) {
        // Null texts fall back to the resource strings, so showAlertDialog(context, title,
        // message) { … } gives OK and cancel. A call with two lambdas picks the other overload.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText ?: context.getString(R.string.button_ok)) { _, _ -> positiveButtonClick() }
            .setNegativeButton(negativeButtonText ?: context.getString(R.string.common_cancel), null)
            .show()
    }

    /** A dialog with the given button texts; the negative button is left out when its text is null. */
    @JvmStatic
    fun showAlert(
        context: Context, title: String?, message: String?, positiveButton: String?, negativeButton: String?,
        onPositive: () -> Unit, onNegative: () -> Unit
    ) {
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButton) { _, _ -> onPositive() }
        // Without a negative text the dialog has one button, and onNegative is never called.
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton) { _, _ -> onNegative() }
        }
        builder.show()
    }

    // ----- appended by settings -----

    /** A confirmation (the upload screens' "leave the form?"): the confirm button runs [confirmListener]. */
    @JvmStatic
    fun showConfirmationDialog(context: Context, title: String?, message: String?, confirmListener: () -> Any?) {
        // The listener's result is ignored; its Any? return type lets callers pass functions that
        // return a value.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.confirm) { _, _ -> confirmListener() }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    // ----- appended by home -----

    /** The upload form that edits the details of the uploaded photo [photoId] (named by class, as the focus view's launcher does). */
    @JvmStatic
    fun createEditIntent(context: Context, photoId: Int): Intent =
        Intent().setClassName(context, "com.ixnoto.viewer.upload.UploadFormActivityV2")
            .putExtra("UploadFormActivityV2.KEY_IS_UPDATING", true)
            .putExtra("UploadFormActivityV2.KEY_PHOTO_ID", photoId)

    /**
     * The result comes back to the activity's onActivityResult under requestCode, as it does for
     * createEditIntent's upload form.
     */
    @JvmStatic
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int) =
        activity.startActivityForResult(intent, requestCode)

    /**
     * Deleting a photo: from the profile only, or from the profile and licensing. A licensed photo
     * ([requireConfirmation]) asks once more before it is deleted everywhere.
     */
    @JvmStatic
    fun showDeleteDialog(
        context: Context, requireConfirmation: Boolean,
        onProfileOnly: DialogInterface.OnClickListener, onBoth: DialogInterface.OnClickListener
    ) {
        // Profile-only is the positive button, cancel the negative one, and deleting everywhere
        // the neutral one.
        val builder = AlertDialog.Builder(context)
            .setTitle(R.string.photo_delete_title)
            .setPositiveButton(R.string.photo_delete_profile_only, onProfileOnly)
            .setNegativeButton(R.string.common_cancel, null)
        if (requireConfirmation) {
            // The first dialog has closed by then, so onBoth runs from the second dialog's confirm
            // and receives that dialog.
            builder.setNeutralButton(R.string.photo_delete_everywhere) { _, _ ->
                AlertDialog.Builder(context)
                    .setMessage(R.string.photo_delete_licensed_message)
                    .setPositiveButton(R.string.confirm, onBoth)
                    .setNegativeButton(R.string.common_cancel, null)
                    .show()
            }
        } else {
            // With no extra question, onBoth runs straight from the first dialog.
            builder.setNeutralButton(R.string.photo_delete_everywhere, onBoth)
        }
        builder.show()
    }

    /** A confirmation with an optional icon; the positive button runs [onPositiveButtonClick]. */
    @JvmStatic
    fun showConfirmDialog(
        context: Context, title: String?, message: String?, onPositiveButtonClick: () -> Unit, iconRes: Int? = null
    ) {
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.confirm) { _, _ -> onPositiveButtonClick() }
            .setNegativeButton(R.string.common_cancel, null)
        if (iconRes != null) builder.setIcon(iconRes)
        builder.show()
    }
}
