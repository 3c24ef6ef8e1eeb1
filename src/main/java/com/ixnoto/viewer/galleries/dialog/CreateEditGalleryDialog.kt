package com.ixnoto.viewer.galleries.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import app.graphql.operations.ApiClient
import com.ixnoto.core.graphql.type.GalleryPrivacy
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.rest.RestQueryMap
import com.ixnoto.viewer.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import views.ViewFinder as ViewUtils

/**
 * A [DialogFragment] that contains a [TextInputLayout] + [EditText] to allow a user
 * to create or edit the name and description of a [Gallery]. A [Gallery] is not required to
 * be supplied for the dialog to be shown, if it is, it's members will populate its input fields.
 *
 * @see CreateEditGalleryDialogListener
 */
class CreateEditGalleryDialog : DialogFragment() {

    var listener: CreateEditGalleryDialogListener? = null
    private var gallery: Gallery? = null

    /**
     * Attaches arguments only when a gallery is supplied, so a null gallery yields create mode.
     */
    private object CreateEditGalleryDialogFactory {
        fun create(gallery: Gallery?): CreateEditGalleryDialog =
                CreateEditGalleryDialog().apply {
                    gallery?.let { g ->
                        arguments = Bundle().apply { putParcelable(KEY_GALLERY, g) }
                    }
                }
    }

    companion object {
        val KEY_GALLERY = CreateEditGalleryDialog::class.java.name + ".GALLERY"

        @JvmStatic fun newInstance(gallery: Gallery?): CreateEditGalleryDialog =
                CreateEditGalleryDialogFactory.create(gallery)
    }

    interface CreateEditGalleryDialogListener {
        fun onDismissed(dialog: CreateEditGalleryDialog)

        fun onGallerySaved(params: RestQueryMap, dialog: CreateEditGalleryDialog)

        fun onSaveFailed(params: RestQueryMap)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = activity?.layoutInflater?.inflate(R.layout.fragment_create_gallery, null)
        ViewUtils.setRoundedCorners(requireContext(), view!!, 24.0f)
        // gallery is set in onCreate, which runs before onCreateDialog, so the mode is known here.
        val isEditing = gallery != null

        val textInputName = view?.findViewById<TextInputLayout>(R.id.textinputlayout_gallery_name)
        val editName = view?.findViewById<TextInputEditText>(R.id.edittext_gallery_name)
        val editDescription = view?.findViewById<EditText>(R.id.edittext_gallery_description)
        val privacySwitch = view?.findViewById<SwitchCompat>(R.id.switch_private_gallery)

        // The watcher clears the name error as soon as the user edits after a failed validation.
        editName?.addTextChangedListener(GalleryNameWatcher(textInputName))
        if (isEditing) {
            editName?.setText(gallery?.name)
            editDescription?.setText(gallery?.description)
            privacySwitch?.isChecked = gallery?.isPrivate ?: false
        }

        val builder = MaterialAlertDialogBuilder(requireActivity())
                .setTitle(if (isEditing) R.string.edit_gallery else R.string.new_gallery)
                .setView(view)
                .setPositiveButton(R.string.done, null)
                .setNegativeButton(R.string.cancel) { _, _ -> listener?.onDismissed(this) }

        val dialog: AlertDialog = builder.create()
        dialog.setOnShowListener {
            // to avoid automatic dismissal and have validation of form fields,
            // we override the click listener instead of passing it in above
            val positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positive.setOnClickListener {
                // A blank or whitespace-only name keeps the dialog open and shows the error. A
                // valid name saves the gallery (created, or the given one updated) and tells the
                // listener, which closes the dialog.
                if (!editName?.text.isNullOrBlank()) {
                    val params = RestQueryMap("galleryId", gallery?.id, "name", editName?.text.toString(), "description", editDescription?.text?.toString(),
                            "privacy", if (privacySwitch?.isChecked == true) GalleryPrivacy.PRIVATE else GalleryPrivacy.PUBLIC)
                    (if (isEditing) ApiClient.getInstance().updateGallery(params.toMap()) else ApiClient.getInstance().createGallery(params.toMap()))
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ listener?.onGallerySaved(params, this) }, { listener?.onSaveFailed(params) })
                } else {
                    textInputName?.error = getString(R.string.please_enter_a_name)
                }
            }
        }
        return dialog
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            gallery = it.getParcelable(KEY_GALLERY)
        }
    }
}
