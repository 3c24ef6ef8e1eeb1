/*
 * Shows a feed card with a title, an optional subtitle, a call-to-action button that opens the
 * banner's URL in a custom tab, and an optional dismiss button. The card sets its own 16dp margins
 * when constructed, bindBanner applies one banner's content, and a dismissal is saved on the
 * current user and reported to the listener given to setFeedBannerViewListener.
 */
package com.ixnoto.viewer.feed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.core.customtabs.CustomTabsLauncher;
import app.util.DensityUtils;
import com.ixnoto.network.models.FeedAdBanner;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;

public class FeedSurveyView extends CardView implements FeedBannerContract {

    @BindView(R.id.awesome_ad_title)
    TextView mTitle;

    @BindView(R.id.awesome_ad_description)
    TextView mSubtitle;

    @BindView(R.id.button_dismiss)
    ImageButton mDismissButton;

    @BindView(R.id.button_learn_more)
    AppCompatButton mLearnMoreButton;

    FeedBannerListener listener;

    public FeedSurveyView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.feed_awesome_ad, this);

        ButterKnife.bind(this);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginDp = DensityUtils.dpToPx(16, getContext());
        // The card is full width with the same margin on every side, for example 32px each at
        // density 2.
        layoutParams.setMargins(marginDp, marginDp, marginDp, marginDp);
        setLayoutParams(layoutParams);
    }

    public void bindBanner(FeedAdBanner banner) {
        // The cast requires an Activity context, and each bind replaces the handler, so the button
        // opens the most recently bound URL.
        mLearnMoreButton.setOnClickListener(
                view -> CustomTabsLauncher.launch((Activity) getContext(), banner.getUrl())
        );

        String ctaButton = banner.getCtaButton();
        // A null or empty CTA leaves the layout's button text in place.
        if (!TextUtils.isEmpty(ctaButton)) {
            mLearnMoreButton.setText(ctaButton);
        }

        mTitle.setText(banner.getTitle());

        if (!TextUtils.isEmpty(banner.getSubtitle())) {
            mSubtitle.setText(banner.getSubtitle());
        } else {
            // The subtitle is hidden rather than left blank when there is none.
            mSubtitle.setVisibility(GONE);
        }

        // When the banner is not dismissible, the button's visibility and listener are left as
        // they were.
        if (banner.isDismissible()) {
            mDismissButton.setVisibility(VISIBLE);
            mDismissButton.setOnClickListener(view -> {
                // With no listener, the dismissal is neither saved nor reported.
                if (listener != null) {
                    User.getCurrentUser().saveDismissedBanner(banner.getId());
                    listener.onBannerDismissed();
                }
            });
        }
    }

    @Override
    public void setFeedBannerViewListener(FeedBannerListener listener) {
        this.listener = listener;
    }

}
