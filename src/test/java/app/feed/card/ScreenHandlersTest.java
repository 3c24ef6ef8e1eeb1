package app.feed.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.navigation.Dispatcher;
import app.onboarding.listeners.EmailListCallback;
import app.session.AccessToken;
import app.session.SessionListener;
import chips.ChipItem;
import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.components.fragments.userlist.UserListFragment;
import com.ixnoto.core.models.Photo;
import com.ixnoto.core.models.User;
import com.ixnoto.core.rest.QueryMap;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.comments.CommentListActivity;
import com.ixnoto.viewer.home.views.sneakpeek.ProfileSneakPeekDialog;
import com.ixnoto.viewer.onboarding.NewOnboardingActivity;
import com.ixnoto.viewer.onboarding.pages.OnboardingEmailListFragment;
import com.ixnoto.viewer.quests.QuestDetailsFragment;
import com.ixnoto.viewer.quests.QuestInfoTabFragment;
import com.ixnoto.viewer.quests.QuestPhotosTabFragment;
import quests.QuestPhotosTabType;
import stubs.backend.BackendStub;

/**
 * The handlers of another version that came in, on the screens they serve: the quest winners' photo card (its
 * comments, likers and long-press sneak peek), a quest photo tab's topic chips and the onboarding's page switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ScreenHandlersTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void aQuestWinnersCardOpensItsCommentsLikersAndSneakPeek() {
        signIn("1");
        // Small animals (602), completed, won by Kingfisher (108) of Kofi Mensah (4)
        FragmentActivity quest = openQuest(602);
        FeedPhotoCardView[] card = new FeedPhotoCardView[1];
        await(() -> (card[0] = findCard(quest.getWindow().getDecorView())) != null && card[0].getCurrentPhoto() != null);
        Photo photo = card[0].getCurrentPhoto();
        assertEquals(108, (int) photo.getId());

        // the comment button opens the photo's comments
        card[0].findViewById(R.id.card_photo_comment_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent comments = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the comments were not opened", comments);
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(108, (int) ((Photo) comments.getParcelableExtra(CommentListActivity.PHOTO_KEY)).getId());

        // the likes count shows the photo's likers over the quest's tabs
        card[0].findViewById(R.id.card_photo_likes_count).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QuestDetailsFragment details = (QuestDetailsFragment) quest.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        UserListFragment likers = (UserListFragment) details.getChildFragmentManager().findFragmentByTag(QuestInfoTabFragment.Companion.getDIALOG_TAG());
        assertNotNull("no likers", likers);
        // Ines Duarte (3) likes Kingfisher
        await(() -> likers.userListAdapter.getUsers().size() == 1);
        assertEquals("Ines Duarte", likers.userListAdapter.getUsers().get(0).getDisplayName());

        // a long press on the author shows him in a sneak peek, kept by the quest's info tab
        card[0].findViewById(R.id.card_photo_avatar).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileSneakPeekDialog peek = (ProfileSneakPeekDialog) quest.getSupportFragmentManager()
            .findFragmentByTag(ProfileSneakPeekDialog.class.getName());
        assertNotNull("no sneak peek", peek);
        assertEquals(photo.getUser().getId(), ((User) peek.requireArguments()
            .getParcelable(ProfileSneakPeekDialog.Companion.getUSER_KEY())).getId());
        assertTrue(card[0].getLongPressActive());
    }

    @Test
    public void onboardingsNextSwitchesThePageAndItsNavigation() {
        signIn("1");
        // the signed-in user, as the start's refresh keeps it: the welcome page shows the username
        User.setCurrentUser(User.builder().id(1).username((String) backend.store().users.get("1").get("username")).build());
        NewOnboardingActivity onboarding = Robolectric.buildActivity(NewOnboardingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View next = onboarding.findViewById(R.id.onboarding_next_button);
        assertEquals(0, onboarding.getBinding().viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertTrue(next.isEnabled());

        // next: the overlay covers the pages, the email page shows with its own buttons, and the overlay fades out
        button(next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, onboarding.getBinding().viewPager.getCurrentItem());
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(0f, onboarding.getBinding().getOverlay().getAlpha(), 0.01f);
    }

    @Test
    public void theEmailPagesRetrySendsTheOptInAgain() {
        signIn("1");
        Map<String, Object> like = new HashMap<>(Map.of("name", "LIKE", "emailEnabled", false));
        backend.store().users.get("1").put("userSetting", new HashMap<>(Map.of("subscriptionChannels", List.of(like))));
        User.setCurrentUser(User.builder().id(1).username((String) backend.store().users.get("1").get("username")).build());
        NewOnboardingActivity onboarding = Robolectric.buildActivity(NewOnboardingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        button(onboarding.findViewById(R.id.onboarding_next_button)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        OnboardingEmailListFragment page = (OnboardingEmailListFragment) onboarding.getSupportFragmentManager().getFragments()
            .stream().filter(f -> f instanceof OnboardingEmailListFragment).findFirst().get();

        // the opt-in fails offline; the error's retry sends it again, and the backend takes it
        new EmailListCallback(page, 1).invoke(new IOException("offline"));
        shadowOf(Looper.getMainLooper()).idle();
        onboarding.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        await(() -> Boolean.TRUE.equals(like.get("emailEnabled")));
        assertEquals(true, like.get("emailEnabled"));
    }

    @Test
    public void aQuestTopicChipFiltersTheTabsPhotosByItsTopic() {
        signIn("1");
        // Rivers and bridges (601), here with two topics, each with its inspiration gallery
        Map<String, Object> rivers = backend.store().quests.get("601");
        rivers.put("multiTopic", true);
        rivers.put("topics", List.of(
            Map.of("questId", "601", "topicName", "Bridges", "questTopicId", "61", "inspirationGalleryId", "71"),
            Map.of("questId", "601", "topicName", "Rivers", "questTopicId", "62", "inspirationGalleryId", "72")));
        FragmentActivity quest = openQuest(601);
        QuestDetailsFragment details = (QuestDetailsFragment) quest.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        QuestPhotosTabFragment[] tab = new QuestPhotosTabFragment[1];
        await(() -> {
            for (Fragment f : details.getChildFragmentManager().getFragments())
                if (f instanceof QuestPhotosTabFragment && f.getView() != null && QuestPhotosTabType.INSPIRATION
                    == f.requireArguments().getParcelable(QuestPhotosTabFragment.KEY_QUEST_PHOTOS_TAB_TYPE)) tab[0] = (QuestPhotosTabFragment) f;
            return tab[0] != null && tab[0].getChipsAdapter().getItemCount() == 2
                && ((ViewGroup) tab[0].requireView().findViewById(R.id.chips_recycler_view)).getChildCount() == 2;
        });
        ViewGroup chips = tab[0].requireView().findViewById(R.id.chips_recycler_view);
        assertEquals(View.VISIBLE, chips.getVisibility());

        // a tap on "Bridges" checks it alone and reloads the inspiration photos of its gallery
        ((ViewGroup) chips.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<ChipItem> items = tab[0].getChipsAdapter().getItems();
        assertEquals("Bridges", items.get(0).getTag());
        assertTrue(items.get(0).getChecked());
        assertFalse(items.get(1).getChecked());
        QueryMap request = tab[0].getPhotosFragment().getViewModel().getFeedData().getRequest();
        assertEquals(request.toString(), 71, request.get("inspirationGalleryId"));
        assertEquals(601, request.get("questId"));
    }

    /** Stores an access token for [userId], issued by the backend, as the app's sign-in does. */
    private void signIn(String userId) {
        Map<String, Object> issued = backend.store().issueToken(userId);
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
    }

    /** The quest's details, opened as the app opens them (Dispatcher's headless fragment stack). */
    private static FragmentActivity openQuest(int id) {
        Intent intent = Dispatcher.newHeadlessIntent(RuntimeEnvironment.getApplication(), QuestDetailsFragment.class,
            QuestDetailsFragment.makeArgs(id));
        return Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();
    }

    /** The button inside a progress button, which takes its clicks. */
    private static View button(View view) {
        if (view instanceof Button) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static FeedPhotoCardView findCard(View view) {
        if (view instanceof FeedPhotoCardView) return (FeedPhotoCardView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FeedPhotoCardView card = findCard(((ViewGroup) view).getChildAt(i));
                if (card != null) return card;
            }
        }
        return null;
    }

    /** Runs the main looper until [done] holds or ten seconds have passed (background requests take real time). */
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
