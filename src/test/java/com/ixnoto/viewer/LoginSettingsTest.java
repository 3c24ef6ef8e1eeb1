/*
 * Runs the login, sign-up, onboarding, settings and e-mail verification flows under Robolectric
 * against the BackendStub store. Robolectric records started activities instead of launching them,
 * so the helpers chain screens by hand: openLogin and opened build the next started intent, follow
 * keeps building until nothing new starts, and tests pass results back with receiveResult using
 * the intents they kept. settle alternates sleeps and looper idles so that backend answers that
 * arrive off the main thread are posted and run. Before each test createProviders creates the
 * manifest's providers and clears the cached user.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.components.views.inputs.LabeledSwitch;
import com.ixnoto.core.models.User;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.emailverification.EmailVerificationFragment;
import com.ixnoto.viewer.emailverification.UpdateEmailDialog;
import com.ixnoto.viewer.loggedout.TourActivity;
import com.ixnoto.viewer.login.LoginSignupActivity;
import com.ixnoto.viewer.login.SignupFragment;
import com.ixnoto.viewer.login.SignupWithEmailFragment;
import com.ixnoto.viewer.main.MainActivity;
import com.ixnoto.viewer.onboarding.NewOnboardingActivity;
import com.ixnoto.viewer.settings.SettingsFragment;

import java.util.List;
import java.util.Map;

import app.session.SessionListener;
import app.ui.messages.RecaptchaBridge;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendStub;

/**
 * Log in, sign-in errors, onboarding and the settings jobs, each from the launcher with the stub
 * backend: the screen that shows and the backend's state.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSettingsTest {

    /**
     * The rule is public as JUnit 4 requires, and a new stub is made for each test.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    /** The intent that opened the login screen from the tour (its result goes back to the tour). */
    private Intent loginIntent;

    /**
     * Android creates the content providers of the manifest (the Facebook SDK's start-up among them)
     * when it starts the app's process; Robolectric leaves that to the host.
     */
    @Before
    @SuppressWarnings("unchecked")
    public void createProviders() throws Exception {
        // Reads the provider entries from the app's own package info, which GET_PROVIDERS fills
        // in.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        // A package that declares no providers gives a null array, which is treated as an empty
        // one.
        for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
            // Each provider class is loaded by name and created with its ProviderInfo. A
            // RuntimeException is only logged, so a provider that cannot start does not fail every
            // test, while a missing class still escapes through throws Exception.
            try {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            } catch (RuntimeException e) {
                System.err.println("Provider " + provider.name + " not created: " + e);
            }
        }
        // the tests start as different users: the user cached by an earlier test's start is not this one's
        User.clearCurrentUser();
    }

    @Test
    public void tourLogInOpensTheLoginScreen() {
        // With nobody signed in, launch shows the tour, which openLogin asserts before it taps log
        // in.
        Activity login = openLogin(StartRunner.launch());

        assertEquals(View.VISIBLE, login.findViewById(R.id.loginButton).getVisibility());
    }

    @Test
    public void wrongPasswordLetsTheUserTryAgain() {
        Activity login = openLogin(StartRunner.launch());

        logIn(login, "mira@example.org", "not-her-password");

        // A failed login leaves the screen open and enables the button again, so the user can
        // retry.
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
    }

    @Test
    public void logInOpensTheMainScreen() {
        Activity tour = StartRunner.launch();
        Activity login = openLogin(tour);

        // The right password finishes the login screen. Its result is handed to the tour under the
        // intent that opened it, and follow builds whatever the tour then starts.
        logIn(login, "mira@example.org", "river-stone-7");
        assertTrue(login.isFinishing());
        shadowOf(tour).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        assertEquals(MainActivity.class, follow(tour).getClass());
    }

    @Test
    public void signUp() {
        Activity tour = StartRunner.launch();
        Activity login = openLogin(tour);
        login.findViewById(R.id.signup_terms_checkbox).performClick();
        login.findViewById(R.id.signup_email_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The e-mail form is taken from the application's queue of started activities after the
        // looper has run the click.
        Intent formIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the email form was not opened", formIntent);
        Activity form = build(formIntent);

        ((TextView) form.findViewById(R.id.signup_email_input)).setText("nadia@example.org");
        ((TextView) form.findViewById(R.id.signup_password_input)).setText("amber-field-4");
        form.findViewById(R.id.signup_submit_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the captcha page's script hands its token to the bridge that the dialog gave it
        Fragment emailForm = null;
        // The captcha fragment is a child of the e-mail form fragment, registered under the
        // SignupFragment class name, so the form fragment is found first.
        for (Fragment f : ((FragmentActivity) form).getSupportFragmentManager().getFragments())
            if (f instanceof SignupWithEmailFragment) emailForm = f;
        Fragment captcha = emailForm.getChildFragmentManager().findFragmentByTag(SignupFragment.class.getName());
        WebView page = captcha.requireView().findViewById(R.id.recaptcha_web_view);
        ((RecaptchaBridge) shadowOf(page).getJavascriptInterface("Android")).success("captcha-token");
        // After the token the sign-up request goes out, and settle waits for its answer.
        settle();

        // Results go back one level at a time: from the form to the login screen, then from the
        // login screen to the tour, each with the intent that started it.
        assertTrue(form.isFinishing());
        shadowOf(login).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(login.isFinishing());
        shadowOf(tour).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // the main screen sends a brand-new user on to onboarding
        assertEquals(NewOnboardingActivity.class, follow(tour).getClass());
        // Finds the new user in the store by e-mail address; if sign-up never created one,
        // orElseThrow fails the test.
        Map<String, Object> nadia = backend.store().users.values().stream()
            .filter(u -> "nadia@example.org".equals(u.get("email"))).findFirst().orElseThrow(AssertionError::new);
        assertEquals("amber-field-4", nadia.get("password"));
        // Both sides go through String.valueOf, so the comparison holds whatever number type the
        // store keeps for legacyId.
        assertEquals(String.valueOf(nadia.get("legacyId")), String.valueOf(User.getCurrentUser().getId()));
    }

    @Test
    public void onboardingPickIsSaved() {
        // Tomasz (2), whom the backend asks to pick his categories
        backend.store().users.get("2").put("onBoardingWinPopUpFlag", true);
        // Signs in after setting the flag in the store, so the start-up loads user 2 with it
        // already set.
        StartRunner.signIn(backend, "2");
        Activity pick = StartRunner.launch();
        RecyclerView grid = pick.findViewById(R.id.onboarding_categories_grid);
        // On failure the message shows the screen's class, the flag as cached and as stored, and
        // the visible texts, to tell why the picker is missing.
        assertNotNull(pick.getClass() + " " + (User.getCurrentUser() == null ? null : User.getCurrentUser().getOnBoardingWinPopUpFlag()) + " "
            + backend.store().users.get("2").get("onBoardingWinPopUpFlag") + " " + StartRunner.visibleTexts(pick), grid);

        grid.getChildAt(0).performClick();
        pick.findViewById(R.id.onboarding_categories_action).performClick();
        settle();

        // The stored list's string form shows that exactly one category was saved after one cell
        // was tapped.
        assertEquals("[8]", String.valueOf(backend.store().users.get("2").get("onboardingCategories")));
        assertEquals(MainActivity.class, opened().getClass());
    }

    @Test
    public void wrongCurrentPasswordShowsTheMessage() {
        Activity settings = openSettings("1");
        // The change-password screen is a dialog, which ShadowDialog returns as the latest one
        // shown.
        settings.findViewById(R.id.settings_change_password).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.current_password_edit_text)).setText("not-her-password");
        ((TextView) dialog.findViewById(R.id.new_password_edit_text)).setText("sea-glass-2026");
        ((TextView) dialog.findViewById(R.id.confirm_password_edit_text)).setText("sea-glass-2026");
        settle();

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wrong current password leaves the dialog open with its message, and the stored
        // password stays the one the other tests log in with.
        settle();

        TextView message = dialog.findViewById(R.id.forgot_password_textview);
        assertTrue(message.isShown());
        assertEquals(settings.getString(R.string.change_password_wrong_current), message.getText().toString());
        assertEquals("river-stone-7", backend.store().users.get("1").get("password"));
    }

    @Test
    public void contentFilterSavesTheSetting() {
        Activity settings = openSettings("1");
        settings.findViewById(R.id.settings_nsfw).performClick();
        Activity filter = opened();

        filter.findViewById(R.id.showOption).performClick();
        filter.findViewById(R.id.nsfw_done_button).performClick();
        settle();

        // String.valueOf lets the check pass whether the store holds nsfwLevel as a number or as a
        // string.
        assertEquals("1", String.valueOf(setting("1", "nsfwLevel")));
    }

    @Test
    public void offlineViewingSwitchSavesTheSetting() {
        // a member: offline viewing is part of a membership
        Map<String, Object> membership = member("1");
        // member returns the stored map itself, so these puts make user 1 a paid member before the
        // settings screen loads.
        membership.put("tier", "PRO");
        membership.put("paymentStatus", "PAID");
        Activity settings = openSettings("1");
        settings.findViewById(R.id.settings_offline_viewing).performClick();
        Activity offline = opened();
        assertTrue(offline.findViewById(R.id.offline_switch).isEnabled());

        offline.findViewById(R.id.offline_switch).performClick();
        settle();

        assertEquals(Boolean.TRUE, setting("1", "offline"));
    }

    @Test
    public void offlineViewingStaysOffForAFreeMember() {
        // Mira (1), a free member: the screen offers an upgrade, and a tap on its switch does nothing
        Activity settings = openSettings("1");
        settings.findViewById(R.id.settings_offline_viewing).performClick();
        Activity offline = opened();
        CompoundButton offlineSwitch = offline.findViewById(R.id.offline_switch);

        // A raw touch is used instead of performClick, because a disabled view ignores touches
        // while performClick would toggle a CompoundButton whatever its enabled state.
        long now = SystemClock.uptimeMillis();
        offlineSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        offlineSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();

        // For a free member the description is the free-tier text followed by the upgrade text.
        assertEquals(offline.getString(R.string.offline_viewing_description_free) + offline.getString(R.string.upgrade_offline_viewing),
            ((TextView) offline.findViewById(R.id.offline_description)).getText().toString());
        assertFalse(offlineSwitch.isChecked());
        assertFalse(offlineSwitch.isEnabled());
        assertEquals(Boolean.FALSE, setting("1", "offline"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void notificationSettingsListTheChannelsAndSaveASwitch() {
        Activity settings = openSettings("1");
        settings.findViewById(R.id.settings_email_notifications).performClick();
        Activity email = opened();

        // her e-mail channels that the app offers (likes, comments, followers, quests), each a switch
        RecyclerView list = email.findViewById(R.id.recycler_view);
        // The four channels the app offers each get a switch row.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(StartRunner.visibleTexts(email).contains(email.getString(R.string.notification_channel_follow)));
        // The third row is the follow channel. It starts off, and a tap should turn on its e-mail
        // flag in the stored settings.
        LabeledSwitch follow = (LabeledSwitch) list.getChildAt(2);
        assertFalse(follow.getView().isChecked());
        follow.getView().performClick();
        settle();
        // Picks the FOLLOW entry out of the stored subscription channels; orElseThrow fails the
        // test if it is missing.
        Map<String, Object> channel = ((List<Map<String, Object>>) setting("1", "subscriptionChannels")).stream()
            .filter(c -> "FOLLOW".equals(c.get("name"))).findFirst().orElseThrow(AssertionError::new);
        assertEquals(Boolean.TRUE, channel.get("emailEnabled"));

        // The settings activity is still open, so the push screen is reached from the same one.
        settings.findViewById(R.id.settings_push_notifications).performClick();
        Activity push = opened();
        assertEquals(4, ((RecyclerView) push.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(StartRunner.visibleTexts(push).contains(push.getString(R.string.notification_channel_like)));
    }

    @Test
    public void adminsEnvironmentSwitchLogsOut() {
        // Ines (3), an admin: the settings' admin section picks the API environment
        Activity settings = openSettings("3");
        // The environment switch is shown only in the admin section, so isShown confirms that user
        // 3 sees that section.
        View stage = settings.findViewById(R.id.settings_use_stage);
        assertTrue(stage.isShown());
        stage.performClick();
        settle();

        ((FragmentActivity) settings).getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming the logout returns to the tour with the session token and the cached user
        // both gone.
        assertEquals(TourActivity.class, opened().getClass());
        assertFalse(new SessionListener().hasToken());
        assertNull(User.getCurrentUser());
    }

    @Test
    public void aFailedEmailUpdateShowsItsErrorInTheDialog() {
        StartRunner.signIn(backend, "1");
        FragmentActivity screen = (FragmentActivity) build(new Intent(RuntimeEnvironment.getApplication(), HeadlessFragmentStackActivity.class)
            .putExtra(HeadlessFragmentStackActivity.FRAGMENT, EmailVerificationFragment.class));
        // The update button is the view with id button inside the email_verification_update
        // layout.
        screen.findViewById(R.id.email_verification_update).findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EmailVerificationFragment verification = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof EmailVerificationFragment) verification = (EmailVerificationFragment) f;
        // The dialog is taken from the fragment, which keeps the instance it showed.
        UpdateEmailDialog dialog = verification.getUpdateEmailDialog();

        // the update fails (the backend here always sends it, so its answer stands in), then a retry goes through
        verification.getViewModel().getResultLiveData().setValue(false);
        // Setting the view model's result to false shows the failure message as the input's error.
        assertEquals(screen.getString(R.string.profile_update_email_failure), String.valueOf(dialog.getEmailInputLayout().getError()));
        verification.getViewModel().getResultLiveData().setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the result is true the dialog is dismissed, so getDialog() returns null after the
        // looper runs.
        assertNull(dialog.getDialog());
    }

    // ---- helpers ----

    private Activity openLogin(Activity tour) {
        assertEquals(TourActivity.class, tour.getClass());
        tour.findViewById(R.id.button_log_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is kept in a field, because tests later hand the login result back to the
        // tour with it.
        loginIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", loginIntent);
        Activity login = build(loginIntent);
        assertEquals(LoginSignupActivity.class, login.getClass());
        return login;
    }

    private static void logIn(Activity login, String email, String password) {
        ((TextView) login.findViewById(R.id.login_email_input)).setText(email);
        ((TextView) login.findViewById(R.id.login_password_input)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        // settle gives the login request time to come back before the caller asserts.
        settle();
    }

    private Activity openSettings(String user) {
        StartRunner.signIn(backend, user);
        Activity main = StartRunner.launch();
        // startInstance starts the settings activity from the main screen, and opened builds it.
        SettingsFragment.startInstance(main);
        return opened();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> member(String user) {
        // Returns the live map from the store, so changes to it change the backend's state.
        return (Map<String, Object>) backend.store().users.get(user).get("membership");
    }

    @SuppressWarnings("unchecked")
    private Object setting(String user, String key) {
        // Reads one entry of the user's stored userSetting map.
        return ((Map<String, Object>) backend.store().users.get(user).get("userSetting")).get(key);
    }

    /** Launches the activity that the app started and returns it once its requests have settled. */
    private static Activity opened() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        Activity activity = build(next);
        settle();
        return activity;
    }

    /** Launches each activity that the app starts in turn and returns the one that shows at the end. */
    private static Activity follow(Activity showing) {
        // Each round settles, then builds the next started activity if its intent names a
        // component. It stops when nothing more was started and the current screen is not
        // finishing; otherwise it goes on until SETTLE_MILLIS have passed and returns the last
        // screen it built.
        long deadline = System.currentTimeMillis() + StartRunner.SETTLE_MILLIS;
        while (System.currentTimeMillis() < deadline) {
            settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) showing = build(next);
            else if (next == null && !showing.isFinishing()) break;
        }
        return showing;
    }

    @SuppressWarnings("unchecked")
    private static Activity build(Intent intent) {
        try {
            // setup() takes the activity through create, start and resume. A class that cannot be
            // found fails the test as an AssertionError.
            return Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the screen's requests come back and the main looper run what they post. */
    private static void settle() {
        // Ten rounds of a 400 ms sleep followed by an idle make each call last at least four
        // seconds. An interrupt sets the thread's flag again instead of being lost.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
