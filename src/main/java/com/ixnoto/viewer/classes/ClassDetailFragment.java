/*
 * Shows one class in a tabbed pager with a cover image, a toolbar and a join or upgrade button,
 * and loads the class by id when only an id was passed. onCreate reads a class item or id from the
 * arguments. onCreateView then builds or restores a QuestRequest and either shows a loading state
 * that starts the request or shows the content directly. The request callback keeps the first
 * returned item and calls showClassContent, which builds the pager, picks the bottom button and
 * registers with ModelStore so that later model changes reach the adapter. Join and leave calls
 * run through ApiService on the io scheduler and update classItem, the store, the adapter and the
 * options menu on the main thread. onDestroyView undoes the animation, the subscription, the
 * request and the store registration.
 */
package com.ixnoto.viewer.classes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.core.utils.ErrorNotifier;
import com.ixnoto.core.utils.FragmentArgs;
import com.ixnoto.network.ApiErrors;
import com.ixnoto.network.analytics.AnalyticsTracker;
import app.dispatch.DispatchHolder;
import com.ixnoto.network.models.classes.ClassItem;
import com.ixnoto.network.models.classes.ClassItemResult;
import com.ixnoto.sdk.store.ModelObserver;
import com.ixnoto.sdk.store.ModelStore;
import com.ixnoto.sdk.rest.ApiService;
import com.ixnoto.sdk.rest.QuestCallback;
import com.ixnoto.sdk.rest.QuestRequest;
import com.ixnoto.sdk.rest.RequestParam;
import com.ixnoto.core.models.User;
import com.ixnoto.ui.BottomBarButton;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.ui.FragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.memberships.AwesomeUpgradeFragment;

import org.parceler.Parcels;

import java.util.List;

public class ClassDetailFragment extends Fragment {

    private static final String TAG = ClassDetailFragment.class.getSimpleName();
    private static final String PACKAGE_NAME = ClassDetailFragment.class.getPackage().getName();

    /**
     * Argument keys are prefixed with the package name. ARG_REST_BINDER is also the key under
     * which the pending request is saved in instance state.
     */
    private static final String ARG_CLASS_ID = PACKAGE_NAME + ".CLASS_ID";
    private static final String ARG_CLASS_ITEM = PACKAGE_NAME + ".CLASS_ITEM";
    private static final String ARG_REST_BINDER = PACKAGE_NAME + ".REST_BINDER";

    /**
     * -1 means no id. onCreateView shows the loading state only when classItem is null and classId
     * is not -1.
     */
    private int classId = -1;
    @Bind(R.id.app_bar_layout) AppBarLayout mAppBarLayout;
    @Bind(R.id.class_cover_photo) ImageView mHeaderView;
    @Bind(R.id.join_this_class_button) BottomBarButton mJoinButton;
    @Bind(R.id.upgrade_button) BottomBarButton mUpgradeButton;
    @Bind(R.id.viewpager) ViewPager mViewPager;
    @Bind(R.id.tablayout) TabLayout mTabLayout;
    @Bind(R.id.top_toolbar) Toolbar mTopToolbar;
    @Bind(R.id.error_layout) RelativeLayout mErrorLayout;
    @Bind(R.id.progress_bar) ProgressBar mProgressBar;
    @Bind(R.id.error_state_view) EmptyStateView mErrorStateView;

    /**
     * Set from the arguments, then replaced by the first loaded item and by join or leave
     * responses. showClassContent and the menu code read it.
     */
    ClassItem classItem;
    ClassPagerAdapter pagerAdapter;

    private rx.Subscription requestSubscription;
    private butterknife.Unbinder unbinder;
    private QuestRequest restRequest;

    /**
     * Shown for a 404 response, and has no retry button.
     */
    private final EmptyStateView.Config invalidClassState = EmptyStateView.Config.builder()
            .title(R.string.invalid_class)
            .icon(R.drawable.ic_noconnection)
            .build();

    /**
     * The retry button calls showLoading again, which resets and reloads restRequest.
     */
    private final EmptyStateView.Config networkErrorState = EmptyStateView.Config.builder()
            .title(R.string.cannot_reach_500px)
            .icon(R.drawable.ic_noconnection)
            .buttonText(R.string.retry)
            .buttonListener(v -> showLoading())
            .build();

    /**
     * Handed to the lessons tab through the pager adapter, so its buttons lead to the same upgrade
     * and join actions as the bottom bar.
     */
    private ClassLessonsFragment.ClassLessonsListener lessonsListener =
            new ClassLessonsFragment.ClassLessonsListener() {
        @Override
        public void onUpgradeClick() {
            startUpgradeUser();
        }

        @Override
        public void onJoinClick() {
            onJoinClassClicked();
        }
    };
    /**
     * Kept so that onDestroyView can cancel the delayed slide-out of the join button.
     */
    androidx.core.view.ViewPropertyAnimatorCompat joinAnimation;

    /**
     * The adapter update is posted with runOnUiThread, so it touches views on the main thread
     * whichever thread calls onModelChanged.
     */
    private ModelObserver<ClassItem> classItemCallback = new ModelObserver<ClassItem>() {
        @Override
        public void onModelChanged(ClassItem classItem) {
            getActivity().runOnUiThread(() -> {
                        pagerAdapter.setClassItem(classItem);
                    }
            );
        }
    };

    /**
     * With a full item, onCreateView skips the loading branch, because that branch needs classItem
     * to be null, and goes straight to showClassContent.
     */
    public static Bundle makeArgs(ClassItem classItem) {
        Bundle args = new Bundle();

        args.putParcelable(ARG_CLASS_ITEM, Parcels.wrap(classItem));
        args.putBoolean(FragmentArgs.KEY_FLAG, true);

        return args;
    }

    /**
     * With only an id, classItem stays null and onCreateView shows the loading state. For example,
     * makeArgs(42) leads to a /classes request with class_id 42.
     */
    public static Bundle makeArgs(int classId) {
        Bundle args = new Bundle();

        args.putInt(ARG_CLASS_ID, classId);
        args.putBoolean(FragmentArgs.KEY_FLAG, true);

        return args;
    }

    public static Fragment newInstance(Bundle args) {
        ClassDetailFragment fragment = new ClassDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Required for onCreateOptionsMenu to be called, which adds the leave and share items.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null) {
            classItem = Parcels.unwrap(args.getParcelable(ARG_CLASS_ITEM));
            classId = args.getInt(ARG_CLASS_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_class, container, false);
        unbinder = ButterKnife.bind(this, view);

        setupToolbar();

        // A request saved by onSaveInstanceState is reused instead of building a new one. It is
        // given this instance's callback so its results reach the current views.
        QuestRequest savedRequest = QuestRequest.restore(savedInstanceState, ARG_REST_BINDER);

        if (savedRequest == null) {
            // loadClass only builds the request. Nothing is sent until showLoading calls load on
            // it.
            loadClass();
        } else {
            restRequest = savedRequest;
            restRequest.setCallback(classItemsCallback);
        }

        // restRequest must already be set above this point, because showLoading calls reset and
        // load on it.
        if (classItem == null && classId != -1) {
            showLoading();
        } else {
            showClassContent();
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the request under ARG_REST_BINDER so onCreateView can restore it.
        QuestRequest.save(outState, restRequest, ARG_REST_BINDER);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. This is why the join animation's end action checks
        // mJoinButton for null.
        unbinder.unbind();

        if (joinAnimation != null) {
            // Cancel the pending join button animation
            joinAnimation.cancel();
        }

        // Unsubscribes the last join or leave call. requestSubscription holds only the most recent
        // one.
        ApiService.unsubscribe(requestSubscription);

        // Destroys restRequest and drops it. onCreateView builds or restores a new one for the
        // next view.
        cancelRequest();

        // Undoes the addObserver and addItem calls made in showClassContent.
        ModelStore.getInstance()
                .removeObserver(classItemCallback)
                .removeItem(classItem);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // There is no menu until a class is present. showClassContent and the join and leave
        // results call invalidateOptionsMenu to rebuild it.
        if (classItem != null) {
            inflater.inflate(R.menu.menu_class, menu);

            // When the user is not enrolled, Leave stays in the menu but is disabled.
            if (!classItem.isEnrolled()) {
                menu.findItem(R.id.menu_item_leave_class).setEnabled(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.menu_item_leave_class:
                final ProgressDialog pDialog = new ProgressDialog(getContext());
                pDialog.setMessage(getContext().getResources().getString(
                        R.string.class_leaving_progress));
                pDialog.show();
                // The call runs on the io scheduler and its results arrive on the main thread,
                // where the store, the adapter and the views are updated. The new subscription
                // replaces any earlier one in requestSubscription.
                requestSubscription = ApiService.getInstance()
                        .leaveClass(classItem.getId())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        // Dismiss the progress dialog once the request terminates
                        .doOnTerminate(() -> {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        })
                        .subscribe(classResponse -> {
                            ModelStore.getInstance().updateItem(classResponse.getCourse());

                            // The response's course replaces classItem, so isEnrolled and the
                            // rebuilt menu reflect the leave.
                            classItem = classResponse.getCourse();
                            pagerAdapter.setClassItem(classItem);

                            pDialog.dismiss();

                            // Undoes the hidden state and the 300 px offset left by the join
                            // animation, so the button can be used to join again.
                            mJoinButton.setVisibility(View.VISIBLE);
                            mJoinButton.setTranslationY(0);

                            getActivity().invalidateOptionsMenu();
                        }, throwable -> {
                            pDialog.dismiss();
                            ErrorNotifier.show(throwable, R.string.class_leave_failed, mViewPager);
                        });
                break;
            case R.id.menu_item_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is a fixed base URL followed by the class path.
                intent.putExtra(Intent.EXTRA_TEXT, "https://500px.com"
                        + classItem.getPath());
                startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
                break;
            default:
                // Other ids go to the superclass, and its return value is passed on.
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @OnClick(R.id.join_this_class_button)
    void onJoinClassClicked() {
        // Nothing to do when the user is already enrolled. This also covers onJoinClick from the
        // lessons tab.
        if (classItem.isEnrolled()) {
            return;
        }

        // isBusy prevents a second join request while one is pending. Busy is cleared both on
        // success and on error.
        if (!mJoinButton.isBusy()) {
            mJoinButton.setBusy(true);

            requestSubscription = ApiService.getInstance()
                    .joinClass(classItem.getId())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(classResponse -> {
                        ModelStore.getInstance().updateItem(classResponse.getCourse());

                        classItem = classResponse.getCourse();
                        pagerAdapter.setClassItem(classItem);
                        getActivity().invalidateOptionsMenu();

                        mJoinButton.setText(R.string.class_joined);
                        mJoinButton.setBusy(false);

                        // After a 1500 ms delay, the button keeps full alpha and slides 300 px
                        // down over 300 ms. The end action then hides it and restores the join
                        // label, ready for a later leave.
                        joinAnimation = androidx.core.view.ViewCompat.animate(mJoinButton).alpha(1f)
                                .setDuration(300L)
                                .translationY(300f)
                                .setStartDelay(1500L)
                                .withEndAction(() -> {
                                    if (mJoinButton != null) {
                                        mJoinButton.setVisibility(View.GONE);
                                        mJoinButton.setText(R.string.join_this_class);
                                    }
                                });
                    }, throwable -> {
                        ErrorNotifier.show(throwable, R.string.class_enrollment_failed, mViewPager);
                        mJoinButton.setBusy(false);
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 99 is the request code that startUpgradeUser passes. A successful upgrade rebuilds the
        // content and picks the bottom button again.
        if (resultCode == Activity.RESULT_OK && requestCode == 99) {
            showClassContent();
        }
    }

    @OnClick(R.id.upgrade_button)
    void startUpgradeUser() {
        AnalyticsTracker.trackUpgrade("Class");
        // Uses request code 99, which onActivityResult matches.
        FragmentStackActivity.startForResult((Activity) getContext(),
                AwesomeUpgradeFragment.class,
                null,
                99);
    }

    /**
     * Makes the fragment's toolbar the activity's action bar, so the menu items appear in it. Up
     * navigation behaves like the back button.
     */
    private void setupToolbar() {
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).setSupportActionBar(mTopToolbar);
        androidx.appcompat.app.ActionBar ab = ((androidx.appcompat.app.AppCompatActivity) getActivity())
                .getSupportActionBar();

        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }

        mTopToolbar.setNavigationOnClickListener(v -> {
            getActivity().onBackPressed();
        });
    }

    public void showClassContent() {
        mAppBarLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);

        // A new adapter is built from the current classItem on every call, including after an
        // upgrade. mTabLayout then takes its tabs from it.
        pagerAdapter = new ClassPagerAdapter(getChildFragmentManager(), classItem);
        pagerAdapter.setLessonsListener(lessonsListener);
        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);

        // Non-premium users see only the upgrade button. Premium users who are not enrolled see
        // only the join button. Premium enrolled users keep whatever visibility both buttons
        // already had.
        if (!User.getCurrentUser().isPremiumUser()) {
            mUpgradeButton.setVisibility(View.VISIBLE);
            mJoinButton.setVisibility(View.GONE);
        } else if (!classItem.isEnrolled()) {
            mUpgradeButton.setVisibility(View.GONE);
            mJoinButton.setVisibility(View.VISIBLE);
        }

        DispatchHolder.getInstance().load(classItem.getCoverPhoto().getImageUrlForSize(23), mHeaderView);

        getActivity().invalidateOptionsMenu();

        // Runs on every call. Both registrations are paired with the removals in onDestroyView.
        ModelStore.getInstance()
                .addObserver(classItemCallback)
                .addItem(classItem, false);
    }

    final void showLoading() {
        // Hides the content and shows the error layout that holds the spinner. The error view
        // stays hidden until onError sets a config.
        mAppBarLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);

        mProgressBar.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorStateView.setVisibility(View.GONE);

        // reset is called before load on every call, including a retry from networkErrorState.
        restRequest.reset();
        restRequest.load();
    }

    private void loadClass() {
        // Builds a /classes request with class_id and this fragment's callback. showLoading is
        // what sends it.
        restRequest = QuestRequest.builder()
                .path("/classes")
                .param(new RequestParam("class_id", Integer.valueOf(classId)))
                .callback(classItemsCallback)
                .build();
    }

    private void cancelRequest() {
        restRequest.destroy();
        restRequest = null;
    }

    private QuestCallback<ClassItem> classItemsCallback = new QuestCallback<ClassItem>() {

        @Override
        public void onItemsLoaded(List<ClassItem> classItems) {
            // The spinner is hidden on both outcomes. Only the first item is used. With an empty
            // list nothing else changes, so the error layout stays visible without a message.
            mProgressBar.setVisibility(View.GONE);
            if (!classItems.isEmpty()) {
                classItem = classItems.get(0);
                showClassContent();
            }
        }

        @Override
        public void onError(Throwable error) {
            mProgressBar.setVisibility(View.GONE);
            // A 404 shows the invalid-class state, and network or unreachable errors show the
            // retry state. Any other error keeps the view's existing config but still makes it
            // visible.
            if (ApiErrors.statusCode(error) == 404) {
                mErrorStateView.setConfig(invalidClassState);
            } else if (ApiErrors.isNetworkError(error) || ApiErrors.isServerUnreachable(error)) {
                mErrorStateView.setConfig(networkErrorState);
            }
            mErrorStateView.setVisibility(View.VISIBLE);
        }
    };
}
