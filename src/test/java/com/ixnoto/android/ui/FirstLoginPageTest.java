/*
 * Each form test either calls open or builds a LoginHost; both clear the static current user,
 * attach a fresh PhotoDetailActivity page with commitNow and then act through the host's views.
 * Backend requests finish off the main thread, so these tests wait by advancing the main looper
 * with short real sleeps, watching either the button's enabled state or LoginHost.signedIn. The
 * jackie test shares none of this: it drives a ListObservation by hand against a new Jackie. The
 * deep-link test sends URIs through DeepLinkHelper with a capturing launcher and reads started
 * screens from the Robolectric shadow.
 */
package com.ixnoto.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnoto.jackie.DataItem;
import com.ixnoto.jackie.Jackie;
import com.ixnoto.jackie.ListObservation;
import com.ixnoto.jackie.ListObserver;
import com.ixnoto.components.activities.FragmentStackActivity;
import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.models.User;
import com.ixnoto.utils.DeepLinkHelper;
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment;
import com.ixnoto.viewer.main.OnLoginSuccessListener;
import com.ixnoto.viewer.photodetail.FocusViewActivity;
import com.ixnoto.viewer.profile.ProfileFragment;
import com.ixnoto.viewer.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendStub;

/**
 * The first app's log-in/sign-up page (a fragment despite its name), hosted in an activity: it shows its
 * form; a log-in that the stub backend refuses shows its error and lets the user try again; the sign-up tab refuses a
 * short password before anything is sent, and a confirmed sign-up creates the account on the backend, then logs in. The older item store's list observation (jackie) hears a list and its
 * changes until it stops. The older deep links (DeepLinkHelper) open a photo, a user by name and a user's gallery by
 * its path, looked up on the stub backend, in the built screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginPageTest {

    @Rule
    public BackendStub backend = new BackendStub();

    /**
     * Set by open, so that the form tests can find the page's views through the activity hosting
     * it.
     */
    private AppCompatActivity host;

    /**
     * onLoginTab picks the tab that newInstance starts on: true gives the log-in form, false the
     * sign-up form.
     */
    private PhotoDetailActivity open(boolean onLoginTab) {
        User.clearCurrentUser();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PhotoDetailActivity page = PhotoDetailActivity.newInstance(onLoginTab);
        // commitNow attaches the page synchronously, so its views exist when open returns; the
        // idle after it runs whatever the page posted while starting.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theLoginTabShowsItsForm() {
        open(true);

        assertEquals("Log in", ((Button) host.findViewById(R.id.login_signup_button)).getText().toString());
        assertEquals("Username or email", ((EditText) host.findViewById(R.id.login_signup_username_email_field)).getHint().toString());
        assertEquals("Password", ((EditText) host.findViewById(R.id.login_signup_password_field)).getHint().toString());
        assertEquals("Log in with Google", ((Button) host.findViewById(R.id.button_google_plus)).getText().toString());
    }

    @Test
    public void aLoginThatTheBackendRefusesShowsItsError() throws InterruptedException {
        open(true);
        ((EditText) host.findViewById(R.id.login_signup_username_email_field)).setText("mira@example.org");
        ((EditText) host.findViewById(R.id.login_signup_password_field)).setText("not-her-password");
        Button button = host.findViewById(R.id.login_signup_button);

        button.performClick();
        // The button is disabled as soon as it is clicked, and the loop below waits for that to be
        // undone.
        assertTrue(!button.isEnabled());
        // The button coming back enabled marks the end of the refused request; the extra idle
        // afterwards lets the toast posted with it be shown.
        for (int i = 0; i < 500 && !button.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(button.isEnabled());
        assertEquals("Unable to log in. Check your username and password.", ShadowToast.getTextOfLatestToast());
        // A refused log-in leaves no current user behind.
        assertNull(User.getCurrentUser());
    }

    @Test
    public void aLoginThatTheBackendAcceptsSignsInAndTellsTheHost() throws InterruptedException {
        User.clearCurrentUser();
        // LoginHost rather than a plain activity, because the page reports success to its host
        // through OnLoginSuccessListener, and signedIn is the only signal the test can wait on.
        LoginHost loginHost = Robolectric.buildActivity(LoginHost.class).setup().get();
        loginHost.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PhotoDetailActivity.newInstance(true)).commitNow();
        ((EditText) loginHost.findViewById(R.id.login_signup_username_email_field)).setText("mira@example.org");
        ((EditText) loginHost.findViewById(R.id.login_signup_password_field)).setText("river-stone-7");

        ((Button) loginHost.findViewById(R.id.login_signup_button)).performClick();
        // Waits up to 500 rounds for onLoginSuccess; the id check below then confirms that the
        // stub's account for this address became the current user.
        for (int i = 0; i < 500 && !loginHost.signedIn; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }

        assertTrue(loginHost.signedIn);
        assertEquals(Integer.valueOf(1), User.getCurrentUser().getId());
    }

    @Test
    public void aConfirmedSignupCreatesTheAccountThenLogsIn() throws InterruptedException {
        User.clearCurrentUser();
        LoginHost loginHost = Robolectric.buildActivity(LoginHost.class).setup().get();
        loginHost.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PhotoDetailActivity.newInstance(false)).commitNow();
        ((EditText) loginHost.findViewById(R.id.login_signup_username_email_field)).setText("nadia@example.org");
        ((EditText) loginHost.findViewById(R.id.login_signup_password_field)).setText("long-enough-9");

        ((Button) loginHost.findViewById(R.id.login_signup_button)).performClick();
        // The click has to be processed before the confirmation dialog exists; the sign-up is then
        // confirmed by pressing the dialog's positive button.
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 500 && !loginHost.signedIn; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }

        assertTrue(loginHost.signedIn);
        // The new account is looked for directly in the stub's user map by its email, apart from
        // anything the app reports.
        assertTrue(backend.store().users.values().stream().anyMatch(u -> "nadia@example.org".equals(u.get("email"))));
        // The current user after sign-up is the account just created.
        assertEquals("nadia", User.getCurrentUser().getUsername());
    }

    /** A host of the page that hears of its log-in. */
    public static class LoginHost extends AppCompatActivity implements OnLoginSuccessListener {
        /**
         * Written only by onLoginSuccess and read by the waiting loops; nothing resets it, so each
         * test builds its own host.
         */
        boolean signedIn;

        @Override
        public void onLoginSuccess() {
            signedIn = true;
        }
    }

    @Test
    public void theSignupTabRefusesAShortPassword() {
        open(false);
        ((EditText) host.findViewById(R.id.login_signup_username_email_field)).setText("new@example.org");
        ((EditText) host.findViewById(R.id.login_signup_password_field)).setText("short");
        Button button = host.findViewById(R.id.login_signup_button);
        assertEquals("Sign up", button.getText().toString());

        // A short password is refused on the page itself, so one idle is enough: no backend answer
        // is awaited, and the button ends up enabled.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(button.isEnabled());
        assertEquals("Your password is too short.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListObservationHearsTheListAndItsChangesUntilItStops() {
        // A new Jackie starts with no cached lists, so nothing from other tests can reach the
        // observer.
        Jackie jackie = new Jackie();
        List<List<Object>> added = new ArrayList<>();
        List<List<Object>> removed = new ArrayList<>();
        List<Boolean> completed = new ArrayList<>();
        // Only onNext and onComplete record anything; the append and removal callbacks stay empty
        // because the test reads changes from onNext's added and removed lists.
        ListObserver<Item> observer = new ListObserver<Item>() {
            @Override
            public void onNext(List<Item> itemList, List<Item> addedItemList, List<Item> removedItemList) {
                added.add(ids(addedItemList));
                removed.add(ids(removedItemList));
            }

            @Override
            public void onComplete(boolean isError) {
                completed.add(isError);
            }

            @Override
            public void onItemsAppended(List<Item> oldItems, List<Item> newItems) {
            }

            @Override
            public void onItemsRemoved(List<Item> oldItems, List<Item> newItems) {
            }
        };
        ListObservation<Item> observation = new ListObservation<>(observer, jackie);

        // The starting list counts as fully added (ids 1 and 2), with nothing removed.
        observation.to("feed", List.of(new Item(1), new Item(2)));
        // Caching items 2 and 3 under the same key is compared with items 1 and 2 by id: 3 is
        // added, 1 removed, 2 kept.
        jackie.cacheList("feed", List.of(new Item(2), new Item(3)));
        // After from("feed"), the later cache of item 4 is not heard, so added and removed hold
        // two entries each and completed holds a single false.
        observation.from("feed");
        jackie.cacheList("feed", List.of(new Item(4)));

        assertEquals(List.of(List.of(1, 2), List.of(3)), added);
        assertEquals(List.of(List.of(), List.of(1)), removed);
        assertEquals(List.of(false), completed);
    }

    /**
     * Turns items into their ids so the assertions compare plain lists of numbers.
     */
    private static List<Object> ids(List<Item> items) {
        return items.stream().map(Item::getId).collect(Collectors.toList());
    }

    /** An item of a list, equal to another of the same id. */
    private static final class Item implements DataItem {
        private final int id;

        Item(int id) {
            this.id = id;
        }

        @Override
        public Object getId() {
            return id;
        }
    }

    @Test
    public void deepLinksOpenThePhotoTheUserAndTheGallery() throws InterruptedException {
        // A plain host: photo links go straight to the launcher callback, while user and gallery
        // links need a backend lookup and then start a screen on this activity.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Intent> launched = new ArrayList<>();
        // launched::add receives every intent the helper hands to its launcher, so the photo link
        // can be checked without starting anything.
        DeepLinkHelper helper = new DeepLinkHelper(activity, launched::add);

        // The numeric path segment becomes the photo id extra directly, with no lookup.
        helper.handleUniversalURL(Uri.parse("https://photos.example/photo/101"));
        assertEquals(FocusViewActivity.class.getName(), launched.get(0).getComponent().getClassName());
        assertEquals(101, launched.get(0).getIntExtra(FocusViewActivity.INITIAL_PHOTO_ID_KEY, 0));

        // A single path segment is taken as a user name and resolved by the stub backend to user
        // id 2.
        helper.handleUniversalURL(Uri.parse("https://photos.example/tomasz"));
        Bundle profile = fragmentArgs(activity, ProfileFragment.class);
        assertEquals(2, profile.getInt(ProfileFragment.USER_ID_KEY));

        // A user name, then "galleries", then a gallery slug: both the user id and the gallery id
        // come from the backend.
        helper.handleUniversalURL(Uri.parse("https://photos.example/mira/galleries/grey-mornings"));
        Bundle gallery = fragmentArgs(activity, GalleryDetailFragment.class);
        assertEquals(1, gallery.getInt(GalleryDetailFragment.KEY_USER_ID));
        assertEquals(201, gallery.getInt(GalleryDetailFragment.KEY_GALLERY_ID));
    }

    /** The arguments of the next fragment screen that the activity starts, once the backend has answered. */
    private static Bundle fragmentArgs(AppCompatActivity activity, Class<?> fragment) throws InterruptedException {
        Intent started = null;
        // Waits because the lookup's answer arrives off the main thread; getNextStartedActivity
        // consumes each intent it returns, so every call sees only the screen started after the
        // previous one.
        for (int i = 0; i < 500 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            started = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        // Fragment screens are started as FragmentStackActivity, with the fragment class and its
        // arguments carried as extras under HeadlessFragmentStackActivity's keys.
        assertEquals(FragmentStackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(fragment, started.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE));
        return started.getBundleExtra(HeadlessFragmentStackActivity.FRAGMENT_ARGS);
    }
}
