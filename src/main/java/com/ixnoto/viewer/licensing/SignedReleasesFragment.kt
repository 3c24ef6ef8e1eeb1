/*
 * Shows a vertical list of licensing releases for a photo. makeArgs packs a photo id and the
 * releases into a Bundle, and newInstance attaches that Bundle as the fragment's arguments.
 * onViewCreated reads both values back and throws when they are missing. It then sets the title
 * and background and hands the releases to a newly built adapter.
 */
package com.ixnoto.viewer.licensing

import app.ui.MostLikedAdapter as SignedModelReleasesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import compat.ContextColorHelper
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.LicensingRelease
import com.ixnoto.viewer.R
import app.binding.FragmentAlbumsBinding

class SignedReleasesFragment : BaseViewBindingFragment<FragmentAlbumsBinding>() {
    var releases: List<LicensingRelease> = emptyList()
    /**
     * Assigned only in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var modelReleasesAdapter: SignedModelReleasesAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAlbumsBinding {
        return FragmentAlbumsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bundle.getInt returns 0 for an absent key, so this throw fires only when arguments
        // itself is null.
        val photoId = arguments?.getInt(PHOTO_ID_KEY)
            ?: throw IllegalArgumentException("photoId is null")
        // getParcelableArrayList returns null for an absent key, so missing releases also throw
        // here.
        releases = arguments?.getParcelableArrayList(RELEASES_KEY)
            ?: throw IllegalArgumentException("modelReleases is null")
        activity?.title = getString(R.string.signed_releases)

        context?.let { itContext ->
            view.setBackgroundColor(ContextColorHelper.getColor(itContext, R.color.grey_50))
        }

        // requireContext throws if the fragment is not attached, unlike the null-tolerant check
        // above.
        modelReleasesAdapter = requireContext().let { itContext ->
            SignedModelReleasesAdapter(this, itContext)
        }

        binding.recycler.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = modelReleasesAdapter
        }

        // The items are set after the adapter is attached to the recycler.
        modelReleasesAdapter.setItems(releases)
    }

    companion object {
        private const val PHOTO_ID_KEY = "SignedReleasesFragment.PHOTO_ID"
        private const val RELEASES_KEY = "SignedReleasesFragment.RELEASES"

        @JvmStatic
        fun makeArgs(photoId: Int, modelReleases: List<LicensingRelease>): Bundle {
            return Bundle().apply {
                putInt(PHOTO_ID_KEY, photoId)
                // The list is copied into an ArrayList because putParcelableArrayList accepts only
                // that type.
                putParcelableArrayList(RELEASES_KEY, ArrayList(modelReleases))
            }
        }

        @JvmStatic
        fun newInstance(args: Bundle): SignedReleasesFragment {
            return SignedReleasesFragment().also {
                it.arguments = args
            }
        }
    }
}
