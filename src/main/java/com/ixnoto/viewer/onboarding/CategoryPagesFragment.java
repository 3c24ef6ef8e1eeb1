/*
 * Runs the category step of onboarding, one category at a time. Each page shows the category's
 * name, a progress label and its photos in a GreedoLayoutManager grid that cannot scroll
 * vertically, with like and dislike buttons. A button press fades the page out with both buttons
 * disabled. When the fade ends, a like adds the category's id to selectedCategoryIds, and either
 * choice advances activeIndex, shows the next category and prefetches photos for the one after it.
 * Past the last category, the selections and all category ids go to onboardingTracker. The
 * selection and index survive recreation through saved state, while the list itself arrives
 * through setCategories, before or after the view exists.
 */
package com.ixnoto.viewer.onboarding;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.utils.CollectionUtils;
import com.ixnoto.core.utils.DisplayUtils;
import com.ixnoto.core.utils.ViewPagerHelper;
import com.ixnoto.greedolayout.GreedoLayoutManager;
import com.ixnoto.network.images.ImagePrefetcher;
import com.ixnoto.network.models.OnboardingCategory;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryPagesFragment extends BaseOnboardingFragment implements OnboardingCategoryView {
    private static final String CLASS_NAME = CategoryPagesFragment.class.getName();
    /**
     * The keys are prefixed with the class name so they cannot clash with other entries in the
     * same saved-state Bundle.
     */
    private static final String SELECTED_CATEGORY_IDS_KEY = CLASS_NAME + ".SELECTED_CATEGORY_IDS";
    private static final String ACTIVE_INDEX_KEY = CLASS_NAME + ".ACTIVE_INDEX";

    @Bind(R.id.textview_category_name) TextView mCategoryNameTextView;
    @Bind(R.id.textview_category_progress) TextView mCategoryProgressTextView;
    @Bind(R.id.recycler_view) RecyclerView mRecyclerView;
    @Bind(R.id.image_heart) ImageView mHeartImage;
    @Bind(R.id.button_like) ImageButton mLikeButton;
    @Bind(R.id.button_dislike) ImageButton mDislikeButton;

    /**
     * Ids of liked categories; because this is a set, liking the same id twice keeps a single
     * entry.
     */
    private Set<String> selectedCategoryIds = new HashSet<>();

    private List<OnboardingCategory> categories;
    /**
     * Index into categories of the page on screen. It reaches categories.size() once every
     * category has been answered.
     */
    private int activeIndex = 0;
    private CategoryPagesAdapter adapter;
    private Animation likeButtonAnimation;
    private Animator likeButtonPulse;
    private Animator dislikeButtonPulse;

    private GreedoLayoutManager layoutManager;

    public static CategoryPagesFragment newInstance() {
        return new CategoryPagesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_category_page, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Only the selection and the position are restored; categories must be supplied again
        // through setCategories.
        if (savedInstanceState != null) {
            String[] selectedCategoryIdsArray = savedInstanceState.getStringArray(SELECTED_CATEGORY_IDS_KEY);
            selectedCategoryIds = CollectionUtils.arrayToSet(selectedCategoryIdsArray);
            activeIndex = savedInstanceState.getInt(ACTIVE_INDEX_KEY);
        }

        adapter = new CategoryPagesAdapter();
        mRecyclerView.setAdapter(adapter);

        // Vertical scrolling is turned off, so the photos cannot be scrolled past the rows that
        // updateRowHeight sizes to fill the view.
        layoutManager = new GreedoLayoutManager(adapter) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setFixedHeight(true);

        int margin = DisplayUtils.dpToPx(4, getContext());

        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new com.ixnoto.greedolayout.GreedoSpacingItemDecoration(margin));

        // Shows the page at once when the categories came before the view; the index check skips
        // this when every category is done.
        if (categories != null && activeIndex < categories.size()) {
            showCurrentCategory();
        }

        initAnimations();

        // This waits for layout because the height is 0 before it. With height 0, updateRowHeight
        // would get rows = 1 and a row height of 0.
        ViewPagerHelper.runAfterLayout(mRecyclerView, this::updateRowHeight);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String[] selected = CollectionUtils.listToArray(new ArrayList<>(selectedCategoryIds), String.class);
        outState.putStringArray(SELECTED_CATEGORY_IDS_KEY, selected);
        outState.putInt(ACTIVE_INDEX_KEY, activeIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Recalculates the row height so that the photo rows fill the recycler view's height.
     */
    final void updateRowHeight() {
        final int maxHeight =
                getResources().getDimensionPixelSize(R.dimen.category_page_max_row_height);
        final int containerHeight = mRecyclerView.getHeight();
        // Number of rows that fit at the given row height, at least one.
        final int rows = Math.max(containerHeight / maxHeight, 1);
        // Example: a height of 1000 px and a max of 300 px give rows = 3 and a row height of
        // ceil(1000 / 3) = 334 px. A 200 px view gives rows = max(0, 1) = 1 and a row height of
        // 200 px.
        layoutManager.setMaxRowHeight((int) Math.ceil((double) containerHeight / (double) rows));

        mRecyclerView.invalidateItemDecorations();
        layoutManager.requestLayout();
    }

    /**
     * Shows the heart animation and fades the name and photos out. The listener is attached only
     * to the photo fade, so advanceCategory runs once per press rather than once per fading view.
     */
    @OnClick(R.id.button_like)
    void onLikeButtonClick() {
        mHeartImage.setVisibility(View.VISIBLE);
        mHeartImage.startAnimation(likeButtonAnimation);
        fadeOutAnimate(mCategoryNameTextView).setStartDelay(100);
        fadeOutAnimate(mRecyclerView).setStartDelay(100)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Disabling both buttons during the fade keeps a second press from
                        // skipping past the next category.
                        setButtonsEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setButtonsEnabled(true);
                        // If the index is already past the last category, nothing is added, but
                        // advanceCategory still runs.
                        if (activeIndex < categories.size()) {
                            selectedCategoryIds.add(categories.get(activeIndex).getId());
                        }
                        advanceCategory();
                    }
                });
    }

    /**
     * Same fade and advance as a like, except that no heart is shown and no id is recorded.
     */
    @OnClick(R.id.button_dislike)
    void onDislikeButtonClick() {
        fadeOutAnimate(mCategoryNameTextView).setStartDelay(100);
        fadeOutAnimate(mRecyclerView).setStartDelay(100)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setButtonsEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setButtonsEnabled(true);
                        advanceCategory();
                    }
                });
    }

    private void setButtonsEnabled(boolean enabled) {
        mLikeButton.setEnabled(enabled);
        mDislikeButton.setEnabled(enabled);
    }

    @Override
    public void setCategories(List<OnboardingCategory> newCategories) {
        categories = newCategories;
        // A null list throws here. The index check avoids going past the end once every category
        // is done.
        if (activeIndex < categories.size()) {
            showCurrentCategory();
        }
    }

    /**
     * Returns the live set itself, so callers see later likes and can change it.
     */
    @Override
    public Set<String> getSelectedCategoryIds() {
        return selectedCategoryIds;
    }

    /**
     * Builds the ids in the order of categories, including categories that were not liked, for the
     * tracking call made after the last page.
     */
    @Override
    public List<String> getCategoryIds() {
        List<String> categoryIds = new ArrayList<>();
        for (OnboardingCategory category : categories) {
            categoryIds.add(category.getId());
        }
        return categoryIds;
    }

    @Override
    public boolean hasSelection() {
        return !selectedCategoryIds.isEmpty();
    }

    /**
     * Example with 3 categories: at index 1 the index moves to 2, the third page shows, and
     * nothing is prefetched because index 3 is out of range. At index 2 it moves to 3, and the
     * tracking call runs instead.
     */
    private void advanceCategory() {
        activeIndex++;
        if (activeIndex < categories.size()) {
            showCurrentCategory();
            prefetchNextCategory();
        } else {
            onboardingTracker.trackCategorySelection(getSelectedCategoryIds(), getCategoryIds());
        }
    }

    private void showCurrentCategory() {
        OnboardingCategory category = categories.get(activeIndex);

        mCategoryNameTextView.setText(category.getName());

        // Progress is 1-based: index 0 of 5 categories passes 1 and 5 to the format string.
        mCategoryProgressTextView
                .setText(getString(R.string.onboarding_category_progress, activeIndex + 1, categories.size()));

        // The photos are swapped while the page is faded out. The fade-in after this clears the
        // fade-out listener, which the view's animator keeps between animations. Left in place,
        // that listener would call advanceCategory again when the fade-in ends and skip a
        // category.
        adapter.setPhotos(category.getPhotos());

        //This reset the animation listener
        fadeInAnimate(mRecyclerView).setListener(null);
        fadeInAnimate(mCategoryNameTextView);
    }

    private void prefetchNextCategory() {
        // Looks one past the page on screen, so its images load while the user decides on this
        // one.
        int nextCategoryIndex = activeIndex + 1;
        if (nextCategoryIndex < categories.size()) {
            OnboardingCategory nextCategory = categories.get(nextCategoryIndex);
            prefetchPhotos(nextCategory.getPhotos());
        }
    }

    private void prefetchPhotos(List<Photo> photos) {
        Resources res = getResources();
        int fetchSize = res.getInteger(R.integer.onboarding_prefetch_size);
        // Takes at most onboarding_prefetch_size photos from the front of the list; a shorter list
        // is taken whole.
        int length = Math.min(fetchSize, photos.size());
        List<Photo> sublist = photos.subList(0, length);
        ImagePrefetcher.getInstance().prefetch(22, sublist);
    }

    private void initAnimations() {
        likeButtonPulse = createPulseAnimator(mLikeButton);
        dislikeButtonPulse = createPulseAnimator(mDislikeButton);
        mRecyclerView.setOnTouchListener(this::onRecyclerTouch);

        likeButtonAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.onboarding_like_button_anim);
    }

    /**
     * On each finger lift over the photos, both buttons pulse unless they are already pulsing.
     * Returning false leaves the event to the recycler view.
     */
    private boolean onRecyclerTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!likeButtonPulse.isRunning()) {
                likeButtonPulse.start();
            }

            if (!dislikeButtonPulse.isRunning()) {
                dislikeButtonPulse.start();
            }
        }

        return false;
    }

    private static Animator createPulseAnimator(View target) {
        Animator pulse = AnimatorInflater.loadAnimator(target.getContext(), R.animator.pulse);
        pulse.setTarget(target);
        return pulse;
    }

    /**
     * 200 ms to fully transparent at 95% scale; withLayer draws the view through a hardware layer
     * for the run. The animator is returned so callers can add a start delay and a listener before
     * it starts.
     */
    private static ViewPropertyAnimator fadeOutAnimate(View v) {
        return v.animate()
                .alpha(0.0f)
                .scaleX(0.95f)
                .scaleY(0.95f)
                .setInterpolator(new AccelerateInterpolator())
                .withLayer()
                .setDuration(200);
    }

    private static ViewPropertyAnimator fadeInAnimate(View v) {
        return v.animate()
                .alpha(1.0f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setInterpolator(new AccelerateInterpolator())
                .withLayer()
                .setDuration(200);
    }
}
