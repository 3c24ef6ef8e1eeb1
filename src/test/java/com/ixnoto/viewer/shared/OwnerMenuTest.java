/*
 * A Robolectric test of the focus view's owner menu, shown as a dialog fragment over a bare
 * AppCompatActivity. The photo is built from the stub backend's record "101". show() makes a new
 * menu, attaches a listener that records deletions into the deleted field, shows the menu and
 * idles the looper so its view exists. The edit path compares the started intent with
 * UploadFormActivity.createEditIntent. The delete path checks that deletion reaches the listener
 * only after the confirmation dialog's positive button.
 */
package com.ixnoto.viewer.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.PhotoBuilder;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.shared.focusview.FocusViewPhotoOwnerMenu;
import com.ixnoto.viewer.upload.UploadFormActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendStub;

/** The focus view's owner menu, shown over an activity for the owner's photo as its opener shows it. */
@RunWith(RobolectricTestRunner.class)
public class OwnerMenuTest {

    @Rule
    public BackendStub backend = new BackendStub();

    /**
     * Filled only by the listener that show() installs; JUnit gives each test a new instance, so
     * it starts empty.
     */
    private final List<Photo> deleted = new ArrayList<>();

    /** Edit opens the upload form in edit mode for the photo and closes the menu; delete asks first. */
    @Test
    public void editOpensTheFormForThePhotoAndDeleteAsksForConfirmation() {
        // The legacy id passes through String.valueOf before parsing, so it parses whether the
        // store holds it as a number or as a string.
        Map<String, Object> stored = backend.store().photo("101");
        PhotoBuilder builder = new PhotoBuilder();
        builder.setId(Integer.parseInt(String.valueOf(stored.get("legacyId"))));
        builder.setName((String) stored.get("name"));
        Photo photo = builder.build();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        FocusViewPhotoOwnerMenu menu = show(activity, photo);
        menu.getView().findViewById(R.id.focus_overflow_edit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        // Intent has no content equals, so the test compares the component and then each extra of
        // the expected edit intent, using the key as the failure message.
        Intent edit = UploadFormActivity.createEditIntent(activity, 101);
        assertEquals(edit.getComponent(), started.getComponent());
        Bundle expected = edit.getExtras();
        for (String key : expected.keySet()) {
            assertEquals(key, expected.get(key), started.getExtras().get(key));
        }
        // The edit click also dismisses the menu, so it is no longer added.
        assertFalse(menu.isAdded());

        // The first menu was dismissed, so a new one is shown for the delete path.
        menu = show(activity, photo);
        menu.getView().findViewById(R.id.focus_overflow_delete_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Nothing is deleted until confirmation, and the menu is already gone while the dialog
        // shows.
        assertTrue(deleted.isEmpty());
        assertFalse(menu.isAdded());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, deleted.size());
        // The id is boxed so assertEquals compares it as an object with the photo's id.
        assertEquals(Integer.valueOf(101), deleted.get(0).getId());
    }

    /**
     * setAsCover is left empty because only delete is observed. The idle after show lets the
     * fragment create its view before getView is called.
     */
    private FocusViewPhotoOwnerMenu show(AppCompatActivity activity, Photo photo) {
        FocusViewPhotoOwnerMenu menu = FocusViewPhotoOwnerMenu.newInstance(photo);
        menu.setListener(new FocusViewPhotoOwnerMenu.OwnerMenuListener() {
            @Override public void setAsCover(Photo p) {}
            @Override public void delete(Photo p) { deleted.add(p); }
        });
        menu.show(activity.getSupportFragmentManager(), FocusViewPhotoOwnerMenu.getTAG());
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }
}
