/*
 * Shows the app's dialogs from static helpers, keyed by activity. A progress dialog is tracked per
 * activity in a weak map, so showing a new one replaces the old and dismissing finds it. The error
 * and confirmation dialogs are not tracked. Both skip an activity that is finishing.
 */
package com.ixnoto.android.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.ixnoto.viewer.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The first app's dialogs: one progress dialog per screen while it waits, error messages, and a
 * confirmation that runs its listener on OK.
 */
public final class DialogHelper {
    /**
     * A weak map lets a destroyed activity be collected even if its progress dialog was never
     * dismissed.
     */
    private static final Map<Activity, ProgressDialog> sProgressDialogs = new WeakHashMap<>();

    private DialogHelper() {
    }

    public static void showProgressDialog(Activity activity) {
        // Dismissing first keeps at most one progress dialog per activity.
        dismissProgressDialog(activity);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        // Not cancelable, so back cannot close it; only dismissProgressDialog does.
        dialog.setCancelable(false);
        dialog.show();
        sProgressDialogs.put(activity, dialog);
    }

    public static void dismissProgressDialog(Activity activity) {
        // The entry is removed even if its dialog is no longer showing, so a stale entry cannot
        // linger.
        ProgressDialog dialog = sProgressDialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showErrorDialog(Activity activity, int messageRes) {
        // Resolves the message resource against the activity before the String overload checks
        // isFinishing.
        showErrorDialog(activity, activity.getString(messageRes));
    }

    public static void showErrorDialog(Activity activity, String message) {
        // A finishing activity gets no dialog, since its window may already be going away.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public static void showConfirmationDialog(Activity activity, int messageRes, DialogInterface.OnClickListener onConfirm) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(R.string.ok, onConfirm)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
