/*
 * Shows a paged list of users in a frameless dialog. The list is the followers or following of a
 * user, or the likers of a photo, chosen by ListType and an id passed in the arguments. A
 * PaginatedRequest, built in onCreate or restored from saved state, loads pages from the matching
 * endpoint and reports back through listCallbacks. Those callbacks fill the UserListAdapter and
 * end the paginator's loading state. onCreateView sets up the list and starts loading, and scroll
 * events from the Paginator request further pages. Row taps open a profile and follow toggles go
 * through UiUtils.a; onDestroyView disposes those subscriptions and unbinds the request and the
 * views.
 */
package com.ixnoto.viewer.shared.users;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.sdk.models.User;
import com.ixnoto.ui.recyclerview.PxRecyclerView;
import com.ixnoto.viewer.R;

import app.util.DensityUtils;
import com.ixnoto.ui.UiUtils;

import app.core.util.navigation.FragmentLauncher;
import app.core.util.analytics.Source;
import app.core.util.AppContext;
import app.core.network.ErrorClassifier;
import app.core.data.rest.PaginatedRequest;
import app.core.data.rest.QueryParams;
import app.core.data.rest.GalleryListCallback;
import app.core.ui.paging.Paginator;
import app.core.ui.recyclerview.decoration.SpacingItemDecoration;
import app.core.viewer.profile.UserProfileFragment;
import app.core.viewer.shared.users.UserListAdapter;
import app.core.viewer.shared.users.FollowCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UserListFragment extends DialogFragment {

    /**
     * Argument keys are prefixed with the class name so they do not clash with other keys in the
     * same Bundle.
     */
    public static final String CLASS_NAME = UserListFragment.class.getName();

    public static final String ARG_LIST_TYPE = CLASS_NAME + ".LIST_TYPE";

    public static final String ARG_USER_OR_PHOTO_ID = CLASS_NAME + ".USER_OR_PHOTO_ID";

    public static final String ARG_SOURCE = CLASS_NAME + ".SOURCE";

    public static final String ARG_USER_LIST_REST_BINDER =
            CLASS_NAME + ".USER_LIST_REST_BINDER";

    public enum ListType {
        FOLLOWERS, FOLLOWING, LIKERS
    }

    @BindView(R.id.recycler_view) public PxRecyclerView mRecyclerView;
    public UserListAdapter adapter;
    public Unbinder unbinder;

    public Source source;
    public int userOrPhotoId;
    public PaginatedRequest dataLoader;
    public CompositeDisposable disposables = new CompositeDisposable();
    public Paginator paginator;

    public ListType listType;

    /**
     * Used by both a fresh and a restored request. Each result handler ends the loading state so
     * the paginator can ask for the next page.
     */
    public GalleryListCallback<User> listCallbacks = new GalleryListCallback<User>() {
        @Override
        public void onItemsAppended(final List<User> users) {
            adapter.users.addAll(users);
            // The range starts at the old size. For example, 20 rows plus 10 new ones gives a size
            // of 30, so 10 rows are reported from position 20.
            adapter.notifyItemRangeInserted(adapter.users.size() - users.size(), users.size());

            // Loading complete.
            paginator.loading = false;
            adapter.hideLoading();
        }

        @Override
        public void onItemsReplaced(final List<User> users) {
            // The adapter takes the passed list itself as its rows.
            adapter.users = users;
            adapter.notifyDataSetChanged();

            // Loading complete.
            paginator.loading = false;
            adapter.hideLoading();
        }

        @Override
        public void onError(Throwable throwable) {
            // Loading complete.
            paginator.loading = false;
            adapter.hideLoading();

            // Only network and server errors produce a toast; any other failure just ends loading.
            if (ErrorClassifier.isNetworkError(throwable) || ErrorClassifier.isServerError(throwable)) {
                AppContext.showToast(R.string.error_fetching_user_list, Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onLoadingStarted() {
            adapter.showLoading();
        }
    };

    public UserListFragment() {
        // Required empty public constructor.
    }

    /**
     * The values go into the arguments Bundle and are read back in onCreate, including after the
     * fragment is recreated.
     */
    public static UserListFragment newInstance(
            final ListType listType,
            final int userOrPhotoId,
            final Source source) {

        final UserListFragment userListFragment = new UserListFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_LIST_TYPE, listType);
        args.putInt(ARG_USER_OR_PHOTO_ID, userOrPhotoId);
        args.putSerializable(ARG_SOURCE, source);
        userListFragment.setArguments(args);

        return userListFragment;
    }

    public final String getListEndpoint() {
        // Maps each list type to its endpoint path, which also forms the cache key.
        switch (listType) {
            case FOLLOWERS:
                return "/users/followers";
            case FOLLOWING:
                return "/users/friends";
            case LIKERS:
                return "/photos/votes";
        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int width = getResources().getDimensionPixelSize(R.dimen.responsive_dialog_width);
        int height = getResources().getDimensionPixelSize(R.dimen.responsive_dialog_height);
        // Sizes the window in pixels from the responsive dialog width and height resources.
        f().getWindow().setLayout(width, height);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, R.style.PxDialogTheme);

        final Bundle args = getArguments();
        if (args != null) {
            this.listType = (ListType) args.getSerializable(ARG_LIST_TYPE);
            this.userOrPhotoId = args.getInt(ARG_USER_OR_PHOTO_ID);
            this.source = (Source) args.getSerializable(ARG_SOURCE);
        }

        // A request saved by onSaveInstanceState is reused along with its state. Only the callback
        // is reattached, because listCallbacks belongs to this new instance.
        dataLoader = PaginatedRequest.restoreFromBundle(savedInstanceState, ARG_USER_LIST_REST_BINDER);
        if (dataLoader == null) {
            PaginatedRequest.Builder builder = PaginatedRequest.builder();
            builder.endpoint = getListEndpoint();
            builder.callback = listCallbacks;
            builder.params = new QueryParams("id", userOrPhotoId);
            // Endpoint and id are joined; for example, "/users/followers" and 42 give
            // "/users/followers42".
            builder.cacheKey = getListEndpoint()+ userOrPhotoId;
            builder.useCache = false;
            // Paging uses an endCursor value as both the response field and the query key.
            builder.cursorField = "endCursor";
            builder.cursorKey = "endCursor";
            dataLoader = builder.build();
        } else {
            dataLoader.callback = listCallbacks;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        setStyle(STYLE_NO_FRAME, R.style.PxDialogTheme);

        FragmentActivity activity = getActivity();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        UiUtils.setElevation(activity, view, 24f);

        // The first listener handles row taps. Rows of banned or deleted users ignore them; any
        // other row opens that user's profile.
        adapter = new UserListAdapter((view1, user, checkedPosition) -> {
            if (user.isBannedOrDeleted()) {
                return;
            }

            FragmentLauncher.launch(
                    getActivity(),
                    UserProfileFragment.class,
                    UserProfileFragment.makeArgs(user.getId()),
                    this
            );
        }, (user, userRowView) -> {
            // The follow state is read before the toggle and passed to FollowCallback together
            // with the user.
            boolean isFollowing = user.isFollowing();
            Disposable rxRestHandler = UiUtils.a(
                    "search - people",
                    user,
                    userRowView,
                    source,
                    new FollowCallback(this, isFollowing, user)
            );
            // Kept in disposables so it goes with the view in onDestroyView.
            disposables.c(rxRestHandler);
        });

        
        mRecyclerView.setAdapter(adapter);

        int itemMarginDp = DensityUtils.dpToPx(4.0F);
        // 4 dp of spacing around rows, converted to pixels.
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(itemMarginDp, false));

        paginator = Paginator.attach(mRecyclerView);
        // Scroll events are handled on Schedulers.b(), so each page load is posted to the
        // RecyclerView and runs on the main thread.
        disposables.c(paginator.scrollEvents
                .subscribeOn(Schedulers.b())
                .subscribe(i -> mRecyclerView.post(() -> dataLoader.loadNextPage()))
        );

        // bind pairs with unbind in onDestroyView; load then starts the first request.
        dataLoader.bind();
        dataLoader.load();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // disposables.a() and dataLoader.unbind() run before unbinder.unbind() nulls
        // mRecyclerView, the view that the scroll handler posts to.
        disposables.a();
        dataLoader.unbind();

        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same key that onCreate restores from.
        PaginatedRequest.saveToBundle(outState, dataLoader, ARG_USER_LIST_REST_BINDER);
    }
}
