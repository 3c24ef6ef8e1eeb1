/*
 * Walks one upload through the screens the app starts, building each one by hand from the intent
 * it recorded, and checks each step in the stub backend's store. The main screen opens the upload
 * sheet and then the picker flow, whose view model is given a JPEG the test writes. The flow's
 * next button opens the form, which starts UploadService; the test builds and runs that service
 * itself. The test polls the store until the file arrives and is published, saves a title, and
 * passes the form's and the flow's results back by hand to reach the main screen's snackbar.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ixnoto.components.views.inputs.TextInputField;
import com.ixnoto.core.models.PhotoItem;
import com.ixnoto.viewer.main.UploadSelectorBottomFragment;
import com.ixnoto.viewer.upload.PhotoUploadViewModel2;
import com.ixnoto.viewer.upload.UploadFlowActivity;
import com.ixnoto.viewer.upload.UploadFormActivityV2;
import com.ixnoto.viewer.upload.UploadService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubs.backend.BackendStub;

/**
 * The upload job: the main screen's upload button, the upload options' library item, the photo
 * that the picker hands back, the upload form with a title, and the upload that reaches the stub
 * backend (the presigned POST of the file, its publishing and the photo's details).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void aPickedPhotoIsUploadedWithItsTitle() throws Exception {
        StartRunner.signIn(backend, "1");
        FragmentActivity main = (FragmentActivity) StartRunner.launch();
        Application app = RuntimeEnvironment.getApplication();

        // the bottom navigation's upload item opens the upload options; their library item the picker
        main.findViewById(R.id.action_upload).performClick();
        settle();
        UploadSelectorBottomFragment sheet =
            (UploadSelectorBottomFragment) main.getSupportFragmentManager().findFragmentByTag("uploadBottomModal");
        sheet.getDialog().findViewById(R.id.upload_option_library).performClick();
        Intent pick = null;
        // Up to 50 settles of about 1 s each, since the picker intent is recorded only after the
        // sheet's click has been handled.
        for (int i = 0; i < 50 && pick == null; i++) {
            settle();
            pick = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the picker did not open", pick);
        // The flow activity is built from the picker intent, the way the system would start it.
        ActivityController<UploadFlowActivity> flow = Robolectric.buildActivity(UploadFlowActivity.class, pick).setup();
        settle();

        // the host's picker hands back a small JPEG that the test writes
        File jpeg = new File(app.getCacheDir(), "upload.jpg");
        // A 64 by 48 bitmap; the width of 64 checked at the backend comes from here.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoUploadViewModel2 picked = new ViewModelProvider(flow.get()).get(PhotoUploadViewModel2.class);
        // The item carries the file's real length, its 64 by 48 size and a file Uri, as the picker
        // would report them.
        picked.addPhotoItem(new PhotoItem(1L, "image/jpeg", jpeg.length(), 64L, 48L, jpeg.lastModified(), Uri.fromFile(jpeg)));
        settle();
        flow.get().findViewById(R.id.next_button).performClick();
        settle();

        // the upload form creates the photo and starts the upload service, which the host runs
        Intent formIntent = shadowOf(app).getNextStartedActivity();
        ActivityController<UploadFormActivityV2> form = Robolectric.buildActivity(UploadFormActivityV2.class, formIntent).setup();
        settle();
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull("the form started no upload", service);
        // Robolectric does not run started services, so the test creates this one and delivers its
        // start command with flags 0 and start id 1.
        Robolectric.buildService(UploadService.class, service).create().startCommand(0, 1);
        Map<String, Object> uploaded = null;
        // Up to 30 settles, ending early once the found photo is marked published.
        for (int i = 0; i < 30 && (uploaded == null || !Boolean.TRUE.equals(uploaded.get("published"))); i++) {
            settle();
            // the presigned POST: the file is stored under the created photo, which takes its size
            uploaded = backend.store().photos.values().stream()
                .filter(p -> "1".equals(String.valueOf(p.get("uploader")))
                    && backend.store().photoFiles.containsKey(String.valueOf(p.get("legacyId"))))
                .findFirst().orElse(null);
        }
        assertNotNull("no file reached the backend", uploaded);
        assertEquals(64, ((Number) uploaded.get("width")).intValue());
        // then the service publishes it
        assertEquals(true, uploaded.get("published"));

        // a title, then upload: the photo's details are saved
        ((TextInputField) form.get().findViewById(R.id.photo_title)).getInputEditText().setText("Blue hour");
        form.get().findViewById(R.id.upload_button).performClick();
        // Up to 20 settles until the form finishes after saving its details.
        for (int i = 0; i < 20 && !form.get().isFinishing(); i++) settle();
        assertEquals("Blue hour", uploaded.get("name"));

        // the form ends with its message, which the picker hands on to the main screen's snackbar
        ShadowActivity formShadow = shadowOf(form.get());
        assertTrue(form.get().isFinishing());
        // The form's result goes to the flow against formIntent, the request that started the
        // form.
        shadowOf(flow.get()).receiveResult(formIntent, formShadow.getResultCode(), formShadow.getResultIntent());
        settle();
        assertTrue(flow.get().isFinishing());
        ShadowActivity flowShadow = shadowOf(flow.get());
        // The flow's result goes to the main screen against the picker intent.
        shadowOf(main).receiveResult(pick, flowShadow.getResultCode(), flowShadow.getResultIntent());
        settle();
        // The expected message is upload_success_message filled with the photos_count plural for a
        // count of 1.
        String message = formShadow.getResultIntent().getStringExtra(UploadFormActivityV2.EXTRA_SNACKBAR_MESSAGE);
        assertEquals(main.getString(R.string.upload_success_message,
            main.getResources().getQuantityString(R.plurals.photos_count, 1, 1)), message);
        assertTrue(StartRunner.visibleTexts(main).contains(message));
    }

    /**
     * Five rounds of idling and a 200 ms sleep, about 1 s, then a last idle so work posted during
     * the final sleep also runs.
     */
    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
