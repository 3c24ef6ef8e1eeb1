/*
 * Shows a picked image full-screen in a dialog, decoding it from its Uri off the main thread at
 * roughly screen size. newInstance stores the Uri in the fragment arguments. onCreateView binds
 * the views, reads that Uri back and starts loadPreview, whose result comes back on the main
 * thread to onBitmapLoaded, or to onLoadError, which shows a toast and closes the dialog. The
 * subscription is kept in a field so onDestroyView can dispose it after unbinding the views.
 */
package com.ixnoto.viewer.upload;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.core.utils.BitmapLoader;
import app.util.DensityUtils;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.viewer.R;

public class PreviewImageDialogFragment extends DialogFragment {

    private static final String TAG = PreviewImageDialogFragment.class.getName();
    /**
     * Prefixed with the class name so the key cannot clash with other entries in the arguments
     * Bundle.
     */
    private static final String ARG_IMAGE_URI = PreviewImageDialogFragment.class.getName() + ".IMAGE_URI";

    @BindView(R.id.imageview_preview) com.ixnoto.components.views.photo.PxImageViewTouch mPreviewImage;

    /**
     * Stays null when no Uri was supplied, because loadPreview is then never called.
     */
    private io.reactivex.disposables.Disposable mImageSubscription;

    private Unbinder mUnbinder;

    /**
     * Asks for a bitmap sized to the screen, decoded on the io scheduler and delivered on the main
     * thread, because the callbacks touch views; it must run after binding, since onBitmapLoaded
     * writes to mPreviewImage.
     */
    private void loadPreview(Uri imageUri) {
        Context context = getContext();

        int desiredWidth = DensityUtils.getScreenWidth(context);
        int desiredHeight = DensityUtils.getScreenHeight(context);

        mImageSubscription = BitmapLoader.loadBitmap(imageUri, new app.core.ImageSize(desiredWidth, desiredHeight), context.getContentResolver())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onBitmapLoaded, throwable -> onLoadError(imageUri, throwable));
    }

    /**
     * The Uri goes into the arguments rather than a field so it is still there when Android
     * recreates the fragment.
     */
    public static PreviewImageDialogFragment newInstance(Uri imageUri) {
        PreviewImageDialogFragment previewImageDialogFragment = new PreviewImageDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_IMAGE_URI, imageUri);
        previewImageDialogFragment.setArguments(args);

        return previewImageDialogFragment;
    }

    /**
     * False both before the dialog exists and once it is no longer shown.
     */
    public boolean isDialogShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, or it has no effect.
        setStyle(STYLE_NO_TITLE, R.style.FullscreenDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_preview_upload_image, container, false);

        // Binding comes before loadPreview so the preview view is set by the time a bitmap
        // arrives.
        mUnbinder = ButterKnife.bind(this, rootView);

        // With no arguments or no Uri, the dialog opens empty and nothing is loaded.
        if (getArguments() != null) {
            Uri imageUri = getArguments().getParcelable(ARG_IMAGE_URI);

            if (imageUri != null) {
                loadPreview(imageUri);
            }
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing right after unbinding stops any pending callback from reaching the now-cleared
        // preview field.
        mUnbinder.unbind();
        RestManager.dispose(mImageSubscription);
    }

    public void onBitmapLoaded(Bitmap imageBitmap) throws Exception {
        // A null bitmap is ignored, leaving the view empty without reporting an error.
        if (imageBitmap != null) {
            mPreviewImage.setImageBitmap(imageBitmap);
        }
    }

    public void onLoadError(Uri imageUri, Throwable throwable) throws Exception {
        app.core.AppGlobals.showToast(R.string.unable_to_open_preview, android.widget.Toast.LENGTH_SHORT);
        Log.w(TAG, "Thumbnail bitmap not found at " + imageUri.getPath(), throwable);
        dismiss();
    }

}
