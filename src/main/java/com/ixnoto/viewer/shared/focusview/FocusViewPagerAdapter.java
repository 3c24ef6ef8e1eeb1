/*
 * Shows a list of photos as ViewPager pages, each a zoomable PhotoView loaded at size 1080, and
 * keeps a small cache of inflated page layouts for reuse. bind sets the list, prefetches images
 * when there is more than one photo, and asks the listener to move to the page of the photo id
 * given at construction. bindNext appends more photos. instantiateItem takes a detached cached
 * layout or inflates a new one, and destroyItem detaches the page and moves it to the front of the
 * cache. Photos that lack 1080 data are fetched through ApiService, and the results are swapped
 * into the list on the main thread.
 */
package com.ixnoto.viewer.shared.focusview;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.dispatch.DispatchHolder;
import com.ixnoto.sdk.rest.ApiService;
import com.ixnoto.sdk.rest.RestQueryMap;
import com.ixnoto.models.Photo;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

import uk.co.senab.photoview.PhotoView;

public class FocusViewPagerAdapter extends PagerAdapter {
    private static final String TAG = FocusViewPagerListener.class.getName();

    /**
     * The cache starts with this many null slots from setupViewRecycling. isStale rejects nulls,
     * so these slots are never handed out.
     */
    private static final int INITIAL_VIEW_CACHE_SIZE = 3;

    private static final int OBJECT_NOT_FOUND = -1;
    private static final int NO_POSITION_FOUND = -1;

    private List<Photo> mPhotos = new ArrayList<>();
    private FocusViewPagerListener mFocusViewPagerListener;
    private List<View> mRecycledViews = new ArrayList<>(INITIAL_VIEW_CACHE_SIZE);

    /**
     * This is the id of the photo whose page bind should jump to.
     */
    private int mInitialPhotoId;

    public FocusViewPagerAdapter(int initialPhotoId, @NonNull FocusViewPagerListener focusViewPagerListener) {
        mFocusViewPagerListener = focusViewPagerListener;
        setupViewRecycling();
        mInitialPhotoId = initialPhotoId;
    }

    public void bind(List<Photo> photos) {
        // The caller's list itself is kept, so a later bindNext's addAll grows that same list.
        mPhotos = photos;

        if (photos.size() > 1) {
            prefetchPhotos(photos);
        }

        // The pager is notified before the listener is asked to move, so it already knows the new
        // page count when the position arrives.
        notifyDataSetChanged();

        int positionToScrollTo = indexOfPhotoWithId(mInitialPhotoId);
        if (positionToScrollTo != NO_POSITION_FOUND) {
            mFocusViewPagerListener.onMoveToPosition(positionToScrollTo);
        }

        // Only the first bind scrolls; after this, later binds leave the current page alone.
        resetInitialPhotoId();
    }

    public void bindNext(List<Photo> nextPhotos) {
        mPhotos.addAll(nextPhotos);
        if (nextPhotos.size() > 1) {
            prefetchPhotos(nextPhotos);
        }
        notifyDataSetChanged();
    }

    private void resetInitialPhotoId() {
        mInitialPhotoId = -1;
    }

    private int indexOfPhotoWithId(int photoId) {
        for (int i = 0; i < mPhotos.size(); ++i) {
            if (mPhotos.get(i).getId().equals(photoId)) {
                return i;
            }
        }
        return NO_POSITION_FOUND;
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page layout itself as the key, so an identity check is
        // enough.
        return view == o;
    }

    @NonNull
    public Photo getPhotoAtPosition(int position) {
        return mPhotos.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A reused layout still shows its previous image until setImageForPhoto loads the new one.
        View layout = getRecycledView(container);
        Photo photo = mPhotos.get(position);
        PhotoView photoView = (PhotoView) layout.findViewById(R.id.photo_view);

        // Attaching the layout at once marks it as in use. findRecycledView only hands out views
        // without a parent, so the next instantiateItem will not pick the same layout.
        container.addView(layout);

        setImageForPhoto(photoView, photo, position);

        // The listener is set again on each instantiate, replacing the one left from the view's
        // previous page.
        photoView.setOnPhotoTapListener((view, x, y) -> {
            if (mFocusViewPagerListener != null) {
                mFocusViewPagerListener.onPhotoViewTapped();
            }
        });

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The prune runs while the page being destroyed is still attached, so that page is kept in
        // the cache and then moved to the front by recycleView.
        pruneStaleViews();

        container.removeView((View) object);
        recycleView((View) object);
    }

    /**
     * When the photo lacks 1080 data it is fetched first; the result replaces the list entry at
     * the position captured here only while that entry is still this photo, and is loaded only
     * while the view still shows this photo.
     */
    private void setImageForPhoto(PhotoView photoView, Photo photo, int position) {
        // The async callback compares this tag by identity, and the tag is overwritten whenever
        // the recycled view is bound to another photo.
        photoView.setTag(R.id.photo_view, photo);
        if (!photo.hasImageDataForSize(1080)) {
            ApiService.getInstance()
                    .getPhoto(photo.getId(), new RestQueryMap())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            loadedPhoto -> {
                                // bind may have swapped in a shorter or different list while the
                                // request was in flight. The size check and identity check keep
                                // the result out of an unrelated slot.
                                if (position < mPhotos.size() && mPhotos.get(position) == photo) {
                                    mPhotos.set(position, loadedPhoto);
                                }
                                if (photoView.getTag(R.id.photo_view) == photo) {
                                    DispatchHolder.getInstance().
                                            loadImageForPhotoAtSize(loadedPhoto,
                                                    1080, photoView);
                                }
                            },
                            throwable -> Toast.makeText(photoView.getContext(),
                                    R.string.network_error, Toast.LENGTH_LONG).show()
                    );
        } else {
            DispatchHolder.getInstance()
                    .loadImageForPhotoAtSize(photo, 1080, photoView);
        }
    }

    private void prefetchPhotos(List<Photo> photos) {
        for (Photo photo : photos) {
            String url = photo.getImageUrlForSize(1080);
            DispatchHolder.getInstance().prefetch(url);
        }
    }

    private void setupViewRecycling() {
        for (int i = 0; i < INITIAL_VIEW_CACHE_SIZE; ++i) {
            mRecycledViews.add(null);
        }
    }

    private View getRecycledView(ViewGroup container) {
        View view = findRecycledView();
        if (view == null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.page_focus_view, container, false);
            // New views go to the front, so the cache grows by one each time no detached view is
            // available.
            mRecycledViews.add(0, view);
        }
        return view;
    }

    private View findRecycledView() {
        for (View curr : mRecycledViews) {
            if (isStale(curr)) {
                return curr;
            }
        }
        return null;
    }

    // A cached view that is detached from any parent can be reused.
    private static boolean isStale(View view) {
        // The null slots from setupViewRecycling count as not reusable.
        return view != null && view.getParent() == null;
    }

    private void pruneStaleViews() {
        for (int i = 0; i < mRecycledViews.size(); i++) {
            if (isStale(mRecycledViews.get(i))) {
                mRecycledViews.remove(i);
            }
        }
    }

    private void recycleView(View view) {
        if (mRecycledViews.indexOf(view) == OBJECT_NOT_FOUND) {
            Log.w(TAG, "Was asked to recycle imageview that doesn't exist in the cache.");
        } else {
            // findRecycledView scans from the front, so the most recently released view is the
            // first one found for reuse.
            moveObjectToFront(mRecycledViews, view);
        }
    }

    private static <T> void moveObjectToFront(List<T> list, T objectToMove) {
        // remove drops the first element equal to the object, and the object is then re-added at
        // index 0.
        list.remove(objectToMove);
        list.add(0, objectToMove);
    }

    public interface FocusViewPagerListener {
        void onMoveToPosition(int position);
        void onPhotoViewTapped();
    }
}
