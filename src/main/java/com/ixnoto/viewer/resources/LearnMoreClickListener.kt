/*
 * Acts only when kind is 29, and then treats target as a Fragment; any other kind ignores the
 * click. The link comes from the ResourceDetailsViewModel that the fragment's ViewModelProvider
 * returns.
 */
package com.ixnoto.viewer.resources

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import resourcedetails.ResourceDetailsViewModel

/**
 * A "learn more" click listener, picked by [kind]: 29 the resource details' "learn more", which opens
 * the resource's page.
 */
class LearnMoreClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 29) {
            val fragment = target as Fragment
            // If the resource has not loaded yet, or it has no link, the click does nothing
            // instead of starting an intent with no URI.
            val link = ViewModelProvider(fragment).get(ResourceDetailsViewModel::class.java).resource.value?.link ?: return
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }
}
