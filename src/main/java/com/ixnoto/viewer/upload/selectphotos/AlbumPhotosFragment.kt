/*
 * Shows a grid of photos, either from one album or from all photos, for selection in the upload
 * flow. onViewCreated reads the album and selection mode, builds the adapter over the
 * activity-scoped upload view model's photo items, sets up the grid, observes the fragment-scoped
 * photo list and the shared selection, then starts loader 2 on the activity's LoaderManager with
 * the album id when an album was given. onDestroyView tears that loader down and releases its
 * callback and subscription, and a configuration change recomputes the span count and cell size.
 */
package com.ixnoto.viewer.upload.selectphotos

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.GridLayoutManager
import app.albumphotos.AlbumPhotosAdapter
import albumphotos.AlbumPhotosArgs
import app.albumphotos.AlbumPhotosFragmentAction
import app.albumphotos.AlbumPhotosResultHandler
import albumphotos.AlbumPhotosViewModel
import app.binding.DualListBinding
import app.util.dipToPx
import app.dispatch3.CallbackDispatcher
import app.explore2.ObserverAdapter
import app.upload.quality.PhotoSpanSizeLookup
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.core.models.Album
import com.ixnoto.core.rest.RestUtils
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.PhotoUploadViewModel2
import decorations.SpacingItemDecoration
import loaders.PhotoLoader

class AlbumPhotosFragment : BaseViewBindingFragment<DualListBinding>() {

    /**
     * True until onViewCreated runs, then true only when no album argument was supplied.
     */
    var allPhotosMode = true
    private var singleSelection = false
    /**
     * Created in onViewCreated; onConfigurationChanged reads it, so a change arriving before the
     * view exists would throw UninitializedPropertyAccessException.
     */
    lateinit var albumPhotosAdapter: AlbumPhotosAdapter
    /**
     * The album photos' view model is scoped to this fragment; the upload flow's view model below
     * to the activity.
     */
    private val viewModel: ViewModelLazy<AlbumPhotosViewModel> = ViewModelLazy(
        AlbumPhotosViewModel::class,
        { viewModelStore },
        { AlbumPhotosFragmentAction(this, 0).invoke() as ViewModelProvider.Factory },
        { defaultViewModelCreationExtras })
    /**
     * Scoped to the activity, so the photo items and selection are shared with the activity's
     * other fragments and outlive this one.
     */
    val activityViewModel: ViewModelLazy<PhotoUploadViewModel2> = ViewModelLazy(
        PhotoUploadViewModel2::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras })

    private val photoLoader: PhotoLoader = PhotoLoader()
    val photosLoader: PhotoLoader get() = photoLoader
    private val photoClickHandler: CallbackDispatcher = CallbackDispatcher(26, this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DualListBinding =
        DualListBinding.bind(inflater.inflate(R.layout.fragment_photo_grid, container, false))

    /**
     * The span count comes from a resource that can differ per configuration; the cell size is
     * recomputed after it and the whole list rebound so cells fit the new width.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val layoutManager: GridLayoutManager = binding.secondList.layoutManager as GridLayoutManager
        layoutManager.setSpanCount(resources.getInteger(R.integer.upload_photo_grid_span))
        albumPhotosAdapter.itemSize = albumPhotosAdapter.computeItemWidth()
        albumPhotosAdapter.notifyDataSetChanged()
    }

    /**
     * Loader 2 lives on the activity's LoaderManager, which outlives this view, so it is destroyed
     * here, and the callback and disposable are released with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        photoLoader.loaderManager?.destroyLoader(2)
        photoLoader.callback = null
        RestUtils.dispose(photoLoader.disposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val album: Album? = arguments?.getParcelable(AlbumPhotosFragment.keyAlbum)
        singleSelection = arguments?.getBoolean(AlbumPhotosFragment.keySingleSelection, false) ?: false
        // With no album the grid lists all photos and the loader is started without arguments.
        allPhotosMode = album == null

        album?.displayName

        albumPhotosAdapter = AlbumPhotosAdapter(
            requireContext(),
            singleSelection,
            photoClickHandler,
            activityViewModel.value.photoItems)

        val spanSizeLookup: PhotoSpanSizeLookup = PhotoSpanSizeLookup(this, 1)
        val recyclerView: EmptyStateRecyclerView = binding.secondList
        recyclerView.adapter = albumPhotosAdapter

        recyclerView.layoutManager = GridLayoutManager(recyclerView.context,
            recyclerView.resources.getInteger(R.integer.upload_photo_grid_span)).apply {
            this.spanSizeLookup = spanSizeLookup
        }
        // Adds 8 dp of spacing through SpacingItemDecoration, with 0 for its last two arguments.
        recyclerView.addItemDecoration(SpacingItemDecoration(dipToPx(8), dipToPx(8), 0, 0))

        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are added again when it is recreated.
        viewModel.value.photosLiveData.observe(viewLifecycleOwner, ObserverAdapter(4,
            AlbumPhotosResultHandler(this, 0)))
        activityViewModel.value.selectionSubject.observe(viewLifecycleOwner, ObserverAdapter(4,
            AlbumPhotosResultHandler(this, 1)))

        val activity: FragmentActivity = requireActivity()
        val clickAction = viewModel.value.clickAction
        photoLoader.activity = activity
        // initLoader reuses an existing loader with id 2 on this activity-level manager, keeping
        // its first arguments, rather than creating a new one.
        val loaderManager: LoaderManager = LoaderManager.getInstance(activity)
        photoLoader.loaderManager = loaderManager
        photoLoader.callback = clickAction
        if (album == null) {
            loaderManager.initLoader(2, null, photoLoader)
        } else {
            val albumId = album.id
            val args: Bundle = Bundle()
            args.putString(PhotoLoader.KEY_ALBUM_ID, albumId)
            photoLoader.loaderManager?.initLoader(2, args, photoLoader)
            // Sets the activity title as well as the loader's album id, both taken from the same
            // album argument.
            getActivity()?.setTitle(album.displayName)
        }

    }

    companion object {
        @JvmField
        val keyAlbum: String = "AlbumPhotosFragment.KEY_ALBUM"
        @JvmField
        val keySingleSelection: String = "AlbumPhotosFragment.KEY_SINGLE_SELECTION"

        @JvmStatic
        fun newInstance(): AlbumPhotosFragment = AlbumPhotosFragment()

        @JvmStatic
        fun newInstance(args: Bundle): AlbumPhotosFragment {
            val photosFragment: AlbumPhotosFragment = AlbumPhotosFragment()
            photosFragment.arguments = args
            return photosFragment
        }

        @JvmStatic
        fun getMaxSelectedPhotosCount(): Int = AlbumPhotosArgs.maxSelectedPhotosCount()

        /**
         * Delegates to AlbumPhotosArgs, so the keys it writes are decided there and not by the key
         * constants above.
         */
        @JvmStatic
        fun makeArgs(singleSelect: Boolean, album: Album?): Bundle = AlbumPhotosArgs.makeArgs(singleSelect, album)
    }
}
