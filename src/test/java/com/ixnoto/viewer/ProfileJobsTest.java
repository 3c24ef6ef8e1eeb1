package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.ProfileEditViewModel;
import app.callbacks2.SaveResult;
import app.diskcache.FeedStore;
import app.navigation.Dispatcher;
import app.upsell.FreeTrialSheet;

import com.google.android.material.tabs.TabLayout;
import com.ixnoto.components.activities.FragmentStackActivity;
import com.ixnoto.core.rest.ResultState;
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment;
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment;
import com.ixnoto.viewer.main.MainActivity;
import com.ixnoto.viewer.membership.UpgradeMembershipActivityV2;
import com.ixnoto.viewer.profile.edit.EditProfileFragment;
import com.ixnoto.viewer.stats.StatsFragment;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendStub;

/**
 * The signed-in user's own jobs, as the stub backend's user 1 (Mira Okafor) does them
 * from her profile: edit the profile, edit a gallery, the stats of a member, the upgrade screen
 * that a free member's stats button leads to, and a photo's licensing status; her badge and private gallery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProfileJobsTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void editProfileSavesTheNameAndAboutAndTheHeaderShowsThem() {
        FragmentActivity profile = ownProfile();
        profile.findViewById(R.id.edit_profile_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity edit = opened(FragmentStackActivity.class);

        ((TextView) edit.findViewById(R.id.edit_first_name)).setText("Mirela");
        ((TextView) edit.findViewById(R.id.edit_about)).setText("Harbours at dawn.");
        assertTrue(shadowOf(edit).clickMenuItem(R.id.action_save_profile));
        settle();

        Map<String, Object> mira = backend.store().users.get("1");
        assertEquals("Mirela", mira.get("firstName"));
        assertEquals("Harbours at dawn.", mira.get("about"));
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // the profile takes the result and reloads its header
        shadowOf(profile).receiveResult(request, Activity.RESULT_OK, null);
        settle();
        assertEquals("Harbours at dawn.", ((TextView) profile.findViewById(R.id.about_text_view)).getText().toString());
    }

    /** A save that failed is told as a network error, not as an update, and the form stays. */
    @Test
    public void aFailedProfileSaveIsNotToldAsUpdated() {
        ownProfile().findViewById(R.id.edit_profile_button).performClick();
        FragmentActivity edit = (FragmentActivity) opened(FragmentStackActivity.class);
        Fragment form = fragment(edit.getSupportFragmentManager(), EditProfileFragment.class);
        new ViewModelProvider(form).get(ProfileEditViewModel.class).getUpdateStatus().setValue(SaveResult.FAILED);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(edit.getString(R.string.generic_network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void ownGalleryRemovesAPhotoRenamesAndDeletes() {
        // her gallery Grey mornings (201): Fog over the Douro (101) and Window light (105)
        Dispatcher.startActivityWithFlags(start(), GalleryDetailFragment.class, GalleryDetailFragment.newArgs(1, 201), null);
        FragmentActivity gallery = (FragmentActivity) opened(null);
        GalleryDetailFragment detail = (GalleryDetailFragment) gallery.getSupportFragmentManager().getFragments().get(0);

        // a long press on a photo offers "Set as cover" and "Remove from gallery"
        RecyclerView grid = find(detail.getPhotosFragment().getView(), RecyclerView.class);
        int photoId = detail.getPhotosFragment().getPhotoAdapter().getPhotos().get(0).getId();
        assertTrue(grid.getChildAt(0).performLongClick());
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        options.getListView().performItemClick(null, 1, 1);
        settle();
        assertFalse(backend.store().ids(backend.store().galleries.get("201"), "photos").contains(String.valueOf(photoId)));

        // the toolbar's edit opens the gallery form; its save renames the gallery
        detail.getBinding().toolbar.getMenu().performIdentifierAction(R.id.menuGalleryDetailEdit, 0);
        Activity form = opened(null);
        ((TextView) find(form.findViewById(R.id.gallery_name_input), android.widget.EditText.class)).setText("Grey evenings");
        form.findViewById(R.id.gallery_save_button).performClick();
        settle();
        assertEquals("Grey evenings", backend.store().galleries.get("201").get("name"));
        // the app takes the answer: the form says it is saved, and the gallery screen shows the new name
        assertEquals(form.getString(R.string.gallery_saved_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(StartRunner.visibleTexts(gallery).toString(), StartRunner.visibleTexts(gallery).contains("Grey evenings"));

        // the toolbar's delete asks first; its yes deletes the gallery and closes the screen
        detail.getBinding().toolbar.getMenu().performIdentifierAction(R.id.menuGalleryDetailDelete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(Boolean.TRUE.equals(backend.store().galleries.get("201").get("deleted")));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void profileShowsItsBadgeAndOpensThePrivateGalleryWithItsPhoto() {
        MainActivity main = ownProfile();
        // her header's first badge reads in words
        assertEquals("Quest participant", ((TextView) main.findViewById(R.id.badge_text_view)).getText().toString());
        // the profile's Galleries tab: Grey mornings (201) with its two photos
        ((TabLayout) main.findViewById(R.id.profile_tab_layout)).getTabAt(1).select();
        settle();
        GalleryDetailFragment detail = openGallery(main, "Grey mornings");
        assertEquals(2, detail.getPhotosFragment().getPhotoAdapter().getPhotos().size());
        detail.requireActivity().finish();

        // To sort (202), private, with Night train (102): the screen loads it by its link token
        detail = openGallery(main, "To sort");
        assertEquals(1, detail.getPhotosFragment().getPhotoAdapter().getPhotos().size());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashHandler")) {
            assertFalse(item.msg, "Threw error fetching user gallery.".equals(item.throwable.getMessage()));
        }
    }

    @Test
    public void statsOfAMemberShowFollowersChartsAndTopPhotos() {
        // a paid membership, as only a test sets it: billing here answers unpaid
        backend.store().users.get("1").put("membership", new java.util.LinkedHashMap<>(Map.of(
            "tier", "AWESOME", "paymentStatus", "PAID", "autoRenewal", true, "photoUploadQuota", 0, "provider", "PX")));
        FragmentActivity profile = ownProfile();
        profile.findViewById(R.id.statics_icon).performClick();
        Activity stats = opened(null);

        List<String> texts = StartRunner.visibleTexts(stats);
        StatsFragment shown = (StatsFragment) ((FragmentActivity) stats).getSupportFragmentManager().getFragments().get(0);
        // the followers chart, the top ranked photos and the chart markers of the window's days
        assertEquals(ResultState.SUCCESS, shown.getViewModel().getTotalViewsData().getValue().state);
        assertTrue(shown.getTopRankedAdapter().getItemCount() > 0);
        assertFalse(texts.toString(), texts.toString().contains("1970-01-01"));
        assertFalse(texts.toString(), texts.contains(stats.getString(R.string.stats_highlights_upsell)));
        assertFalse(texts.toString(), texts.contains(stats.getString(R.string.error_something_went_wrong)));
    }

    @Test
    public void freeMembersStatsButtonLeadsToTheUpgradeScreen() {
        MainActivity profile = ownProfile();
        profile.findViewById(R.id.statics_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FreeTrialSheet sheet = fragment(profile.getSupportFragmentManager(), FreeTrialSheet.class);
        assertNotNull(sheet);
        sheet.getView().findViewById(R.id.free_trial_button).performClick();
        Activity upgrade = opened(UpgradeMembershipActivityV2.class);

        // user 1 has had no trial: the title offers it
        assertEquals(upgrade.getString(R.string.upgrade_trial_title),
            ((TextView) upgrade.findViewById(R.id.sheet_message)).getText().toString());
    }

    @Test
    public void licensingStatusShowsThePhotosRecord() {
        Activity main = start();
        // Night train (102), submitted for licensing, as the bell's licensing notice opens it
        Bundle args = new Bundle();
        args.putInt(LicensingStatusFragment.keyLicensingId, 102);
        FragmentStackActivity.startForResult(main, LicensingStatusFragment.class, args, 1001);
        Activity status = opened(FragmentStackActivity.class);

        List<String> texts = StartRunner.visibleTexts(status);
        assertTrue(texts.toString(), texts.contains(status.getString(R.string.licensing_status_toolbar_title)));
        assertTrue(texts.toString(), texts.contains("Send"));
    }

    @Test
    public void ownProfilesPhotosMarkTheLicensedPhoto() {
        FragmentActivity profile = ownProfile();
        settle();
        // her photos tab: Night train (102) is under review for licensing, Fog over the Douro (101) has no record
        int marks = 0;
        for (View mark : views(profile.getWindow().getDecorView(), R.id.licensing_mark_view)) {
            if (mark.isShown()) marks++;
        }
        assertEquals(1, marks);
    }

    @Test
    public void uploadFormsLicensingInfoOpensTheLicensingTips() {
        Activity main = start();
        // the edit form of Night train (102), as the bell's photo notice opens it
        main.startActivity(app.upload.UploadFormIntents.buildIntent(main, 102));
        FragmentActivity form = (FragmentActivity) opened(com.ixnoto.viewer.upload.UploadFormActivityV2.class);
        form.findViewById(R.id.licensing_info_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment tips = form.getSupportFragmentManager().findFragmentByTag("TipsDialogFragment");
        assertNotNull(tips);
        assertEquals(form.getString(R.string.help_upload_copyright),
            ((TextView) tips.getView().findViewById(R.id.view_tips_tv_title)).getText().toString());
    }

    private Activity start() {
        StartRunner.signIn(backend, "1");
        return StartRunner.launch();
    }

    /** The main screen on its Profile tab: her own profile. */
    private MainActivity ownProfile() {
        // a new process: the feed store, a singleton that outlives the test's application, starts empty
        FeedStore.getInstance().clearAll();
        MainActivity main = (MainActivity) start();
        main.findViewById(R.id.action_myprofile).performClick();
        settle();
        return main;
    }

    /** Taps the gallery card named [name] on [main] and returns the gallery screen that it opens. */
    private static GalleryDetailFragment openGallery(MainActivity main, String name) {
        View card = withText(main.getWindow().getDecorView(), name);
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        card.performClick();
        FragmentActivity gallery = (FragmentActivity) opened(null);
        return (GalleryDetailFragment) gallery.getSupportFragmentManager().getFragments().get(0);
    }

    /** The fragment of [type] that [manager] or a fragment under it holds. */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T found = fragment(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    private static List<View> views(View view, int id) {
        List<View> found = new java.util.ArrayList<>();
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Launches the activity that the app started and returns it once its requests have settled. */
    @SuppressWarnings("unchecked")
    private static Activity opened(Class<? extends Activity> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        Activity activity;
        try {
            activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (expected != null) assertEquals(expected, activity.getClass());
        settle();
        return activity;
    }

    /** Lets the screen's requests come back and the main looper run what they post. */
    private static void settle() {
        for (int i = 0; i < 12; i++) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
