/*
 * Lets the current user choose which of their galleries hold one or more photos. onCreateView
 * reads the arguments, sets up the adapter and a paginated request for the user's galleries
 * (restored from saved state when present), then refreshes it. mGalleriesCallback fills the
 * adapter, records the first selection seen and applies preselected ids. onSaveButtonClick sends
 * add and remove requests only when the selection differs from that record, then adjusts cached
 * gallery counts and reports through AddToGalleryCallback. The adapter's create-gallery listener
 * opens CreateGalleryFragment, whose listener adds the photos to the new gallery.
 */
package com.ixnoto.viewer.shared.galleries;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.User;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.type.MyGalleriesSort;
import com.ixnoto.ui.recyclerview.PxRecyclerView;
import com.ixnoto.viewer.R;

import com.ixnoto.ui.UiUtils;
import f.n.d.k0;
import f.n.d.l_2;

import app.core.data.api.GalleryService;
import app.core.data.cache.CachedModel;
import app.core.data.cache.ModelCache;
import app.core.data.paging.GalleryListCallback;
import app.core.data.paging.PaginatedRequest;
import app.core.data.paging.QueryParams;
import app.core.screens.shared.galleries.GalleryListAdapter;
import app.core.ui.pagination.RecyclerPagination;
import app.core.util.AppContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import o.a.c0.b;
import o.a.c0.c;
import o.a.n_2;
import o.a.s_2;

import r.h;

public class AddToGalleryFragment extends l_2 {

    public static final String TAG = AddToGalleryFragment.class.getName();

    public static final String CLASS_NAME = AddToGalleryFragment.class.getName();
    /**
     * Argument keys are prefixed with the class name so they cannot collide with keys other code
     * puts in the same Bundle.
     */
    public static final String ARG_PHOTO_IDS = CLASS_NAME + ".ARG_PHOTO_IDS";
    public static final String ARG_PRESELECTED_GALLERY_IDS = CLASS_NAME + ".PRESELECTED_GALLERY_IDS";
    public static final String ARG_ALLOWS_GALLERY_CREATION = CLASS_NAME + ".ALLOWS_GALLERY_CREATION";
    public static final String ARG_REST_BINDER = CLASS_NAME + ".REST_BINDER";

    /**
     * The gallery query is tied to a photo only when exactly this many photo ids are given. Zero
     * or several ids leave it unfiltered.
     */
    public static final Integer SINGLE_PHOTO_COUNT = 1;

    /**
     * onCreateView replaces this and mPreselectedGalleryIds with empty arrays when they are
     * absent, so later code reads their length without a null check.
     */
    public int[] mPhotoIds;
    public int[] mPreselectedGalleryIds;
    public boolean mAllowsGalleryCreation;

    @BindView(R.id.recycler_view)
    public PxRecyclerView mRecyclerView;

    public Unbinder unbinder;

    public GalleryListAdapter mAdapter;
    public PaginatedRequest mPager;
    public RecyclerPagination mPagination;
    public c mGalleriesSubscription;
    public b mDisposables;

    public AddToGalleryCallback mCallback;

    /**
     * Kept as a field so the same instance can be attached either to a newly built request or to
     * one restored from saved state.
     */
    public GalleryListCallback<Gallery> mGalleriesCallback = new GalleryListCallback<Gallery>() {
        @Override
        public void onPageLoaded(List<Gallery> list) {
            GalleryListAdapter adapter = mAdapter;
            // Adapter positions are offset by one from the gallery list
            int insertPosition = adapter.galleries.size() + 1;
            // The size is read before addAll on purpose. With 20 galleries held and a page of 10
            // arriving, the notified range starts at position 21 and covers 10 items, whereas
            // reading the size afterwards would give 31.
            adapter.galleries.addAll(list);
            adapter.notifyItemRangeInserted(insertPosition, list.size());
            // All three callbacks clear this flag, so it ends up false whether a page arrives, a
            // refresh arrives or the request fails.
            mPagination.isLoading = false;
        }

        @Override
        public void onRefreshed(List<Gallery> galleries) {
            GalleryListAdapter adapter = mAdapter;
            // A refresh replaces the whole list rather than appending to it, hence the full
            // data-set notification below instead of a ranged insert.
            adapter.galleries = galleries;
            // Remember which galleries were selected before any change by the user
            if (adapter.initialSelectedIds.size() == 0) {
                // The ids are captured only while the set is empty, so later refreshes keep the
                // ids recorded the first time. onSaveButtonClick compares against them.
                for (Gallery gallery : adapter.getSelectedGalleries()) {
                    adapter.initialSelectedIds.add(gallery.getId());
                }
            }
            adapter.notifyDataSetChanged();
            // Preselection runs after the initial ids are recorded and rewrites every gallery's
            // flag. With preselected ids {4, 9}, galleries 4 and 9 are marked and all others
            // unmarked, whatever they were before.
            if (mPreselectedGalleryIds.length > 0) {
                Set<Integer> preselectedIds = getPreselectedGalleryIdSet();
                for (Gallery gallery : mAdapter.galleries) {
                    gallery.setPhotoed(preselectedIds.contains(gallery.getId()));
                    mAdapter.notifyItemChanged(mAdapter.galleries.indexOf(gallery));
                }
            }
            mPagination.isLoading = false;
        }

        @Override
        public void onError(Throwable throwable) {
            mPagination.isLoading = false;
        }
    };

    /**
     * Reports outcomes to the host: a gallery made through the create flow, a successful save with
     * the galleries now selected, or a failed save.
     */
    public interface AddToGalleryCallback {
        void onGalleryCreated(AddToGalleryFragment addToGalleryFragment);

        void onGalleriesUpdated(List<Gallery> galleries, AddToGalleryFragment addToGalleryFragment);

        void onGalleriesUpdateFailed(AddToGalleryFragment addToGalleryFragment);
    }

    /**
     * The four factories differ only in their arguments. The first two set photo ids, the third
     * also adds preselected gallery ids, and the last sets only the creation flag. That last one
     * leaves mPhotoIds empty, so saving does nothing.
     */
    public static AddToGalleryFragment newInstance(int photoId, boolean allowsGalleryCreation) {
        AddToGalleryFragment fragment = new AddToGalleryFragment();
        fragment.setArguments(makeArgs(new int[] { photoId }, allowsGalleryCreation));
        return fragment;
    }

    public static AddToGalleryFragment newInstance(int[] photoIds, boolean allowsGalleryCreation) {
        AddToGalleryFragment fragment = new AddToGalleryFragment();
        fragment.setArguments(makeArgs(photoIds, allowsGalleryCreation));
        return fragment;
    }

    /**
     * The preselected ids are added after makeArgs, which does not set them.
     */
    public static AddToGalleryFragment newInstance(int[] preselectedGalleryIds,
                                                   boolean allowsGalleryCreation,
                                                   int photoId) {
        AddToGalleryFragment fragment = new AddToGalleryFragment();
        Bundle args = makeArgs(new int[] { photoId }, allowsGalleryCreation);
        args.putIntArray(ARG_PRESELECTED_GALLERY_IDS, preselectedGalleryIds);
        fragment.setArguments(args);
        return fragment;
    }

    public static AddToGalleryFragment newInstance(boolean allowsGalleryCreation) {
        AddToGalleryFragment fragment = new AddToGalleryFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ALLOWS_GALLERY_CREATION, allowsGalleryCreation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves the preselected key unset, so onCreateView reads it back as null and substitutes an
     * empty array.
     */
    public static Bundle makeArgs(final int[] photoIds, boolean allowsGalleryCreation) {
        Bundle args = new Bundle();
        args.putIntArray(ARG_PHOTO_IDS, photoIds);
        args.putBoolean(ARG_ALLOWS_GALLERY_CREATION, allowsGalleryCreation);

        return args;
    }

    /**
     * Builds a set from the array so the membership checks in onRefreshed do not scan the array
     * once per gallery. Duplicate ids collapse to one entry.
     */
    public final Set<Integer> getPreselectedGalleryIdSet() {
        Set<Integer> preselectedGalleryIdSet = new HashSet<>(mPreselectedGalleryIds.length);
        for (final int id : mPreselectedGalleryIds)
            preselectedGalleryIdSet.add(id);
        return preselectedGalleryIdSet;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both sizes are pixel values taken from dimension resources, so they can vary by device
        // configuration.
        int dialogWidth = getResources().getDimensionPixelSize(R.dimen.responsive_dialog_width);
        int dialogHeight = getResources().getDimensionPixelSize(R.dimen.responsive_dialog_height);
        f().getWindow().setLayout(dialogWidth, dialogHeight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(2, R.style.PxDialogTheme);
        mDisposables = new b();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_to_gallery, container, false);
        // Binding comes first because mRecyclerView is used below.
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            Bundle args = getArguments();
            mPhotoIds = args.getIntArray(ARG_PHOTO_IDS);
            mPreselectedGalleryIds = args.getIntArray(ARG_PRESELECTED_GALLERY_IDS);
            // The creation flag defaults to true only when arguments exist but lack the key. With
            // no arguments at all, the field keeps its Java default of false.
            mAllowsGalleryCreation = args.getBoolean(ARG_ALLOWS_GALLERY_CREATION, true);
        }

        if (mPhotoIds == null)
            mPhotoIds = new int[0];

        if (mPreselectedGalleryIds == null)
            mPreselectedGalleryIds = new int[0];

        mAdapter = new GalleryListAdapter();
        // The adapter calls showCreateGalleryDialog on this fragment through this listener.
        mAdapter.createGalleryListener = this::showCreateGalleryDialog;
        mAdapter.allowsGalleryCreation = mAllowsGalleryCreation;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        UiUtils.setElevation(getContext(), view, 24f);

        // A request saved by onSaveInstanceState under ARG_REST_BINDER is reused so paging state
        // survives recreation. A null result means a fresh start.
        PaginatedRequest restBinder = PaginatedRequest.fromBundle(savedInstanceState, ARG_REST_BINDER);

        if (restBinder == null) {
            QueryParams params = new QueryParams(
                    "userId", User.getCurrentUser().getId(),
                    "sort", MyGalleriesSort.PHOTO_ADDED_AT_DESC);

            // Only a single photo narrows the query by its id. For several photos, the user's
            // galleries are listed without it.
            if (mPhotoIds.length == SINGLE_PHOTO_COUNT) {
                params.values.put("photoId", mPhotoIds[0]);
            }

            PaginatedRequest.Builder builder = PaginatedRequest.builder();
            builder.path = "/user/galleries";
            builder.callback = mGalleriesCallback;
            builder.queryParams = params;
            builder.requiresAuth = true;
            builder.cursorField = "endCursor";
            builder.cursorParam = "endCursor";
            builder.callbackOnUiThread = true;
            mPager = builder.build();
        } else {
            mPager = restBinder;
            // The restored request is given this instance's callback so its results reach the
            // adapter just created.
            mPager.resultCallback = mGalleriesCallback;
        }

        mPagination = RecyclerPagination.attach(mRecyclerView);
        // Each page request emitted by the pagination helper asks the pager for its next page.
        mGalleriesSubscription = mPagination.pageRequests.subscribe(its -> mPager.loadNext());

        // The pager is registered and refreshed only after the callback and pagination are in
        // place, so the first results land in mGalleriesCallback.onRefreshed.
        mPager.register();
        mPager.refresh();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The page-request subscription and the pager are released before unbind clears the
        // recycler view they feed.
        RestManager.disposeQuietly(mGalleriesSubscription);
        mPager.unregister();
        mPager = null;

        mDisposables.a();
        mPager = null;

        unbinder.unbind();
    }

    @OnClick(R.id.button_save)
    public void onSaveButtonClick() {
        List<Gallery> includedGalleries = mAdapter.getSelectedGalleries();
        List<Gallery> excludedGalleries = mAdapter.getDeselectedGalleries();

        // With no photo ids there is nothing to add or remove, so the method returns before any
        // request is built.
        if (mPhotoIds.length <= 0)
            return;

        // Only send requests when the selection differs from the initial one
        List<Gallery> selectedGalleries = mAdapter.getSelectedGalleries();
        // The selection counts as unchanged when it has the same size and every selected id was in
        // the initial set. Initial {3, 5} with selected {5, 3} sends nothing, while selected {3,
        // 8}, or just {3}, counts as changed.
        boolean selectionChanged = true;
        if (mAdapter.initialSelectedIds.size() == selectedGalleries.size()) {
            selectionChanged = false;
            for (Gallery gallery : selectedGalleries) {
                if (!mAdapter.initialSelectedIds.contains(gallery.getId())) {
                    selectionChanged = true;
                    break;
                }
            }
        }

        if (selectionChanged) {
            List<Integer> includedGalleryIds = new ArrayList<>();
            for (Gallery gallery : includedGalleries) {
                includedGalleryIds.add(gallery.getId());
            }

            List<n_2> observableList = new ArrayList<>();

            // Sends one add request per selected gallery, carrying all photo ids, including
            // galleries that were selected from the start.
            for (final int id : includedGalleryIds) {
                GalleryService service = GalleryService.getInstance();
                Object[] keysAndValues = {"photoIds", mPhotoIds, "galleryId", id};
                SortedMap<String, Object> queryMap = new TreeMap<>(new QueryParams.KeyComparator(null));
                // Keys and values alternate in the array. The loop pairs them into a sorted map
                // and rejects any key that is not a String.
                for (int i = 0; i < keysAndValues.length; i += 2) {
                    Object key = keysAndValues[i];
                    Object value = keysAndValues[i + 1];
                    if (!(key instanceof String)) {
                        throw new IllegalArgumentException("QueryMap keys only support the String type");
                    }
                    queryMap.put((String) key, value);
                }
                observableList.add(service.addPhotosToGallery(queryMap));
            }

            // Removals go one photo at a time, so two deselected galleries and three photos give
            // six requests.
            for (final Gallery gallery : excludedGalleries) {
                for (final int id : mPhotoIds) {
                    GalleryService service = GalleryService.getInstance();
                    Object[] keysAndValues = {"photoId", id, "galleryId", gallery.getId()};
                    SortedMap<String, Object> queryMap = new TreeMap<>(new QueryParams.KeyComparator(null));
                    for (int i = 0; i < keysAndValues.length; i += 2) {
                        Object key = keysAndValues[i];
                        Object value = keysAndValues[i + 1];
                        if (!(key instanceof String)) {
                            throw new IllegalArgumentException("QueryMap keys only support the String type");
                        }
                        queryMap.put((String) key, value);
                    }
                    // Wrap the single removed photo in a list to match the add responses
                    observableList.add(service.removePhotoFromGallery(queryMap)
                            .map(galleryPhotoPair -> {
                                List<Photo> photos = new ArrayList<>();
                                photos.add((Photo) galleryPhotoPair.b);
                                return new h<>((Gallery) galleryPhotoPair.a_4, photos);
                            }));
                }
            }

            // Shown before the combined request is subscribed; the first lambda in the chain below
            // dismisses it.
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getContext().getResources().getString(R.string.updating_gallery));
            progressDialog.show();

            // Every request's result is collected into a single list, so the success handler runs
            // once after all of them. The error handler instead reports failure through the
            // callback.
            c subscription = n_2.fromIterable(observableList)
                    .flatMap(AddToGalleryFragment::asSingle)
                    .toList()
                    .b(o.a.j0.b.b())
                    .a(o.a.b0.a.a.a())
                    .a(() -> progressDialog.dismiss())
                    .a(galleryPhotoPairs -> {
                        // Only galleries missing from the initial set count as newly added,
                        // because the selected list also holds galleries that were selected from
                        // the start.
                        int addedGalleriesCount = 0;
                        for (Gallery gallery : includedGalleries) {
                            if (!mAdapter.initialSelectedIds.contains(gallery.getId()))
                                addedGalleriesCount++;
                        }
                        // Every cached photo gets the same adjustment, computed from gallery
                        // totals rather than from each photo's own membership.
                        for (final int id : mPhotoIds) {
                            CachedModel object = ModelCache.getInstance().get(id, Photo.class);

                            if (object != null) {
                                Photo photo = (Photo) object;
                                // Cached counts are adjusted locally instead of refetched. For
                                // example, a count of 5 with 2 galleries newly added and 1 removed
                                // becomes 6. Photos not in the cache are skipped.
                                int newGalleriesCount = photo.getGalleriesCount()
                                        - excludedGalleries.size() + addedGalleriesCount;
                                ModelCache.getInstance().put(photo.withGalleriesCount(newGalleriesCount), false);
                            }
                        }

                        // Reports every gallery selected now, not only the newly added ones.
                        if (mCallback != null)
                            mCallback.onGalleriesUpdated(includedGalleries, AddToGalleryFragment.this);
                    }, error -> {
                        if (mCallback != null)
                            mCallback.onGalleriesUpdateFailed(AddToGalleryFragment.this);
                    });
            mDisposables.c(subscription);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager under the key onCreateView checks, so a recreated fragment resumes the
        // same request.
        PaginatedRequest.toBundle(outState, mPager, ARG_REST_BINDER);
    }

    /**
     * The callback may stay null, and each use checks it first.
     */
    public void setCallback(AddToGalleryCallback callback) {
        mCallback = callback;
    }

    /**
     * Opens CreateGalleryFragment through a transaction on this fragment's manager. The listener
     * set below then handles each outcome of the creation.
     */
    public final void showCreateGalleryDialog() {
        k0 ft = getFragmentManager().a();
        ft.c(this);
        ft.a((String) null);

        CreateGalleryFragment createGalleryFragment = CreateGalleryFragment.newInstance();
        createGalleryFragment.setListener(new CreateGalleryFragment.CreateGalleryListener() {
            @Override
            public void onCreateError(Throwable e) throws Exception {
                getResources().getString(R.string.error_creating_gallery);
                AppContext.showToast(R.string.unable_to_create_gallery, Toast.LENGTH_SHORT);
            }

            @Override
            public s_2 afterGalleryCreated(final Gallery gallery) throws Exception {
                GalleryService service = GalleryService.getInstance();
                Object[] keysAndValues = {"photoIds", mPhotoIds, "galleryId", gallery.getId()};
                SortedMap<String, Object> queryMap = new TreeMap<>(new QueryParams.KeyComparator(null));
                for (int i = 0; i < keysAndValues.length; i += 2) {
                    Object key = keysAndValues[i];
                    Object value = keysAndValues[i + 1];
                    if (!(key instanceof String)) {
                        throw new IllegalArgumentException("QueryMap keys only support the String type");
                    }
                    queryMap.put((String) key, value);
                }
                return service.addPhotosToGallery(queryMap);
            }

            @Override
            public void onCreateCompleted(final CreateGalleryFragment target, final h o) throws Exception {
                if (mCallback != null)
                    mCallback.onGalleryCreated(AddToGalleryFragment.this);
                target.e();
            }

            @Override
            public void onCreateCancelled(final CreateGalleryFragment target) {
                target.e();
            }
        });
        createGalleryFragment.a(ft, null);
    }

    /**
     * Builds the gallery fields into the same kind of sorted key map and posts them, sending
     * privacy as the given boolean.
     */
    public final n_2<Gallery> createGallery(String name, String description, boolean privacy) {
        Object[] keysAndValues = {"name", name, "privacy", privacy, "description", description};
        SortedMap<String, Object> queryMap = new TreeMap<>(new QueryParams.KeyComparator(null));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object key = keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (!(key instanceof String)) {
                throw new IllegalArgumentException("QueryMap keys only support the String type");
            }
            queryMap.put((String) key, value);
        }
        return GalleryService.getInstance().postGallery(queryMap);
    }

    /**
     * Returns its argument unchanged, typed as s_2, so the flatMap in onSaveButtonClick can take
     * it by method reference.
     */
    public static s_2 asSingle(n_2 n) throws Exception { return n; }
}
