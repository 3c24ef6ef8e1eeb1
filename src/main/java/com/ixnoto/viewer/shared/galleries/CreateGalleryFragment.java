/*
 * Shows a form for a new gallery's name, description and privacy flag, and hands the values to a
 * CreateGalleryListener instead of creating the gallery itself. a() inflates the form, binds its
 * three fields through ButterKnife and returns the Dialog; onDestroyView later releases that
 * binding, so a() must have run first. The listener must be set with setListener before the user
 * acts, or both lambdas do nothing.
 */
package com.ixnoto.viewer.shared.galleries;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.viewer.R;

import core.common.util.AppContext;

import app.util.DensityUtils;

public class CreateGalleryFragment extends f.n.d.l_2 {

    @BindView(R.id.edittext_gallery_name)
    public EditText mGalleryNameEditText;

    @BindView(R.id.edittext_gallery_description)
    public EditText mGalleryDescriptionEditText;

    @BindView(R.id.switch_private_gallery)
    public SwitchCompat mPrivateSwitch;

    /**
     * Set in a() and released in onDestroyView; unbinding a second time throws.
     */
    public Unbinder unbinder;

    /**
     * Read when a lambda runs, not when the dialog is built, so it can still be set after a().
     */
    public CreateGalleryListener listener;

    public static CreateGalleryFragment newInstance() {
        return new CreateGalleryFragment();
    }

    public interface CreateGalleryListener {

        void createGallery(CreateGalleryFragment fragment, String name, String description, boolean isPrivate);

        void dismiss(CreateGalleryFragment fragment);
    }

    // Builds the dialog shown by this fragment
    @Override
    public Dialog a(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater()
                                 .inflate(R.layout.fragment_create_gallery, null);
        unbinder = ButterKnife.bind(this, view);

        f.b.k.l_2.a builder = new f.b.k.l_2.a(getActivity());
        builder.b(R.string.new_gallery);
        builder.a(view, 0, DensityUtils.dpToPx(16f), 0, 0);
        builder.c(R.string.done, (di, i) -> {
            // With no listener the typed values are dropped and no toast appears.
            if (listener != null) {
                String galleryName = mGalleryNameEditText.getText().toString();
                String galleryDescription = mGalleryDescriptionEditText.getText().toString();
                boolean isPrivate = mPrivateSwitch.isChecked();

                listener.createGallery(this, galleryName, galleryDescription, isPrivate);
                // Shown as soon as createGallery returns; the code does not wait for any result
                // from the listener.
                AppContext.showToast(R.string.creating_new_gallery, 0);
            }
        });
        builder.a(R.string.cancel, (di, i) -> {
            if (listener != null) {
                listener.dismiss(this);
            }
        });
        return builder.a();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setListener(CreateGalleryListener listener) {
        this.listener = listener;
    }
}
