/*
 * Lists galleries in a grid on top of StreamFragment, choosing the endpoint from its arguments:
 * one user's galleries, featured galleries, or the gallery search stream. Callers build it with
 * newInstance and makeArgs, passing either a user id with a nested-refresh flag or a
 * Parcels-wrapped GalleryApiFeature. onCreate reads these arguments into streamPath, userParams,
 * userId and galleryApiFeature, and the overridden getters then report those values to the base
 * class. setupRecyclerView sets up a GalleryCardAdapter whose clicks open the gallery detail
 * screen, along with the grid layout, card spacing, and the empty and error states. Tracking paths
 * and parameters depend on whether a user id was given.
 */
package com.ixnoto.viewer.shared.galleries;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.search.SearchActivity;


import app.common.analytics.tracking.ViewsTracker;
import app.common.core.navigation.FragmentNavigator;
import com.ixnoto.sdk.rest.RestQueryMap;
import app.common.features.cards.gallery.GalleryCardAdapter;
import com.ixnoto.viewer.profile.ProfileFragment;
import app.common.features.search.Searchable;
import app.common.ui.list.ErrorStates;
import decorations.SpacingItemDecoration;
import app.common.ui.stream.StreamFragment;

import java.util.HashMap;

import org.parceler.Parcels;
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment;

public class GalleriesFragment extends StreamFragment<Gallery>
        implements Searchable {
    public static final String CLASS_NAME = GalleriesFragment.class.getName();
    /**
     * The class name prefixes each argument key so that these keys stay distinct from other keys
     * in the same Bundle.
     */
    public static final String ARG_GALLERY_STREAM = CLASS_NAME + ".ARG_GALLERY_STREAM";
    public static final String ARG_USER_ID = CLASS_NAME + ".ARG_USER_ID";
    public static final String ARG_NESTED_REFRESHING = CLASS_NAME + ".ARG_NESTED_REFRESHING";
    /**
     * emptyStateNoGalleries is used for ordinary lists; emptyStateNoResults adds a
     * try-a-different-search hint and is chosen when the host activity is a SearchActivity.
     */
    public static final EmptyStateView.EmptyStateViewParams emptyStateNoGalleries =
            new EmptyStateView.EmptyStateViewParams(0, R.drawable.ic_photo, 0, 0, R.string.no_galleries_yet, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, null, null, -1, -1, -1, -1, null);
    public static final EmptyStateView.EmptyStateViewParams emptyStateNoResults =
            new EmptyStateView.EmptyStateViewParams(0, R.drawable.ic_search, 0, 0, R.string.no_galleries_found, 0, 0,
                    R.string.try_a_different_search, 0, 0, 0, 0, 0, 0, 0, 0, null, null, -1, -1, -1, -1, null);
    /**
     * streamPath is set only in onCreate, so getStreamPath returns null until onCreate has run.
     */
    public String streamPath;
    public RestQueryMap userParams;
    /**
     * A userId of -1 means no user; onCreate and the tracking methods use this value to choose
     * between the user stream and the discover streams.
     */
    public int userId = -1;
    public GalleryApiFeature galleryApiFeature;

    /**
     * Each constant carries a lowercase API value that toString returns, so POPULAR.toString() is
     * "popular". FEATURED is the only constant that changes the endpoint in this class.
     */
    public enum GalleryApiFeature {
        EDITORS("editors"),
        POPULAR("popular"),
        FRESH("fresh"),
        FEATURED("featured"),
        PROFILE("profile");

        public final String feature;

        GalleryApiFeature(String featureValue) {
            feature = featureValue;
        }

        @Override
        public String toString() {
            return feature;
        }
    }

    public static GalleriesFragment newInstance() {
        return new GalleriesFragment();
    }

    /**
     * Builds arguments for one user's galleries. A userId of -1 is treated in onCreate as no user,
     * so the feature-based branch runs instead.
     */
    public static Bundle makeArgs(int userId, boolean nestedRefreshing) {
        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, userId);
        args.putBoolean(ARG_NESTED_REFRESHING, nestedRefreshing);
        return args;
    }


    public static GalleriesFragment newInstance(int userId, boolean nestedRefreshing) {
        return newInstance(makeArgs(userId, nestedRefreshing));
    }

    public static GalleriesFragment newInstance(GalleryApiFeature galleryType) {
        return newInstance(makeArgs(galleryType));
    }

    public static GalleriesFragment newInstance(Bundle args) {
        GalleriesFragment fragment = new GalleriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle makeArgs(GalleryApiFeature galleryType) {
        Bundle args = new Bundle();
        // The enum is wrapped with Parcels so that a Bundle can hold it, and the navigator's
        // option flag is set to false for these discover streams.
        args.putParcelable(ARG_GALLERY_STREAM, Parcels.wrap(galleryType));
        args.putBoolean(FragmentNavigator.ARG_OPTION_ENABLED, false);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            // Nested refreshing defaults to true when the key is missing, as it is in the
            // arguments from makeArgs(GalleryApiFeature).
            setNestedRefreshing(args.getBoolean(GalleriesFragment.ARG_NESTED_REFRESHING, true));
            userId = args.getInt(GalleriesFragment.ARG_USER_ID, -1);
            if (userId != -1) {
                userParams = new RestQueryMap("userId", userId);
                streamPath = "/user/galleries";
            } else {
                galleryApiFeature = (GalleryApiFeature) Parcels.unwrap(args.getParcelable(ARG_GALLERY_STREAM));
                // Featured galleries use a different endpoint, so check for it.
                if (galleryApiFeature != null
                        && galleryApiFeature == GalleryApiFeature.FEATURED) {
                    streamPath = "/discover/galleries";
                } else {
                    // Every other case, including EDITORS, POPULAR or no feature at all, uses the
                    // search endpoint, which isQueryStream counts as a query stream.
                    streamPath = "/discover/galleries/search";
                }
            }
        } else {
            // With no arguments at all, as from newInstance(), the featured endpoint is used, but
            // galleryApiFeature stays null, so card clicks are not view-tracked.
            streamPath = "/discover/galleries";
        }
    }

    @Override
    public void setupRecyclerView() {
        Context context = getContext();
        // Opens the detail screen by owner id and gallery id; a view is tracked only when this
        // fragment was created for FEATURED.
        GalleryCardAdapter.OnGalleryCardCallback onGalleryCardCallback = (view, item, position) -> {
            FragmentNavigator.openFragment(getActivity(), GalleryDetailFragment.class,
                    GalleryDetailFragment.newArgs(item.getUserId(), item.getId()),
                    null);

            if (galleryApiFeature == GalleryApiFeature.FEATURED) {
                ViewsTracker.trackView(item.getId());
            }
        };
        GalleryCardAdapter galleryAdapter = new GalleryCardAdapter(R.layout.gallery_card_view);
        // The adapter is told whether this fragment sits inside a ProfileFragment.
        galleryAdapter.inOwnerView = getParentFragment() instanceof ProfileFragment;
        galleryAdapter.onGalleryCardCallback = onGalleryCardCallback;
        // The adapter field inherited from StreamFragment holds the same instance that is set on
        // the RecyclerView below.
        adapter = galleryAdapter;

        getRecyclerView().setAdapter(galleryAdapter);

        // The column count comes from an integer resource, so it can differ between resource
        // configurations.
        int spanCount = context.getResources().getInteger(R.integer.grid_span_count);
        LinearLayoutManager layoutManager =
                new GridLayoutManager(context, spanCount);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The spacing dimension is read as whole pixels for the decoration.
        int spaceInPixelsBetweenCards = getResources().getDimensionPixelSize(R.dimen.fragment_card_spacing);

        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().addItemDecoration(new SpacingItemDecoration(spaceInPixelsBetweenCards, true));
        getRecyclerView().setErrorState(ErrorStates.DEFAULT);
        getRecyclerView().setEmptyState(getActivity() instanceof SearchActivity ?
                        emptyStateNoResults :
                        emptyStateNoGalleries);
        getRecyclerView().setEmptyStateView(getEmptyStateView());
    }

    @Override
    public boolean isQueryStream() {
        // Both the user stream and the search stream count as query streams; only
        // /discover/galleries does not.
        return "/user/galleries".equals(getStreamPath())
                || "/discover/galleries/search".equals(getStreamPath());
    }

    @Override
    public String getSearchPath() {
        return "/discover/galleries/search";
    }

    @Override
    public String getStreamPath() {
        return streamPath;
    }

    @Override
    public RestQueryMap getQueryParams() {
        // userParams is set only for a user stream, so all other streams use the base class's
        // query parameters.
        return userParams == null ? super.getQueryParams() : userParams;
    }

    @Override
    public String getTrackingPath() {
        // For userId 42 this gives /android/user/42/galleries; without a user it gives
        // /android/discover/galleries.
        return userId == -1 ? "/android/discover/galleries" :
                "/android/user/" + userId + "/galleries";
    }

    @Override
    public HashMap<String, Object> getTrackingParams() {
        // The view value is lowercase "galleries" in the user branch and "Galleries" in the
        // discover branch, and only the user branch adds userId.
        HashMap<String, Object> parameters = new HashMap<>();
        if (userId != -1) {
            parameters.put("view", "galleries");
            parameters.put("userId", userId);
            return parameters;
        }
        parameters.put("view", "Galleries");
        return parameters;
    }

    @Override
    public void onSearchResultClicked(int item) {
        // Search clicks are tracked only when getEndpoint equals the search path; the clicked
        // position is boxed into an Integer for the tracker.
        if (getEndpoint().equals("/discover/galleries/search")) {
            ViewsTracker.trackSearchClick("galleries", getSearchQuery(), Integer.valueOf(item));
        }
    }

}
