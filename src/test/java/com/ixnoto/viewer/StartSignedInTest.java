/*
 * Asserts what shows once the launch settles: the activity's class, the bottom navigation's
 * visibility and the explore tab's label among the shown texts.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ixnoto.viewer.main.MainActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStub;

/**
 * The start from the launcher with a token that the backend issued: the app refreshes the user and
 * the config and opens the main screen with its bottom navigation. (A class of its own: the
 * application starts once a JVM.)
 */
@RunWith(RobolectricTestRunner.class)
public class StartSignedInTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void startWithAnIssuedTokenOpensTheMainScreen() {
        StartRunner.signIn(backend, "1");

        Activity activity = StartRunner.launch();

        assertEquals(MainActivity.class, activity.getClass());
        // VISIBLE alone does not check the parents; the text check below needs the label to be
        // shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_nav).getVisibility());
        List<String> texts = StartRunner.visibleTexts(activity);
        // The texts are the failure message, so a miss prints the screen.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.main_tab_explore)));
    }
}
