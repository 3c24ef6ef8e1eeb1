/*
 * Fills one banner card either from a quest or from a feed ad, and wires its two buttons again on
 * every bind. Learn more opens the quest details screen or the ad's URL; dismiss records the
 * dismissal on the current user and then notifies the optional listener set through
 * setFeedBannerViewListener. Both bind paths show the cover image and hide the remote-banner
 * image. The click handlers cast getContext() to Activity, so the view has to be created with an
 * Activity context.
 */
package com.ixnoto.viewer.shared.quests;

import android.app.Activity;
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

import app.util.ParcelHelper;
import com.ixnoto.core.utils.FragmentLauncher;
import app.dispatch.DispatchHolder;
import com.ixnoto.network.models.FeedAdBanner;
import com.ixnoto.core.models.Quest;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.feed.FeedBannerCallback;
import com.ixnoto.viewer.quests.QuestDetailsFragment;

public class FeedBannerView extends FrameLayout implements FeedBannerCallback {
    @Bind(R.id.textview_title) TextView mTitleTextView;
    @Bind(R.id.textview_subtitle) TextView mSubtitleTextView;
    @Bind(R.id.textview_excerpt) TextView mExcerptTextView;
    @Bind(R.id.button_dismiss) ImageButton mDismissButton;
    @Bind(R.id.button_learn_more) AppCompatButton mLearnMoreButton;
    @Bind(R.id.imageview_cover) ImageView mCoverImageView;
    @Bind(R.id.imageview_remote_feed_banner) ImageView mRemoteFeedBannerImageView;

    // This callback is used to notify about specific event to its parent
    Listener listener;

    public FeedBannerView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.quest_banner_view, this);
        ButterKnife.bind(this);
        setClickable(true);
    }

    /**
     * Click handlers are replaced on each bind, so a reused view always acts on the quest it was
     * bound to last.
     */
    public void bindQuest(Quest quest) {
        mLearnMoreButton.setOnClickListener(view ->
                FragmentLauncher.launchFragment(((Activity) getContext()), QuestDetailsFragment.class,
                        QuestDetailsFragment.makeArgs(quest.getId()))
        );

        // The quest id is saved as dismissed before the listener runs; with no listener set, only
        // the save happens.
        mDismissButton.setOnClickListener(view -> {
            User.getCurrentUser().saveMarkQuestDismissed(quest.getId());

            if (listener != null) {
                listener.onDismiss();
            }
        });

        mTitleTextView.setText(quest.getTitle());
        mExcerptTextView.setText(quest.getExcerpt());

        String sponsorName = quest.getSponsorName();
        // A null or empty sponsor name falls back to the company_name string, so the
        // photo_quest_by subtitle always gets a name to format.
        if (TextUtils.isEmpty(sponsorName)) {
            sponsorName = getResources().getString(R.string.company_name);
        }
        mSubtitleTextView.setText(getResources().getString(R.string.photo_quest_by, sponsorName));

        String imageUrl = quest.getCoverPhoto().getImageUrlForSize(23);
        DispatchHolder.getInstance().load(imageUrl, mCoverImageView);
        mRemoteFeedBannerImageView.setVisibility(View.GONE);
        mCoverImageView.setVisibility(View.VISIBLE);
    }

    public void bindFeedAd(FeedAdBanner feedAdBanner) {
        mLearnMoreButton.setOnClickListener(view ->
                ParcelHelper.openUrl(((Activity) getContext()),
                        feedAdBanner.getUrl())
        );

        String ctaButtonTitle = feedAdBanner.getCtaButton();
        // An empty or null CTA title keeps whatever label the button already shows.
        if (!TextUtils.isEmpty(ctaButtonTitle)) {
            mLearnMoreButton.setText(ctaButtonTitle);
        }

        mDismissButton.setOnClickListener(view -> {
            // Ad dismissal is saved without any id, unlike the per-quest dismissal in bindQuest.
            User.getCurrentUser().saveFeedBannerDismissed();

            if (listener != null) {
                listener.onDismiss();
            }
        });

        mTitleTextView.setText(feedAdBanner.getTitle());
        mSubtitleTextView.setText(feedAdBanner.getSubtitle());
        mExcerptTextView.setText(feedAdBanner.getDescription());
        mRemoteFeedBannerImageView.setVisibility(View.GONE);
        mCoverImageView.setVisibility(View.VISIBLE);
        DispatchHolder.getInstance().load(feedAdBanner.getCoverPhoto(), mCoverImageView);

        // Checked after the subtitle is set, so an ad whose subtitle is empty hides that row
        // entirely.
        if (mSubtitleTextView.length() == 0) {
            mSubtitleTextView.setVisibility(GONE);
        }
    }

    @Override
    public void setFeedBannerViewListener(Listener listener) {
        this.listener = listener;
    }
}
