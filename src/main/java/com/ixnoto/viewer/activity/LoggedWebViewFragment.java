package com.ixnoto.viewer.activity;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.ui.PxSwipeToRefreshLayout;
import com.ixnoto.viewer.R;

import com.ixnoto.ui.UiUtils;
import f.i0.a.d;

import app.shared.ui.links.AppLinkRouter;
import app.shared.data.api.AccessToken;
import app.shared.data.api.AuthManager;
import app.shared.data.api.EnvironmentManager;

import java.util.HashMap;
import java.util.Map;

public class LoggedWebViewFragment extends Fragment {

    @BindView(R.id.swipe_refresh_layout)
    public PxSwipeToRefreshLayout mPxSwipeToRefreshLayout;

    @BindView(R.id.webview)
    public WebView mWebView;

    /**
     * Kept from onCreateView so onDestroyView can release the bindings; unbind sets both view
     * fields back to null.
     */
    public Unbinder unbinder;

    /**
     * A new map is built on each call, so each load reads the token current at that moment; with
     * no token the Authorization header is still sent, holding only the Bearer prefix.
     */
    public static Map<String, String> getAuthHeaders() {
        Map<String, String> headers = new HashMap<>();
        AccessToken accessToken = AuthManager.getInstance().getAccessToken();
        headers.put("Authorization", "Bearer " + (accessToken != null ? accessToken.token : ""));
        return headers;
    }

    public static Bundle makeArgs(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("Path", path);
        return bundle;
    }

    /**
     * With null args no arguments are set, and loadPage then loads nothing.
     */
    public static LoggedWebViewFragment newInstance(Bundle args) {
        LoggedWebViewFragment fragment = new LoggedWebViewFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    public void setupWebView() {
        setupWebSettings();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mPxSwipeToRefreshLayout.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("intent://500px.com")) {
                    AppLinkRouter appLinkRouter  = new AppLinkRouter(getContext(),
                            (intent) -> startActivity(intent));
                    appLinkRouter.route(Uri.parse(url));
                    return true;
                }
                if (isAppHost(Uri.parse(url))) {
                    mWebView.loadUrl(url, getAuthHeaders());
                    return true;
                }
                return false;
            }

        });
        // Applied only when the system reports night mode and the d.a check passes.
        if (d.a("FORCE_DARK") && isDarkMode()) {
            UiUtils.a(mWebView.getSettings(), 2);
        }
        loadPage();
    }

    /**
     * A URI with no host is never treated as the app's; otherwise the host must match, ignoring
     * case, the host of the base URL or of the web URL.
     */
    private static boolean isAppHost(Uri uri) {
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        String baseHost = Uri.parse(String.valueOf(EnvironmentManager.getBaseUrl())).getHost();
        String webHost = Uri.parse(String.valueOf(EnvironmentManager.instance.getWebUrl())).getHost();
        return host.equalsIgnoreCase(baseHost) || host.equalsIgnoreCase(webHost);
    }

    private void setupWebSettings() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * Does nothing unless a Path argument exists. Example: Path "/earnings/payouts/salesHistory"
     * with no Anchor loses its leading slash and yields base URL + "mobile/display?url=" + web URL
     * + "earnings/payouts/salesHistory?hide_navigation=true&in_app_messages=false"; that path also
     * sets the activity title to the earnings string.
     */
    public final void loadPage() {
        if (getArguments() != null && getArguments().containsKey("Path")) {
            String fullPath = getArguments().getString("Path", "");
            // Only the first slash is removed, so "//x" becomes "/x".
            String startPath = fullPath.startsWith("/") ? fullPath.replaceFirst("/", "") : fullPath;
            StringBuilder sb = new StringBuilder();
            if ("/earnings/payouts/salesHistory".equals(fullPath) && getActivity() != null) {
                getActivity().setTitle(R.string.earnings);
            }
            sb.append(EnvironmentManager.getBaseUrl()).append("mobile/display?url=").append(EnvironmentManager.instance.getWebUrl()).append(startPath);
            // The anchor is appended verbatim after the path and before the fixed query string.
            if (getArguments().containsKey("Anchor"))  {
                sb.append(getArguments().getString("Anchor", ""));
            }
            sb.append("?hide_navigation=true&in_app_messages=false");
            mWebView.loadUrl(sb.toString(), getAuthHeaders());
        }
    }

    private boolean isDarkMode() {
        final int nightModeFlags =
                getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.basic_webview, container, false);
        // Binding must come first, because setupWebView and the refresh listener use the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        setupWebView();
        mPxSwipeToRefreshLayout.setOnRefreshListener(this::loadPage);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client is cleared before unbind nulls mWebView, so its callbacks, which touch the
        // bound views, no longer reach a destroyed view.
        mWebView.setWebViewClient(null);
        unbinder.unbind();
    }

    public static Bundle makeArgs(String path, String anchor) {
        Bundle bundle = new Bundle();
        bundle.putString("Path", path);
        bundle.putString("Anchor", anchor);
        return bundle;
    }
}
