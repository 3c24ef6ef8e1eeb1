/*
 * Robolectric tests for the older feed's card views: an awesome ad, a survey card, a link banner,
 * a photo-stats banner and a photo card. Each card is built in a bare activity and bound by hand,
 * then checked for the texts it shows, the intent its buttons start and the dismissal it reports
 * to its listener. The banner tests set a current user before building the card. The photo card
 * test also signs user 1 in with a token issued by the stub backend. Its like and unlike then have
 * to reach the stub's store, which waitFor polls while idling the main looper.
 */
package com.ixnoto.viewer.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixnoto.components.webviews.customtabs.WebViewActivity;
import com.ixnoto.core.models.User;
import com.ixnoto.network.models.FeedAdBanner;
import com.ixnoto.ui.FragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.viewer.memberships.AwesomeUpgradeFragment;
import com.ixnoto.viewer.photodetail.FocusViewActivity;

import android.os.Looper;

import app.session.AccessToken;
import app.session.SessionListener;
import com.ixnoto.network.models.FeedItem;
import com.ixnoto.sdk.models.ImageData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendStub;

/** The older Java home feed's cards, hosted in an activity as the feed hosts them. */
@RunWith(RobolectricTestRunner.class)
public class OlderFeedTest {

    /**
     * A fresh stub backend per test; the photo card test reads its store and has it issue a token.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void theAwesomeAdOpensTheUpgradeScreenForItsResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedAwesomeAd ad = new FeedAwesomeAd(activity);
        // Character.toChars returns a surrogate pair for a code point above 0xFFFF, so the check
        // covers the description's last two chars.
        assertTrue(text(ad, R.id.awesome_ad_description).endsWith(new String(Character.toChars(0x1F389))));

        ad.findViewById(R.id.button_learn_more).performClick();
        // The learn-more button starts its screen for a result, so the shadow's for-result record
        // is read, and it also carries the request code.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FragmentStackActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(AwesomeUpgradeFragment.class, opened.intent.getSerializableExtra(FragmentStackActivity.FRAGMENT));
        assertEquals(64, opened.requestCode);
    }

    @Test
    public void aSurveyCardOpensItsLinkAndOnlyADismissibleOneCanBeDismissed() {
        User.setCurrentUser(User.builder().id(3).username("ines").build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedSurveyView survey = new FeedSurveyView(activity);
        List<String> dismissals = new ArrayList<>();
        survey.setFeedBannerViewListener(() -> dismissals.add("dismissed"));
        // Judging by what the two surveys show: the third argument is the title, the fourth the
        // description, the sixth the button label, the seventh the link and the eighth whether the
        // card can be dismissed.
        survey.bindBanner(new FeedAdBanner("survey1", null, "Tell us about your gear", "", "", "Take the survey",
                "https://survey.example/gear", true, false));

        assertEquals("Tell us about your gear", text(survey, R.id.awesome_ad_title));
        // The fourth argument is empty here and its view is hidden; the second survey passes
        // "Vote" there, and it is shown.
        assertEquals(View.GONE, survey.findViewById(R.id.awesome_ad_description).getVisibility());
        assertEquals("Take the survey", text(survey, R.id.button_learn_more));
        survey.findViewById(R.id.button_learn_more).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://survey.example/gear", web.getStringExtra(WebViewActivity.EXTRA_NAVIGATION_URL));

        // A single tap on dismiss calls the listener exactly once.
        survey.findViewById(R.id.button_dismiss).performClick();
        assertEquals(List.of("dismissed"), dismissals);

        // This card has no listener set; only the hidden dismiss button is checked, so no
        // dismissal is ever delivered from it.
        FeedSurveyView fixed = new FeedSurveyView(activity);
        fixed.bindBanner(new FeedAdBanner("survey2", null, "Pick a theme", "Vote", "", "", "https://survey.example/theme", false, false));
        assertEquals(View.GONE, fixed.findViewById(R.id.button_dismiss).getVisibility());
        assertEquals("Vote", text(fixed, R.id.awesome_ad_description));
    }

    @Test
    public void aBannerDismissedByItsLinkTellsItsHost() {
        User.setCurrentUser(User.builder().id(3).username("ines").build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedBannerView banner = new FeedBannerView(activity);
        List<String> dismissals = new ArrayList<>();
        banner.setFeedBannerViewListener(() -> dismissals.add("dismissed"));
        banner.bind(new FeedAdBanner("ad7", null, "Print sale", "", "Thirty percent off all prints", "Shop",
                "https://shop.example/prints", true, true));

        // The link banner lays out the same constructor fields in other views: an empty fourth
        // argument hides the subtitle, and the fifth argument fills the excerpt.
        assertEquals("Print sale", text(banner, R.id.textview_title));
        assertEquals(View.GONE, banner.findViewById(R.id.textview_subtitle).getVisibility());
        assertEquals("Thirty percent off all prints", text(banner, R.id.textview_excerpt));
        // With the ninth argument true, unlike in the surveys, following the link also dismisses
        // the banner, so one click gives both the web intent and the callback.
        banner.findViewById(R.id.button_learn_more).performClick();
        assertEquals("https://shop.example/prints",
                shadowOf(activity).getNextStartedActivity().getStringExtra(WebViewActivity.EXTRA_NAVIGATION_URL));
        assertEquals(List.of("dismissed"), dismissals);
    }

    @Test
    public void aPhotoStatsBannerOpensThePhotosDetailsAndADismissalTellsItsHost() {
        User.setCurrentUser(User.builder().id(3).username("ines").build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedPhotoStatBanner banner = new FeedPhotoStatBanner(activity);
        List<String> dismissals = new ArrayList<>();
        banner.setFeedBannerViewListener(() -> dismissals.add("dismissed"));
        // A 2000 by 1000 photo has a 2:1 aspect, which the banner image must keep.
        banner.bindPhoto(Photo.builder().id(42).width(2000).height(1000).createdAt("2020-03-01T10:00:00-05:00").build());

        assertEquals(activity.getString(R.string.see_how_your_photo_did), text(banner, R.id.photo_stats_banner_title));
        View image = banner.findViewById(R.id.photo_stat_banner_image);
        // The image height is half its width in integer division; a 1000-pixel width must give a
        // height of 500.
        assertEquals(image.getLayoutParams().width / 2, image.getLayoutParams().height);

        banner.findViewById(R.id.photo_stats_view_button).performClick();
        Intent focus = shadowOf(activity).getNextStartedActivity();
        assertEquals(FocusViewActivity.class.getName(), focus.getComponent().getClassName());
        // The -1 default makes a missing photo id extra fail instead of matching.
        assertEquals(42, focus.getIntExtra(FocusViewActivity.INITIAL_PHOTO_ID_KEY, -1));
        assertTrue(focus.getBooleanExtra(FocusViewActivity.OPEN_PHOTO_DETAILS_KEY, false));

        banner.findViewById(R.id.button_dismiss).performClick();
        assertEquals(List.of("dismissed"), dismissals);
    }

    @Test
    public void aPhotoCardShowsItsPhotoAndItsLikeReachesTheBackend() {
        // Window light (105), by Ines Duarte (3), as the backend holds it; Mira (1) is signed in
        Map<String, Object> issued = backend.store().issueToken("1");
        // The token is minted by the stub's store for user 1 and saved as the app's session, so
        // the like is recorded for that user, as liked("1", "105") checks.
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        // An expiry one hour ahead (3,600,000 ms) keeps the token valid for the whole test.
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
        User.setCurrentUser(User.builder().id(1).username("mira").build());
        // The name and the owner's display name come from the stub's store, so the card's texts
        // are checked against the backend's records.
        Map<String, Object> stored = backend.store().photo("105");
        Map<String, Object> owner = backend.store().user("3");
        // The images map is copied into a HashMap, so the photo gets a mutable map instead of the
        // immutable one Map.of returns.
        Photo photo = Photo.builder().id(105).name((String) stored.get("name")).width(1200).height(800).comments(List.of())
                .user(User.builder().id(3).fullname((String) owner.get("displayName"))
                        .avatarUrl("https://media.photoshare.example/images/avatar/3/1.png").build())
                .images(new java.util.HashMap<>(Map.of(23,
                        new ImageData(23, "https://media.photoshare.example/images/photo/105/23.png", "", "png", false))))
                .build();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoCardView card = new PhotoCardView(activity);
        // The card is bound before it is attached, as a list binds its rows, and idle then runs
        // whatever the bind and the attach posted.
        card.bindFeedItem(new FeedItem(FeedItem.UPLOAD_TYPE, "2026-12-01T08:00:00.000+0000", photo));
        activity.setContentView(card);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(owner.get("displayName"), text(card, R.id.textview_fullname));
        assertEquals("Window light", text(card, R.id.textview_title));
        // The photo has an empty comment list, so the comment3 row shows the add-comment prompt.
        assertEquals(activity.getString(R.string.add_comment), text(card.findViewById(R.id.comment3), R.id.textview_comment));
        View like = card.findViewById(R.id.button_like);
        assertTrue(like.isEnabled());

        like.performClick();
        // The selected state flips on the click itself; the backend's copy changes only later,
        // which is why waitFor polls the store.
        assertTrue(like.isSelected());
        waitFor(() -> backend.store().liked("1", "105"));

        // A second click unlikes, and the stub's store must drop the like again.
        like.performClick();
        assertTrue(!like.isSelected());
        waitFor(() -> !backend.store().liked("1", "105"));
    }

    /**
     * Asserting inside the loop fails with "timed out" once ten seconds pass; each pass runs the
     * main looper's queued work and sleeps 20 ms.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep becomes an assertion failure because the test method does
                // not declare InterruptedException.
                throw new AssertionError(e);
            }
        }
    }

    private static String text(View root, int id) {
        // Throws if the id is missing under root or its view is not a TextView, which fails the
        // calling test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
