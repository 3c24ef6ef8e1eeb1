/*
 * Shows an onboarding screen of suggested users: a row of up to five overlapping avatars with a
 * follow-all button, or an empty state offering to restart onboarding. setSuggestedUsers may be
 * called before or after the view exists, because the list is kept in a field and onCreateView
 * replays it once views are bound. Follow-all starts disabled and half transparent, and is turned
 * on only when a non-empty list arrives. Clicks go to the listener field: follow-all sends every
 * suggested id plus tracking data, and edit sends an edit request. Restart finishes the hosting
 * activity and starts OnboardingActivity anew.
 */
package com.ixnoto.viewer.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.core.utils.DisplayUtils;
import lib.common.util.image.ImageLoader;
import com.ixnoto.network.models.OnboardingTrackingData;
import com.ixnoto.core.models.User;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SuggestedUsersFragment extends BaseOnboardingFragment {

    /**
     * Built once per fragment instance; its button calls this fragment's onRestartClicked, so
     * tapping the empty state's button restarts onboarding.
     */
    private final EmptyStateView.Config emptyStateConfig = EmptyStateView.Config.builder()
            .icon(R.drawable.ic_search_empty)
            .title(R.string.onboarding_no_followers_found_title)
            .message(R.string.onboarding_no_followers_found_message)
            .buttonTitle(R.string.onboarding_restart_button)
            .buttonClickListener(this::onRestartClicked)
            .build();


    /**
     * Null until setSuggestedUsers runs; it outlives the view so a recreated view can be refilled.
     */
    private List<User> suggestedUsers;

    @Bind(R.id.avatar_container)
    LinearLayout mAvatarContainer;

    @Bind(R.id.follow_layout)
    LinearLayout mSuggestedFollowersLayout;

    @Bind(R.id.suggested_users_empty_state_view)
    EmptyStateView mEmptyStateView;

    @Bind(R.id.button_follow_all)
    AppCompatButton mFollowAllButton;

    public static SuggestedUsersFragment newInstance() {
        return new SuggestedUsersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_suggested_users, container, false);
        // Views must be bound before the button and the list are touched below; unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        // Follow-all stays disabled until a non-empty list is shown, and an empty list leaves it
        // disabled.
        mFollowAllButton.setEnabled(false);
        mFollowAllButton.setAlpha(0.5f);

        // Replays a list that was delivered while no view existed.
        if (suggestedUsers != null) {
            setSuggestedUsers(suggestedUsers);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so setSuggestedUsers only stores the list between
        // onDestroyView and the next onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.button_follow_all)
    public void onFollowAllClicked() {
        if (listener != null) {
            // Collects the ids of every suggested user, not just the avatars shown; the button is
            // enabled only in setSuggestedUsers' non-empty branch, which is what keeps
            // suggestedUsers set here.
            int[] suggestedIds = new int[suggestedUsers.size()];
            for (int i = 0; i < suggestedIds.length; i++) {
                suggestedIds[i] = suggestedUsers.get(i).getId();
            }

            // Both counts are the full list size because follow-all follows every suggestion; 12
            // suggestions give 12 and 12.
            OnboardingTrackingData trackingData = OnboardingTrackingData.builder()
                    .actualFolloweeCount(suggestedUsers.size())
                    .suggestedFolloweeCount(suggestedUsers.size())
                    .completeAction(OnboardingTrackingData.CompleteAction.Continue)
                    .build();

            listener.followUsers(suggestedIds, trackingData);
        }
    }

    @OnClick(R.id.button_edit_suggestions)
    public void onEditSuggestionsClicked() {
        if (listener != null) {
            listener.onEditSuggestions();
        }
    }

    /**
     * Stores the suggested users and shows their avatars, or the empty state
     * when there are none.
     *
     * @param suggestedUsers The full list of suggested users
     */
    void setSuggestedUsers(List<User> suggestedUsers) {
        // Stored before the view check so that a call made without a view is kept for
        // onCreateView.
        this.suggestedUsers = suggestedUsers;
        // mAvatarContainer is null before onCreateView and after unbind, so it serves as the
        // has-a-view test.
        if (mAvatarContainer == null) {
            return;
        }
        // An empty list hides the follow row and shows the restart empty state, and the follow-all
        // button keeps the disabled look set in onCreateView.
        if (this.suggestedUsers.isEmpty()) {
            mSuggestedFollowersLayout.setVisibility(View.GONE);
            mEmptyStateView.setConfig(emptyStateConfig);
            mEmptyStateView.setVisibility(View.VISIBLE);
        } else {
            // Show at most the first 5 suggested avatars
            mAvatarContainer.removeAllViews();

            // With 3 users the loop adds 3 avatars and with 8 it adds 5; clearing the container
            // first keeps a second call from doubling them.
            for (int i = 0; i < Math.min(5, this.suggestedUsers.size()); i++) {
                addAvatarView(this.suggestedUsers.get(i).getAvatarUrl());
            }

            mFollowAllButton.setEnabled(true);
            mFollowAllButton.setAlpha(1f);
        }
    }

    private void addAvatarView(String avatarUrl) {
        // Each avatar is a circle built in code with a 2dp white border.
        CircleImageView avatar = new CircleImageView(getContext());
        avatar.setBorderColor(ContextCompat.getColor(getContext(), R.color.pxWhite));
        avatar.setBorderWidth(DisplayUtils.dpToPx(2.0f, getContext()));

        // size is in pixels; if dpToPx returns 102 for 34dp, every avatar after the first gets
        // leftMargin -51 while the first keeps 0.
        int size = DisplayUtils.dpToPx(34.0f, getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        if (mAvatarContainer.getChildCount() > 0) {
            // Overlap each avatar with the previous one by half its width
            params.leftMargin = size / -2;
        }
        avatar.setLayoutParams(params);
        ImageLoader.getInstance().load(avatarUrl, avatar);

        mAvatarContainer.addView(avatar);
    }

    private void onRestartClicked(View view) {
        restartOnboarding();
    }

    private void restartOnboarding() {
        // Finishes the current activity and starts a new OnboardingActivity in its place.
        getActivity().finish();
        Intent intent = new Intent(getActivity(), OnboardingActivity.class);
        startActivity(intent);
    }

}
