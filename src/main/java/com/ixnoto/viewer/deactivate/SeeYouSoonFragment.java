/*
 * Shows the farewell screen after deactivation: it hides the action bar and paints the status bar
 * dark. Every exit, whether a back press through either BackPressHandler method or the got-it
 * button, runs the same path, which finishes the activity and logs the user out.
 */
package com.ixnoto.viewer.deactivate;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.update.BackPressHandler;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.ViewerApp;

public class SeeYouSoonFragment extends Fragment implements BackPressHandler {

    public Unbinder unbinder;

    public static SeeYouSoonFragment newInstance() {
        return new SeeYouSoonFragment();
    }

    /**
     * Returns true so the back press counts as handled; logout runs even when no activity is
     * attached.
     */
    @Override
    public boolean onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
        ViewerApp.logout();
        return true;
    }

    @Override
    public boolean handleBackPress() {
        return onBackPressed();
    }

    @Override
    public boolean handleBackPressed() {
        return onBackPressed();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The cast requires an AppCompatActivity host and throws ClassCastException otherwise.
        final androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        final androidx.appcompat.app.ActionBar actionbar = activity.getSupportActionBar();
        if (actionbar != null) {
            actionbar.hide();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Window window = getActivity().getWindow();
        // setStatusBarColor needs API 21, and the color only shows once the translucent flag is
        // cleared and the window draws the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.very_dark_grey));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Resetting the flags to visible clears any light status bar flag, an API 23
                // feature, so the icons draw light on the dark bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_see_you_soon, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.got_it_button)
    public void onGotItPressed() {
        onBackPressed();
    }
}
