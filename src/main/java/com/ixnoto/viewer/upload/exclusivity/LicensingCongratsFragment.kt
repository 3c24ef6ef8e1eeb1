/*
 * Inflates the thank-you layout and wires its done button to finish the hosting activity, so the
 * tap ends the whole flow rather than going back one screen.
 */
package com.ixnoto.viewer.upload.exclusivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixnoto.viewer.R

/**
 * The licensing flow's last screen, after the photos were submitted: a thank-you message and a
 * done button that closes the upload flow.
 */
class LicensingCongratsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_licensing_congrats, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity is null once the fragment is detached, so a late tap does nothing.
        view.findViewById<View>(R.id.licensing_congrats_done).setOnClickListener { activity?.finish() }
    }
}
