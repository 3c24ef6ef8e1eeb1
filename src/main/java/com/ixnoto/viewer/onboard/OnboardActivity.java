/*
 * Shows the onboarding screen behind a slowly drifting, zooming background image, with buttons for
 * a guided tour and for logging in. onCreate first checks CredentialsManager: a signed-in user is
 * sent to MainActivity and this activity finishes, while a signed-out user gets the watch-face
 * photos service started. The layout, click listeners and background animation are set up in
 * either case. mIsTablet decides how the tour is presented and how far the background drifts.
 */
package com.ixnoto.viewer.onboard;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.ixnoto.viewer.login.LoginSignupActivity;
import com.ixnoto.viewer.main.MainActivity;
import com.ixnoto.android.ui.TrackedActivity;
import com.ixnoto.android.watch.PhotosService;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.viewer.R;

import java.util.Random;

public class OnboardActivity extends TrackedActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the hidden action bar are applied before super.onCreate and
        // setContentView, so the screen starts fullscreen with no action bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        super.onCreate(savedInstanceState);

        Crashlytics.start(this);

        if (CredentialsManager.isSignedin()) {
            final Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            PhotosService.startWatchFacePhotosService(false);
        }

        setContentView(R.layout.activity_onboarding);

        final ImageView backgroundImageView = (ImageView) findViewById(R.id.backgroundImage);

        findViewById(R.id.getstarted_button).setOnClickListener(this);
        findViewById(R.id.login_button).setOnClickListener(this);

        animateBackground(backgroundImageView);
    }

    private void takeTour() {
        FragmentManager fm = getSupportFragmentManager();
        TourFragment dialog = new TourFragment();
        // On tablets the tour is a floating dialog sized in TourFragment.onStart; on phones it is
        // added over android.R.id.content as an ordinary fragment.
        if (mIsTablet) {
            dialog.show(fm, "dialog");
        } else {
            // show it full screen over the activity content
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // addToBackStack lets the back button remove the tour and return to this screen.
            transaction.add(android.R.id.content, dialog).addToBackStack(null).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getstarted_button:
                takeTour();
                break;
            case R.id.login_button:
                Intent intent = new Intent(this, LoginSignupActivity.class);
                intent.putExtra("LOAD_FROM_OTHER", false);
                intent.putExtra("FOR_SIGN_UP", false);
                startActivity(intent);
                // Finishing removes onboarding from the back stack once login is opened.
                finish();
                break;
        }
    }

    private void animateBackground(ImageView backgroundImageView) {
        Random random = new Random();
        final float scale = 1.1f;
        // Zooms to 110% and drifts by a random amount on each axis over 8 seconds, easing out
        // toward the end.
        backgroundImageView.animate().setStartDelay(200).scaleX(scale).scaleY(scale)
                .translationXBy(getNextTranslation(random)).translationYBy(getNextTranslation(random))
                .setInterpolator(new DecelerateInterpolator()).setDuration(8000).start();
    }

    /**
     * Picks a random side, then a uniform value on that side: true gives base 0, span 50, so
     * nextFloat 0.4 yields 20; false gives base -50, span 50, so 0.4 yields -30. Results lie in
     * [-50, 50), and tablets scale them by 1.5 to [-75, 75).
     */
    private float getNextTranslation(Random random) {
        boolean negativeMinusNegative = random.nextBoolean();
        float base = negativeMinusNegative ? 0 : -50;
        float offset = negativeMinusNegative ? 50 : 0;
        float value = base + (random.nextFloat() * (offset - base));
        value = mIsTablet ? 1.5f * value : value;
        return value;
    }

}
