/*
 * Walks an admin from the main screen through settings and the components list into the upload
 * item demo, using opened() at each step to build the activity the last click started. It then
 * checks that the demo's seek bar drives the value label. A second test draws a PxTextView's start
 * drawable into a bitmap under native graphics and checks the colour of its centre pixel.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnoto.components.views.textviews.PxTextView;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.settings.SettingsFragment;

import app.callback.UploadItemHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.BackendStub;

/**
 * The admin's components demo, as the settings screen opens it: its list's upload progress button
 * opens the upload item demo, whose seek bar drives the item and its value label.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentsDemoTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Before
    public void forgetTheCachedUser() {
        // Runs before each test, so no user cached by an earlier test is left in place when user 3
        // signs in.
        User.clearCurrentUser();
    }

    @Test
    public void uploadProgressDemoFollowsItsSeekBar() {
        // Ines (3), an admin: the settings' admin section lists the components demo
        StartRunner.signIn(backend, "3");
        Activity main = StartRunner.launch();
        SettingsFragment.startInstance(main);
        // Each opened() takes the next started intent, so each click before it must start an
        // activity, or the assertion inside opened() fails.
        Activity settings = opened();
        settings.findViewById(R.id.settings_components_list).performClick();
        Activity list = opened();
        list.findViewById(R.id.btn_upload_progress).performClick();
        Activity demo = opened();

        ViewGroup container = demo.findViewById(R.id.fl_item_view);
        // The demo's container must hold exactly one child, and it must be the UploadItemHolder.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof UploadItemHolder);
        TextView status = demo.findViewById(R.id.tv_status);
        // The label starts by formatting a value of 0.
        assertEquals(demo.getString(R.string.components_value_status, 0), status.getText().toString());

        ((SeekBar) demo.findViewById(R.id.fav_seekbar)).setProgress(40);
        // The idle runs anything the progress change posted before the label is read again, now
        // expecting 40.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(demo.getString(R.string.components_value_status, 40), status.getText().toString());
    }

    /** The components' PxTextView tints its drawable white when its layout says so. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPxTextViewTintsItsDrawableWhite() {
        // The 4px drawable size fills the 4x4 bitmap, so pixel (2,2) falls inside the drawable,
        // and the black colour drawable must come out white once tinted.
        PxTextView view = new PxTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pxDrawableStart, "@color/black").addAttribute(R.attr.pxDrawableSize, "4px")
                .addAttribute(R.attr.pxDrawableColor, "#FFFFFFFF").build());
        Bitmap drawn = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        view.getCompoundDrawablesRelative()[0].draw(new Canvas(drawn));
        assertEquals(Color.WHITE, drawn.getPixel(2, 2));
    }

    /** Launches the activity that the app started and returns it once its requests have settled. */
    @SuppressWarnings("unchecked")
    private static Activity opened() {
        // The idle runs the click's posted work first, so its startActivity call is recorded
        // before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        Activity activity;
        try {
            activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class is turned into an AssertionError so the test fails instead of having
            // to declare the checked exception.
            throw new AssertionError(e);
        }
        // Five rounds of a 300 ms sleep followed by an idle, about 1.5 seconds in all, give the
        // new screen's backend requests time to return and their results time to run.
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
