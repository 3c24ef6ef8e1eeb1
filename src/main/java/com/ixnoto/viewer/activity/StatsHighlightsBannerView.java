/*
 * A banner layout with a stats highlight cell, a container and two buttons, whose fields the
 * companion binder fills by id, plus a dismiss listener that callers supply.
 */
package com.ixnoto.viewer.activity;

import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.bell.StatHighlightCell;

public class StatsHighlightsBannerView extends RelativeLayout {
    @BindView(R.id.stats_banner_container)
    RelativeLayout mStatsBannerContainer;
    @BindView(R.id.get_stats_button)
    Button mGetStatsButton;
    @BindView(R.id.no_thanks_button)
    Button mNoThanksButton;
    @BindView(R.id.stats_banner_cell)
    StatHighlightCell mStatCell;

    private DismissStatsBannerListener dismissStatsBannerListener;

    protected StatsHighlightsBannerView() {
        super(null);
    }

    /**
     * Stores the listener as given, replacing any listener set before, including with null.
     */
    public void setDismissStatsBannerListener(DismissStatsBannerListener listener) {
        dismissStatsBannerListener = listener;
    }


    public interface DismissStatsBannerListener {
    }
}
