/*
 * Renders a promotional banner feed item as a card and handles its two actions. bind takes the
 * feed item's first object as the banner, and bindBanner fills title, subtitle, excerpt, cover
 * image and call-to-action label. The call-to-action opens the banner URL, may dismiss the banner
 * and reports the click. Dismissing stores the time in the current user's preferences and tells
 * the feed listener to remove the item.
 */
package com.ixnoto.viewer.feedv2.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.UserSessionStore;
import app.client.core.util.FeedItemView;
import app.common.analytics.tracking.ViewsTracker;
import com.ixnoto.core.images.ImageLoaderProvider;
import com.ixnoto.network.models.FeedAdBanner;
import com.ixnoto.core.models.feedv2.FeedItem;
import app.diskcache.Identifiable;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.feedv2.FeedFragment;
import com.ixnoto.viewer.main.MainActivity;

import app.util.DensityUtils;
import com.ixnoto.ui.UiUtils;
import app.util.ParcelHelper;

public class FeedBannerView extends CardView implements FeedItemView {

    @BindView(R.id.textview_title)
    public TextView mTitleTextView;

    @BindView(R.id.textview_subtitle)
    public TextView mSubtitleTextView;

    @BindView(R.id.textview_excerpt)
    public TextView mExcerptTextView;

    @BindView(R.id.button_dismiss)
    public ImageButton mDismissButton;

    @BindView(R.id.button_learn_more)
    public AppCompatButton mLearnMoreButton;

    @BindView(R.id.imageview_cover)
    public ImageView mCoverImageView;

    @BindView(R.id.imageview_remote_feed_banner)
    public ImageView mRemoteFeedBannerImageView;

    public FeedFragment.FeedItemListener mListener;
    public FeedItem mFeedItem;

    public FeedBannerView(Context context, FeedFragment.FeedItemListener listener) {
        super(context);

        mListener = listener;

        // Inflation has to come before ButterKnife.bind, because the bindings search this view's
        // children for the annotated ids.
        inflate(getContext(), R.layout.feed_banner_view, this);
        ButterKnife.bind(this);
        setClickable(true);

        // Full width and content height, with an 8dp gap above each banner and 16dp padding on
        // every side.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtils.dpToPx(8f), 0, 0);
        setLayoutParams(params);
        int padding = DensityUtils.dpToPx(16f);
        setPadding(padding, padding, padding, padding);

        UiUtils.setElevation(getContext(), this, 1f);
    }

    @Override
    public void bind(Identifiable item) {
        mFeedItem = (FeedItem) item;
        // Assumes the first object is a FeedAdBanner; any other type there throws
        // ClassCastException.
        FeedAdBanner banner = (FeedAdBanner) mFeedItem.getObjects().get(0);
        bindBanner(banner);
    }

    public void bindBanner(FeedAdBanner banner) {
        // Listeners are set again on every bind, so a recycled view acts on the banner it
        // currently shows.
        mLearnMoreButton.setOnClickListener(v -> {
            ViewsTracker.trackBannerClick(banner.getId());
            Activity activity = (Activity) getContext();
            // MainActivity opens the link itself; any other host activity goes through
            // ParcelHelper.openUrl.
            if (activity != null && activity instanceof MainActivity) {
                ((MainActivity) activity).openUrl(banner.getUrl());
            } else {
                ParcelHelper.openUrl((Activity) getContext(), banner.getUrl());
            }

            // With dismiss-on-CTA, the listener receives onItemDismissed before onItemClicked.
            if (banner.isDismissOnCta()) {
                dismiss();
            }

            if (mListener != null) {
                mListener.onItemClicked(mFeedItem);
            }
        });

        String ctaButtonTitle = banner.getCtaButton();
        // A null or empty title keeps the button's existing text.
        if (!TextUtils.isEmpty(ctaButtonTitle)) {
            mLearnMoreButton.setText(ctaButtonTitle);
        }

        mDismissButton.setOnClickListener(v -> dismiss());

        mTitleTextView.setText(banner.getTitle());

        mSubtitleTextView.setText(banner.getSubtitle());

        mExcerptTextView.setText(banner.getDescription());

        // Only the cover image is used; the remote banner image view stays hidden.
        mRemoteFeedBannerImageView.setVisibility(GONE);
        mCoverImageView.setVisibility(VISIBLE);
        ImageLoaderProvider.getInstance().load(banner.getCoverPhoto(), mCoverImageView);

        // Checked after setText, so a null or empty subtitle collapses its view.
        if (mSubtitleTextView.length() == 0) {
            mSubtitleTextView.setVisibility(GONE);
        }
    }

    public void dismiss() {
        // Stored in whole seconds: 5,250 ms becomes 5.
        long dismissTimestamp = System.currentTimeMillis() / 1000;
        SharedPreferences prefs = UserSessionStore.getInstance().getCurrentUserSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("feedBannerDismissed", dismissTimestamp);
        // apply writes in the background, so the listener is notified without waiting for disk.
        editor.apply();

        if (mListener != null) {
            mListener.onItemDismissed(mFeedItem);
        }
    }
}
