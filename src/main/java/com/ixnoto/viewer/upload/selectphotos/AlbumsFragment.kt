/*
 * Shows the device's photo albums as a grid of cards that the user picks from, in single or
 * multiple selection mode. onViewCreated reads the selection mode from the arguments and builds
 * the adapter and grid. It then observes the view model's albums and starts albumsLoader with the
 * view model's callback. onConfigurationChanged re-reads the column count and redraws the grid,
 * and onDestroyView stops the loader and drops its callback, so both rely on onViewCreated having
 * run first.
 */
package com.ixnoto.viewer.upload.selectphotos

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.albumphotos.AlbumsViewModel
import app.binding.FragmentAlbumsBinding
import app.util.dipToPx
import app.explore2.CardsAdapter
import app.viewer.observers.UiUpdateObserver
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.rest.RestManager
import decorations.SpacingItemDecoration
import media.AlbumCursorMapper
import com.ixnoto.viewer.R

class AlbumsFragment : BaseViewBindingFragment<FragmentAlbumsBinding>() {

    private val viewModel: AlbumsViewModel by viewModels()

    /**
     * Assigned only in onViewCreated, so reading it earlier, as onConfigurationChanged does,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var albumsAdapter: CardsAdapter

    private val albumsLoader: AlbumCursorMapper = AlbumCursorMapper()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAlbumsBinding = FragmentAlbumsBinding.inflate(inflater, container)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val layoutManager = binding.recyclerView.layoutManager as GridLayoutManager

        // The column count is a resource that can differ per configuration, so it is read again
        // here rather than kept from view creation.
        layoutManager.spanCount = resources.getInteger(R.integer.explore_photos_grid_columns)
        albumsAdapter.columnCount = albumsAdapter.computeColumnCount()
        // A column change affects every cell, so the whole list is rebound instead of single
        // items.
        albumsAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the loader with id 1 and clears the mapper's callback, so later results no longer
        // reach the view model's callback once the view is gone.
        albumsLoader.loaderManager?.destroyLoader(1)
        albumsLoader.callback = null
        RestManager.disposeQuietly(albumsLoader.disposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh is turned off for this screen.
        this.binding.refreshLayout.isEnabled = false

        // Missing arguments and a missing key both give false, which means multiple selection.
        val isSingleSelection = arguments?.getBoolean(KEY_SINGLE_SELECTION, false) ?: false
        albumsAdapter =
            CardsAdapter(requireContext(), AlbumsAdapterDelegate(isSingleSelection, this))

        binding.recyclerView.apply {
            adapter = albumsAdapter
            layoutManager = GridLayoutManager(
                context,
                resources.getInteger(R.integer.explore_photos_grid_columns)
            )
            addItemDecoration(
                SpacingItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.sharp_gap_horizontal),
                    dipToPx(16)
                )
            )
        }

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed, even though the
        // fragment itself lives on.
        viewModel.albums.observe(viewLifecycleOwner, UiUpdateObserver(9, this))

        val activity = requireActivity()
        val dispatcher = viewModel.callback
        albumsLoader.setupRefreshLoader(activity, dispatcher)
    }

    companion object {

        private val KEY_SINGLE_SELECTION = AlbumsFragment::class.java.simpleName + ".KEY_SINGLE_SELECTION"

        /**
         * Pair with newInstance: the flag written here is the one onViewCreated reads back.
         */
        fun makeArgs(singleSelection: Boolean): Bundle {
            return Bundle().apply { putBoolean(KEY_SINGLE_SELECTION, singleSelection) }
        }

        fun newInstance(args: Bundle): AlbumsFragment = AlbumsFragment().also { it.arguments = args }
    }
}
