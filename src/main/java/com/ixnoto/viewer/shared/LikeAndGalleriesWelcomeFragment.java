/*
 * Shows a one-time welcome dialog with a 350 dp width and a fade animation; its Done button only
 * dismisses it. Callers use showIfMeetsConditions, which reads a boolean from a private
 * SharedPreferences file. When that boolean is unset, it shows the dialog and stores true at once,
 * so later calls do nothing. onCreateView binds the button and onDestroyView releases it.
 */
package com.ixnoto.viewer.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.DensityUtils;
import com.ixnoto.viewer.R;

public class LikeAndGalleriesWelcomeFragment extends DialogFragment {

    private static final String CLASS_NAME = LikeAndGalleriesWelcomeFragment.class.getName();
    private static final String SP_LIKE_GALLEY = CLASS_NAME + ".SP_LIKE_GALLEY";
    /**
     * Together with SP_LIKE_GALLEY, this key locates the shown flag, so renaming either string
     * makes every install show the dialog again.
     */
    private static final String SP_KEY_HAS_BEEN_SHOWN = CLASS_NAME + "HAS_BEEN_SHOWN";

    @BindView(R.id.button_done)
    Button mDoneButton;

    /** What ButterKnife.bind returned in onCreateView; onDestroyView clears the bound views through it. */
    private Unbinder unbinder;

    public static DialogFragment newInstance() {
        return new LikeAndGalleriesWelcomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_like_galleries_welcome, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setStyle(STYLE_NORMAL, R.style.AppTheme);

        // OnClick listener for "Done" button.
        mDoneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LikeAndGalleriesWelcomeFragment.this.dismiss();
            }
        });


        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the button reference once the view hierarchy is gone, since the fragment instance
        // may outlive its views.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Give a width to the DialogFragment.
        int width = DensityUtils.dpToPx(350f, getActivity());

        // Width is fixed while height wraps the content, so a taller layout grows the dialog only
        // vertically.
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.WindowFadeAnimation;
    }

    /**
     * Helper method which shows the modal if hasBeenShownBefore returns false and
     * then marks it as shown.
     */
    public static void showIfMeetsConditions(FragmentManager manager, final Context ctx) {
        if (!hasBeenShownBefore(ctx)) {
            LikeAndGalleriesWelcomeFragment
                    .newInstance()
                    .show(manager, null);
            // The flag is stored as soon as show is requested, not when Done is pressed, so
            // closing the dialog any other way still counts as seen.
            dontShowAgain(ctx);
        }
    }

     /**
     * Helper Method to determine if this modal has been viewed before
     * by referencing the private shared preferences for this file
     */
    private static boolean hasBeenShownBefore(Context ctx) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(
                SP_LIKE_GALLEY, Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install or cleared app data shows the dialog.
        return sharedPref.getBoolean(SP_KEY_HAS_BEEN_SHOWN, false);
    }

    private static void dontShowAgain(Context ctx) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(
                SP_LIKE_GALLEY, Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate second check already sees true.
        sharedPref.edit().putBoolean(SP_KEY_HAS_BEEN_SHOWN, true).apply();
    }
}
