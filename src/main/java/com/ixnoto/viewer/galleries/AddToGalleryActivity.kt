/*
 * Hosts the add-to-gallery fragment inside a bottom sheet that opens expanded. onCreate builds the
 * fragment from the intent's extras only on a first start, because the fragment manager restores
 * it after recreation. The sheet callback and the root's click listener are set up on every
 * creation, since views are new each time. The companion holds the extra keys, and some keys are
 * aliased under a second name.
 */
package com.ixnoto.viewer.galleries

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.foryou.listeners.ClickDispatcher
import app.gallery.SheetCallbackDispatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixnoto.viewer.R
import com.ixnoto.viewer.galleries.dialog.AddToGalleryFragment

/**
 * The "add to gallery" sheet over the screen that opened it: the current user's galleries, to
 * add the photos [EXTRA_PHOTO_IDS] to or remove them from. A change is reported with
 * [GALLERY_CHANGED_EXTRA] set in the result.
 */
class AddToGalleryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_to_gallery)

        // Only on a fresh start: after recreation the restored fragment is already in the
        // container, and replacing it would discard its restored state.
        if (savedInstanceState == null) {
            // When the caller leaves extras out, photo ids become an empty array and both flags
            // default to true. Landscape is read from the current configuration.
            val fragment = AddToGalleryFragment.newInstance(
                null,
                intent.getIntArrayExtra(EXTRA_PHOTO_IDS) ?: intArrayOf(),
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
                intent.getBooleanExtra(ALLOWS_GALLERY_CREATION_EXTRA, true),
                intent.getBooleanExtra(BAR_VISIBLE_EXTRA, true),
            )
            supportFragmentManager.beginTransaction().replace(R.id.add_to_gallery_container, fragment).commit()
        }

        // Hiding the sheet, or a tap beside it, closes the screen.
        val sheet = findViewById<View>(R.id.add_to_gallery_container)
        BottomSheetBehavior.from(sheet).apply {
            // The sheet must be hideable so it can be dragged fully away. It starts expanded
            // rather than peeking.
            isHideable = true
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(SheetCallbackDispatcher(0, this@AddToGalleryActivity))
        }
        findViewById<View>(R.id.add_to_gallery_root).setOnClickListener(ClickDispatcher(1, this))
    }

    companion object {
        const val EXTRA_PHOTO_IDS = "AddToGalleryActivity.EXTRA_PHOTO_IDS"
        /**
         * PHOTO_IDS_EXTRA is the same key as EXTRA_PHOTO_IDS, and EXTRA_PHOTO_ADDED is the same as
         * GALLERY_CHANGED_EXTRA, so either name reads one value.
         */
        const val PHOTO_IDS_EXTRA = EXTRA_PHOTO_IDS
        const val EXTRA_IS_PHOTO = "AddToGalleryActivity.EXTRA_IS_PHOTO"
        const val EXTRA_CLOSE_ON_EXIT = "AddToGalleryActivity.EXTRA_CLOSE_ON_EXIT"
        const val BAR_VISIBLE_EXTRA = "AddToGalleryActivity.BAR_VISIBLE_EXTRA"
        const val ALLOWS_GALLERY_CREATION_EXTRA = "AddToGalleryActivity.ALLOWS_GALLERY_CREATION_EXTRA"
        const val GALLERY_CHANGED_EXTRA = "AddToGalleryActivity.GALLERY_CHANGED_EXTRA"
        const val EXTRA_PHOTO_ADDED = GALLERY_CHANGED_EXTRA
    }
}
