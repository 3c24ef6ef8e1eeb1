/*
 * Shows a horizontal list of stat highlight cells under a header row. Every constructor runs init,
 * which inflates the layout into this view, binds its children, reads one styleable flag and then
 * sets up the adapter and the all button. setHighlights hands a list to that adapter, so it only
 * works after init. The flag hides the header controls. Otherwise a membership badge is chosen
 * from the current user, and tapping all opens the full stats screen for premium users or the
 * upgrade screen for others.
 */
package com.ixnoto.viewer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.network.models.activities.StatHighlight;
import com.ixnoto.sdk.models.User;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.membership.UpgradeMembershipActivity;

import app.shared.ui.adapters.ItemListAdapter;
import app.shared.viewer.StyleableIds;
import app.shared.viewer.stats.StatsFragment;
import app.shared.viewer.adapters.StatHighlightsAdapter;

import java.util.List;

public class StatsHighlightsItemView extends RelativeLayout {

    @BindView(R.id.stats_highlights_recyclerview)
    public RecyclerView mRecyclerView;

    @BindView(R.id.all_button)
    public Button mAllButton;

    @BindView(R.id.last_7_days_text)
    public TextView m7daysText;

    @BindView(R.id.membership_icon)
    public ImageView mMembershipIcon;

    public ItemListAdapter adapter;

    public StatsHighlightsItemView(Context context) {
        super(context);
        init((AttributeSet) null);
    }

    public StatsHighlightsItemView(Context context, AttributeSet set) {
        super(context, set);
        init(set);
    }

    public StatsHighlightsItemView(Context context, AttributeSet set, int defStyleAttrs) {
        super(context, set, defStyleAttrs);
        init(set);
    }

    public final void init(AttributeSet attributeSet) {
        final Context context = getContext();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the layout's children its own, and ButterKnife.bind(this)
        // then searches among them.
        inflater.inflate(R.layout.stats_highlights_item_view, this, true);
        ButterKnife.bind(this);
        // A null attribute set, as from the one-argument constructor, leaves index 0, the first
        // attribute of the styleable array, at its default of false; the array is recycled even if
        // reading fails.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attributeSet,
            StyleableIds.StatsHighlightsItemView, 0, 0);
        boolean hideAllButton = false;
        try {
            hideAllButton = typedArray.getBoolean(0, false);
        } finally {
            typedArray.recycle();
        }
        if (hideAllButton) {
            mAllButton.setVisibility(GONE);
            m7daysText.setVisibility(GONE);
            mMembershipIcon.setVisibility(GONE);
        } else {
            int icon;
            // Trial users get the trial badge first; otherwise upgrade status 3 or 4 picks the pro
            // badge, and any other value picks the awesome badge.
            if (User.getCurrentUser().isTrialUser()) {
                icon = R.drawable.ic_trial_with_circle;
            } else {
                int upgradeStatus = User.getCurrentUser().getUpgradeStatus();
                if (upgradeStatus == 3 || upgradeStatus == 4) {
                    icon = R.drawable.ic_pro_with_circle;
                } else {
                    icon = R.drawable.ic_awesome_with_circle;
                }
            }
            mMembershipIcon.setImageResource(icon);
            mMembershipIcon.setVisibility(VISIBLE);
        }

        adapter = new StatHighlightsAdapter(this, StatHighlightCell.class, context);
        mRecyclerView.setLayoutManager(
            new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
        mAllButton.setOnClickListener(v -> {
            // Premium status is checked at tap time, not at init, so it reflects the user when the
            // button is pressed.
            if (User.getCurrentUser().isPremiumUser()) {
                HeadlessFragmentStackActivity.start(getContext(), StatsFragment.class, new Bundle());
            } else {
                Intent intent = new Intent(context, UpgradeMembershipActivity.class);
                intent.putExtras(UpgradeMembershipActivity.makeArgs(R.string.membership_upgrade_title));
                context.startActivity(intent);
            }
        });
    }

    public void setHighlights(List<StatHighlight> highlights) {
        adapter.setItems(highlights);
    }
}
