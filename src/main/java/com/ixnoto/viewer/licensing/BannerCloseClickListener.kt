/*
 * Hides the licensing details screen's status banner when kind is 14; any other kind makes the
 * click do nothing.
 */
package com.ixnoto.viewer.licensing

import android.view.View
import com.ixnoto.viewer.R

/**
 * A click listener that closes a banner, picked by [kind]:
 * 14: [LicensingDetailsFragment]'s status banner's button, which closes the banner.
 */
class BannerCloseClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Does nothing if the fragment has no view or its view has no banner.
            14 -> (target as LicensingDetailsFragment).view?.findViewById<View>(R.id.status_banner)?.visibility = View.GONE
        }
    }
}
