/*
 * Butter Knife binding for StatsHighlightsItemView: the constructor looks up the list, button,
 * text and badge views by id and stores them into the view, and unbind clears the target and the
 * four fields.
 */
package com.ixnoto.viewer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class StatsHighlightsItemView_ViewBinding implements Unbinder {

    public StatsHighlightsItemView target;

    public StatsHighlightsItemView_ViewBinding(StatsHighlightsItemView target, View view) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view found has another
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.stats_highlights_recyclerview,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mAllButton = Utils.findRequiredViewAsType(view, R.id.all_button, "field 'mAllButton'", Button.class);
        target.m7daysText = Utils.findRequiredViewAsType(view, R.id.last_7_days_text, "field 'm7daysText'", TextView.class);
        target.mMembershipIcon = Utils.findRequiredViewAsType(view, R.id.membership_icon, "field 'mMembershipIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        StatsHighlightsItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields makes a second unbind throw.
        this.target = null;
        target.mRecyclerView = null;
        target.mAllButton = null;
        target.m7daysText = null;
        target.mMembershipIcon = null;
    }
}
