/*
 * Shared launch helpers for the other tests, and a test of its own that prints what a start ends
 * on. signIn saves a backend-issued token. launch() builds the launcher activity, then keeps
 * building each activity the app starts until nothing new is pending and the last one stays.
 * visibleTexts walks the shown views, both for the printout and for other tests' assertions.
 */
package com.ixnoto.viewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.session.AccessToken;
import app.session.SessionListener;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;

/**
 * The host's part of a start (README: mvn -q test -Dtest=StartRunner): the app is started from the
 * launcher intent of its manifest, the main looper runs, each activity that the app starts is
 * launched in turn, and the activity that shows at the end is printed with the visible texts of
 * its views. The app's backend is the stub backend (stubs/backend), started for the run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Rule
    public BackendStub backend = new BackendStub();

    /** How long the start may take, background requests included. */
    static final long SETTLE_MILLIS = 15_000;

    @Test
    public void start() {
        // -Dstart.user=ID: the start of that user, signed in with a token that the stub backend issued
        String user = System.getProperty("start.user");
        // Without the property the start is signed out.
        if (user != null) signIn(backend, user);
        Activity activity = launch();
        System.out.println("Showing: " + activity.getClass().getName());
        for (String text : visibleTexts(activity)) {
            System.out.println("  " + text);
        }
    }

    /** Stores an access token for {@code userId}, issued by the backend, as the app's sign-in does. */
    static void signIn(BackendStub backend, String userId) {
        // The token is issued by the stub backend's store, so the app's requests carrying it are
        // accepted.
        Map<String, Object> issued = backend.store().issueToken(userId);
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        // The saved token expires one hour after now (3,600,000 ms).
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
    }

    /** Starts the launcher activity and returns the activity that shows once the start has settled. */
    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, as the home screen would send it.
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts [intent]'s activity and returns the activity that shows once the start has settled. */
    static Activity launch(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        Activity showing = start(intent);
        // the activities that the app starts, in the order that it starts them (the shadow hands
        // out the latest first): the last one started shows
        Deque<Intent> started = new ArrayDeque<>();
        long deadline = System.currentTimeMillis() + SETTLE_MILLIS;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> latest = new ArrayList<>();
            // Each intent goes to the front because the shadow hands out the newest first: A then
            // B started come out B, A and are queued A, B.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) latest.add(0, i);
            started.addAll(latest);
            // poll takes the oldest; each one built becomes the showing activity, so the last one
            // started ends up shown.
            Intent next = started.poll();
            // An intent without a component names no class of the app and is only printed.
            if (next != null && next.getComponent() != null) {
                showing = start(next);
            } else if (next != null) {
                // an intent for the system or another app (a permission request): the host's, not the app's
                System.out.println("(the system's: " + next.getAction() + ")");
            } else if (!showing.isFinishing()) {
                // the start has settled once nothing is pending and the activity stays
                if (shadowOf(Looper.getMainLooper()).isIdle() && settled(app)) break;
            }
        }
        return showing;
    }

    /**
     * Sleeps 2 s for background requests to post their results, idles once more, and reports
     * whether no activity has been started meanwhile; peek leaves any such intent for the next
     * round.
     */
    private static boolean settled(Application app) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).peekNextStartedActivity() == null;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume before it counts as
            // showing.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No activity " + intent.getComponent(), e);
        }
    }

    /** The texts of the views that are shown, in layout order. */
    static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden group is skipped
        // with all its children.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Null and empty texts are left out of the list.
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
