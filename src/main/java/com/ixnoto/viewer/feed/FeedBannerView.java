/*
 * Shows one feed advert banner as a white, padded card with a title, subtitle, excerpt, cover
 * image, call-to-action button and dismiss button. It is created in code only and inflates and
 * binds its layout in the constructor. bind then fills it from a FeedAdBanner and wires both
 * buttons. The dismiss button, and the call-to-action when the banner asks for it, call dismiss.
 * dismiss records the dismissal on the current user and then tells the listener set through
 * setFeedBannerViewListener.
 */
package com.ixnoto.viewer.feed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.core.customtabs.CustomTabsLauncher;
import app.util.DensityUtils;
import lib.common.util.image.ImageLoader;
import com.ixnoto.network.tracking.AdTracker;
import com.ixnoto.network.models.FeedAdBanner;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.main.MainActivity;

public class FeedBannerView extends RelativeLayout implements FeedBannerContract {

    @BindView(R.id.textview_title)
    TextView mTitleTextView;

    @BindView(R.id.textview_subtitle)
    TextView mSubtitleTextView;

    @BindView(R.id.textview_excerpt)
    TextView mExcerptTextView;

    @BindView(R.id.button_dismiss)
    ImageButton mDismissButton;

    @BindView(R.id.button_learn_more)
    AppCompatButton mLearnMoreButton;

    @BindView(R.id.imageview_cover)
    ImageView mCoverImageView;

    @BindView(R.id.imageview_remote_feed_banner)
    ImageView mRemoteFeedBannerImageView;

    /**
     * Optional: without a listener, dismiss still saves the dismissal but does nothing to the
     * view.
     */
    private FeedBannerContract.FeedBannerListener listener;

	public FeedBannerView(Context context) {
		super(context);
        initView();
	}

    private void initView() {
        inflate(getContext(), R.layout.feed_banner_view, this);
        ButterKnife.bind(this);
        // Makes the card take taps on its empty areas instead of passing them to views underneath.
        setClickable(true);

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtils.dpToPx(8.0F, getContext()), 0, 0);
        setLayoutParams(params);

        // Adds 16 dp of inner padding on every side, converted to pixels, below the 8 dp top
        // margin set above.
        int padding = DensityUtils.dpToPx(16.0F, getContext());
        setPadding(padding, padding, padding, padding);

        setBackgroundColor(getResources().getColor(R.color.white));
    }

    public void bind(final FeedAdBanner banner) {
        mLearnMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked first, so it is recorded whichever way the URL is opened
                // next.
                AdTracker.trackBannerClick((String) banner.getId());

                Activity context = (Activity) getContext();

                // Inside MainActivity, the URL goes through its openUrl. Any other host Activity
                // opens it with CustomTabsLauncher. The host context must be an Activity, because
                // it is cast before this check.
                if (context != null && context instanceof MainActivity) {
                    MainActivity mainActivityContext = (MainActivity) context;
                    mainActivityContext.openUrl(banner.getUrl());
                } else {
                    CustomTabsLauncher.launch((Activity)getContext(),
                            banner.getUrl());
                }

                // Only banners flagged for it are dismissed after the call-to-action; others stay
                // on screen.
                if (banner.isDismissOnCta()) {
                    dismiss();
                }
            }
        });

        String ctaText = banner.getCtaButton();
        // An empty or null CTA text keeps the button's current text, which on the first bind is
        // the layout's default.
        if (!TextUtils.isEmpty(ctaText)) {
            mLearnMoreButton.setText(ctaText);
        }

        mDismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTitleTextView.setText(banner.getTitle());
        mSubtitleTextView.setText(banner.getSubtitle());
        mExcerptTextView.setText(banner.getDescription());
        // Only the cover image is used here; the remote banner image view stays hidden.
        mRemoteFeedBannerImageView.setVisibility(View.GONE);
        mCoverImageView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance()
                .loadImage(banner.getCoverPhoto(), mCoverImageView);
        // This checks the text just set, so a null or empty subtitle hides its view.
        if (mSubtitleTextView.length() == 0) {
            mSubtitleTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFeedBannerViewListener(FeedBannerContract.FeedBannerListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        // The dismissal is saved before the listener runs, so the user's stored state already
        // shows it when the listener is called.
        User.getCurrentUser().saveFeedBannerDismissed();
        if (listener != null) {
            listener.onBannerDismissed();
        }
    }
}
