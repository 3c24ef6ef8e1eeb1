/*
 * Opens the messenger for user 1 by tapping setting_icon on the main screen, which must start a
 * FragmentStackActivity. That activity is built from the recorded intent and searched for its
 * MessengerFragment. The tests then check the fragment's web view: the URL and Authorization
 * header of its last load, and that its WebViewClient lets a tapped conversation link load in
 * place.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixnoto.components.activities.FragmentStackActivity;
import com.ixnoto.viewer.messenger.MessengerFragment;

import java.util.Collections;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stubs.backend.BackendStub;

/**
 * The messenger, opened from its route: the home tab's messenger button (HomeClickListener kind 3)
 * of the main screen that the stub backend fed.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerRouteTest {

    /**
     * A rule in a field with an initializer, so each test signs in against its own stub.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    /** The messenger, opened for user 1 by the home tab's messenger button. */
    private MessengerFragment openMessenger() {
        StartRunner.signIn(backend, "1");
        Activity main = StartRunner.launch();
        main.findViewById(R.id.setting_icon).performClick();
        // The tap starts an activity through the looper, so idle runs before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        // The intent is checked by class name and then passed to buildActivity, so its extras
        // choose the fragment to show.
        assertEquals(FragmentStackActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity stack = Robolectric.buildActivity(FragmentStackActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        MessengerFragment shown = null;
        // The last MessengerFragment in the manager's list wins. The assertion's message lists the
        // fragments actually present.
        for (Fragment fragment : stack.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessengerFragment) shown = (MessengerFragment) fragment;
        }
        assertNotNull("no messenger in " + stack.getSupportFragmentManager().getFragments(), shown);
        return shown;
    }

    @Test
    public void homeMessengerButtonOpensTheMessengerPageWithTheUsersToken() {
        Fragment shown = openMessenger();

        // the messenger is the backend's web page, shown through the API host's display endpoint
        ShadowWebView web = shadowOf((WebView) shown.requireView().findViewById(R.id.messenger_web_view));
        String url = web.getLastLoadedUrl();
        // The URL must go through the display endpoint and name a messenger target.
        assertTrue(url, url.contains("mobile/display?url=") && url.contains("messenger"));
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        // The header must carry something after the Bearer prefix, that is, a token taken from the
        // signed-in user.
        assertTrue(String.valueOf(headers), headers.get("Authorization").length() > "Bearer ".length());
    }

    @Test
    public void aTappedConversationLinkOpensInTheMessenger() {
        MessengerFragment shown = openMessenger();

        // a tap on a conversation of the messenger page is left to the web view, which opens it
        WebView webView = shown.requireView().findViewById(R.id.messenger_web_view);
        Uri conversation = Uri.parse("https://photos-site.example/messenger/2");
        // A hand-built request for the main frame with a user gesture, passed straight to the
        // fragment's client.
        WebResourceRequest tap = new WebResourceRequest() {
            @Override public Uri getUrl() { return conversation; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // false means the client does not take over the load, so the web view itself opens the
        // link.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, tap));
    }
}
