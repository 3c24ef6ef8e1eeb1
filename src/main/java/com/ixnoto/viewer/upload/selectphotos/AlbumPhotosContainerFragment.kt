/*
 * Hosts the album photo grid under a toolbar. It reads an album and a single-selection flag from
 * its arguments, adds an AlbumPhotosFragment built from them into its container on first creation
 * only, and titles the toolbar with the album's display name when there is one.
 */
package com.ixnoto.viewer.upload.selectphotos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.Album
import com.ixnoto.viewer.R
import core.addFragmentIfAbsent
import app.binding.ToolbarContainerBinding
import app.quests.ui.ClickDispatcher

class AlbumPhotosContainerFragment : BaseViewBindingFragment<ToolbarContainerBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ToolbarContainerBinding =
        ToolbarContainerBinding.bind(inflater.inflate(R.layout.fragment_container_toolbar, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val album: Album? = arguments?.getParcelable(keyAlbum)
        val singleSelectMode: Boolean = arguments?.getBoolean(keySingleSelection, false) ?: false

        // Skipped on recreation because the fragment manager restores the child itself, which
        // would otherwise be added a second time.
        if(savedInstanceState == null) {
            val photosFragment = AlbumPhotosFragment.newInstance(AlbumPhotosFragment.makeArgs(singleSelectMode, album))
            addFragmentIfAbsent(childFragmentManager, R.id.fragment_container_root, photosFragment, useReplace = true)
        }

        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(29, this))

        // The title stays as it is when there is no album or the album has no display name.
        album?.let {
            it.displayName?.let {
                binding.toolbar.title = it
            }
        }
    }

    companion object {
        @JvmField
        val keyAlbum: String = "AlbumPhotosContainerFragment.KEY_ALBUM"
        @JvmField
        val keySingleSelection: String = "AlbumPhotosContainerFragment.KEY_SINGLE_SELECTION"

        /** The album cells' names for the keys above (ClickDispatcher kind 28). */
        @JvmField
        val KEY_ALBUM: String = keyAlbum
        /**
         * Despite its name, this is the same key as keySingleSelection, so the boolean stored
         * under it means single selection.
         */
        @JvmField
        val KEY_MULTI_SELECT: String = keySingleSelection

        @JvmStatic
        fun newInstance(args: Bundle): AlbumPhotosContainerFragment {
            val fragment = AlbumPhotosContainerFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun makeArgs(singleSelect: Boolean, album: Album?): Bundle {
            val args: Bundle = Bundle()
            args.putBoolean(keySingleSelection, singleSelect)
            album?.let {
                args.putParcelable(keyAlbum, album)
            }
            return args
        }
    }
}
