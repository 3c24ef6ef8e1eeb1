/*
 * Hosts LocationSelectFragment through the headless stack activity by naming the fragment's class
 * in its own intent.
 */
package com.ixnoto.viewer.upload.details

import android.os.Bundle
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.viewer.upload.LocationSelectFragment

/** The licensing details step's screen for the location search (LocationSelectFragment); its result goes back to the step. */
class LicensingLocationSearchActivity : HeadlessFragmentStackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the extra is already there when the base activity's
        // onCreate runs.
        intent.putExtra(FRAGMENT_TYPE, LocationSelectFragment::class.java)
        super.onCreate(savedInstanceState)
    }
}
