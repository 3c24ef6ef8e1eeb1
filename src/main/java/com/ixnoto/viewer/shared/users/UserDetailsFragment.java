/*
 * Shows a user's profile as an HTML page inside a frameless dialog. onCreate reads the user id
 * from the arguments, onCreateView starts the user-detail request and prepares the WebView, and
 * when the result arrives on the main thread, buildHtml fills the template from a string resource
 * and the WebView loads it. Links in the page either open the report dialog for this user or are
 * handed to another app through ACTION_VIEW.
 */
package com.ixnoto.viewer.shared.users;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.core.utils.WebViewUtils;
import com.ixnoto.core.models.User;
import com.ixnoto.sdk.models.UserResult;
import com.ixnoto.core.rest.RestManager;
import app.graphql.operations.ApiClient;
import com.ixnoto.viewer.R;
import com.ixnoto.components.fragments.ReportContentFragment;

import app.core.AppGlobals;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class UserDetailsFragment extends DialogFragment {

    private static final String PACKAGE_NAME = UserDetailsFragment.class.getPackage().getName();
    private static final String USER_ID_KEY = PACKAGE_NAME + ".USER_ID";

    @BindView(R.id.webview_details)
    WebView mDetailsWebView;

    private Disposable mUserDisposable;
    /**
     * Stays 0 when the fragment has no arguments; newInstance always stores one.
     */
    private int mUserId;
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_details, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        loadUser();
        setupWebView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WebViewUtils.clearWebView(mDetailsWebView);
        // Disposing the request here keeps onUserLoaded from running after the WebView has been
        // unbound.
        RestManager.dispose(mUserDisposable);
        mUnbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PxDialogTheme);
        if (getArguments() != null) {
            mUserId = getArguments().getInt(USER_ID_KEY);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog exists, so its window can be sized from the responsive dimension
        // resources.
        getDialog().getWindow().setLayout(
                getResources().getDimensionPixelSize(R.dimen.responsive_dialog_width),
                getResources().getDimensionPixelSize(R.dimen.responsive_dialog_height));
    }

    public void onUserLoaded(UserResult userResult) throws Exception {
        String content = buildHtml(userResult.getUser());
        // The filled template is loaded as inline UTF-8 HTML with no base URL.
        mDetailsWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    static void showNetworkError(Throwable error) throws Exception {
        AppGlobals.showToast(R.string.network_error, Toast.LENGTH_LONG);
    }

    public static UserDetailsFragment newInstance(int userId) {
        UserDetailsFragment fragment = new UserDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(USER_ID_KEY, userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Searches forward from the end of each replacement, so text inserted by a replacement is
     * never searched again.
     */
    private static void replaceAllOccurrences(StringBuilder builder, String find, String replace) {
        // For example, with "x{{name}}y" and the replacement "Bo", the match at index 1 gives
        // "xBoy", and the next search starts at 3, past the inserted text, so it finds -1 and the
        // loop ends.
        int index = builder.indexOf(find);
        while (index != -1) {
            builder.replace(index, index + find.length(), replace);
            index = builder.indexOf(find, index + replace.length());
        }
    }

    private void setupWebView() {
        mDetailsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with the report: scheme stay in the app: the report dialog for mUserId
                // opens on the activity's fragment manager and this dialog closes. Any other URL
                // goes to an ACTION_VIEW intent. Returning true in both branches stops the WebView
                // from loading the URL itself.
                if (url.startsWith("report:")) {
                    ReportContentFragment.newUserInstance(mUserId).show(
                            getActivity().getSupportFragmentManager(), "REPORT_PHOTO_DIALOG");
                    dismiss();
                    return true;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            }
        });
    }

    private void loadUser() {
        mUserDisposable = ApiClient.getInstance().getUserDetail(mUserId, null).map(UserResult::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserLoaded,
                        UserDetailsFragment::showNetworkError);
    }

    private String buildHtml(User currentUser) {
        // User-supplied values pass through htmlEncode, so their markup characters show as text;
        // an empty name, bio or city becomes an empty string in the page.
        StringBuilder html = new StringBuilder(getString(R.string.user_details_page));
        replaceAllOccurrences(html, "{{name}}",
                TextUtils.isEmpty(currentUser.getFullname()) ? "" : TextUtils.htmlEncode(currentUser.getFullname()));
        replaceAllOccurrences(html, "{{about}}",
                TextUtils.isEmpty(currentUser.getAbout()) ? "" : TextUtils.htmlEncode(currentUser.getAbout()));
        replaceAllOccurrences(html, "{{location}}",
                !TextUtils.isEmpty(currentUser.getCity()) ? TextUtils.htmlEncode(currentUser.getCity()) : "");
        Map<String, String> contacts = currentUser.getContacts();
        // For a missing contact link, its {{..._display}} placeholder becomes "none"; when the
        // link exists, only its value placeholder is filled.
        if (contacts.containsKey("facebookpage")) {
            replaceAllOccurrences(
                    html, "{{facebook}}", TextUtils.htmlEncode(currentUser.getContacts().get("facebookpage")));
        } else {
            replaceAllOccurrences(html, "{{facebook_display}}", "none");
        }

        if (contacts.containsKey("twitter")) {
            replaceAllOccurrences(html, "{{twitter}}", TextUtils.htmlEncode(currentUser.getContacts().get("twitter")));
        } else {
            replaceAllOccurrences(html, "{{twitter_display}}", "none");
        }

        if (contacts.containsKey("website")) {
            replaceAllOccurrences(html, "{{website}}", TextUtils.htmlEncode(currentUser.getContacts().get("website")));
        } else {
            replaceAllOccurrences(html, "{{website_display}}", "none");
        }

        // The report entry is hidden on the viewer's own profile; for anyone else it is shown as
        // "block" with the localized label.
        if (currentUser.isCurrentUser()) {
            replaceAllOccurrences(html, "{{report_display}}", "none");
        } else {
            replaceAllOccurrences(html, "{{report_display}}", "block");
            replaceAllOccurrences(html, "{{report}}", getContext().getResources().getString(R.string.report_user));
        }

        return html.toString();
    }
}
