/*
 * Shows a horizontal, snapping row of user cards. Every constructor inflates recommended_views
 * into this layout and binds mRecyclerView. setUpRecyclerView must run before bind, because bind
 * hands the users to mUserCardAdapter, which stays null until setup creates it.
 */
package com.ixnoto.viewer.shared.users;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.android.utils.recyclerview.LinearSpacingItemDecoration;
import com.ixnoto.android.utils.recyclerview.SnappingRecyclerView;
import com.ixnoto.models.User;
import com.ixnoto.viewer.R;

import java.util.List;

public class RecommendedView extends LinearLayout {

    @Bind(R.id.recycler_view_recommmended)
    SnappingRecyclerView mRecyclerView;

    private UserCardAdapter mUserCardAdapter;

    public RecommendedView(Context context) {
        super(context);
        init(null, 0);
    }

    public RecommendedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RecommendedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this LinearLayout. Views
        // must be in place before ButterKnife.bind can find them.
        inflater.inflate(R.layout.recommended_views, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Each call adds another spacing decoration and replaces the adapter. Calling it twice
     * therefore doubles the gap between cards and throws away any users already bound.
     */
    public void setUpRecyclerView() {
        mRecyclerView.setSnapEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // getDimensionPixelSize already returns pixels, so no further density conversion is
        // applied.
        int spacing = getResources().getDimensionPixelSize(R.dimen.recommended_user_card_spacing);
        mRecyclerView.addItemDecoration(new LinearSpacingItemDecoration(spacing, false));

        // Each card is inflated from recommended_user_card_view, and that layout's root must be a
        // UserCardView.
        mUserCardAdapter = new UserCardAdapter(R.layout.recommended_user_card_view);
        mRecyclerView.setAdapter(mUserCardAdapter);
    }

    public void bind(@NonNull List<User> users) {
        mUserCardAdapter.bind(users);
    }
}
