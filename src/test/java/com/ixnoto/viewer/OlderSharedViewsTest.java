/*
 * Both tests sign in user 2 on the stub backend and show a dialog fragment for photo 101 inside a
 * bare FragmentActivity. The photo arrives asynchronously, so each test polls the main looper
 * until the view is filled. The first test reads the HTML last handed to the WebView's shadow. It
 * then calls the WebView client directly with a tag URL and inspects the intent that was started.
 * The second test reads the dialog fragment's own text views instead.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment;
import com.ixnoto.core.models.discover.DiscoverItemV2;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.shared.photos.PhotoDetailsFragment;
import com.ixnoto.viewer.shared.photos.PhotoDetailsFragmentV2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubs.backend.BackendStub;

/**
 * The older shared views that came in, against the stub backend. The photo details dialog loads
 * the photo and shows its page: title, tags as links, camera settings, and the report link for
 * another user's photo; a tag link opens the photos of that tag. The second details dialog fills
 * its fields: title, camera settings and tags.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderSharedViewsTest {

    /**
     * JUnit wraps every test method in this rule, so the stub backend is in place before the test
     * body signs in against it.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void photoDetailsShowThePhotoAndATagOpensItsPhotos() throws Exception {
        // Fog over the Douro (101), by Mira Okafor (1), seen by user 2
        StartRunner.signIn(backend, "2");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoDetailsFragment details = PhotoDetailsFragment.newInstance(101, null);
        details.show(activity.getSupportFragmentManager(), "details");
        // show() only schedules the transaction. Running it now creates the dialog and its
        // content, so getDialog() and the lookup below find them.
        activity.getSupportFragmentManager().executePendingTransactions();
        WebView page = details.getDialog().findViewById(R.id.webview_details);
        ShadowWebView web = shadowOf(page);
        // Polls at most 1000 times with a 10 ms sleep, about 10 seconds in all. Each round idles
        // the main looper so callbacks posted by the load can run, and the loop stops as soon as
        // the page has been given HTML.
        for (int i = 0; i < 1000 && web.getLastLoadDataWithBaseURL() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If the page never loaded within the limit, this fails with a clear assertion instead of
        // a null pointer on the next line.
        assertNotNull(web.getLastLoadDataWithBaseURL());
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Fog over the Douro"));
        assertTrue(html, html.contains("<a href='tag://river'>river</a>"));
        assertTrue(html, html.contains("f/5.6"));
        // The report link's wrapper must be displayed as a block, because the viewer (user 2) is
        // not the photo's owner. The string matches the exact markup the page builds.
        assertTrue(html, html.contains("style=display:block><a href=report:photo>"));

        // Calls the client as the WebView would on a link tap. A true result means the app handled
        // the tag URL itself rather than letting the page navigate.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page, "tag://river"));
        // The tag link starts a headless activity. Its intent names the fragment class to host and
        // carries that fragment's arguments bundle.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotosHeaderFragment.class, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT));
        Bundle args = opened.getBundleExtra(HeadlessFragmentStackActivity.ARGS);
        // The argument key comes from the fragment's Kotlin companion object, so Java reaches it
        // through the generated getter.
        DiscoverItemV2 tag = (DiscoverItemV2) args.get(PhotosHeaderFragment.Companion.getDISCOVER_ITEM_ARG_KEY());
        assertEquals("river", tag.getTitle());
    }

    @Test
    public void theSecondDetailsDialogShowsTheTitleSettingsAndTags() throws Exception {
        StartRunner.signIn(backend, "2");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoDetailsFragmentV2 details = PhotoDetailsFragmentV2.newInstance(101, null);
        details.show(activity.getSupportFragmentManager(), "details");
        activity.getSupportFragmentManager().executePendingTransactions();
        // This dialog shows its fields in the fragment's view rather than in a WebView, so the
        // checks read text views directly.
        View root = details.getView();
        TextView title = root.findViewById(R.id.photo_title_detail);
        // Uses the same 10-second bound as the first test, but ends once the title text is
        // non-empty.
        for (int i = 0; i < 1000 && title.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Fog over the Douro", title.getText().toString());
        assertEquals("f/5.6", ((TextView) root.findViewById(R.id.photo_aperture_detail)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.photo_tags_detail).getVisibility());
        // A GONE error view shows that the load succeeded and did not fall back to the error
        // state.
        assertEquals(View.GONE, root.findViewById(R.id.error_state_view).getVisibility());
    }
}
