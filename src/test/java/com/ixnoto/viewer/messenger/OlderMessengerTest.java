/*
 * Robolectric tests for the older XMPP messenger's inbox and blocked users screens and for the
 * photo screen's overflow menu, run against a stub backend. Chat state is made through the
 * ChatClient singleton: sent messages and blocks. The screens are then opened via open(), which
 * goes through FragmentStackActivity.launch. Asynchronous results are awaited with waitFor, which
 * advances the main looper in 50 ms steps. The menu test saves a session for user 1 itself and
 * checks that the follow request reaches the store.
 */
package com.ixnoto.viewer.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.core.chat.ChatClient;
import com.ixnoto.core.database.entities.ChatUser;
import com.ixnoto.ui.FragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.messenger.blockedusers.BlockedUsersFragment;
import com.ixnoto.viewer.messenger.chat.ChatActivity;
import com.ixnoto.viewer.messenger.inbox.InboxFragment;
import com.ixnoto.viewer.shared.focusview.FocusViewMenu;
import com.ixnoto.core.models.UserBuilder;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.PhotoBuilder;

import androidx.appcompat.app.AppCompatActivity;

import app.session.AccessToken;
import app.session.SessionListener;

import java.util.Date;
import java.util.Map;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;

/** The Java XMPP messenger: its inbox, the blocked users list, and the older photo screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class OlderMessengerTest {

    /**
     * Stub backend for every test; only the menu test reads its store directly.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    /**
     * Builds a chat user whose jid comes from the numeric id through ChatUser.convertUserIdToJid,
     * with the given full name and a username of "user" plus the id, e.g. id 101 gives "user101".
     */
    private static ChatUser user(int id, String name) {
        ChatUser user = new ChatUser();
        user.setJid(ChatUser.convertUserIdToJid(String.valueOf(id)));
        user.setFullName(name);
        user.setUsername("user" + id);
        return user;
    }

    /**
     * Up to 200 rounds, each advancing the main looper's clock by 50 ms (10 s of looper time in
     * all) and sleeping 10 ms of real time for background work. The named assertion then fails if
     * the condition is still false.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of continuing the loop.
                throw new AssertionError(e);
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private static ToggleButton toggle(RecyclerView list) {
        // Always the first row's unblock toggle, looked up again on each call because the row may
        // have been bound again since.
        return list.getChildAt(0).findViewById(R.id.button_unblock);
    }

    /**
     * Launches the fragment from a plain activity, takes the intent that launch started from the
     * opener's shadow, and builds the stack activity from it. The host therefore gets the same
     * intent contents the app's launch produces.
     */
    private static FragmentActivity open(Class<? extends Fragment> fragment) {
        android.app.Activity opener = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FragmentStackActivity.launch(opener, fragment, null);
        Intent next = shadowOf(opener).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentStackActivity.class, next).setup().get();
    }

    @Test
    public void inboxListsTheStoredChatsNewestFirstAndOpensOne() throws Exception {
        ChatClient client = ChatClient.getInstance();
        client.connect();
        ChatUser ann = user(101, "Ann Adams");
        ChatUser bob = user(102, "Bob Brown");
        client.sendMessage(ann, "hello Ann");
        // A short pause gives the two messages different times, so the second chat is strictly
        // newer and must be listed first.
        Thread.sleep(5);
        client.sendMessage(bob, "hi Bob");

        FragmentActivity host = open(InboxFragment.class);
        RecyclerView list = host.findViewById(R.id.inbox_recycler_view);
        // the chat store is the app's own: chats of other tests may be listed below these two
        waitFor("the inbox lists both chats", () -> list.getChildCount() >= 2);

        // Row 0 is the newest chat; its secondary line prefixes the last message sent to it with
        // "You: ".
        ChatUserItemView first = (ChatUserItemView) list.getChildAt(0);
        assertEquals("Bob Brown", ((TextView) first.findViewById(R.id.chat_user_name)).getText().toString());
        assertEquals("You: hi Bob", ((TextView) first.findViewById(R.id.chat_user_secondary_text)).getText().toString());
        assertEquals("Ann Adams", ((TextView) list.getChildAt(1).findViewById(R.id.chat_user_name)).getText().toString());
        // The new chat button is awaited rather than asserted at once, since it turns on only
        // after sign-in completes.
        waitFor("the new chat button is on once signed in", () -> host.findViewById(R.id.new_chat_fab).isEnabled());

        first.performClick();
        // The chat screen's intent is read from the application's shadow and the screen is built
        // from that very intent, so its title shows what the click passed on.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatActivity chatScreen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertEquals("Bob Brown", chatScreen.getTitle().toString());
    }

    @Test
    public void blockedUsersUnblockAndBlockAgain() {
        ChatClient client = ChatClient.getInstance();
        client.connect();
        ChatUser carol = user(201, "Carol Clark");
        client.sendMessage(carol, "bye");
        // Messaged and then blocked, so this user is the one row the blocked list must show, with
        // its toggle checked.
        client.setBlocked(carol.getJid(), true);

        // opened as the settings screen's blocked users button does
        FragmentActivity host = open(BlockedUsersFragment.class);
        RecyclerView list = host.findViewById(R.id.blocked_users_recycler_view);
        waitFor("the blocked user is listed", () -> list.getChildCount() == 1);
        ChatUserItemView row = (ChatUserItemView) list.getChildAt(0);
        assertEquals("Carol Clark", ((TextView) row.findViewById(R.id.chat_user_name)).getText().toString());
        // A checked toggle stands for a blocked user, so the three assertions on it track the
        // block state.
        assertTrue(toggle(list).isChecked());

        // the row is bound again once the block list changed: its toggle shows the new state
        toggle(list).performClick();
        // The wait also requires one row and an enabled toggle, so the checked state is read from
        // the row after it is bound again, not at the moment of the click.
        waitFor("the user is unblocked", () -> !client.getBlockedJids().contains(carol.getJid())
                && list.getChildCount() == 1 && toggle(list).isEnabled());
        assertTrue(!toggle(list).isChecked());

        // The second click reverses the first; again both the client's block list and the rebound
        // toggle must agree.
        toggle(list).performClick();
        waitFor("the user is blocked again", () -> client.getBlockedJids().contains(carol.getJid())
                && list.getChildCount() == 1 && toggle(list).isEnabled());
        assertTrue(toggle(list).isChecked());
    }

    @Test
    public void focusViewMenuFollowsThePhotographerOnTheBackend() {
        // signed in as user 1, as the app's sign-in stores the token
        Map<String, Object> issued = backend.store().issueToken("1");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);

        // Dust road (109), by Kofi Mensah (4), whom user 1 does not follow
        PhotoBuilder builder = new PhotoBuilder();
        builder.setId(109);
        // The author is built with following(false), so the menu offers Follow rather than
        // Unfollow.
        builder.user(new UserBuilder().id(4).username("kofi").displayName("Kofi Mensah").following(false).build());
        Photo photo = builder.build();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FocusViewMenu menu = FocusViewMenu.newInstance(photo);
        // Shown through the activity's fragment manager; idling the main looper runs the pending
        // transaction, so getView() below is not null.
        menu.show(activity.getSupportFragmentManager(), FocusViewMenu.getTAG());
        shadowOf(Looper.getMainLooper()).idle();

        TextView follow = menu.getView().findViewById(R.id.focus_overflow_follow_button);
        assertEquals("Follow @kofi", follow.getText().toString());
        follow.performClick();
        // The click must reach the backend: the store has to record user 1 following user 4 before
        // the label is checked.
        waitFor("user 1 follows user 4 on the backend", () -> backend.store().follows("1", "4"));
        waitFor("the button offers to unfollow", () -> follow.getText().toString().equals("Unfollow @kofi"));
        // Once the label reads Unfollow, the button must be usable for the reverse action.
        assertTrue(follow.isEnabled());
    }
}
