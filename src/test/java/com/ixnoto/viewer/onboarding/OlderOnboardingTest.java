/*
 * Robolectric tests drive the older onboarding flows against the stub backend, which is held as a
 * JUnit rule. Each test first signs in user "1": it issues a token from the backend's store, saves
 * it with an expiry an hour ahead and sets the matching current user. It then starts an activity
 * and drives its views, calling await to let background loading and main-looper work settle
 * between steps. The assertions read back what the backend store recorded, such as the survey
 * answer, follows and tracking data, so the checks do not depend on the screens' own state.
 */
package com.ixnoto.viewer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.onboarding.pages.OnboardingSurveyFragment;

import app.session.AccessToken;
import app.session.SessionListener;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;

/**
 * The older onboarding's survey page, hosted as the program hosts a lone page
 * (HeadlessFragmentStackActivity): it shows the survey's options from the backend, and sending
 * the picked answer stores it on the signed-in user and ends the onboarding.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderOnboardingTest {

    /**
     * As a rule, the backend is set up around each test, and the tests read and change its store
     * directly, both to seed data and to check what the screens sent.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void theSurveyShowsTheBackendsOptionsAndSendsThePickedAnswer() {
        // Sign-in: the token pair issued for user "1" is wrapped and given an expiry of 3_600_000
        // ms (60 × 60 × 1000, one hour) from now, so it is not past its expiry while the test
        // runs.
        Map<String, Object> issued = backend.store().issueToken("1");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
        // Id 1 matches the token's user "1", so what the screens send lands on user("1") in the
        // store, where the asserts read it.
        User.setCurrentUser(User.builder().id(1).username("user1").build());

        Intent intent = HeadlessFragmentStackActivity.newHeadlessIntent(
                RuntimeEnvironment.getApplication(), OnboardingSurveyFragment.class, null);
        // setup() runs create, start and resume, so the hosted survey fragment is attached and its
        // views exist before findViewById.
        FragmentActivity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.survey_recycler_view);
        @SuppressWarnings("unchecked")
        List<String> options = (List<String>) backend.store().root.get("onboardingSurveyOptions");
        // The options load asynchronously. Waiting until the adapter's count equals the store's
        // list size shows that the whole list arrived.
        await(() -> list.getAdapter().getItemCount() == options.size());
        // Measuring and laying out at 1080×1920 turns adapter items into child views, so
        // getChildAt(0) below returns a row and not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        OnboardingSurveyFragment survey = (OnboardingSurveyFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // With nothing picked, the page must refuse to proceed. Checking the first option's box is
        // what flips canProceed to true.
        assertFalse(survey.canProceed());
        CheckBox first = (CheckBox) list.getChildAt(0);
        assertTrue(options.contains(first.getText().toString()));
        first.performClick();
        assertTrue(survey.canProceed());
        survey.submit();

        // Submitting ends the onboarding by finishing the activity. By then the store holds the
        // answer as a one-element list of the picked text, and the session store marks the
        // onboarding as seen.
        await(activity::isFinishing);
        assertEquals(List.of(first.getText().toString()), backend.store().user("1").get("onboardingSurvey"));
        assertTrue(app.core.UserSessionStore.getInstance().isOnboardingSeen());
    }

    /**
     * The older onboarding activity, started as an intent starts it: the get-started dialog's
     * "Let's go" leaves the category page, which shows the backend's categories one by one; the
     * liked one (the others disliked) leads on to the suggested users of that category from the
     * backend, and following them all reaches the backend (with how the onboarding ended) and ends
     * the onboarding.
     */
    @Test
    public void pickedCategoriesGiveTheBackendsSuggestedUsersAndFollowingThemReachesTheBackend() {
        // Same sign-in as the survey test: user "1" with a one-hour token and a matching current
        // user.
        Map<String, Object> issued = backend.store().issueToken("1");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
        User.setCurrentUser(User.builder().id(1).username("user1").build());
        // user 2 (a STREET and TRAVEL photographer) is not followed yet: only a lost pick would suggest them
        backend.store().follows.remove("1>2");

        // A plain intent with no extras, as the app starts the onboarding activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnboardingActivity.class);
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        // The get-started dialog belongs to a fragment among the manager's fragments. Its dialog
        // is the support AlertDialog, so the cast gives access to the positive button.
        GetStartedFragment getStarted = (GetStartedFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GetStartedFragment).findFirst().get();
        ((android.support.v7.app.AlertDialog) getStarted.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TextView name = activity.findViewById(R.id.textview_category_name);
        TextView progress = activity.findViewById(R.id.textview_category_progress);
        // Waiting for a non-empty name ensures the first category is bound before the loop reads
        // it.
        await(() -> name.getText().length() > 0);
        // The category pages count "n of 5". Each round waits for its own step text and an enabled
        // like button, so the previous vote has been handled before the next click. For example,
        // when shown = 3 it waits for "3 of 5". Only LANDSCAPES gets a like.
        for (int shown = 1; shown <= 5; shown++) {
            // A final copy of the step text, because the lambda can only capture effectively final
            // values.
            final String step = shown + " of 5";
            await(() -> progress.getText().toString().equals(step) && activity.findViewById(R.id.button_like).isEnabled());
            activity.findViewById(name.getText().toString().equals("LANDSCAPES") ? R.id.button_like : R.id.button_dislike).performClick();
        }

        // LANDSCAPES' photographers: user 4 (user 1 is the viewer)
        LinearLayout avatars = activity.findViewById(R.id.avatar_container);
        // After the fifth vote the pager should move to page 1 with exactly one suggested avatar.
        // The follow-all button must also be enabled before it is clicked.
        await(() -> activity.mViewPager.getCurrentItem() == 1 && avatars.getChildCount() == 1
                && activity.findViewById(R.id.button_follow_all).isEnabled());
        activity.findViewById(R.id.button_follow_all).performClick();

        // Only LANDSCAPES was liked, so user 4 is followed and user 2 is not. The tracking data
        // can arrive after the activity finishes, so it gets its own wait. Its followee count of 1
        // matches the single follow.
        await(activity::isFinishing);
        assertTrue(backend.store().follows("1", "4"));
        assertFalse(backend.store().follows("1", "2"));
        await(() -> backend.store().user("1").get("onboardingTracking") != null);
        @SuppressWarnings("unchecked")
        Map<String, Object> tracking = (Map<String, Object>) backend.store().user("1").get("onboardingTracking");
        assertEquals(1, ((Number) tracking.get("actual_followee_count")).intValue());
        assertEquals("continue", tracking.get("complete_action"));
    }

    /**
     * Runs up to 1000 rounds while the condition is false. Each round advances the main looper's
     * clock by 50 ms, then sleeps 10 ms of real time so work on other threads can post back. The
     * final assert fails the test if the condition never held. An interrupt restores the thread's
     * flag, and polling goes on.
     */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
