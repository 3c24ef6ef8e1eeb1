/*
 * A clickable banner that shows either a quest or a remotely configured feed promotion, with
 * dismiss and learn-more buttons. init inflates the layout into this FrameLayout and binds the
 * child views, so the bind methods can be called right after construction. bindQuest fills the
 * banner from a Quest and shows the cover image. bindFeedContent fills it from RemoteFeedBanner's
 * static values and picks one of the two image views. Clicks are forwarded to the
 * QuestBannerListener with the quest for a quest banner and null for feed content; with no
 * listener set, clicks do nothing.
 */
package com.ixnoto.viewer.shared.quests;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.dispatch.DispatchHolder;
import com.ixnoto.core.models.Quest;
import com.ixnoto.viewer.R;

public class QuestBannerView extends FrameLayout {
    /**
     * May stay null, so every click handler checks it before calling.
     */
    private QuestBannerListener listener;

    @Bind(R.id.textview_title)
    TextView mTitleTextView;

    @Bind(R.id.textview_subtitle)
    TextView mSubtitleTextView;

    @Bind(R.id.textview_excerpt)
    TextView mExcerptTextView;

    @Bind(R.id.button_dismiss)
    ImageButton mDismissButton;

    @Bind(R.id.button_learn_more)
    AppCompatButton mLearnMoreButton;

    @Bind(R.id.imageview_cover)
    ImageView mCoverImageView;

    @Bind(R.id.imageview_remote_feed_banner)
    ImageView mRemoteFeedBannerImageView;

    public QuestBannerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.quest_banner_view, this);
        ButterKnife.bind(this);
        // Being clickable, the banner consumes taps on its background instead of letting them
        // reach views behind it.
        setClickable(true);
    }

    public void setQuestBannerViewListener(QuestBannerListener questListener) {
        this.listener = questListener;
    }

    public void bindQuest(Quest quest) {
        // The listeners are replaced on every call and capture this quest, so a reused view
        // reports the most recently bound quest.
        mLearnMoreButton.setOnClickListener(v -> onLearnMoreClicked(quest, v));
        mDismissButton.setOnClickListener(v -> onDismissClicked(quest, v));

        mTitleTextView.setText(quest.getTitle());
        mExcerptTextView.setText(quest.getExcerpt());

        String sponsorName = quest.getSponsorName();
        // A null or empty sponsor name falls back to the company_name string, which is then
        // formatted into photo_quest_by.
        sponsorName = android.text.TextUtils.isEmpty(sponsorName) ? getResources()
                .getString(R.string.company_name) : sponsorName;
        mSubtitleTextView.setText(getResources().getString(R.string.photo_quest_by, sponsorName));

        String imageUrl = quest.getCoverPhoto().getImageUrlForSize(23);
        DispatchHolder.getInstance().load(imageUrl, mCoverImageView);

        // Resets the image views, since an earlier bindFeedContent on the same view may have
        // hidden the cover.
        mRemoteFeedBannerImageView.setVisibility(GONE);
        mCoverImageView.setVisibility(VISIBLE);
    }

    final void onLearnMoreClicked(Quest quest, View view) {
        if (listener != null) {
            listener.onLearnMore(quest);
        }
    }

    final void onDismissClicked(Quest quest, View view) {
        if (listener != null) {
            listener.onDismiss(quest);
        }
    }

    public void bindFeedContent() {
        mLearnMoreButton.setOnClickListener(v -> onFeedLearnMoreClicked(v));

        // The button text comes from RemoteFeedBanner; when that text is empty, the button keeps
        // its current text.
        String subtitle = com.ixnoto.viewer.feed.RemoteFeedBanner.getButtonText();
        if (!TextUtils.isEmpty(subtitle)) {
            mLearnMoreButton.setText(subtitle);
        }

        mDismissButton.setOnClickListener(v -> onFeedDismissClicked(v));

        mTitleTextView.setText(com.ixnoto.viewer.feed.RemoteFeedBanner.getTitle());
        mSubtitleTextView.setText(com.ixnoto.viewer.feed.RemoteFeedBanner.getSubtitle());
        mExcerptTextView.setText(com.ixnoto.viewer.feed.RemoteFeedBanner.getExcerpt());

        int bannerRes = com.ixnoto.viewer.feed.RemoteFeedBanner.getDrawableRes();
        // A nonzero drawable resource wins and is shown directly. Otherwise useCoverImage decides
        // which view loads the URL. For example, resource 0 with useCoverImage false loads
        // getImageUrl into mRemoteFeedBannerImageView and hides the cover.
        if (bannerRes != 0) {
            mRemoteFeedBannerImageView.setImageDrawable(getResources().getDrawable(bannerRes));
            mRemoteFeedBannerImageView.setVisibility(VISIBLE);
            mCoverImageView.setVisibility(GONE);
        } else if (com.ixnoto.viewer.feed.RemoteFeedBanner.useCoverImage()) {
            mRemoteFeedBannerImageView.setVisibility(GONE);
            mCoverImageView.setVisibility(VISIBLE);
            DispatchHolder.getInstance().load(com.ixnoto.viewer.feed.RemoteFeedBanner.getImageUrl(), mCoverImageView);
        } else {
            mRemoteFeedBannerImageView.setVisibility(VISIBLE);
            mCoverImageView.setVisibility(GONE);
            DispatchHolder.getInstance().load(com.ixnoto.viewer.feed.RemoteFeedBanner.getImageUrl(), mRemoteFeedBannerImageView);
        }

        // length() counts the characters just set, so an empty subtitle is collapsed rather than
        // left as a blank line.
        if (mSubtitleTextView.length() == 0) {
            mSubtitleTextView.setVisibility(GONE);
        }
    }

    final void onFeedLearnMoreClicked(View v) {
        if (listener != null) {
            // Feed content has no quest, so null is passed and listeners must accept a null quest.
            listener.onLearnMore(null);
        }
    }

    private void onFeedDismissClicked(View v) {
        if (listener != null) {
            listener.onDismiss(null);
        }
    }

    /**
     * Callbacks for the two buttons; quest is the bound Quest, or null when the banner shows feed
     * content.
     */
    public interface QuestBannerListener {
        void onLearnMore(Quest quest);

        void onDismiss(Quest quest);
    }
}
