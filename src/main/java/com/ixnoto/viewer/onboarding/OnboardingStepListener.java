/*
 * Callback interface from the onboarding pages to their host. Implementers supply the three step
 * methods. The two defaults let pages call the tracker names and reach the same steps with the
 * same arguments.
 */
package com.ixnoto.viewer.onboarding;

import com.ixnoto.network.models.OnboardingTrackingData;

import java.util.List;
import java.util.Set;

/**
 * The onboarding's steps, which its host (OnboardingActivity) takes: the categories picked, the
 * suggested users to follow, and their edit page. The category and edit pages report them under
 * their tracker's names.
 */
public interface OnboardingStepListener {

    /**
     * Through trackCategorySelection, userChoices receives every category id shown, not only the
     * picked ones.
     */
    void onCategoriesChosen(Set<String> categoryInterests, List<String> userChoices);

    void onSuggestedUsersChosen(int[] userIds, OnboardingTrackingData data);

    void onEditSuggestedUsers();

    /** The category page's last category was answered: the liked ones among all shown. */
    default void trackCategorySelection(Set<String> selectedCategoryIds, List<String> categoryIds) {
        onCategoriesChosen(selectedCategoryIds, categoryIds);
    }

    /** The edit page's follow button: the users picked there. */
    default void trackFollow(int[] userIds, OnboardingTrackingData data) {
        onSuggestedUsersChosen(userIds, data);
    }
}
