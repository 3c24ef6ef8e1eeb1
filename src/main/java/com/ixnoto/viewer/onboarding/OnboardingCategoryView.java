/*
 * Contract between the category page and its host. The host pushes categories in and reads back
 * all ids, the picked ids, and whether anything is picked. The two default methods only rename the
 * getters.
 */
package com.ixnoto.viewer.onboarding;

import com.ixnoto.network.models.OnboardingCategory;

import java.util.List;
import java.util.Set;

/** The onboarding's category page, as its host feeds it and reads the user's picks. */
public interface OnboardingCategoryView {

    void setCategories(List<OnboardingCategory> categories);

    Set<String> getSelectedCategoryIds();

    List<String> getCategoryIds();

    boolean hasSelection();

    /** The host's name for {@link #getSelectedCategoryIds()}. */
    default Set<String> getSelectedCategories() {
        return getSelectedCategoryIds();
    }

    /** The host's name for {@link #getCategoryIds()}. */
    default List<String> getCategories() {
        return getCategoryIds();
    }
}
