/*
 * Shows one quest's details below an empty header gap, all inside a nested scroll view: an HTML
 * description in a web view, a sponsor view, an optional sponsor call-to-action button and a grid
 * of inspiration photos. The quest is wrapped with Parcels into the arguments by newInstance and
 * unwrapped in onCreate, so onCreateView depends on that step having run. The header gap height
 * survives recreation through Icepick and can be set before or after the views exist. The scroll
 * position is pushed in from outside through onScrollChanged, while touches on the scroll view are
 * passed out to an optional listener.
 */
package com.ixnoto.viewer.shared.quests;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.core.customtabs.CustomTabsLauncher;
import com.ixnoto.core.push.DeepLinkHandler;
import com.ixnoto.core.utils.DisplayUtils;
import com.ixnoto.core.utils.ScrollViewUtils;
import com.ixnoto.core.utils.WebViewUtils;
import com.ixnoto.greedolayout.GreedoLayoutManager;
import com.ixnoto.greedolayout.GreedoSpacingItemDecoration;
import com.ixnoto.network.models.Quest;
import com.ixnoto.ui.BaseFragment;
import com.ixnoto.ui.ScrollListener;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.shared.focusview.FocusViewActivity;
import com.ixnoto.viewer.shared.photos.PhotoGridAdapter;

import org.parceler.Parcels;

import icepick.Icepick;
import icepick.State;

public class QuestInfoFragment extends BaseFragment implements ScrollListener {

    private static final String PACKAGE_NAME = QuestInfoFragment.class.getPackage().getName();
    private static final String QUEST_ARG_KEY = PACKAGE_NAME + ".QUEST";

    /**
     * Height of the blank area kept above the content. It is zero until setEmptyHeaderHeight is
     * called, and it is saved and restored with the fragment state.
     */
    @State int mEmptyHeaderHeight = 0;

    @Bind(R.id.quest_sponsor_view) QuestSponsorView mQuestSponsorView;
    @Bind(R.id.webview_description) WebView mDescriptionWebView;
    @Bind(R.id.textview_inspiration) TextView mInspirationTextView;
    @Bind(R.id.inspiration_recycler_view) RecyclerView mInspirationRecyclerView;
    @Bind(R.id.nested_scrollview) NestedScrollView mNestedScrollView;
    @Bind(R.id.button_read_more_sponsor) Button mReadMoreSponsorButton;

    /**
     * Set from the arguments in onCreate. onCreateView, buildDescriptionHtml, setupInspirationList
     * and updateSponsorButton all dereference it without a null check.
     */
    Quest quest;
    /**
     * Optional outside listener. The touch lambdas read this field at touch time, so a new
     * listener takes effect without the handler being installed again.
     */
    View.OnTouchListener touchListener;

    public static QuestInfoFragment newInstance(Quest quest) {
        Bundle args = new Bundle();
        args.putParcelable(QUEST_ARG_KEY, Parcels.wrap(quest));
        QuestInfoFragment fragment = new QuestInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring before the views are built lets onCreateView apply the saved header height.
        Icepick.restoreInstanceState(this, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            quest = Parcels.unwrap(arguments.getParcelable(QUEST_ARG_KEY));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quest_info, container, false);
        ButterKnife.bind(this, view);

        // Forward touches to the outside listener without consuming them
        mNestedScrollView.setOnTouchListener((v, event) -> {
            if (touchListener != null) {
                touchListener.onTouch(v, event);
            }
            // Returning false leaves the event unconsumed, so the scroll view still handles its
            // own scrolling.
            return false;
        });
        // Descendants cannot take focus, so a focus change in the web view or the list cannot ask
        // the container to scroll to it.
        mNestedScrollView.setDescendantFocusability(NestedScrollView.FOCUS_BLOCK_DESCENDANTS);
        // Applies a header height that was set before the views existed or restored from saved
        // state.
        ScrollViewUtils.setHeaderHeight(mNestedScrollView, mEmptyHeaderHeight);

        final DeepLinkHandler deepLinkHandler =
                new DeepLinkHandler(getContext(), k_2.a(this));
        String descriptionHtml = buildDescriptionHtml(quest);
        mDescriptionWebView.loadData(descriptionHtml, "text/html; charset=utf-8", "utf-8");
        mDescriptionWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL the description tries to load goes to the deep-link handler. Returning
                // true stops the web view from navigating away itself.
                deepLinkHandler.handleUri(Uri.parse(url));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Show inspiration photos only once the webview has loaded
                mInspirationTextView.setVisibility(View.VISIBLE);
                mInspirationRecyclerView.setVisibility(View.VISIBLE);

                // updateSponsorButton only ever makes the button visible, and it is called only
                // here, after the description page has finished.
                updateSponsorButton();
            }
        });

        setupInspirationList();

        mQuestSponsorView.bindQuest(quest);

        // Paired with unregisterScrollableView in onDestroyView.
        registerScrollableView(mNestedScrollView);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed before ButterKnife.unbind sets the field to null.
        WebViewUtils.destroy(mDescriptionWebView);

        unregisterScrollableView(mNestedScrollView);

        ButterKnife.unbind(this);
    }

    /**
     * Fills the inspiration grid with the quest's photos and sizes the list to show two rows.
     */
    private void setupInspirationList() {
        Context context = getContext();
        // Build the inspiration photo adapter; a tapped photo opens in the focus view
        PhotoGridAdapter.PhotoClickListener inspirationListener = (view, photo, position) -> {
            Intent intent = new Intent(getActivity(), FocusViewActivity.class);
            intent.putExtra(FocusViewActivity.KEY_PHOTO_ID, photo.getId());
            // No photo list is passed and paging is turned off, so the focus view gets only the
            // tapped photo's id.
            intent.putExtra(FocusViewActivity.KEY_PHOTOS, (Parcelable) null);
            intent.putExtra(FocusViewActivity.KEY_ENABLE_PAGING, false);
            startActivity(intent);
        };
        PhotoGridAdapter adapter = new PhotoGridAdapter(getContext());
        adapter.setOnPhotoClickListener(inspirationListener);
        adapter.setPhotos(quest.getInspiration());

        // Set row height to a quarter of the maximum screen dimension
        GreedoLayoutManager manager = new GreedoLayoutManager(adapter);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);
        // Worked example: on a 1080x1920 screen the larger side is 1920, so rows are 480 high and
        // the list height below becomes 960.
        int rowHeight = Math.max(screenWidth, screenHeight) / 4;
        manager.setFixedHeight(true);
        manager.setMaxRowHeight(rowHeight);
        ((LinearLayout.LayoutParams) mInspirationRecyclerView.getLayoutParams())
                .height = rowHeight * 2;

        // Setup spacing between photos
        int margin = DisplayUtils.dpToPx(4.0F, context);
        GreedoSpacingItemDecoration onDraw = new GreedoSpacingItemDecoration(margin);
        mInspirationRecyclerView.a(onDraw);

        mInspirationRecyclerView.setAdapter(adapter);
        mInspirationRecyclerView.setLayoutManager(manager);
        // With nested scrolling off, the outer nested scroll view does all the scrolling, while
        // the list keeps its fixed two-row height.
        mInspirationRecyclerView.setNestedScrollingEnabled(false);
    }

    private String buildDescriptionHtml(Quest quest) {
        // The quest_details_style string is used as a format string, and the quest's HTML
        // description is its first argument.
        return String.format(getString(R.string.quest_details_style), quest.getHtmlDescription());
    }

    /**
     * Sets the height of the empty space reserved above the content for the header.
     */
    public void setEmptyHeaderHeight(int emptyHeaderHeight) {
        // The value is stored even when the views don't exist yet, so onCreateView can apply it
        // later. When the views do exist, it is applied at once.
        mEmptyHeaderHeight = emptyHeaderHeight;
        if (mNestedScrollView != null) {
            ScrollViewUtils.setHeaderHeight(mNestedScrollView, mEmptyHeaderHeight);
        }
    }

    private void updateSponsorButton() {
        // A null or empty CTA URL leaves the button untouched, so it keeps whatever visibility the
        // layout gave it.
        if (!TextUtils.isEmpty(quest.getSponsorCtaUrl())) {
            mReadMoreSponsorButton.setVisibility(View.VISIBLE);

            // Set button label
            String ctaLabel = quest.getSponsorCtaLabel();
            // A non-empty custom label is used as given. Otherwise the read_more_about_sponsor
            // string is formatted with the sponsor name.
            final String buttonLabel = TextUtils.isEmpty(ctaLabel)
                    ? getResources().getString(R.string.read_more_about_sponsor, quest.getSponsorName())
                    : ctaLabel;

            mReadMoreSponsorButton.setText(buttonLabel);
            mReadMoreSponsorButton.setOnClickListener(v -> {
                // The button opens the sponsor CTA URL it is gated on.
                String sponsorUrl = quest.getSponsorCtaUrl();
                CustomTabsLauncher.openUrl(getActivity(), sponsorUrl);
            });
        }
    }

    //
    // Scroll control
    //

    @Override
    public void resetScroll() {
        // Worked example: scrollY 0 with max 0 passes the scrollY > max guard, since 0 > 0 is
        // false, so the scroll view goes back to the top.
        onScrollChanged(0, 0);
    }

    @Override
    public void onScrollChanged(int scrollY, int max) {
        super.onScrollChanged(scrollY, max);

        // A target past max is ignored. So is any call made before the views exist or after they
        // have been torn down.
        if ((scrollY > max)
                || (mNestedScrollView == null)
                || (getView() == null)) {
            return;
        }

        // The listener is switched off around the programmatic scroll, so this change is not
        // passed back out as a new scroll event.
        setScrollListenerEnabled(false);
        mNestedScrollView.setScrollY(scrollY);
        setScrollListenerEnabled(true);
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        // The field is stored first so the touch lambda reads the new listener. If the views
        // already exist, the handler is installed again now; otherwise onCreateView installs it.
        this.touchListener = touchListener;

        if (mNestedScrollView != null) {
            mNestedScrollView.setOnTouchListener((v, event) -> {
                if (this.touchListener != null) {
                    this.touchListener.onTouch(v, event);
                }
                return false;
            });
        }
    }
}
