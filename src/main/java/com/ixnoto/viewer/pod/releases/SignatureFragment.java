/*
 * Shows a signature pad in landscape and hands the drawn signature back to the host activity as
 * PNG bytes. Three buttons drive it: reset clears the pad, and cancel finishes the activity
 * without a result. Continue on an empty pad shows a message; otherwise it puts the compressed
 * signature in the result intent under EXTRA_SIGNATURE_BLOB, sets RESULT_OK and finishes.
 */
package com.ixnoto.viewer.pod.releases;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.core.utils.BitmapLoader;
import com.ixnoto.viewer.R;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;

public class SignatureFragment extends Fragment {

    /**
     * The key starts with the class name to keep it apart from other extras; its value is a PNG
     * byte array.
     */
    public static final String EXTRA_SIGNATURE_BLOB = SignatureFragment.class.getName() + ".SIGNATURE_BLOB";

    @BindView(R.id.signature_pad) SignaturePad mSignaturePad;

    @BindView(R.id.root_view) View mRootView;

    //region Lifecycle Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signature, container, false);
        ButterKnife.bind(this, view);
        // Forces the host activity into landscape; this needs the fragment to be attached, since
        // getActivity() is called without a null check.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return view;
    }
    //endregion

    //region Private Methods
    private byte[] toPngBytes() {
        // Takes the signature on a transparent background and passes 0.5 as the scale argument
        // before compressing.
        final Bitmap bitmap = BitmapLoader.scaleBitmap(mSignaturePad.getTransparentSignatureBitmap(), 0.5f);
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG keeps the transparent background; PNG is lossless, so the quality value 100 has no
        // effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

        return bos.toByteArray();
    }
    //endregion

    //region Public Methods
    public static SignatureFragment newInstance(Bundle extras) {
        SignatureFragment fragment = new SignatureFragment();
        return fragment;
    }
    //endregion

    //region OnClick Methods
    @OnClick(R.id.button_cancel)
    void onCancelClick() {
        // Finishes without calling setResult, so the caller gets RESULT_CANCELED and no signature
        // extra.
        getActivity().finish();
    }

    @OnClick(R.id.button_reset)
    void onResetClick() {
        mSignaturePad.clear();
    }

    @OnClick(R.id.button_continue)
    void onContinueClick() {
        // The empty check comes first, so a result is never set with a blank signature.
        if (mSignaturePad.isEmpty()) {
            Snackbar.make(mRootView, R.string.release_missing_signature, Snackbar.LENGTH_LONG).show();
        } else {
            final Intent result = new Intent().putExtra(EXTRA_SIGNATURE_BLOB, toPngBytes());

            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        }
    }
    //endregion
}
