/*
 * Form page that collects the photographer's first and last name and lets them set an avatar.
 * isValid marks each empty name field with a required-field error, and saveData copies both texts
 * into the shared photographer from photographerHolder. Tapping the avatar checks storage
 * permission and opens the image picker. A picked image is uploaded for the current user, and only
 * after the upload succeeds is a 256x256 bitmap decoded and shown. The permission request and the
 * picker result use the same request code.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import butterknife.Bind;
import butterknife.OnClick;

import app.core.ImageSize;
import com.ixnoto.core.App;
import app.common.api.PermissionHelper;
import com.ixnoto.core.utils.BitmapLoader;
import com.ixnoto.sdk.rest.ApiService;
import com.ixnoto.sdk.models.Photographer;
import com.ixnoto.sdk.models.StatusResult;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.FormPage;
import com.ixnoto.viewer.upload.ImagePicker;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class NamesPage extends FormPage {

    static final String TAG = NamesPage.class.getSimpleName();

    /**
     * The permission request and the picker activity share this code, so
     * onRequestPermissionsResult and onActivityResult both receive 14.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSIONS = 14;

    @Bind(R.id.imageview_avatar) CircleImageView mAvatarView;
    @Bind(R.id.first_name_edittext) MaterialEditText mFirstNameEdit;
    @Bind(R.id.last_name_edittext) MaterialEditText mLastNameEdit;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_names_page;
    }

    @Override
    public String getTitle() {
        return getString(R.string.assignments_lets_get_started);
    }

    @Override
    public boolean isValid() {
        // Both fields are checked even after the first one fails, so every empty field shows its
        // error at once.
        boolean isValid = true;

        if (TextUtils.isEmpty(mFirstNameEdit.getText())){
            mFirstNameEdit.setError(getString(R.string.this_field_is_required));
            isValid = false;
        }

        if (TextUtils.isEmpty(mLastNameEdit.getText())){
            mLastNameEdit.setError(getString(R.string.this_field_is_required));
            isValid = false;
        }

        return isValid;
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.assignments_names_page_subtitle);
    }

    @Override
    public void saveData() {
        // No validation happens here; an empty field is saved as an empty string.
        Photographer photographer = photographerHolder.getPhotographer();
        photographer.setFirstname(mFirstNameEdit.getText().toString());
        photographer.setLastname(mLastNameEdit.getText().toString());
    }

    @OnClick(R.id.imageview_avatar)
    void onAvatarViewClick() {
        // When check() returns false the picker is not opened here; onRequestPermissionsResult
        // opens it if the permission comes back granted.
        if (PermissionHelper.builder().fragment(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestCode(REQUEST_CODE_STORAGE_PERMISSIONS)
                .build().check()) {
            Intent imagePickerIntent = ImagePicker.createIntent(getContext());
            startActivityForResult(imagePickerIntent, REQUEST_CODE_STORAGE_PERMISSIONS);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_STORAGE_PERMISSIONS) {
            Uri uri = ImagePicker.getImageUri(data, getContext());
            // Uploads only when a uri could be resolved from the picker result.
            if (data != null && uri != null) {
                uploadAvatar(uri);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If permission is granted, launch the image picker
        if (PermissionHelper.isGranted(grantResults)) {
            // Reuses the incoming request code, so the picker result reaches onActivityResult with
            // the code it expects.
            startActivityForResult(ImagePicker.createIntent(getContext()), requestCode);
        } else {
            App.showToast(R.string.enable_storage_permissions);
        }
    }

    /**
     * Upload the chosen avatar. After uploading is complete, decode the bitmap and set
     * it on the {@link #mAvatarView}.
     * @param uri The uri for the chosen image
     */
    private void uploadAvatar(final Uri uri){
        // The dialog stays up during the upload; both the success and the failure branch dismiss
        // it.
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null,
                getString(R.string.updating));

        ApiService.getInstance()
                .uploadAvatar(User.getCurrentUser().getId(), uri)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((StatusResult result) -> {
                    // The image is decoded from the local uri only after a successful upload, and
                    // the picker's files are cleaned up afterwards.
                    decodeAvatar(uri);
                    progressDialog.dismiss();
                    ImagePicker.cleanUp(getContext());
                }, (Throwable throwable) -> {
                    progressDialog.dismiss();
                    App.showToast(R.string.update_profile_avatar_failed);
                });
    }

    /**
     * Decode a scaled bitmap from the uri and set it on the {@link #mAvatarView}.
     * @param uri The uri to be decoded
     */
    private void decodeAvatar(final Uri uri) {
        // Decodes on the io scheduler and sets the bitmap on the main thread; a failure only logs
        // a warning and leaves the previous image in place.
        BitmapLoader.loadBitmap(uri, new ImageSize(256, 256), getContext().getContentResolver())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Bitmap bitmap) -> mAvatarView.setImageBitmap(bitmap),
                        (Throwable throwable) -> Log.w(TAG, "Failed to decode bitmap from URI: " + uri));
    }

    public static NamesPage newInstance(){
        return new NamesPage();
    }
}
