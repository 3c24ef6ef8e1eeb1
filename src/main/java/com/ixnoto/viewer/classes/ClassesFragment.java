/*
 * Shows the list of class categories, each as a ClassesCategoryView with its own horizontal card
 * list. onCreate builds the category adapter and a QuestRequest, restored from saved state when
 * possible, and the request's callback drives loading indicators, empty states and error messages.
 * onCreateView binds the views, attaches the adapter, registers the list with the shared
 * ScrollCoordinator and starts loading; swipe-to-refresh and CLASSES model events both trigger a
 * refresh. onDestroyView releases the request binding, the refresh subscription, the model
 * subscription and finally the view binding.
 */
package com.ixnoto.viewer.classes;

import android.graphics.Typeface;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.core.customtabs.CustomTabsLauncher;
import app.util.DensityUtils;
import com.ixnoto.core.utils.ModelViewAdapter;
import com.ixnoto.network.NetworkErrors;
import com.ixnoto.network.models.classes.ClassCategory;
import com.ixnoto.sdk.models.CacheType;
import com.ixnoto.sdk.models.ModelListener;
import com.ixnoto.sdk.models.ModelStore;
import com.ixnoto.sdk.rest.QuestCallback;
import com.ixnoto.sdk.rest.QuestRequest;
import com.ixnoto.ui.BaseFragment;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.ui.PxSwipeToRefreshLayout;
import com.ixnoto.ui.ScrollableToTop;
import com.ixnoto.android.utils.recyclerview.LinearSpacingItemDecoration;
import com.ixnoto.ui.rx.SwipeRefreshEvents;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.main.ScrollCoordinator;
import com.squareup.phrase.Phrase;

import java.util.List;

public class ClassesFragment extends BaseFragment implements ScrollableToTop {

    /**
     * Bundle key for the request's saved state: the fully qualified class name plus
     * ".REST_BINDER".
     */
    private static final String restBinderKey = ClassesFragment.class.getName() + ".REST_BINDER";

    @Bind(R.id.recycler_view) RecyclerView mRecyclerView;
    @Bind(R.id.swipe_layout) PxSwipeToRefreshLayout mRefreshLayout;
    @Bind(R.id.app_bar_layout_classes) AppBarLayout mAppBarLayout;
    @Bind(R.id.empty_state_view) EmptyStateView mEmptyStateView;
    @Bind(R.id.classes_powering_down_layout) LinearLayout mClassesPoweringDownLayout;
    @Bind(R.id.classes_powering_down_text) TextView mClassesPoweringDownText;

    QuestRequest restBinder;
    ModelViewAdapter<ClassCategory, ClassesCategoryView> categoryAdapter;
    private io.reactivex.disposables.Disposable refreshSubscription;
    private butterknife.Unbinder unbinder;

    /**
     * Shown when the server returns an empty category list; it has no button.
     */
    final EmptyStateView.Config noClassesState = EmptyStateView.Config.builder()
            .iconRes(R.drawable.ic_notifications_emptystate)
            .titleRes(R.string.no_classes_available)
            .build();

    /**
     * Shown when loading fails for network reasons while the list is empty; its button calls
     * reload().
     */
    final EmptyStateView.Config cannotReachState = EmptyStateView.Config.builder()
            .titleRes(R.string.cannot_reach_500px)
            .iconRes(R.drawable.ic_noconnection)
            .buttonTitleRes(R.string.retry)
            .buttonClickListener(view -> reload())
            .build();

    /**
     * Reloads the entire dataset when model events are fired.
     * */
    private ModelListener<CacheType> eventListener = new ModelListener<CacheType>() {
        @Override
        public void onModelEvent(CacheType model) {
            // restBinder is assigned in onCreate and this listener is subscribed only in
            // onCreateView, so restBinder is non-null whenever this runs.
            restBinder.refresh();
        }
    };

    /**
     * These callbacks use mRefreshLayout, categoryAdapter and the empty-state view; onDestroyView
     * calls restBinder.unbind() ahead of unbinder.unbind().
     */
    private QuestCallback<ClassCategory> restCallback = new QuestCallback<ClassCategory>() {
        @Override
        public void onStart() {
            // A pull-to-refresh already shows the swipe spinner, so the adapter's own loading
            // indicator appears only for other loads.
            if (!mRefreshLayout.isRefreshing()) {
                categoryAdapter.showLoading();
            }
        }

        @Override
        public void onLoaded(List<ClassCategory> categories) {
            // An empty result shows the no-classes state and leaves the adapter's items untouched;
            // a non-empty one hides any empty state and hands the categories to the adapter.
            if (categories.isEmpty()) {
                showEmptyState(noClassesState);
            } else {
                showEmptyState(null);
                categoryAdapter.setItems(categories);
            }

            // Both loading indicators are cleared after every load result, whichever branch ran.
            categoryAdapter.hideLoading();
            mRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onLoadedMore(List<ClassCategory> more) { }

        @Override
        public void onError(Throwable throwable) {
            // Only network and unreachable-server errors produce a message; any other error just
            // clears the loading indicators below.
            if (NetworkErrors.isNetworkError(throwable) || NetworkErrors.isServerUnreachable(throwable)) {
                // With nothing listed, the full-page retry state is shown; with categories already
                // on screen they stay visible and an indefinite snackbar offers retry instead.
                if (categoryAdapter.isEmpty()) {
                    showEmptyState(cannotReachState);
                } else {
                    Snackbar snackbar = Snackbar.make(getView(), R.string.cannot_reach_500px, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(R.string.retry, view -> {
                        // Retry reloads and dismisses the snackbar itself, because
                        // LENGTH_INDEFINITE never times out.
                        reload();
                        snackbar.dismiss();
                    });
                    snackbar.show();
                }
            }

            categoryAdapter.hideLoading();
            mRefreshLayout.setRefreshing(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter and its shared pool are created here, before any view exists, and the field
        // persists across onDestroyView and onCreateView.
        categoryAdapter = new ModelViewAdapter<>(ClassesCategoryView.class, getContext());
        // Nested category lists share one view pool
        categoryAdapter.setSharedViewPool(new RecyclerView.RecycledViewPool(), R.id.category_recyclerview);

        // restore returns null when nothing was saved under restBinderKey, for example on first
        // creation; a new request for the classes endpoint is then built with this fragment's
        // callback.
        restBinder = QuestRequest.restore(savedInstanceState, restBinderKey);
        if (restBinder == null) {
            restBinder = QuestRequest.builder()
                    .endpoint("/v2/classes")
                    .dataKey("classes")
                    .callback(restCallback)
                    .build();
        } else {
            // A restored request gets this instance's callback attached.
            restBinder.setCallback(restCallback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classes, container, false);
        // The Unbinder is kept so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        setScrollCoordinator(ScrollCoordinator.getInstance());
        registerScrollingView(mRecyclerView);
        // Must follow initRecyclerView, since load callbacks update categoryAdapter and
        // mRefreshLayout.
        setupRefreshAndLoad();
        styleLearnMoreText();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request, the swipe subscription and the CLASSES subscription are all released before
        // unbinder.unbind() nulls the views they use.
        restBinder.unbind();
        refreshSubscription.dispose();
        ModelStore.getInstance().unsubscribe(eventListener).from(CacheType.CLASSES);
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // restBinder is null only if onCreate has not run; its state goes under restBinderKey,
        // where QuestRequest.restore looks for it.
        if (restBinder != null) {
            outState.putSerializable(restBinderKey, restBinder.saveState());
        }
    }

    private void initRecyclerView() {
        FragmentActivity activity = getActivity();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(categoryAdapter);
        // 24dp in pixels as spacing between category rows, for example 72 px at density 3.0.
        int margin = DensityUtils.dpToPx(24f, getContext());
        mRecyclerView.addItemDecoration(new LinearSpacingItemDecoration(margin, false));
    }

    private void setupRefreshAndLoad() {
        // Each swipe gesture refreshes through the request; the subscription is disposed in
        // onDestroyView.
        refreshSubscription = SwipeRefreshEvents.refreshes(mRefreshLayout)
                .subscribe(refreshEvent -> restBinder.refresh());

        // The request is bound before loading, and the CLASSES subscription afterwards makes later
        // model events call refresh.
        restBinder.bind();
        restBinder.load();
        ModelStore.getInstance().subscribe(eventListener).to(CacheType.CLASSES, false);
    }

    /**
     * Loads again through the request for the retry buttons of the empty state and the snackbar;
     * the null check covers calls made before onCreate.
     */
    final void reload() {
        if (restBinder != null) {
            restBinder.load();
        }
    }

    /**
     * null hides the empty-state view; a config replaces its content and shows it.
     */
    private void showEmptyState(EmptyStateView.Config state) {
        if (state == null) {
            mEmptyStateView.setVisibility(View.GONE);
        } else {
            mEmptyStateView.setConfig(state);
            mEmptyStateView.setVisibility(View.VISIBLE);
        }
    }

    private void styleLearnMoreText() {
        // Both spans cover the whole string, from 0 to its length of 10; only their flags differ.
        Spannable spannableString = new SpannableString("Learn more");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pxBlue)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Phrase rejects a key absent from its pattern, so the banner text set in the layout must
        // contain a learn_more placeholder, which is replaced by the blue bold span.
        CharSequence text = Phrase.from(mClassesPoweringDownText.getText())
                .put("learn_more", spannableString)
                .format();
        mClassesPoweringDownText.setText(text);
    }

    @OnClick(R.id.classes_powering_down_layout)
    void onClassesPoweringDownLayoutClick(){
        // Opens a fixed web page through CustomTabsLauncher.
        CustomTabsLauncher.launch(getActivity(), "https://news.example/powering-down-classes/");
    }

    public static ClassesFragment newInstance() {
        return new ClassesFragment();
    }

    @Override
    public void scrollToTop() {
        // Jumps without animation to the first category and expands the app bar, so the header is
        // shown again.
        mRecyclerView.getLayoutManager().scrollToPosition(0);
        mAppBarLayout.setExpanded(true);
    }
}
