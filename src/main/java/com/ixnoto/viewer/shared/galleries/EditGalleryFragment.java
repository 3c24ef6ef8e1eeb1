/*
 * Shows a dialog filled with an existing gallery's name, description and privacy, and sends the
 * edited values to GalleryService.getApi().updateGallery when the lambda paired with R.string.done
 * runs. newInstance stores the gallery in the fragment arguments, and onCreate reads it back into
 * the gallery field, which a() then needs both to fill the form and to build the request. A
 * successful response is written to ModelStore and confirmed by a toast; a failure only shows a
 * toast. The form reuses the create-gallery layout, bound through ButterKnife and released in
 * onDestroyView.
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

import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.type.GalleryPrivacy;
import com.ixnoto.viewer.R;

import core.common.data.api.GalleryService;
import core.common.data.query.QueryParams;
import core.common.data.store.ModelStore;
import core.common.util.AppContext;

import app.util.DensityUtils;

import java.util.SortedMap;
import java.util.TreeMap;

import o.a.b0.a.a;
import o.a.j0.b;

public class EditGalleryFragment extends f.n.d.l_2 {

    /**
     * Prefixed with the full class name, giving
     * com.ixnoto.viewer.shared.galleries.EditGalleryFragment.GALLERY, so it stays distinct from
     * other argument keys.
     */
    public static final String GALLERY_ARGUMENT_KEY = EditGalleryFragment.class.getName() +
                                                         ".GALLERY";
    public Gallery gallery;

    @BindView(R.id.edittext_gallery_name)
    public EditText mGalleryNameEditText;

    @BindView(R.id.edittext_gallery_description)
    public EditText mGalleryDescriptionEditText;

    @BindView(R.id.switch_private_gallery)
    public SwitchCompat mPrivateSwitch;

    public Unbinder unbinder;

    public static EditGalleryFragment newInstance(Gallery gallery) {
        EditGalleryFragment fragment = new EditGalleryFragment();
        Bundle bundle = new Bundle();
        // The gallery is passed through w.d.j_2.a so the result can be stored with putParcelable;
        // onCreate sends it back through the same call and casts the result.
        bundle.putParcelable(GALLERY_ARGUMENT_KEY, w.d.j_2.a((Object) gallery));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the gallery field stays null.
        if (getArguments() != null) {
            gallery = (Gallery) w.d.j_2.a(getArguments().getParcelable(
                    GALLERY_ARGUMENT_KEY));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    // Builds the dialog shown by this fragment
    @Override
    public Dialog a(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater()
                                 .inflate(R.layout.fragment_create_gallery, null);
        unbinder = ButterKnife.bind(this, view);

        // Fields start from the gallery's current values, so anything the user leaves untouched is
        // sent back unchanged.
        mGalleryNameEditText.setText(gallery.getName());
        mGalleryDescriptionEditText.setText(gallery.getDescription());
        mPrivateSwitch.setChecked(gallery.isPrivate());
        f.b.k.l_2.a builder = new f.b.k.l_2.a(getActivity());
        builder.b(R.string.edit_gallery);
        builder.a(view, 0, DensityUtils.dpToPx(16f), 0, 0);
        builder.c(R.string.done, (di, i) -> {
            // A checked switch maps to PRIVATE and an unchecked one to PUBLIC.
            final GalleryPrivacy privacy = mPrivateSwitch.isChecked() ?
                    GalleryPrivacy.PRIVATE : GalleryPrivacy.PUBLIC;

            // Keys and values alternate; every key must be a String
            Object[] params = new Object[10];
            params[0] = "galleryId";
            params[1] = gallery.getId();
            params[2] = "name";
            params[3] = mGalleryNameEditText.getText().toString();
            params[4] = "description";
            params[5] = mGalleryDescriptionEditText.getText().toString();
            params[6] = "privacy";
            params[7] = privacy;
            params[8] = "coverPhotoId";
            // The cover photo id is resent from the loaded gallery; the form has no field for
            // changing it.
            params[9] = gallery.getCoverPhotoId();
            // Key order in the map comes from QueryParams.KeyComparator, not from the order of the
            // array.
            SortedMap queryMap = new TreeMap<>(new QueryParams.KeyComparator(null));
            // Steps by two over the ten slots, giving five key-value pairs, from galleryId at
            // index 0 to coverPhotoId at index 8.
            for (int index = 0; index < params.length; index += 2) {
                Object key = params[index];
                Object value = params[index + 1];
                if (!(key instanceof String)) {
                    throw new IllegalArgumentException("QueryMap keys only support the String type");
                }
                queryMap.put((String) key, value);
            }

            GalleryService.getApi().updateGallery(queryMap)
                           .subscribeOn(b.b())
                           .observeOn(a.a())
                           .subscribe(updated -> {
                               // ModelStore receives the gallery returned by the server, not the
                               // form values.
                               ModelStore.getInstance().update(updated, false);
                               AppContext.showToast(
                                      R.string.edit_complete, 0);
                           }, e -> AppContext.showToast(
                                      R.string.unable_edit_gallery, 0));
        });

        // The lambda is empty, so nothing is sent and no toast appears.
        builder.a(R.string.cancel, (di, i) -> {
        });
        return builder.a();
    }
}
