/*
 * Bottom sheet menu for the photo's owner with edit, delete, share and set-as-cover actions.
 * newInstance stores the photo in the arguments and onCreateView unwraps it after binding the
 * click handlers. Edit and share start activities directly. Delete and set-as-cover hand the photo
 * to an OwnerMenuListener, which the caller must supply through setListener before either action
 * runs. Each action dismisses the sheet when a photo is present, and the sheet is expanded once
 * after its first layout.
 */
package com.ixnoto.viewer.shared.focusview;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.sdk.models.Photo;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.upload.UploadFormActivity;

import org.parceler.Parcels;

public class FocusViewPhotoOwnerMenu extends BottomSheetDialogFragment {

    private static final String TAG = FocusViewPhotoOwnerMenu.class.getName();
    private static final String ARG_PHOTO = TAG + ".photo";

    Photo photo;
    /**
     * Receives the delete and set-as-cover requests. It is used without a null check, so
     * setListener has to be called before those buttons are used.
     */
    OwnerMenuListener listener;

    public static String getTAG() {
        return TAG;
    }

    public static FocusViewPhotoOwnerMenu newInstance(Photo photo) {

        FocusViewPhotoOwnerMenu menu = new FocusViewPhotoOwnerMenu();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_PHOTO, Parcels.wrap(photo));
        menu.setArguments(bundle);

        return menu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_focus_view_owner_overflow, container, false);
        ButterKnife.bind(this, view);

        // When there are no arguments, photo stays null and every click handler does nothing.
        if (getArguments() != null) {
            photo = Parcels.unwrap(getArguments().getParcelable(ARG_PHOTO));
        }

        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes itself on the first layout and then sets the sheet's behavior to state 3, which
        // is BottomSheetBehavior.STATE_EXPANDED.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // show the bottom sheet fully expanded once it has been laid out
                FrameLayout bottomSheet = (FrameLayout) (((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet));
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(3);
            }
        });
    }

    @OnClick(R.id.focus_overflow_edit_button)
    public void onEditClick(View view) {

        if (photo != null) {
            // Opens the upload form in edit mode for this photo's id.
            startActivity(UploadFormActivity.createEditIntent(getActivity(), photo.getId()));
            dismiss();
        }
    }

    @OnClick(R.id.focus_overflow_delete_button)
    public void onDeleteClick(View view) {

        // The confirmation dialog is shown and the sheet is dismissed at once. listener.delete
        // runs only if the user later presses the confirm button, and cancel does nothing.
        if (photo != null) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.confirm_are_you_sure)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> listener.delete(photo))
                    .create()
                    .show();
            dismiss();
        }
    }

    @OnClick(R.id.focus_overflow_share_button)
    public void onShareClick(View view) {

        if (photo != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, photo.getWebPageUrl());
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
            dismiss();
        }
    }

    @OnClick(R.id.focus_overflow_set_as_cover_button)
    public void onSetAsCoverClick(View view) {

        if (photo != null) {

            // A valid cover photo goes to the listener, and an invalid one only shows an
            // explanatory message. The sheet is dismissed in both cases.
            if (photo.isValidCoverPhoto()) {
                listener.setAsCover(photo);
            } else {
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.invalid_cover_photo)
                        .setPositiveButton(R.string.ok, null)
                        .create()
                        .show();
            }
            dismiss();
        }
    }

    /**
     * Call this after newInstance and before showing the menu, since the listener is not kept in
     * the arguments.
     */
    public void setListener(OwnerMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to carry out the two actions this menu does not perform itself:
     * changing the cover photo and deleting the photo.
     */
    public interface OwnerMenuListener {

        void setAsCover(Photo photo);
        void delete(Photo photo);
    }
}
