/*
 * The detail screen of one gallery. onCreate reads the gallery, ids and token from the arguments.
 * onViewCreated wires the toolbar and cover, attaches or reuses a PhotosFragment grid, observes
 * the view model's live data and starts a load with the progress shown. The view model is built
 * lazily from the fields set in onCreate, so arguments must be parsed before its first use. Cover
 * changes and photo removals call ApiClient directly, then refetch through the view model.
 * Owner-only menu items and the grid's gallery callback are set in onResume.
 */
package com.ixnoto.viewer.galleries.gallerydetail

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import app.feed.images.FunctionObserver
import app.feed.images.ShareLinks
import app.gallery.detail.GalleryDetailClickListener
import app.gallery.detail.GalleryDetailUpdateListener
import app.gallery.detail.GalleryDetailViewModel
import app.gallery.detail.GalleryDetailViewModelFactory
import app.gallery.detail.GalleryDialogClickListener
import app.gallery.detail.RequestResult
import app.graphql.operations.ApiClient
import app.navigation.Dispatcher
import app.ui.messages.Snackbars
import app.upload.ObjectWrapper
import com.google.android.material.snackbar.Snackbar
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.RestQueryMap
import com.ixnoto.viewer.R
import com.ixnoto.viewer.galleries.CreateEditGalleryActivity
import com.ixnoto.viewer.profile.ProfileFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * One gallery: its cover, name, description and owner above the grid of its photos. The owner
 * can edit, publish or delete it and change its cover; others can like and share it.
 */
class GalleryDetailFragment : BaseViewBindingFragment<GalleryDetailBinding>() {

    /**
     * -1 means neither the arguments nor the gallery supplied an id.
     */
    var userId = -1
    var galleryId = -1
    /**
     * Any non-empty token switches the grid to the private endpoint.
     */
    var token: String? = null
    var gallery: Gallery? = null
    var user: User? = null
    var photosFragment: PhotosFragment? = null
    /** Loads still running of a refresh: the gallery and its photos; 0 when none is. */
    var reloadCount = 0
    /**
     * The last confirmation dialog shown, kept so onDestroyView can dismiss it together with the
     * view.
     */
    var activeDialog: Dialog? = null

    /**
     * Lazy, so the factory gets gallery, userId, token and galleryId as they are at first access,
     * which is in onViewCreated after onCreate set them. Later changes to those fields don't reach
     * the view model. After recreation ViewModelProvider returns the existing instance and the
     * factory isn't used.
     */
    val detailViewModel: GalleryDetailViewModel by lazy {
        ViewModelProvider(this, GalleryDetailViewModelFactory(gallery, userId, token, galleryId))
            .get(GalleryDetailViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GalleryDetailBinding =
        GalleryDetailBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            gallery = BundleCompat.getParcelable(it, KEY_GALLERY, Gallery::class.java)
            // Explicit arguments win. Missing ones fall back to the parcelled gallery, then to -1.
            // For example, arguments holding only KEY_GALLERY give that gallery's userId and id.
            userId = it.getInt(KEY_USER_ID, gallery?.userId ?: -1)
            galleryId = it.getInt(KEY_GALLERY_ID, gallery?.id ?: -1)
            // An absent key gives null, so the gallery's own token fills in.
            token = it.getString(KEY_TOKEN) ?: gallery?.token
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(GalleryDetailClickListener(this, 0))
        binding.toolbar.inflateMenu(R.menu.gallery_detail)
        // Menu clicks go to onMenuItemClick, which consumes an item only once gallery is set.
        binding.toolbar.setOnMenuItemClickListener { onMenuItemClick(it) }
        binding.coverImage.setOnClickListener(GalleryDetailClickListener(this, 1))

        // After recreation the grid already exists and is reused.
        photosFragment = childFragmentManager.findFragmentById(R.id.gallery_photos_container) as PhotosFragment?
            ?: PhotosFragment.newInstance(photosQuery(), photosEndpoint(), false, buildPhotosArgs(), false).also {
                // commit is asynchronous, so the child attaches later. photosFragment already
                // holds the reference meanwhile.
                childFragmentManager.beginTransaction().add(R.id.gallery_photos_container, it).commit()
            }

        // Three observers share GalleryDetailUpdateListener with different numbers. Observing with
        // viewLifecycleOwner removes them when the view is destroyed, so a recreated view doesn't
        // stack duplicates.
        detailViewModel.galleryLiveData.observe(viewLifecycleOwner, FunctionObserver(1, GalleryDetailUpdateListener(this, 1)))
        detailViewModel.userLiveData.observe(viewLifecycleOwner, FunctionObserver(2, GalleryDetailUpdateListener(this, 2)))
        detailViewModel.statusData.observe(viewLifecycleOwner, FunctionObserver(3, GalleryDetailUpdateListener(this, 3)))
        // Only PUBLISH_SUCCESS shows the published message. Every other result shows the
        // update-failed one.
        detailViewModel.galleryData.observe(viewLifecycleOwner) { result ->
            showSnackbar(if (result == RequestResult.PUBLISH_SUCCESS) R.string.gallery_published else R.string.gallery_update_failed, false)
        }
        // The progress is shown and the count set to 1 before the fetch. onLoadFinished hides the
        // progress when the count reaches 0.
        binding.progress.visibility = View.VISIBLE
        reloadCount = 1
        detailViewModel.fetchGalleryDetails()
    }

    /** The grid's photos: by token for a private gallery or a shared link, else by id. */
    private fun photosEndpoint(): String =
        if (gallery?.isPrivate == true || !token.isNullOrEmpty()) "/user/private_galleries/items" else "/user/galleries/items"

    /**
     * Key and value pairs. The token may be null here, and ownership is sent along; for example,
     * gallery userId 7 viewed by user 7 sends true.
     */
    private fun photosQuery(): RestQueryMap = RestQueryMap(
        "galleryId", galleryId,
        "galleryToken", token,
        "isCurrentUserGalleryOwner", isOwnGallery(),
    )

    /**
     * With no signed-in user the id is null, which never equals userId, so the result is false.
     */
    private fun isOwnGallery(): Boolean = User.getCurrentUser()?.id == userId

    /** The extras that the grid hands to the focus view of its photos. */
    fun buildPhotosArgs(): Bundle = Bundle().apply {
        // Uses the same keys that onCreate reads, so arguments built from these extras resolve the
        // same ids and gallery.
        putInt(KEY_GALLERY_ID, galleryId)
        putInt(KEY_USER_ID, userId)
        putParcelable(KEY_GALLERY, gallery)
    }

    /** One of the loads of a refresh ended; the progress goes once all have. */
    fun onLoadFinished() {
        // The guard keeps the count from going below 0. For example, 1 becomes 0 and hides the
        // progress; a further call leaves it at 0 and hides it again.
        if (reloadCount > 0) reloadCount--
        if (reloadCount == 0) binding.progress.visibility = View.GONE
    }

    fun showSnackbar(messageRes: Int, long: Boolean) {
        // A true long gives LENGTH_LONG, otherwise LENGTH_SHORT. The snackbar is anchored on the
        // root coordinator.
        Snackbars.makeFromResourceId(binding.coordinator, messageRes, if (long) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT).show()
    }

    fun setPhotoAsGalleryCover(photo: Photo) {
        // The current name is sent with the new cover, as null if the gallery isn't loaded.
        val params = mapOf("galleryId" to galleryId, "coverPhotoId" to photo.id, "name" to gallery?.name)
        // The subscription is kept in the view model's disposables. The request runs on the io
        // scheduler, and both outcomes are handled on the main thread. On success the details are
        // fetched again so the new cover shows.
        detailViewModel.disposables.add(
            ApiClient.getInstance().updateGallery(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ detailViewModel.fetchGalleryDetails() }, { showSnackbar(R.string.gallery_update_failed, false) })
        )
    }

    fun removePhotoFromGallery(photo: Photo) {
        detailViewModel.disposables.add(
            ApiClient.getInstance().removePhotoFromGallery(galleryId, photo.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ photosFragment?.refreshIfNeeded(); detailViewModel.fetchGalleryDetails() }, { showSnackbar(R.string.gallery_update_failed, false) })
        )
    }

    fun openProfile(user: User, view: View?) {
        // Passes the tapped view's transition name, or null when there is no view.
        Dispatcher.startActivity(requireContext(), ProfileFragment::class.java, ProfileFragment.makeArgs(user.id, user.username, view?.transitionName, null), null)
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Until gallery is set, every item returns false and the click isn't consumed.
        val gallery = gallery ?: return false
        when (item.itemId) {
            R.id.menuGalleryDetailShare -> startActivity(
                ShareLinks.createShareIntent(requireContext(), ShareLinks.galleryUrl(user?.username ?: "", gallery.slug ?: ""))
            )
            R.id.menuGalleryDetailEdit -> startActivity(
                android.content.Intent(requireContext(), CreateEditGalleryActivity::class.java)
                    .putExtra(CreateEditGalleryActivity.EXTRA_GALLERY, gallery)
            )
            // Publishing and deleting both ask for confirmation first. The positive buttons carry
            // the numbers 0 and 2, and cancel only closes the dialog.
            R.id.menuGalleryDetailFeature -> activeDialog = AlertDialog.Builder(requireContext())
                .setMessage(R.string.gallery_publish_message)
                .setPositiveButton(R.string.gallery_publish, GalleryDialogClickListener(this, 0))
                .setNegativeButton(R.string.cancel, null)
                .show()
            R.id.menuGalleryDetailDelete -> activeDialog = AlertDialog.Builder(requireContext())
                .setMessage(R.string.gallery_delete_message)
                .setPositiveButton(R.string.gallery_delete, GalleryDialogClickListener(this, 2))
                .setNegativeButton(R.string.cancel, null)
                .show()
            else -> return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Owner-only actions follow the signed-in user.
        val own = isOwnGallery()
        binding.toolbar.menu.findItem(R.id.menuGalleryDetailEdit)?.isVisible = own
        binding.toolbar.menu.findItem(R.id.menuGalleryDetailDelete)?.isVisible = own
        binding.toolbar.menu.findItem(R.id.menuGalleryDetailFeature)?.isVisible = own
        // The owner's long press on a photo offers "Set as cover" and "Remove from gallery".
        if (own) photosFragment?.photoAdapter?.galleryCallback = ObjectWrapper(0, this)
    }

    override fun onDestroyView() {
        // Dismissed before the view goes, so an open dialog doesn't outlive it.
        activeDialog?.dismiss()
        super.onDestroyView()
    }

    companion object {
        const val KEY_USER_ID = "GalleryDetailFragment.KEY_USER_ID"
        const val KEY_GALLERY_ID = "GalleryDetailFragment.KEY_GALLERY_ID"
        const val KEY_GALLERY = "GalleryDetailFragment.KEY_GALLERY"
        const val KEY_TOKEN = "GalleryDetailFragment.KEY_TOKEN"

        /**
         * args may be null. onCreate then keeps every default: -1 ids and a null token and
         * gallery.
         */
        @JvmStatic
        fun newInstance(args: Bundle?): GalleryDetailFragment = GalleryDetailFragment().apply { arguments = args }

        @JvmStatic
        fun makeArgs(gallery: Gallery): Bundle = Bundle().apply {
            // No token is added, so onCreate takes the gallery's own token.
            putParcelable(KEY_GALLERY, gallery)
            putInt(KEY_USER_ID, gallery.userId)
            putInt(KEY_GALLERY_ID, gallery.id)
        }

        @JvmStatic
        fun newArgs(userId: Int, galleryId: Int): Bundle = Bundle().apply {
            // Ids only: gallery and token stay null in onCreate, so the grid uses the public
            // endpoint.
            putInt(KEY_USER_ID, userId)
            putInt(KEY_GALLERY_ID, galleryId)
        }

        /**
         * buildArgs returns exactly what newArgs does.
         */
        @JvmStatic
        fun buildArgs(userId: Int, galleryId: Int): Bundle = newArgs(userId, galleryId)
    }

    // t21e: the cast members that the cast listener (app.gallery.detail.GalleryDetailListener) tears down; this
    // version's gallery screen shows no cast button, so they stay null here.
    /** The cast introduction shown over the cast button, taken off when the cast state changes. */
    var castMiniController: com.google.android.gms.cast.framework.IntroductoryOverlay? = null
    var castMenuItem: MenuItem? = null
}
