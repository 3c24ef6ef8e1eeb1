/*
 * Shows one photo on its own page, first as a thumbnail with a progress bar and then as the full
 * image in a zoomable view. The Picasso callback either crossfades between the two or removes the
 * placeholders at once. newInstance packs the photo and its page position as arguments, and
 * onCreate reads them back. The zoomable view sends taps back here: a single tap hides the
 * keyboard and stops the slide show or toggles the UI, and a double tap presses the favourite
 * button. setPhoto can supply a photo later, but only when none was given.
 */
package com.ixnoto.android.photodetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixnoto.android.Application;
import com.ixnoto.android.ui.views.imagezoom.ImageViewTouch;
import com.ixnoto.model.Photo;
import com.ixnoto.viewer.R;
import com.squareup.picasso.Callback;

public class PhotoDetailFragment extends Fragment implements
        GestureDetector.OnDoubleTapListener {

    private static final String TAG = "PhotoDetailFragment";

    private static final String IMAGE_CACHE_DIR = "images_cache";
    private static final String INSTANCE_KEY_PHOTO = "instance_key_photo";
    private static final String IMAGE_DATA_EXTRA = "imageId";
    private static final String IMAGE_DATA_POS = "imagePOS";

    private Photo mPhoto;
    private int mPage;
    private ImageView mThumbImageView = null;
    private ProgressBar mProgressBar = null;
    ImageViewTouch mImageView;
    private int mDuration;

    /**
     * Runs when the full image loads. If the full view is already visible (no thumbnail was
     * loaded), the thumbnail and progress bar are removed at once. Otherwise both fade out and the
     * full image fades in, all with a 300 ms delay and mDuration, so the fade ends 800 ms after
     * load.
     */
    private Callback mImageLoadingListener = new Callback() {

        @Override
        public void onSuccess() {
            if (mImageView != null && mImageView.getVisibility() == View.VISIBLE) {
                ViewGroup parent = (ViewGroup) mImageView.getParent();
                if (parent != null && mThumbImageView != null) {
                    parent.removeView(mThumbImageView);
                }
                if (parent != null && mProgressBar != null) {
                    parent.removeView(mProgressBar);
                }
            } else {
                if (mThumbImageView != null) {
                    mThumbImageView.animate().alpha(0).setStartDelay(300).
                            setDuration(mDuration).setListener(
                            new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The parent is looked up when the fade ends, and the null
                                    // check skips removal if the view is no longer attached.
                                    ViewGroup parent = (ViewGroup) mThumbImageView.getParent();
                                    if (parent != null) {
                                        parent.removeView(mThumbImageView);
                                    }
                                }

                            }
                    );
                }
                if (mProgressBar != null) {
                    mProgressBar.animate().alpha(0).setStartDelay(300).
                            setDuration(mDuration).setListener(
                            new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    ViewGroup parent = (ViewGroup) mProgressBar.getParent();
                                    if (parent != null) {
                                        parent.removeView(mProgressBar);
                                    }
                                }

                            }
                    );
                }
                if (mImageView != null) {
                    // Alpha is set to zero before the view becomes visible, so it starts
                    // transparent rather than showing at full opacity before the fade.
                    mImageView.setAlpha(0f);
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView.animate().alpha(1f).setStartDelay(300).
                            setDuration(mDuration);
                }
            }
        }

        @Override
        public void onError(Exception e) {
        }

    };

    /**
     * Empty constructor as per the Fragment documentation
     */
    public PhotoDetailFragment() {
    }

    /**
     * Creates a new instance holding the given photo and its page position as arguments.
     *
     * @param p        the photo to show
     * @param position the page position of the photo
     * @return A new instance of PhotoDetailFragment
     */
    public static PhotoDetailFragment newInstance(Photo p, int position) {
        final PhotoDetailFragment f = new PhotoDetailFragment();

        final Bundle args = new Bundle();
        args.putParcelable(IMAGE_DATA_EXTRA, p);
        args.putInt(IMAGE_DATA_POS, position);

        f.setArguments(args);
        return f;
    }

    public int getPage() {
        return mPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps mPhoto and mPage when the activity is recreated.
        setRetainInstance(true);

        // Requires arguments from newInstance; without them getArguments() returns null and these
        // reads throw.
        mPhoto = getArguments().getParcelable(IMAGE_DATA_EXTRA);
        mPage = getArguments().getInt(IMAGE_DATA_POS);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        // Fade length in milliseconds for the crossfade in the load callback.
        mDuration = 500;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // inflate and locate the main ImageView

        final View v = inflater.inflate(R.layout.fragment_photo_details, container, false);
        mProgressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        mImageView = (ImageViewTouch) v.findViewById(R.id.imageViewTouch);
        mImageView.requestLayout();
        // Routes single and double taps on the zoomable image to this fragment's
        // OnDoubleTapListener methods.
        mImageView.setTapListener(this);
        mThumbImageView = (ImageView) v.findViewById(R.id.thumbnailImageView);

        // With no photo, nothing loads here; a later setPhoto call loads into these views.
        if (mPhoto != null) {
            mImageView.setPhotoId(mPhoto.id());
            if (mPhoto.imageThumbnailUrl() != null) {
                // The full view is hidden only when a thumbnail exists, which sends the load
                // callback down its crossfade branch.
                mImageView.setVisibility(View.GONE);
                Application.getPicasso(getActivity()).load(mPhoto.imageThumbnailUrl()).into(mThumbImageView);
            }

            // noFade turns off Picasso's own fade, so the callback's animation is the only one.
            Application.getPicasso(getActivity()).load(mPhoto.imageUrl()).
                    noFade().into(mImageView, mImageLoadingListener);
        }
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Takes effect only while no photo is set and p is non-null, so later calls are ignored. It
     * loads only into views that already exist; if called before onCreateView, that method does
     * the loading. The full view is not hidden here, so the callback removes the placeholders at
     * once.
     */
    public void setPhoto(Photo p, Context c) {
        if (mPhoto == null && p != null) {
            this.mPhoto = p;
            if (mPhoto.imageThumbnailUrl() != null && mThumbImageView != null) {
                Application.getPicasso(c).load(mPhoto.imageThumbnailUrl()).into(mThumbImageView);
            }
            if (mPhoto.imageUrl() != null && mImageView != null) {
                Application.getPicasso(c).load(mPhoto.imageUrl()).into(mImageView, mImageLoadingListener);
            }
        }
    }

    public void resetLayout() {
        if (mImageView != null)
            mImageView.resetLayout();
    }

    public Photo getPhoto() {
    	return mPhoto;
    }
    
    /**
     * Returns false when detached. Otherwise it hides the keyboard, then aborts a running slide
     * show, or else toggles the UI by whether the action bar is showing. The cast assumes the host
     * is PhotoDetailActivity.
     */
    public boolean onSingleTapConfirmed(MotionEvent e) {
        PhotoDetailActivity activity = (PhotoDetailActivity) getActivity();
        if (activity != null) {
            //Used to dismiss the soft keyboard associated with commenting
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            if (activity.isSlideShowInProgress()) {
                activity.abortSlideShow();
            } else
                if (activity.getActionBar().isShowing()) {
                    activity.hideUI();
                } else
                    activity.showUI();
            return true;
        }
        return false;
    }

    /**
     * Always consumes the double tap; the favourite button is pressed only when a photo is set and
     * the host's photo bars expose the button.
     */
    public boolean onDoubleTap(MotionEvent e) {
        PhotoDetailActivity activity = (PhotoDetailActivity) getActivity();
        if (mPhoto != null && activity.getPhotoBars().mFavouriteButton != null)
            activity.getPhotoBars().mFavouriteButton.handleClick();
        return true;
    }

    /**
     * Returns false so the events inside a double tap are not consumed here.
     */
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

}
