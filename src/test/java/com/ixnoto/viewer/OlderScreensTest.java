/*
 * Hosts single screens directly under Robolectric with native graphics, so bitmaps are really
 * drawn, encoded and decoded. Fragments go into a HeadlessFragmentStackActivity through
 * newHeadlessIntent with their class and arguments; the preview dialog is shown on a bare
 * FragmentActivity. Results and starts are read from the activity's shadow. Loads that post back
 * later are waited out by polling the main looper with short sleeps, as awaitDrawable does.
 * writePng makes a one-colour PNG of a chosen size for the preview test.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.core.models.User;
import com.ixnoto.network.models.classes.ClassItem;
import com.ixnoto.viewer.classes.ClassOverviewFragment;
import com.ixnoto.viewer.profile.ProfileFragment;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.viewer.login.LoginSignupActivity;
import com.ixnoto.viewer.main.MainActivity;
import com.ixnoto.viewer.onboard.OnboardActivity;
import com.ixnoto.viewer.pod.releases.SignatureFragment;
import com.ixnoto.viewer.upload.PreviewImageDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The older screens' jobs. The model release's signature screen, hosted as the release form opens
 * it: continuing with an empty pad keeps the screen open with its message; after a stroke,
 * continuing hands the signature back as a PNG at half the pad's size. The upload form's preview of
 * a picked photo: it shows the photo decoded at the largest reduction that still covers the screen,
 * and a photo that can't be read closes the preview with a message. A class's overview page, hosted
 * as the class screen hosts it: it counts the participants, hides a sponsor that the class lacks,
 * lists the summary and keeps the join spacer for a class not joined; its instructor row opens the
 * instructor's profile. The first app's onboarding:
 * signed out, it stays, "get started" lays the tour over it and "log in" leaves it for the login
 * screen; the tour's sign up opens the join tab; signed in, it goes straight on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderScreensTest {

    @Test
    public void aDrawnSignatureGoesBackAsAHalfSizePngAndAnEmptyPadIsRefused() {
        // The signature screen is hosted with null arguments.
        Intent intent = HeadlessFragmentStackActivity.newHeadlessIntent(
                RuntimeEnvironment.getApplication(), SignatureFragment.class, null);
        Activity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();
        View continueButton = activity.findViewById(R.id.button_continue);

        // Pressing continue with an empty pad must leave the activity open and put the
        // missing-signature text on screen.
        continueButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(StartRunner.visibleTexts(activity).contains(activity.getString(R.string.release_missing_signature)));

        SignaturePad pad = activity.findViewById(R.id.signature_pad);
        // One stroke: a down, two moves and an up, with event times 20 ms apart on one clock.
        long start = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, 60, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_MOVE, 100, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start + 60, MotionEvent.ACTION_UP, 100, 30, 0));
        // Pressing continue after the stroke must finish with RESULT_OK and a byte-array extra.
        continueButton.performClick();

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        byte[] png = shadow.getResultIntent().getByteArrayExtra(SignatureFragment.EXTRA_SIGNATURE_BLOB);
        Bitmap signature = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertNotNull(signature);
        // The PNG's size is the pad's size halved and rounded with Math.round; for example, a
        // 401-pixel-wide pad gives 201.
        assertEquals(Math.round(pad.getWidth() * 0.5f), signature.getWidth());
        assertEquals(Math.round(pad.getHeight() * 0.5f), signature.getHeight());
    }

    @Test
    public void thePreviewShowsThePhotoReducedToTheScreenAndAnUnreadablePhotoClosesIt() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        File photo = new File(activity.getCacheDir(), "picked.png");
        // The photo is four times the screen plus 8 pixels in each direction; a 320x480 screen
        // gives 1288x1928. Decoding at a quarter gives 322x482, just over the screen. An eighth,
        // 161x241, would fall short of it, so the expected size is the screen plus 2.
        writePng(photo, screenWidth * 4 + 8, screenHeight * 4 + 8);

        PreviewImageDialogFragment preview = PreviewImageDialogFragment.newInstance(Uri.fromFile(photo));
        preview.show(activity.getSupportFragmentManager(), "PreviewImageDialogFragment");
        // executePendingTransactions makes the dialog's views exist before they are looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        ImageView image = preview.getDialog().findViewById(R.id.imageview_preview);
        Bitmap shown = ((BitmapDrawable) awaitDrawable(image)).getBitmap();
        assertEquals(screenWidth + 2, shown.getWidth());
        assertEquals(screenHeight + 2, shown.getHeight());
        assertTrue(preview.isDialogShowing());

        // This file is never written. The loop idles and sleeps 10 ms, up to 500 rounds or about
        // five seconds, until the dialog's fragment leaves the manager.
        PreviewImageDialogFragment missing = PreviewImageDialogFragment.newInstance(
                Uri.fromFile(new File(activity.getCacheDir(), "gone.png")));
        missing.show(activity.getSupportFragmentManager(), "PreviewImageDialogFragment");
        for (int i = 0; i < 500 && activity.getSupportFragmentManager().getFragments().contains(missing); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getSupportFragmentManager().getFragments().contains(missing));
        // ShadowToast records the text of the latest toast shown.
        assertEquals(activity.getString(R.string.unable_to_open_preview), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClassOverviewCountsParticipantsHidesAMissingSponsorAndOpensTheInstructor() {
        // The profile intent must carry this instructor's id, 7.
        User instructor = User.builder().id(7).username("ann").displayName("Ann Lee").build();
        // Of the many constructor arguments, the test relies on the participant count 25, the two
        // summary lines, the instructor and Enrollment.NONE.
        ClassItem item = new ClassItem(12, "Light and shadow", "Overview", "**Overview**", "Photography", null,
                "Bio", "Bio of *Ann*", "Short", 0, null, null, null, 0, 25, "light", "/classes/light", null,
                Arrays.asList("Six lessons", "Two exercises"), Collections.emptyList(), null, instructor, false, null,
                Collections.emptyList(), ClassItem.Enrollment.NONE, false, 0f);
        // newInstance builds the fragment's arguments, and the intent carries that bundle so the
        // hosted fragment receives it.
        Intent intent = HeadlessFragmentStackActivity.newHeadlessIntent(RuntimeEnvironment.getApplication(),
                ClassOverviewFragment.class, ClassOverviewFragment.newInstance(item).getArguments());
        Activity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();

        // 25 is passed both as the quantity and as the format argument, which gives the exact line
        // the screen shows.
        assertTrue(StartRunner.visibleTexts(activity).contains(
                activity.getResources().getQuantityString(R.plurals.class_participants, 25, 25)));
        assertEquals(View.GONE, activity.findViewById(R.id.sponsored_by).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sponsor_logo).getVisibility());
        // One row per summary string in the class item.
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.summary_layout)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spacer).getVisibility());

        activity.findViewById(R.id.instructor_layout).performClick();
        // The tap starts a HeadlessFragmentStackActivity whose extras name ProfileFragment as the
        // fragment type and carry the user id inside the fragment's argument bundle.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileFragment.class, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE));
        assertEquals(7, opened.getBundleExtra(HeadlessFragmentStackActivity.FRAGMENT_ARGS).getInt(ProfileFragment.USER_ID_KEY));
    }

    @Test
    public void theOnboardingShowsTheTourAndLogInWhenSignedOutAndTheMainScreenWhenSignedIn() {
        // No credentials have been set yet in this test, so the onboarding must stay open.
        Activity onboarding = Robolectric.buildActivity(OnboardActivity.class).setup().get();
        assertFalse(onboarding.isFinishing());
        onboarding.findViewById(R.id.getstarted_button).performClick();
        // idleFor moves the looper clock 100 ms forward, so tasks delayed by up to that much run
        // before the tour's first title is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String firstPage = onboarding.getResources().getStringArray(R.array.tour_page_titles)[0];
        assertTrue(StartRunner.visibleTexts(onboarding).contains(firstPage));

        onboarding.findViewById(R.id.login_button).performClick();
        assertEquals(LoginSignupActivity.class.getName(),
                shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onboarding.isFinishing());

        // A fresh onboarding is needed because the first one finished when log in was pressed.
        Activity touring = Robolectric.buildActivity(OnboardActivity.class).setup().get();
        touring.findViewById(R.id.getstarted_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touring.findViewById(R.id.tour_signup).performClick();
        // The default 0 is read when the extra is missing, so the check needs index 1 to have been
        // put.
        assertEquals(1, shadowOf(touring).getNextStartedActivity().getIntExtra(LoginSignupActivity.EXTRA_TAB_INDEX, 0));

        // Credentials are set last because every OnboardActivity built after this call sees the
        // signed-in state.
        CredentialsManager.setTokenAndSecret500px("token", "secret");
        Activity signedIn = Robolectric.buildActivity(OnboardActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedIn.isFinishing());
    }

    private static Drawable awaitDrawable(ImageView image) throws InterruptedException {
        // Up to 500 rounds of idle plus a 10 ms sleep, about five seconds, for a drawable posted
        // back to the main looper. The assertion then fails if none arrived.
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(image.getDrawable());
        return image.getDrawable();
    }

    private static void writePng(File file, int width, int height) throws IOException {
        // An ARGB_8888 bitmap filled with one colour. The quality of 100 does not matter for PNG,
        // which is lossless.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
