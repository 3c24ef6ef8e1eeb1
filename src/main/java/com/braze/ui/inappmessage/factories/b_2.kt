package com.braze.ui.inappmessage.factories

import android.view.View
import com.ixnoto.viewer.R
import com.ixnoto.viewer.licensing.LicensingDetailsFragment

/**
 * One of the app's merged click listeners (R8 put it under Braze's package), picked by [kind]:
 * 14: [LicensingDetailsFragment]'s status banner's button, which closes the banner.
 */
class b_2(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            14 -> (target as LicensingDetailsFragment).view?.findViewById<View>(R.id.status_banner)?.visibility = View.GONE
        }
    }
}
