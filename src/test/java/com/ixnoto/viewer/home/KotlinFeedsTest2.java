package com.ixnoto.viewer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.session.AccessToken;
import app.session.SessionListener;

import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.explore.indexpage.BlogsFragment;
import com.ixnoto.viewer.foryou.views.BlogCardView;

import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;

/**
 * The older feed's lists, cards and adapters, hosted as their openers host them and fed by the
 * stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinFeedsTest2 {

    @Rule
    public BackendStub backend = new BackendStub();

    @Before
    public void signIn() {
        Map<String, Object> issued = backend.store().issueToken("1");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
    }

    /** The featured blogs list, opened in the headless fragment host, shows the backend's blogs, newest first, one card each. */
    @Test
    public void blogsListShowsTheBackendBlogs() {
        HeadlessFragmentStackActivity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class,
                HeadlessFragmentStackActivity.newHeadlessIntent(RuntimeEnvironment.getApplication(), BlogsFragment.class, null)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(list.getChildAt(0) instanceof BlogCardView);
        assertTrue(hasText(list.getChildAt(0), "One lens for a month"));
        assertTrue(hasText(list.getChildAt(1), "Reading winter light"));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the main looper until [done] holds (the backend answers on a background thread). */
    private static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
