package com.ixnoto.viewer.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixnoto.core.models.Gallery;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.galleries.dialog.AddToGalleryFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.session.AccessToken;
import app.session.SessionListener;
import stubs.backend.BackendStub;

/**
 * The older upload form, opened as its own upload intent opens it (a picked camera photo): once its upload record
 * is made, the photo goes to the stub backend with the typed title, and the user's first upload is recorded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderUploadFormTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void aPickedPhotoIsUploadedWithItsTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signed in as the stub backend's user 1, as the app's sign-in leaves it: its token and its user stored
        Map<String, Object> issued = backend.store().issueToken("1");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
        User.setCurrentUser(User.builder().id(1).username("user1").build());
        assertFalse(User.getCurrentUser().getDidFirstUpload());
        // the picked photo: a JPEG where the form's upload intent points
        File picked = new File(UploadFileHelper.getPhotoUri(app).getPath());
        picked.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 90, 160));
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // Started and resumed, its window not laid out: with it made visible (setup()), the main looper never went
        // idle here.
        UploadFormActivity form = Robolectric.buildActivity(UploadFormActivity.class,
                UploadFormActivity.createUploadIntent(app)).create().start().postCreate(null).resume().get();
        View indicator = form.findViewById(R.id.suggested_tags_loading_indicator);
        // the upload record is made with the thumbnail; the suggestions' indicator goes once that ends
        waitFor(() -> indicator.getVisibility() == View.GONE);
        ((TextView) form.findViewById(R.id.edittext_photo_title)).setText("Harbour at dawn");
        form.findViewById(R.id.button_upload).performClick();

        Intent[] service = new Intent[1];
        waitFor(() -> (service[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(UploadService.class.getName(), service[0].getComponent().getClassName());
        Robolectric.buildService(UploadService.class, service[0]).create().startCommand(0, 1);

        @SuppressWarnings("unchecked") Map<String, Object>[] uploaded = new Map[1];
        waitFor(() -> {
            synchronized (backend.store()) {
                uploaded[0] = backend.store().photos.values().stream()
                        .filter(p -> "Harbour at dawn".equals(p.get("name")) && Boolean.TRUE.equals(p.get("published")))
                        .findFirst().orElse(null);
            }
            return uploaded[0] != null && User.getCurrentUser().getDidFirstUpload();
        });
        assertEquals("1", String.valueOf(uploaded[0].get("uploader")));
        // the photo as the form sent it: the picked file, with the device's make and model that the form wrote into it
        assertArrayEquals(Files.readAllBytes(picked.toPath()), backend.store().photoFiles.get(String.valueOf(uploaded[0].get("legacyId"))));
        assertTrue(User.getCurrentUser().getDidFirstUpload());
        TextView status = form.uploadDialog.findViewById(R.id.status_text);
        assertNotNull(status);
        assertEquals(form.getString(R.string.upload_finished), status.getText().toString());
    }

    @Test
    public void theGalleryPickerShowsTheGalleriesPickedBefore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> issued = backend.store().issueToken("1");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
        User.setCurrentUser(User.builder().id(1).username("user1").build());
        File picked = new File(UploadFileHelper.getPhotoUri(app).getPath());
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        UploadFormActivity form = Robolectric.buildActivity(UploadFormActivity.class,
                UploadFormActivity.createUploadIntent(app)).create().start().postCreate(null).resume().get();

        // the user picked her gallery To sort (202) before, not Grey mornings (201), and opens the picker again
        form.mSelectedGalleryIds = new int[] {202};
        form.findViewById(R.id.add_to_gallery_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddToGalleryFragment picker = (AddToGalleryFragment) form.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddToGalleryFragment).findFirst().get();
        waitFor(() -> picker.getAdapter() != null && picker.getAdapter().getGalleries().size() == 2);
        List<Gallery> checked = picker.getAdapter().getPhotoedGalleries();
        assertEquals(1, checked.size());
        assertEquals(202L, (long) checked.get(0).getId());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
