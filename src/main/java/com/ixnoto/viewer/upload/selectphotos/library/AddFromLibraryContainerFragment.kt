/*
 * Hosts the add-from-library screen. createBinding inflates the layout by hand and checks that its
 * required children exist. onViewCreated places one AddFromLibraryFragment into the content
 * container, styles the toolbar, and lets its close item end the activity. The child fragment is
 * added only on a fresh start, because after recreation the child fragment manager restores it on
 * its own.
 */
package com.ixnoto.viewer.upload.selectphotos.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar

import app.binding.AppBarLayoutBinding
import ui.ServiceLocator
import views.ViewFinder

import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.R

class AddFromLibraryContainerFragment : BaseViewBindingFragment<AppBarLayoutBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AppBarLayoutBinding {
        // attachToRoot is false, so the root comes back unattached.
        val view: View = inflater.inflate(2131558577, container, false)
        // Id of the first required child that is missing, reported in the exception below
        var missingId = 2131362635
        // The frame is only checked for presence, and the binding keeps just the root and the
        // toolbar. Once the frame is found, missingId switches to the toolbar's id, so a missing
        // toolbar is the view named in the message.
        if ((ViewFinder.findChildViewById(view, 2131362635) as FrameLayout?) != null) {
            missingId = 2131363741
            val toolbar = ViewFinder.findChildViewById(view, 2131363741) as Toolbar?
            if (toolbar != null) {
                return AppBarLayoutBinding(
                    view as LinearLayoutCompat,
                    toolbar
                )
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        if (bundle == null) {
            // The second check stops a second copy from being added if one is already in the
            // container.
            if (childFragmentManager.findFragmentById(R.id.content_fragment) == null) {
                childFragmentManager.beginTransaction().add(R.id.content_fragment, AddFromLibraryFragment()).commit()
            }
        }
        ServiceLocator.setToolbarElevation(requireContext(), binding.toolbar, 8f)
        binding.toolbar.setTitle(String.format(getString(R.string.add_from_library_select_photos_count), 1, 4))
        // Only the close item is consumed.
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId != R.id.menu_item_close) return@setOnMenuItemClickListener false
            // If the fragment is detached, the activity is null and the tap is still consumed
            // without doing anything.
            activity?.finishAfterTransition()
            true
        }
    }
}
