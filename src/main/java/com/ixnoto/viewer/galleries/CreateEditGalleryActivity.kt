/*
 * A form for a gallery's name, description and public switch. onCreate reads the gallery and photo
 * ids from the intent into fields. It then titles the form for creating or editing, prefills it
 * from an existing gallery, wires the save and close buttons, and observes the view model's
 * uploadState. viewModel holds the Lazy from viewModels, so the view model is created when value
 * is first read and survives configuration changes.
 */
package com.ixnoto.viewer.galleries

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.feed.images.FunctionObserver
import app.foryou.listeners.ScreenCallback
import app.gallery.GallerySaveClickListener
import app.gallery.GalleryViewModel
import com.ixnoto.components.views.inputs.TextInputField
import com.ixnoto.core.models.Gallery
import com.ixnoto.viewer.R

/**
 * Creates a gallery ([EXTRA_GALLERY] absent), optionally with the photos [EXTRA_PHOTO_IDS], or
 * edits the gallery given; the result carries [EXTRA_GALLERY_CHANGED] once it is saved.
 */
class CreateEditGalleryActivity : AppCompatActivity() {

    /** The screen's views. */
    class Binding(@JvmField val root: View) {
        /**
         * Every view is looked up once from the root. A missing id fails when the Binding is
         * constructed, because the fields are non-null.
         */
        @JvmField val title: TextView = root.findViewById(R.id.create_edit_gallery_title)
        @JvmField val nameInput: TextInputField = root.findViewById(R.id.gallery_name_input)
        @JvmField val descriptionInput: TextInputField = root.findViewById(R.id.gallery_description_input)
        @JvmField val privacyButton: CompoundButton = root.findViewById(R.id.gallery_public_switch)
        @JvmField val saveButton: Button = root.findViewById(R.id.gallery_save_button)
        @JvmField val closeButton: Button = root.findViewById(R.id.gallery_close_button)
    }

    lateinit var binding: Binding
    val viewModel = viewModels<GalleryViewModel>()
    var gallery: Gallery? = null
    var photoIds: IntArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and then set as the content view, so the binding and the
        // screen share one root.
        binding = Binding(layoutInflater.inflate(R.layout.activity_create_edit_gallery, null))
        setContentView(binding.root)

        gallery = intent.getParcelableExtra(EXTRA_GALLERY)
        photoIds = intent.getIntArrayExtra(EXTRA_PHOTO_IDS)
        // gallery is a var, so let takes one snapshot for all the checks below. It is null when
        // creating.
        gallery.let {
            binding.title.setText(if (it == null) R.string.new_gallery else R.string.edit_gallery)
            if (it != null) {
                binding.nameInput.setContent(it.name)
                binding.descriptionInput.setContent(it.description)
            }
            // New galleries start public.
            binding.privacyButton.isChecked = it == null || !it.isPrivate
        }

        // Save and close both use GallerySaveClickListener with this activity, differing only in
        // the number passed.
        binding.saveButton.setOnClickListener(GallerySaveClickListener(this, 1))
        binding.closeButton.setOnClickListener(GallerySaveClickListener(this, 0))
        // Reading value here creates the view model on first use. The observer is tied to this
        // activity's lifecycle, so it stops receiving updates once the activity is destroyed.
        viewModel.value.uploadState.observe(this, FunctionObserver(1, ScreenCallback(1, this)))
    }

    companion object {
        const val EXTRA_GALLERY = "CreateEditGalleryActivity.EXTRA_GALLERY"
        const val EXTRA_PHOTO_IDS = "CreateEditGalleryActivity.EXTRA_PHOTO_IDS"
        const val EXTRA_ADD_PHOTOS = "CreateEditGalleryActivity.EXTRA_ADD_PHOTOS"
        const val EXTRA_GALLERY_CHANGED = "CreateEditGalleryActivity.EXTRA_GALLERY_CHANGED"
        /**
         * A second name for the EXTRA_GALLERY_CHANGED key, so either constant reads one value.
         */
        const val GALLERY_CHANGED_EXTRA = EXTRA_GALLERY_CHANGED
    }
}
