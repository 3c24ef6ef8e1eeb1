/*
 * Shows suggested users in a grid under a header that holds a select-all toggle, lets the user
 * pick whom to follow, and reports the choice when the follow button is pressed. The adapter owns
 * the live selection and calls updateFollowState with the selected count. That method sets the
 * button label and the toggle and slides the button in or out. selectedUserIds only carries the
 * selection across recreation: it is cached on save and fed into the new adapter. The user list
 * may be set before the view exists, in which case onCreateView applies it.
 */
package com.ixnoto.viewer.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.utils.CollectionUtils;
import com.ixnoto.core.utils.DisplayUtils;
import com.ixnoto.network.models.OnboardingTrackingData;
import com.ixnoto.core.models.User;
import decorations.SpacingItemDecoration;
import com.ixnoto.viewer.R;

import java.util.HashSet;
import java.util.List;

public class EditSuggestedUsersFragment extends BaseOnboardingFragment {
    private static final String CLASS_NAME = EditSuggestedUsersFragment.class.getName();
    private static final String SELECTED_USER_IDS_KEY = CLASS_NAME + ".SELECTED_USER_IDS";

    @Bind(R.id.button_follow) Button mFollowButton;
    @Bind(R.id.recycler_view) RecyclerView mRecyclerView;

    private SuggestedUsersAdapter adapter;
    private ToggleButton selectAllToggle;

    private int[] selectedUserIds;
    private List<User> suggestedUsers;

    /**
     * The adapter calls this with the number of users currently selected.
     */
    private final SuggestedUsersAdapter.SuggestedUsersListener listener = this::updateFollowState;

    public static EditSuggestedUsersFragment newInstance() {
        return new EditSuggestedUsersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_edit_suggested_users, container, false);

        unbinder = ButterKnife.bind(this, view);

        if (savedInstanceState != null) {
            // This is read before setUpRecyclerView, which seeds the new adapter from this array.
            selectedUserIds = savedInstanceState.getIntArray(SELECTED_USER_IDS_KEY);
        }

        setUpRecyclerView();

        registerRecyclerView(mRecyclerView);

        if (suggestedUsers != null) {
            setSuggestedUsers(suggestedUsers);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Cache the current selection
        selectedUserIds = adapter.getSelectedUserIds();

        outState.putIntArray(SELECTED_USER_IDS_KEY, selectedUserIds);
    }

    /**
     * Passing the full list size selects the follow-all branch of updateFollowState.
     */
    void setSuggestedUsers(List<User> suggestedUsers) {
        this.suggestedUsers = suggestedUsers;

        if (adapter == null) {
            // onCreateView applies the stored users once the view exists.
            return;
        }

        adapter.setUsers(this.suggestedUsers);

        updateFollowState(this.suggestedUsers.size());
    }

    private void setUpRecyclerView() {
        // Set up grid layout with header view
        Context context = getContext();
        int gridSpanCount = context.getResources().getInteger(R.integer.galleries_grid_span_count);
        GridLayoutManager layoutManager = new GridLayoutManager(context, gridSpanCount);
        // 1 is the vertical orientation constant.
        layoutManager.setOrientation(1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // Position 0 is the header and takes the whole row. With a span count of 3, it
                // takes 3 columns and each user takes 1.
                if (pos == 0) {
                    return gridSpanCount;
                } else {
                    return 1;
                }
            }
        });

        float gridSpacingDimen = getResources().getDimension(R.dimen.galleries_fragment_card_spacing);
        int gridSpacingDpi = Math.round(gridSpacingDimen);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(gridSpacingDpi));

        // Set up adapter
        HashSet<Integer> selectedUserIdsSet = null;
        // With no saved selection, the adapter receives null.
        if (selectedUserIds != null) {
            selectedUserIdsSet = new HashSet<>(CollectionUtils.toList(selectedUserIds));
        }
        adapter = new SuggestedUsersAdapter(listener, selectedUserIdsSet, getContext());
        mRecyclerView.setAdapter(adapter);

        // The select all toggle lives in the adapter's header view
        selectAllToggle = (ToggleButton) adapter.getHeaderView().findViewById(R.id.button_select_all);
    }

    /**
     * Example with 10 suggested users: 10 selected gives the follow-all label and an unchecked
     * toggle. 3 selected gives the plural label for 3 and a checked toggle. 0 selected also hides
     * the button.
     */
    private void updateFollowState(int numberFollowed) {
        animateFollowButton(numberFollowed != 0);
        if (numberFollowed == suggestedUsers.size()){
            selectAllToggle.setChecked(false);
            mFollowButton.setText(R.string.suggestions_follow_all);
        } else {
            selectAllToggle.setChecked(true);
            mFollowButton.setText(getResources().getQuantityString(R.plurals.follow_people, numberFollowed,
                    numberFollowed));
        }
    }

    private void animateFollowButton(boolean show) {
        // The visibility checks skip the slide when the button is already in the wanted state.
        // Showing makes the button visible at the start and slides it into place. Hiding slides it
        // down by its own height and makes it invisible only at the end.
        if (show && mFollowButton.getVisibility() != View.VISIBLE) {
            ViewCompat.animate(mFollowButton)
                    .setDuration(150L)
                    .translationY(0)
                    .withStartAction(this::showFollowButton);
        } else if (!show && mFollowButton.getVisibility() != View.INVISIBLE) {
            ViewCompat.animate(mFollowButton)
                    .setDuration(150L)
                    .translationY(mFollowButton.getHeight())
                    .withEndAction(this::hideFollowButton);
        }
    }

    final void showFollowButton() {
        mFollowButton.setVisibility(View.VISIBLE);
    }

    final void hideFollowButton() {
        mFollowButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This must run before unbind, which sets mRecyclerView to null.
        unregisterRecyclerView(mRecyclerView);
        unbinder.unbind();
    }

    @OnClick(R.id.button_follow)
    public void onFollowButtonClick() {
        // Reads the adapter's live selection rather than the cached array, so the count matches
        // what is on screen.
        int[] selectedIds = adapter.getSelectedUserIds();

        OnboardingTrackingData data = OnboardingTrackingData.builder()
                .actualFolloweeCount(selectedIds.length)
                .suggestedFolloweeCount(suggestedUsers.size())
                .completeAction(OnboardingTrackingData.CompleteAction.ContinueAfterReview)
                .build();
        onboardingTracker.trackFollow(selectedIds, data);
    }
}
