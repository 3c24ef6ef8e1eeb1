/*
 * Builds and shows dialogs that confirm deleting a photo or removing it from licensing, with each
 * action passed in as a click listener. Each method shows its dialog at once and returns it, so
 * the caller can dismiss it. Cancel has a null listener, so it only closes the dialog.
 */
package app.core.util.helpers;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ixnoto.viewer.R;

/** The feed's confirmations before a photo is deleted or taken out of licensing; each is shown and returned. */
public final class DeleteDialogs {
    private DeleteDialogs() {
    }

    /**
     * A licensed photo can leave the profile only (profileOnly) or the profile and licensing (both);
     * another photo is deleted from the profile.
     */
    public static AlertDialog showDeletePhotoDialog(Context context, boolean licensed,
            DialogInterface.OnClickListener profileOnly, DialogInterface.OnClickListener both) {
        // The title and Cancel are shared by both variants. The licensed branch adds a neutral and
        // a positive button, the other branch only a positive one.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.delete_photo)
                .setNegativeButton(R.string.cancel, null);
        if (licensed) {
            builder.setMessage(R.string.delete_licensed_photo_message)
                    .setNeutralButton(R.string.delete_from_profile_only, profileOnly)
                    .setPositiveButton(R.string.delete_everywhere, both);
        } else {
            // Here the single Delete button runs profileOnly, and the both listener is not
            // attached.
            builder.setMessage(R.string.delete_confirmation_message)
                    .setPositiveButton(R.string.delete, profileOnly);
        }
        // show() needs a context that can host a window, normally an Activity.
        return builder.show();
    }

    public static AlertDialog showRemoveLicensingDialog(Context context, DialogInterface.OnClickListener remove) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.remove_from_licensing)
                .setMessage(R.string.remove_from_licensing_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.remove, remove)
                .show();
    }
}
