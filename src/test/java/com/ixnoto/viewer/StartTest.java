/*
 * Launches with no stored token and checks the activity that shows once the start settles and that
 * the tour's log-in label is among its shown texts.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixnoto.viewer.loggedout.TourActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStub;

/**
 * The start from the launcher, as StartRunner does it: with no stored token the app lands on the
 * tour.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void signedOutStartLandsOnTheTour() {
        // No signIn call here, so the stored session is empty.
        Activity activity = StartRunner.launch();

        assertEquals(TourActivity.class, activity.getClass());
        assertTrue(StartRunner.visibleTexts(activity).contains(activity.getString(R.string.tour_log_in)));
    }
}
