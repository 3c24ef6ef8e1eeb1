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
import com.ixnoto.core.utils.DimensionUtils;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.viewer.R;

public class PreviewImageDialogFragment extends DialogFragment {

    private static final String TAG = PreviewImageDialogFragment.class.getName();
    private static final String ARG_IMAGE_URI = PreviewImageDialogFragment.class.getName() + ".IMAGE_URI";

    @BindView(R.id.imageview_preview) i.a.a.a.a.a_2 mPreviewImage;

    private h.b.c0.c_2 mImageSubscription;

    private Unbinder mUnbinder;

    /**
     * Asks for a bitmap sized to the screen's width and height. The subscription is kept so
     * onDestroyView can dispose it if the view goes away before loading ends.
     */
    private void loadPreview(Uri imageUri) {
        Context context = getContext();

        int desiredWidth = DimensionUtils.getScreenWidth(context);
        int desiredHeight = DimensionUtils.getScreenHeight(context);

        mImageSubscription = BitmapLoader.loadBitmap(imageUri, new d.i.a.x(desiredWidth, desiredHeight), context.getContentResolver())
                .subscribeOn(h.b.l0.b_2.b())
                .observeOn(h.b.b0.b.a_2.a())
                .subscribe(this::onBitmapLoaded, throwable -> onLoadError(imageUri, throwable));
    }

    /**
     * The Uri is stored in the fragment arguments, not a field, so it survives fragment
     * recreation; onCreateView reads it back under ARG_IMAGE_URI.
     */
    public static PreviewImageDialogFragment newInstance(Uri imageUri) {
        PreviewImageDialogFragment previewImageDialogFragment = new PreviewImageDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_IMAGE_URI, imageUri);
        previewImageDialogFragment.setArguments(args);

        return previewImageDialogFragment;
    }

    public boolean isDialogShowing() {
        Dialog dialog = getDialog();
        // getDialog() can return null, for example before the dialog is created, so it is checked
        // before isShowing().
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FullscreenDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_preview_upload_image, container, false);

        mUnbinder = ButterKnife.bind(this, rootView);

        // With no arguments or no Uri, nothing is loaded, the dialog stays blank and
        // mImageSubscription stays null.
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
        // Unbinding twice throws, so this must run only once per created view.
        mUnbinder.unbind();
        RestManager.dispose(mImageSubscription);
    }

    public void onBitmapLoaded(Bitmap imageBitmap) throws Exception {
        if (imageBitmap != null) {
            // A null bitmap leaves the image view unchanged.
            mPreviewImage.setImageBitmap(imageBitmap);
        }
    }

    /**
     * Shows a message, logs the path and closes the dialog; imageUri must not be null here.
     */
    public void onLoadError(Uri imageUri, Throwable throwable) throws Exception {
        d.i.a.j_2.a(R.string.unable_to_open_preview);
        Log.w(TAG, "Thumbnail bitmap not found at " + imageUri.getPath(), throwable);
        dismiss();
    }

}
