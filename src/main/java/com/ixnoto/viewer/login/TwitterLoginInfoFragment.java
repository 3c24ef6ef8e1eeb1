/*
 * Shows a dialog with a required message and an optional title and icon, all given as resource ids
 * in its arguments, whose positive button opens the password-recovery URL in a custom tab.
 * newInstance fills the arguments Bundle, and onCreateDialog reads it back after inflating and
 * binding the layout. While the fragment is started it binds the static CustomTabsHelper, and once
 * that connects it hints the same recovery URL; onStop unbinds it.
 */
package com.ixnoto.viewer.login;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.core.customtabs.CustomTabsHelper;
import com.ixnoto.viewer.R;

import app.core.AppGlobals;

public class TwitterLoginInfoFragment extends DialogFragment
    implements CustomTabsHelper.CustomTabsCallback {

  /**
   * Keys are prefixed with the fully qualified class name so they cannot clash with other entries
   * in the same arguments Bundle.
   */
  private static final String className = TwitterLoginInfoFragment.class.getName();
  private static final String messageResIdKey = className + ".MESSAGE_STRING_RES_ID";
  private static final String titleResIdKey = className + ".TITLE_STRING_RES_ID";
  private static final String iconResIdKey = className + ".ICON_RES_ID";

  /**
   * Static, so all instances share one helper; newInstance replaces it on every call and onStart
   * creates one if it is still null.
   */
  private static CustomTabsHelper customTabsHelper;
  private Unbinder unbinder;

  @BindView(R.id.icon_view) ImageView iconView;
  @BindView(R.id.title_view) TextView titleView;
  @BindView(R.id.message_view) TextView messageView;

  /**
   * Passing 0 for the title and icon ids means neither view is touched in onCreateDialog.
   */
  public static TwitterLoginInfoFragment newInstance(int messageResId) {
    return newInstance(messageResId, 0);
  }

  public static TwitterLoginInfoFragment newInstance(int messageResId, int titleResId) {
    return newInstance(messageResId, titleResId, 0);
  }

  public static TwitterLoginInfoFragment newInstance(int messageResId, int titleResId,
      int iconResId) {
    TwitterLoginInfoFragment fragment = new TwitterLoginInfoFragment();

    Bundle args = new Bundle();
    args.putInt(messageResIdKey, messageResId);
    args.putInt(titleResIdKey, titleResId);
    args.putInt(iconResIdKey, iconResId);

    customTabsHelper = new CustomTabsHelper();

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = getArguments();

    View rootView = getActivity().getLayoutInflater()
        .inflate(R.layout.fragment_alert_dialog, null);
    // Binding must come before the views are used below; the returned unbinder is released in
    // onDestroyView.
    unbinder = ButterKnife.bind(this, rootView);

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(rootView);
    AlertDialog dialog = builder.create();

    // The message id is read without a check, so it must name a real string resource.
    messageView.setText(args.getInt(messageResIdKey));

    int titleResId = args.getInt(titleResIdKey);
    // A title id of 0 means no title, and the view keeps the visibility the layout gives it.
    if (titleResId != 0) {
      titleView.setText(titleResId);
      titleView.setVisibility(View.VISIBLE);
    }

    int iconResId = args.getInt(iconResIdKey);
    if (iconResId != 0) {
      iconView.setImageResource(iconResId);
      iconView.setVisibility(View.VISIBLE);
    }

    // The positive button opens the recovery URL, passed as a string resource id, in a custom tab.
    dialog.setButton(AlertDialog.BUTTON_POSITIVE,
        getText(R.string.login_create_password_button),
        (dialogInterface, which) -> CustomTabsHelper.openCustomTab(getActivity(),
            R.string.px_recover_password_url));
    dialog
        .setButton(AlertDialog.BUTTON_NEGATIVE, getText(R.string.cancel),
            (dialogInterface, which) -> dialogInterface.dismiss());

    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    unbinder.unbind();
  }

  @Override
  public void onStart() {
    super.onStart();

    // The fragment can start without newInstance having run in this process, so the helper may
    // still be null here.
    if (customTabsHelper == null) {
      customTabsHelper = new CustomTabsHelper();
    }
    // The callback is set before binding so onCustomTabsConnected reaches this fragment.
    customTabsHelper.setConnectionCallback(this);
    customTabsHelper.bindService(getActivity());
  }

  @Override
  public void onStop() {
    super.onStop();

    // Pairs with the bindService call in onStart.
    customTabsHelper.unbindService(getActivity());
  }

  @Override
  public void onCustomTabsConnected() {
    // Hints the same URL that the positive button opens.
    customTabsHelper.mayLaunchUrl(
        Uri.parse(AppGlobals.getAppContext().getString(R.string.px_recover_password_url)),
        null, null);
  }

  @Override
  public void onCustomTabsDisconnected() {

  }
}
