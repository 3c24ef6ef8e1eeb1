/*
 * Shows a start dialog whose content view is inflated and bound here. Brand-new users get a single
 * button that only dismisses; other users also see a changed title and a second button that calls
 * the listener before dismissing. The listener comes from setListener or from onAttach, which
 * accepts only an OnboardingActivity host, and onDetach clears it.
 */
package com.ixnoto.viewer.onboarding;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;

public class GetStartedFragment extends DialogFragment {

        @Bind(R.id.textview_get_started_title)
        TextView titleView;

        public interface GetStartedListener {
                void onGetStarted();
        }

        private GetStartedListener listener;

        public static GetStartedFragment newInstance() {
                return new GetStartedFragment();
        }

        public void setListener(GetStartedListener listener) {
                this.listener = listener;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
                // The root is null because the AlertDialog supplies the parent; binding must come
                // before the title change below, which writes through titleView.
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View contentView = inflater.inflate(R.layout.fragment_get_started, null);
                ButterKnife.bind(this, contentView);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setView(contentView)
                        .setPositiveButton(R.string.lets_go, GetStartedFragment::dismissDialog);

                if (!User.getCurrentUser().isBrandNewUser()) {
                        titleView.setText(R.string.onboarding_get_started_existing_user_title);
                        builder.setNegativeButton(R.string.not_now, this::onNotNowClicked);
                }
                return builder.create();
        }

        static void dismissDialog(DialogInterface dialog, int which) {
                dialog.dismiss();
        }

        /**
         * The listener runs first so the host can act before the dialog closes; a listener must be
         * set by the time this button is tapped.
         */
        final void onNotNowClicked(DialogInterface dialog, int which) {
                listener.onGetStarted();
                dialog.dismiss();
        }

        @Override
        public void onAttach(Activity activity) {
                super.onAttach(activity);
                // The cast to GetStartedListener holds because OnboardingActivity implements it;
                // any other host makes attaching throw here.
                if (activity instanceof OnboardingActivity) {
                        listener = (GetStartedListener) activity;
                } else {
                        throw new RuntimeException(activity.toString() + " must implement GetStartedListener");
                }
        }

        @Override
        public void onDetach() {
                super.onDetach();
                listener = null;
        }

        @Override
        public void onDestroyView() {
                super.onDestroyView();
                // Drops the bound view so the fragment does not hold it once the dialog's views
                // are gone.
                titleView = null;
        }

}
