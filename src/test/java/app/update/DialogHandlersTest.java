/*
 * Drives MainActivity, as an AppUpdateActivity, against a FakeAppUpdateManager, and
 * CommentListActivity against a BackendStub, with user 1 signed in first by saving a
 * backend-issued token through SessionListener. The update tests build the Play state by hand,
 * pass the resulting AppUpdateInfo straight to an AppUpdateCallback, and then read the
 * intent-sender request that the activity's shadow recorded. The comment tests open the list by
 * photo id and poll with await, because the backend answers in real time while Robolectric only
 * runs the main looper when asked to.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;
import app.session.AccessToken;
import app.session.SessionListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.comments.CommentListActivity;
import com.ixnoto.viewer.comments.CommentListFragment;
import com.ixnoto.viewer.main.MainActivity;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.backend.BackendStub;

/**
 * The handlers of another version that came in, on the screens that hand them on: the update
 * dialog's button that starts a failed update again (DialogClickHandler), and the comment list's
 * callback for the photo it was opened by and for the changes of its list (CommentListCallback).
 */
@RunWith(RobolectricTestRunner.class)
public class DialogHandlersTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void aFailedUpdateDownloadIsStartedAgainFromItsDialog() {
        signIn("1");
        // The token is saved before this line because setup() creates and starts the activity at
        // once.
        AppUpdateActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a flexible update whose download failed, as Play reports it on resume
        FakeAppUpdateManager play = new FakeAppUpdateManager(main);
        // The fake is walked through its states in order (update available, flow started, user
        // accepts, download starts), so downloadFails has a running download to fail.
        play.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        play.startUpdateFlowForResult(play.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, main, 3002);
        play.userAcceptsUpdate();
        play.downloadStarts();
        // Play tells the failure to its listeners; the update's info read then carries it
        AppUpdateInfo[] failed = new AppUpdateInfo[1];
        // The listener is registered before downloadFails so it sees the FAILED state; the
        // one-element array holds the info it reads, since the lambda can only change captured
        // state through it.
        play.registerListener(state -> {
            if (state.installStatus() == InstallStatus.FAILED) failed[0] = play.getAppUpdateInfo().getResult();
        });
        play.downloadFails();
        AppUpdateInfo info = failed[0];
        // A null here means the listener never saw InstallStatus.FAILED.
        assertNotNull(info);
        assertEquals(InstallStatus.FAILED, info.installStatus());
        // The priority is set before the callback runs, so the failed info is handled as a
        // flexible update.
        main.setUpdatePriority(AppUpdateType.FLEXIBLE);

        new AppUpdateCallback(main, 0).invoke(info);
        // The dialog only exists once the main looper runs what the callback posted.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog offered the update again", dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the update flow is started again for the activity's request, and the dialog is gone
        ShadowActivity.IntentSenderRequest flow = shadowOf(main).getLastIntentSenderRequest();
        assertNotNull("the update flow was not started", flow);
        // The restarted flow must use the activity's own request code, while the resumed flow in
        // the next test expects 3002.
        assertEquals(main.getRequestCode(), flow.requestCode);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aResumedFlexibleUpdateKeepsItsOwnRequest() throws Exception {
        signIn("1");
        AppUpdateActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a flexible update already in progress when the activity resumes, as Play reports it
        FakeAppUpdateManager play = new FakeAppUpdateManager(main);
        play.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        AppUpdateInfo info = play.getAppUpdateInfo().getResult();
        // The availability read from this info is overwritten by reflection through
        // AppUpdateInfo's field zzc, so the info reports DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS as
        // if an update were already running.
        Field availability = AppUpdateInfo.class.getDeclaredField("zzc");
        availability.setAccessible(true);
        availability.setInt(info, UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS);
        main.setUpdatePriority(AppUpdateType.FLEXIBLE);

        // The flow request is read straight after invoke, with no looper idle in between.
        new AppUpdateCallback(main, 0).invoke(info);
        // the resumed flow answers to the flexible request, whose cancel keeps the activity open
        ShadowActivity.IntentSenderRequest flow = shadowOf(main).getLastIntentSenderRequest();
        assertNotNull("the update flow was not resumed", flow);
        // The resumed flow must carry 3002, the same code the first test passes to the fake's
        // flexible flow.
        assertEquals(3002, flow.requestCode);
        // A cancelled result for that request code must leave the activity running.
        main.onActivityResult(flow.requestCode, Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void commentsOpenedByPhotoIdOfferItsAuthorForMentions() {
        signIn("1");
        // Window light (105), by Ines Duarte (3), opened by its id alone
        CommentListFragment comments = openComments(105);

        // The photo arrives only through a backend request made from its id, so the test polls
        // until it is set.
        await(() -> comments.getPhoto() != null);
        assertEquals(105, (int) comments.getPhoto().getId());
        boolean authorOffered = false;
        // The |= scans every unique user and ends true if any of them has id 3, the photo's
        // author.
        for (User user : comments.getAutoCompleteAdapter().getUniqueUsers()) authorOffered |= user.getId() == 3;
        assertTrue("the photo's author is not offered for mentions", authorOffered);
    }

    @Test
    public void aPostedCommentClearsTheInput() {
        signIn("1");
        CommentListFragment comments = openComments(105);
        TextView input = comments.requireActivity().findViewById(R.id.search_input);
        input.setText("Lovely light.");
        // An Enter key-down on the input is what sends the comment.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        // The input empties only once the post has gone through, so the backend and adapter checks
        // come after this wait.
        await(() -> input.getText().length() == 0);
        // String.valueOf compares the stored photo value as text, whether it was stored as a
        // number or a string.
        assertTrue(backend.store().comments.values().stream()
            .anyMatch(c -> "105".equals(String.valueOf(c.get("photo"))) && "Lovely light.".equals(c.get("body"))));
        assertEquals("", input.getText().toString());
        assertTrue(comments.getCommentsAdapter().getComments().stream().anyMatch(c -> "Lovely light.".equals(c.getMessage())));
    }

    private void signIn(String userId) {
        Map<String, Object> issued = backend.store().issueToken(userId);
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
    }

    /** The comments of photo [id], opened by its id as a link to them opens them. */
    private static CommentListFragment openComments(int id) {
        // Only PHOTO_ID_KEY is set, with no photo parcel, so the screen has to load the photo
        // itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
            .putExtra(CommentListActivity.PHOTO_ID_KEY, id);
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        // The fragment is found in its container after setup() has run the activity's creation.
        return (CommentListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.comment_list_fragment_container);
    }

    /**
     * Idles the main looper once, then sleeps 100 ms and idles again until the condition holds or
     * ten seconds pass; on timeout it returns quietly and leaves the failure to the caller's
     * assertion.
     */
    private static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
