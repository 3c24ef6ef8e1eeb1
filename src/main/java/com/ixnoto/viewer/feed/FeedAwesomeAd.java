/*
 * A feed card advertising the membership upgrade. It inflates its own layout, spans the full width
 * with 16dp margins and adds an emoji to the description text. Pressing its button records the
 * upgrade source and opens the upgrade fragment for a result.
 */
package com.ixnoto.viewer.feed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.DensityUtils;
import analytics.AnalyticsTracker;
import com.ixnoto.ui.FragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.memberships.AwesomeUpgradeFragment;

public class FeedAwesomeAd extends CardView {

    @Bind(R.id.awesome_ad_description) TextView mDescription;


    public FeedAwesomeAd(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        inflate(getContext(), R.layout.feed_awesome_ad, this);
        ButterKnife.bind(this);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is converted from dp to pixels so it looks the same at every screen density.
        int margin = DensityUtils.dpToPx(16f, getContext());
        layoutParams.setMargins(margin, margin, margin, margin);
        setLayoutParams(layoutParams);

        // Appends the party popper emoji to the description
        String description = mDescription.getText().toString() + new String(Character.toChars(0x1F389));
        mDescription.setText(description);
    }

    @OnClick(R.id.button_learn_more)
    public void onLearnMoreClicked() {
        AnalyticsTracker.trackUpgradeSource("Feed Ad");
        // The cast means the card must be created with an Activity context; any other context
        // makes the click throw a ClassCastException.
        FragmentStackActivity.startForResult((Activity) getContext(), AwesomeUpgradeFragment.class, null, 64);
    }
}
