/*
 * Robolectric tests for the older messenger's inbox placeholder, its incoming chat bubble and the
 * avatar fetching service. The placeholder tests set a current user with email notifications off,
 * open the fragment through FragmentStackActivity and tap sign-up. They then wait either for the
 * stub backend's stored setting and the done state, or, with no session, for the button to come
 * back. The bubble test binds a message sent now and checks its text, its link span and its time
 * labels. The avatar test seeds the chat user table, runs the service's work on its own thread and
 * waits for the stored image.
 */
package com.ixnoto.viewer.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixnoto.core.database.PxRoomDatabase;
import com.ixnoto.core.database.dao.ChatUserDao;
import com.ixnoto.core.database.entities.ChatUser;
import com.ixnoto.core.models.User;
import com.ixnoto.core.models.UserBuilder;
import com.ixnoto.ui.FragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.messenger.chat.IncomingChatBubbleView;
import com.ixnoto.viewer.messenger.inbox.InboxPlaceholderFragment;

import app.px.core.chat.items.ChatMessageItem;
import app.px.core.chat.messages.ChatMessageTypes;
import app.px.viewer.messenger.chat.ChatUrlClickableSpan;
import app.session.AccessToken;
import app.session.SessionListener;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStub;

/** The Java XMPP messenger's inbox placeholder, its incoming chat bubble and its avatar download. */
@RunWith(RobolectricTestRunner.class)
public class OlderMessengerTest2 {

    @Rule
    public BackendStub backend = new BackendStub();

    /**
     * Polls up to 200 times, advancing the main looper 50 ms and sleeping 10 ms between checks,
     * then fails with the given message if the condition is still false.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Saves a one-hour session for the given user; call it before opening a screen so that
     * screen's requests carry this user's token.
     */
    private void signIn(String userId) {
        Map<String, Object> issued = backend.store().issueToken(userId);
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
    }

    /** Hosted as the inbox is: the older fragments' stack activity. */
    private static FragmentActivity open(Class<? extends Fragment> fragment) {
        android.app.Activity opener = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FragmentStackActivity.launch(opener, fragment, null);
        Intent next = shadowOf(opener).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentStackActivity.class, next).setup().get();
    }

    @Test
    public void placeholderSignsUpForEmailNotificationsOnTheBackend() {
        signIn("1");
        // The current user starts with email notifications off, which is why the sign-up button is
        // visible and the check mark hidden.
        User.setCurrentUser(new UserBuilder().id(1).username("user1").emailNotifications(false).build());

        FragmentActivity host = open(InboxPlaceholderFragment.class);
        Button signUp = host.findViewById(R.id.sign_me_up);
        assertEquals(View.VISIBLE, signUp.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.check_imageview).getVisibility());

        signUp.performClick();
        // The tap disables the button synchronously, before the backend has answered.
        assertFalse(signUp.isEnabled());
        // Reads user 1's notificationSettings map from the store; getOrDefault with an empty map
        // makes a missing map read as not yet set instead of throwing.
        waitFor("the setting is on for user 1 on the backend", () -> Boolean.TRUE.equals(((Map<?, ?>) backend.store().user("1")
                .getOrDefault("notificationSettings", Map.of())).get("email_notifications")));
        waitFor("the placeholder shows the sign-up done", () -> host.findViewById(R.id.check_imageview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, signUp.getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.watch_inbox_textview).getVisibility());
        // The local current user is updated as well: both its email notification flag and its
        // messenger sign-up flag are now true.
        assertTrue(User.getCurrentUser().hasEmailNotificationsEnabled());
        assertTrue(User.getCurrentUser().getMessengerEmailSignup());
    }

    @Test
    public void placeholderLetsTheUserRetryWhenTheBackendRefuses() {
        // no session: the backend answers 401
        User.setCurrentUser(new UserBuilder().id(2).username("user2").emailNotifications(false).build());

        FragmentActivity host = open(InboxPlaceholderFragment.class);
        Button signUp = host.findViewById(R.id.sign_me_up);
        signUp.performClick();
        // Waits for the button to be enabled again after the refusal; the check mark stays hidden
        // and the local sign-up flag stays false.
        waitFor("the button is on again", signUp::isEnabled);
        assertEquals(View.VISIBLE, signUp.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.check_imageview).getVisibility());
        assertFalse(User.getCurrentUser().getMessengerEmailSignup());
    }

    @Test
    public void incomingBubbleShowsTheMessageItsLinkAndWhenItCame() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IncomingChatBubbleView bubble = new IncomingChatBubbleView(activity);
        // The message time is the current clock, which is why the labels below read "Now" and
        // "Today".
        ChatMessageTypes message = new ChatMessageTypes("See https://example.com/dunes please", System.currentTimeMillis());
        bubble.bindMessage(new ChatMessageItem(message, null, "https://media.photoshare.example/images/avatar/3/1.png"), true);
        activity.setContentView(bubble);
        // Idling after setContentView lets anything the bubble posted while binding run before its
        // fields are read.
        shadowOf(Looper.getMainLooper()).idle();

        Spanned text = (Spanned) bubble.mChatMessageText.getText();
        assertEquals("See https://example.com/dunes please", text.toString());
        // Exactly one ChatUrlClickableSpan must cover the link alone, not the words around it; its
        // start and end pick out that substring.
        ChatUrlClickableSpan[] links = text.getSpans(0, text.length(), ChatUrlClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("https://example.com/dunes", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("Now", bubble.mChatSentTimeText.getText().toString());
        assertEquals(View.VISIBLE, bubble.mChatDateText.getVisibility());
        assertEquals("Today", bubble.mChatDateText.getText().toString());
    }

    @Test
    public void fetchAvatarServiceStoresTheChatUsersAvatars() {
        ChatUserDao dao = PxRoomDatabase.getInstance().chatUserDao();
        ChatUser dana = new ChatUser();
        dana.setJid(ChatUser.convertUserIdToJid("301"));
        dana.setFullName("Dana Diaz");
        dana.setAvatarUrl("https://media.photoshare.example/images/avatar/3/1.png");
        ChatUser eve = new ChatUser();
        eve.setJid(ChatUser.convertUserIdToJid("302"));
        eve.setFullName("Eve Evans");
        // Only the first user has an avatar URL; the second has none, so their stored image must
        // stay null after the service runs.
        dao.insertOrUpdate(List.of(dana, eve));

        // started as a job: on API 26+ the job scheduler's worker thread hands each job's intent to
        // onHandleWork (Robolectric's scheduler runs no jobs, so that hand-over is made here)
        FetchAvatarService service = Robolectric.buildService(FetchAvatarService.class).create().get();
        // Runs the work off the main thread, so waitFor can keep idling the main looper while it
        // is in progress.
        Thread worker = new Thread(() -> service.onHandleWork(new Intent()));
        worker.start();
        // Polls the database until the first user's row holds image bytes, then checks that they
        // are not empty.
        waitFor("Dana's avatar is stored", () -> dao.getChatUser(dana.getJid()).getAvatarImage() != null);
        assertTrue(dao.getChatUser(dana.getJid()).getAvatarImage().length > 0);
        assertNull(dao.getChatUser(eve.getJid()).getAvatarImage());
    }
}
