/*
 * Opens the photo category picker as this screen's only content by naming ChooseCategoryFragment
 * as the fragment type that the headless stack activity builds.
 */
package com.ixnoto.viewer.upload.details

import android.os.Bundle
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.viewer.upload.category.ChooseCategoryFragment

/** The licensing details step's screen for the photo category picker (ChooseCategoryFragment); its result goes back to the step. */
class PhotoCategoryActivity : HeadlessFragmentStackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the intent already names the fragment when the base class
        // does its setup.
        intent.putExtra(FRAGMENT_TYPE, ChooseCategoryFragment::class.java)
        super.onCreate(savedInstanceState)
    }
}
