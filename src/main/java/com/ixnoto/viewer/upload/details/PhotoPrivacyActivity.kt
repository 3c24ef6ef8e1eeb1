/*
 * Opens the photo privacy picker as this screen's only content by naming
 * SelectPhotoPrivacyFragment as the fragment type that the headless stack activity builds.
 */
package com.ixnoto.viewer.upload.details

import android.os.Bundle
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.viewer.upload.photoprivacy.SelectPhotoPrivacyFragment

/** The licensing details step's screen for the photo privacy picker (SelectPhotoPrivacyFragment); its result goes back to the step. */
class PhotoPrivacyActivity : HeadlessFragmentStackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the intent already names the fragment when the base class
        // does its setup.
        intent.putExtra(FRAGMENT_TYPE, SelectPhotoPrivacyFragment::class.java)
        super.onCreate(savedInstanceState)
    }
}
