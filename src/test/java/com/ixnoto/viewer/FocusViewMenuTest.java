package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.diskcache.FeedStore;
import app.home.tabs.MostLikedAdapter;
import app.home.tabs.MostLikedItem;
import app.navigation.Dispatcher;
import app.photo.view.PhotoGridItemView;

import com.google.android.material.tabs.TabLayout;
import com.ixnoto.components.fragments.ReportContentFragment;
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2;
import com.ixnoto.components.views.photo.PhotoView;
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView;
import com.ixnoto.core.models.ImageData;
import com.ixnoto.core.models.Photo;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.messenger.MessengerFragment;
import com.ixnoto.viewer.photodetail.FocusViewActivity;
import com.ixnoto.viewer.profile.ProfileFragment;
import com.ixnoto.viewer.quests.QuestDetailsFragment;
import com.ixnoto.viewer.renvirio.LikedContentsFragment;
import com.ixnoto.viewer.renvirio.MostLikedFragment;
import com.ixnoto.viewer.story.QuasaTixDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import photodetail.InAppMessageHandler;
import stubs.backend.BackendStub;

/**
 * The photo full screen's menus and swipe, and links from outside the app (ACTION_VIEW intents resolved through the manifest), as the stub backend's
 * user 1 (Mira Okafor) does them.
 */
@RunWith(RobolectricTestRunner.class)
public class FocusViewMenuTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Before
    public void signIn() {
        StartRunner.signIn(backend, "1");
    }

    @Test
    public void reportFromTheMorePopup() {
        // Window light (105), by Ines Duarte (3)
        FocusViewActivity focus = openPhoto(StartRunner.launch(), 105);
        popupItem(focus, focus.getString(R.string.focus_view_report));

        ReportContentFragment report = (ReportContentFragment) focus.getSupportFragmentManager().getFragments().stream()
            .filter(f -> f instanceof ReportContentFragment).findFirst().orElseThrow(AssertionError::new);
        report.getBinding().spamButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertTrue(backend.store().reports.toString(), backend.store().reports.stream().anyMatch(r -> r.startsWith("Photo:105:1:")));
    }

    @Test
    public void blockFromTheMorePopup() {
        // Tram 8 (104), by Tomasz Wren (2)
        FocusViewActivity focus = openPhoto(StartRunner.launch(), 104);
        popupItem(focus, focus.getString(R.string.menu_block));
        settle();

        assertTrue(backend.store().blocked("1", "2"));
    }

    @Test
    public void followFromTheToolbarMenu() {
        // Dust road (109), by Kofi Mensah (4), whom user 1 does not follow
        FocusViewActivity focus = openPhoto(StartRunner.launch(), 109);
        Toolbar toolbar = focus.findViewById(R.id.toolbar_port);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.follow_user, 0));
        settle();

        assertTrue(backend.store().follows("1", "4"));
        assertTrue(focus.getCurrentPhoto().getUser().isFollowing());
    }

    @Test
    public void aPhotoThatFailsToLoadEndsTheLoading() {
        // no photo has id 999: the server refuses it
        FocusViewActivity focus = openPhoto(StartRunner.launch(), 999);
        assertEquals(View.GONE, focus.getBinding().progressBar.getVisibility());
    }

    @Test
    public void swipePagesToTheNextPhoto() {
        // a tap on Puddle city (103) in Tomasz Wren's photos (103, 104) opens it with its neighbours
        Dispatcher.startHeadlessWithTransition(StartRunner.launch(), ProfileFragment.class, ProfileFragment.makeArgs(2, null, null, null), null);
        Fragment profile = ((FragmentActivity) opened(null)).getSupportFragmentManager().getFragments().get(0);
        PhotosFragmentV2 photos = (PhotosFragmentV2) profile.getChildFragmentManager().getFragments().get(0);
        photos.openFocusViewActivity(103, null, false);
        FocusViewActivity focus = (FocusViewActivity) opened(FocusViewActivity.class);
        ViewPager pager = focus.findViewById(R.id.pager);
        assertEquals(103, (int) focus.getCurrentPhoto().getId());
        assertEquals(2, pager.getAdapter().getCount());

        // a horizontal swipe towards the other photo
        int from = pager.getCurrentItem();
        float w = pager.getWidth(), y = pager.getHeight() / 2f;
        float start = from == 0 ? w * 0.9f : w * 0.1f, end = from == 0 ? w * 0.1f : w * 0.9f;
        long t = SystemClock.uptimeMillis();
        focus.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start, y, 0));
        for (int i = 1; i <= 8; i++) {
            focus.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, start + (end - start) * i / 8, y, 0));
        }
        focus.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, end, y, 0));
        settle();

        assertEquals(1 - from, pager.getCurrentItem());
        // the pager settles on the new page as its frames are drawn; then the screen's photo, which its menus act on, is Tram 8 (104)
        settlePager(pager);
        assertEquals("page " + pager.getCurrentItem(), 104, (int) focus.getCurrentPhoto().getId());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void mostLikedShowsTheLikedPhotos() {
        // her own profile's likes button opens liked content; its "Most liked" tab
        FeedStore.getInstance().clearAll();
        Activity main = StartRunner.launch();
        main.findViewById(R.id.action_myprofile).performClick();
        settle();
        main.findViewById(R.id.free_like_icon).performClick();
        FragmentActivity liked = (FragmentActivity) opened(null);
        LikedContentsFragment contents = (LikedContentsFragment) fragments(liked).get(0);
        TabLayout tabs = contents.getView().findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        settle();

        MostLikedFragment mostLiked = (MostLikedFragment) contents.renviRioPagerAdapter.getCachedFragment(1);
        EmptyStateRecyclerView rows = mostLiked.getView().findViewById(R.id.rv);
        List<Integer> shown = new ArrayList<>();
        for (Object item : ((MostLikedAdapter) rows.getAdapter()).items) {
            for (kotlin.Pair<?, ? extends List<?>> section : ((MostLikedItem) item).itemsPair) {
                for (Object photo : section.getSecond()) {
                    if (photo instanceof Photo) shown.add(((Photo) photo).getId());
                }
            }
        }
        // her most liked camera, lens and category are Puddle city's (103): she likes it and The tailor (106) alone
        List<String> texts = StartRunner.visibleTexts(liked);
        assertTrue(shown + " " + texts, shown.contains(103) && List.of(103, 106).containsAll(shown));
        assertTrue(texts.toString(), !texts.contains(liked.getString(R.string.list_connection_lost)));
        // on a phone-sized screen her camera, lens and category rows show it, and below them a recommended gallery of
        // another's with its photos: Rain studies (203: 103, 106), by Ines Duarte (3)
        assertEquals(List.of(103, 103, 103, 103, 106), photosShown(rows, new ArrayList<>()));
        assertTrue(texts.toString(), texts.contains(liked.getString(R.string.discover_recommended_explanation, "Rain studies", "Ines Duarte")));
    }

    @Test
    public void photoLinkOpensThePhotoFullScreen() {
        Activity showing = openLink("https://photos.example/photo/105");

        assertEquals(FocusViewActivity.class, showing.getClass());
        assertEquals(105, (int) ((FocusViewActivity) showing).getCurrentPhoto().getId());
    }

    @Test
    public void storyLinkOpensTheStory() {
        Activity showing = openLink("https://photos.example/story/401");

        assertEquals(QuasaTixDetailActivity.class, showing.getClass());
        List<String> texts = StartRunner.visibleTexts(showing);
        assertTrue(texts.toString(), texts.containsAll(List.of("Kofi Mensah",
            "I went back to the same bend of the river for nine mornings before the bird came close.")));
    }

    @Test
    public void focusButtonOnAStoryWithNoPhotosDoesNothing() {
        // a member (the focus view is for members) opens a story whose photos are all gone, and taps the focus button
        backend.store().users.get("1").put("membership", new java.util.LinkedHashMap<>(Map.of(
            "tier", "AWESOME", "paymentStatus", "PAID", "autoRenewal", true, "photoUploadQuota", 0, "provider", "PX")));
        backend.store().ids(backend.store().story("401"), "photos").clear();
        Activity showing = openLink("https://photos.example/story/401");
        assertEquals(QuasaTixDetailActivity.class, showing.getClass());
        assertTrue(StartRunner.visibleTexts(showing).toString(), StartRunner.visibleTexts(showing).contains(
            "I went back to the same bend of the river for nine mornings before the bird came close."));

        showing.findViewById(R.id.story_top_comments_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // no photo to open: the story stays, and neither the focus view nor the upgrade screen is started
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(showing.isFinishing());
    }

    @Test
    public void questLinkOpensTheQuestOverTheQuestsList() {
        Activity showing = openLink("https://photos.example/quests/601");

        assertTrue(fragments(showing).toString(), fragments(showing).get(0) instanceof QuestDetailsFragment);
    }

    @Test
    public void messengerLinkOpensTheMessengerOverTheMainScreen() {
        Activity showing = openLink("https://photos.example/messenger/2");

        assertTrue(fragments(showing).toString(), fragments(showing).get(0) instanceof MessengerFragment);
    }

    /** The pin menu's show animation still ends (popup shown again) when a garbage collection runs while it plays. */
    @Test
    public void pinMenuShowEndsAfterAGarbageCollection() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.ixnoto.components.views.pinterest.PinterestView pin = new com.ixnoto.components.views.pinterest.PinterestView(host, null);
        View pinItem = new View(host);
        pin.addView(pinItem);
        host.setContentView(pin);
        pin.expanded = true;
        pin.popupHidden = true;
        new app.ui.gesture.PinterestLayoutListener(pin, pinItem).onGlobalLayout();
        System.gc();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertFalse(pin.popupHidden);
    }

    /** A grid cell rebound to a banned user's photo while its last photo still loads never shows that photo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoCellReboundToABannedUsersPhotoDropsTheLoadItStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File png = new File(app.getCacheDir(), "cell.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Photo loading = Photo.builder().id(1).images(Map.of(26, new ImageData(26, Uri.fromFile(png).toString(), "", "jpeg", false))).build();
        Photo banned = Photo.builder().id(2).user(User.builder().id(9).username("gone").active(2).build()).build();
        PhotoView cell = new PhotoView(app);
        PhotoView other = new PhotoView(app);
        cell.loadPhoto(loading, false);
        cell.loadPhoto(banned, false);
        other.loadPhoto(loading, false);
        for (int i = 0; i < 500 && !(other.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(other.getDrawable() instanceof BitmapDrawable);
        assertNull(cell.getDrawable());
    }

    /** Starts the activity that the manifest resolves [url]'s VIEW intent to, as a browser hands a link on. */
    private static Activity openLink(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo resolved = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull(url, resolved);
        assertEquals(RootActivity.class.getName(), resolved.activityInfo.name);
        return StartRunner.launch(link.setClassName(app, resolved.activityInfo.name));
    }

    /** Opens the photo full screen at [photoId], as a link to the photo does (DeepLinkRouter.openFocusView). */
    private static FocusViewActivity openPhoto(Activity main, int photoId) {
        Intent intent = InAppMessageHandler.createFocusIntent(main, photoId, null, null, false, null, false);
        InAppMessageHandler.startFocusView(main, null, photoId, intent, 0);
        return (FocusViewActivity) opened(FocusViewActivity.class);
    }

    /** Taps the footer's "more" button and the popup's item titled [title]. */
    private static void popupItem(FocusViewActivity focus, String title) {
        focus.findViewById(R.id.share_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        }
        int position = titles.indexOf(title);
        assertTrue(titles.toString(), position >= 0);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ids of the photo grid cells under [view] that are laid out with a width, in order. */
    private static List<Integer> photosShown(View view, List<Integer> ids) {
        if (view instanceof PhotoGridItemView && view.isShown() && view.getWidth() > 0) ids.add(((PhotoGridItemView) view).getPhoto().getId());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) photosShown(((ViewGroup) view).getChildAt(i), ids);
        }
        return ids;
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<Fragment> fragments(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
    }

    /** Launches the activity that the app started and returns it once its requests have settled. */
    @SuppressWarnings("unchecked")
    private static Activity opened(Class<? extends Activity> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        Activity activity;
        try {
            activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (expected != null) assertEquals(expected, activity.getClass());
        settle();
        return activity;
    }

    /** Runs [pager]'s settling scroll to its end, as the frames that draw it do (Robolectric draws none). */
    private static void settlePager(ViewPager pager) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        settle();
    }

    /** Lets the screen's requests come back and the main looper run what they post. */
    private static void settle() {
        for (int i = 0; i < 12; i++) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
