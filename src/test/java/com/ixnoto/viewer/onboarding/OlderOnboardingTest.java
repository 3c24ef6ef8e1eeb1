package com.ixnoto.viewer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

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

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void theSurveyShowsTheBackendsOptionsAndSendsThePickedAnswer() {
        Map<String, Object> issued = backend.store().issueToken("1");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
        User.setCurrentUser(User.builder().id(1).username("user1").build());

        Intent intent = HeadlessFragmentStackActivity.newHeadlessIntent(
                RuntimeEnvironment.getApplication(), OnboardingSurveyFragment.class, null);
        FragmentActivity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.survey_recycler_view);
        @SuppressWarnings("unchecked")
        List<String> options = (List<String>) backend.store().root.get("onboardingSurveyOptions");
        await(() -> list.getAdapter().getItemCount() == options.size());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        OnboardingSurveyFragment survey = (OnboardingSurveyFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertFalse(survey.canProceed());
        CheckBox first = (CheckBox) list.getChildAt(0);
        assertTrue(options.contains(first.getText().toString()));
        first.performClick();
        assertTrue(survey.canProceed());
        survey.submit();

        await(activity::isFinishing);
        assertEquals(List.of(first.getText().toString()), backend.store().user("1").get("onboardingSurvey"));
        assertTrue(app.core.UserSessionStore.getInstance().isOnboardingSeen());
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
