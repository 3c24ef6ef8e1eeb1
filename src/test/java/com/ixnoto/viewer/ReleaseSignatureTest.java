package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.pod.releases.SignatureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The model release's signature screen, hosted as the release form opens it: continuing with an
 * empty pad keeps the screen open with its message; after a stroke, continuing hands the signature
 * back as a PNG at half the pad's size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReleaseSignatureTest {

    @Test
    public void aDrawnSignatureGoesBackAsAHalfSizePngAndAnEmptyPadIsRefused() {
        Intent intent = HeadlessFragmentStackActivity.newHeadlessIntent(
                RuntimeEnvironment.getApplication(), SignatureFragment.class, null);
        Activity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();
        View continueButton = activity.findViewById(R.id.button_continue);

        continueButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(StartRunner.visibleTexts(activity).contains(activity.getString(R.string.release_missing_signature)));

        SignaturePad pad = activity.findViewById(R.id.signature_pad);
        long start = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, 60, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_MOVE, 100, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start + 60, MotionEvent.ACTION_UP, 100, 30, 0));
        continueButton.performClick();

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        byte[] png = shadow.getResultIntent().getByteArrayExtra(SignatureFragment.EXTRA_SIGNATURE_BLOB);
        Bitmap signature = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertNotNull(signature);
        assertEquals(Math.round(pad.getWidth() * 0.5f), signature.getWidth());
        assertEquals(Math.round(pad.getHeight() * 0.5f), signature.getHeight());
    }
}
