/*
 * Shows a paged list of the current user's galleries and saves which of them hold a set of photos.
 * The arguments carry the photo ids and a creation flag. onCreateView builds or restores a
 * RestRequest whose callback fills the adapter, marks galleries that already hold every photo, and
 * clears the paginator's loading flag; scrolling near the end asks for more. The adapter's save
 * click sends add and remove requests in one batch, then reports to the listener. The create
 * button opens a child CreateEditGalleryDialog, and a save there triggers another load.
 */
package com.ixnoto.viewer.galleries.dialog

import app.galleries.ui.GalleryAdapter as GalleriesAdapter
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import api.GalleryApi
import com.ixnoto.viewer.galleries.dialog.GalleriesCallback
import com.ixnoto.components.views.recyclerview.PxRecyclerView
import com.ixnoto.core.graphql.type.MyGalleriesSort
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.RestManager
import com.ixnoto.core.rest.RestQueryMap
import com.ixnoto.core.rest.RestRequest
import com.ixnoto.core.rest.RestRequestState
import com.ixnoto.viewer.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import pagination.ScrollPaginator
import views.ViewFinder as ViewUtils

class AddToGalleryDialog : DialogFragment() {

    /**
     * Set by the caller. While it is null, save results are dropped.
     */
    var listener: AddToGalleryDialogListener? = null
    /**
     * Its isLoading flag is cleared by every galleriesCallback outcome, so the paginator can ask
     * for the next page.
     */
    private var loadState: ScrollPaginator? = null
    private var adapter: GalleriesAdapter? = null
    private var restRequest: RestRequest<*>? = null
    /**
     * The subscription to the paginator's load-more events; onDestroyView cancels it.
     */
    private var galleriesSubscription: Disposable? = null
    private var disposables: CompositeDisposable? = null
    /**
     * Filled from the arguments in onCreateView, and empty when no ids were passed.
     */
    private var photoIds = intArrayOf()

    private var allowsGalleryCreation = false

    companion object {
        /** khomefeed: the older home feed's name of [newInstance] for one photo. */
        @JvmStatic fun create(photoId: Int): AddToGalleryDialog = newInstance(photoId)

        val TAG: String = AddToGalleryDialog::class.java.name
        val KEY_PHOTO_IDS = "$TAG.ARG_PHOTO_IDS"
        val KEY_ALLOWS_GALLERY_CREATION = "$TAG.ALLOWS_GALLERY_CREATION"
        val KEY_REST_BINDER = "$TAG.REST_BINDER"

        /**
         * With no photo ids, the arguments hold a null array, which onCreateView turns into an
         * empty one.
         */
        @JvmStatic fun newInstance(): AddToGalleryDialog =
            newInstance(null, null, true)
        @JvmStatic fun newInstance(photoId: Int?): AddToGalleryDialog =
            newInstance(photoId, null, true)
        @JvmStatic fun newInstance(photoId: Int?, photoIds: IntArray?): AddToGalleryDialog =
            newInstance(photoId, photoIds, true)
        @JvmStatic fun makeArgs(photoIds: IntArray?, allowsGalleryCreation: Boolean): Bundle {
            val args = Bundle()
            args.putIntArray(KEY_PHOTO_IDS, photoIds)
            args.putBoolean(KEY_ALLOWS_GALLERY_CREATION, allowsGalleryCreation)
            return args
        }
        @JvmStatic fun newInstance(
            photoId: Int?,
            photoIds: IntArray?,
            allowsGalleryCreation: Boolean
        ): AddToGalleryDialog {
            val galleryDialog = AddToGalleryDialog()
            val args: Bundle
            // A single photoId takes precedence over photoIds: newInstance(5, intArrayOf(1, 2),
            // true) stores only [5].
            if (photoId != null) {
                args = makeArgs(intArrayOf(photoId), allowsGalleryCreation)
            } else
                args = makeArgs(photoIds, allowsGalleryCreation)
            galleryDialog.arguments = args
            return galleryDialog
        }
    }

    /**
     * Receives pages from restRequest. onSuccess replaces the list, and onNext appends to it.
     */
    private val galleriesCallback = object : GalleriesCallback {
        override fun onSuccess(data: MutableList<Gallery>) {
            setIsPhotoed(data)
            adapter?.apply {
                galleries = data
                // The selection is seeded with every gallery id only while it is empty, so a later
                // onSuccess keeps what the user has already chosen.
                if (selectedIds.size == 0) {
                    selectedIds.addAll(allGalleries().map { (it as Gallery).id }.toList())
                }
                notifyDataSetChanged()
            }
            loadState?.isLoading = false
        }

        override fun onError(error: Throwable) {
            loadState?.isLoading = false
        }

        // With 3 galleries already loaded, the new rows are inserted starting at adapter position
        // 4.
        override fun onNext(data: List<Gallery>) {
            setIsPhotoed(data.toMutableList())
            adapter?.apply {
                // the first row of the list is not a gallery
                val positionStart = galleries.size + 1
                galleries.addAll(data)
                notifyItemRangeInserted(positionStart, data.size)
            }
            loadState?.isLoading = false
        }
    }

    // a gallery counts as photoed only when it already contains every photo being added
    private fun setIsPhotoed(galleries: MutableList<Gallery>) {
        for (gallery in galleries) {
            gallery.isPhotoed = true
            // With no photo ids the inner loop never runs, so every gallery stays marked as
            // photoed.
            for (photoId in photoIds) {
                // A gallery whose photos list is null counts as missing the photo.
                if (gallery.photos?.firstOrNull { it.id == photoId } == null) {
                    gallery.isPhotoed = false
                }
            }
        }
    }

    private fun onSaveButtonClick(closeAfterSave: Boolean) {
        val selectedGalleries = adapter?.allGalleries() ?: emptyList()
        val currentAdapter = adapter
        val removedGalleries = currentAdapter?.deselectedGalleries ?: emptyList()
        // With no photo ids, nothing is sent and the listener is not called.
        if (photoIds.isNotEmpty()) {
            // Requests are sent only if the selected ids differ from the loaded galleries. For
            // example, with 4 galleries and all 4 ids still selected, nothing is sent and the
            // dialog stays open.
            val selectionChanged = currentAdapter != null &&
                    (currentAdapter.selectedIds.size != currentAdapter.allGalleries().size ||
                            currentAdapter.allGalleries().any { !currentAdapter.selectedIds.contains(it.id) })
            if (selectionChanged) {
                val requests = ArrayList<Observable<*>>()
                // One add request goes to each gallery from allGalleries(), carrying all the photo
                // ids.
                for (galleryId in selectedGalleries.map { it.id }) {
                    requests.add(GalleryApi.getInstance().addPhotosToGallery(
                            RestQueryMap.of("photoIds", photoIds, "galleryId", galleryId)))
                }
                // Removal is sent once per photo for each deselected gallery, so 2 galleries and 3
                // photos make 6 requests. Each response is mapped to Unit because only completion
                // matters.
                for (gallery in removedGalleries) {
                    for (photoId in photoIds) {
                        val observable = GalleryApi.getInstance()
                                .removePhotoFromGallery(RestQueryMap.of("photoId", photoId, "galleryId", gallery.id))
                                .map { Unit }
                        requests.add(observable)
                    }
                }
                val progressDialog = ProgressDialog(context)
                progressDialog.setMessage(requireContext().resources.getString(R.string.updating_gallery))
                progressDialog.show()
                // flatMap subscribes to all requests together, and toList emits only after every
                // one completes. A single failure goes to the error branch and onCancelled, and
                // doFinally closes the progress dialog on both paths.
                val disposable = Observable.fromIterable(requests)
                        .flatMap { it }
                        .toList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally { progressDialog.dismiss() }
                        .subscribe({
                            listener?.onGalleriesChosen(this, selectedGalleries)
                            if (closeAfterSave) {
                                dismiss()
                            }
                        }, {
                            listener?.onCancelled(this)
                        })
                // Kept here so that onDestroyView disposes a save that is still running.
                disposables?.add(disposable)
            }
        }
    }

    private fun showCreateGalleryDialog() {
        // Any fragment already shown under TAG is removed first, so only one create dialog is
        // stacked. The back stack entry lets Back close it.
        val previous = childFragmentManager.findFragmentByTag(TAG)
        val transaction = childFragmentManager.beginTransaction()
        if (previous != null) {
            transaction.remove(previous)
        }
        transaction.addToBackStack(null)
        val createDialog = CreateEditGalleryDialog.newInstance(null)
        createDialog.listener = object : CreateEditGalleryDialog.CreateEditGalleryDialogListener {
            override fun onDismissed(dialog: CreateEditGalleryDialog) {
                dialog.dismiss()
            }

            override fun onGallerySaved(params: RestQueryMap, dialog: CreateEditGalleryDialog) {
                // Triggers another load of the gallery request once the new gallery is saved.
                restRequest?.load()
                dialog.dismiss()
            }

            override fun onSaveFailed(params: RestQueryMap) {
                // no-op
            }
        }
        createDialog.show(transaction, TAG)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sizes the window from the responsive dialog dimensions after the dialog has been
        // created.
        dialog?.window?.setLayout(
                resources.getDimensionPixelSize(R.dimen.responsive_dialog_width),
                resources.getDimensionPixelSize(R.dimen.responsive_dialog_height))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PxDialogTheme)
        // Created here and disposed in onDestroyView, which cancels the pending save requests.
        disposables = CompositeDisposable()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = activity?.layoutInflater?.inflate(R.layout.fragment_add_to_gallery, container, false)
        photoIds = arguments?.getIntArray(KEY_PHOTO_IDS) ?: intArrayOf()
        // With no arguments at all the flag is false. With arguments but no key, it defaults to
        // true.
        allowsGalleryCreation = arguments?.getBoolean(KEY_ALLOWS_GALLERY_CREATION, true) ?: false
        ViewUtils.setRoundedCorners(requireContext(), view!!, 24.0f)

        // After a configuration change, the request is rebuilt from its saved state and the
        // callback is reattached. Otherwise a new request asks for the user's galleries, newest
        // photo addition first, and sends photoIds only when there are any.
        val binder = savedInstanceState?.getSerializable(KEY_REST_BINDER) as RestRequestState?
        restRequest = binder?.let { RestRequest.fromState(it) }?.apply {
            listener = galleriesCallback
        } ?: RestRequest(path = "/user/galleries_with_photos",
                params = RestQueryMap.of(
                        "userId", User.getCurrentUser()?.id,
                        "sort", MyGalleriesSort.PHOTO_ADDED_AT_DESC
                ).apply {
                    if (photoIds.isNotEmpty()) put(photoIds, "photoIds")
                },
                cursorKey = "endCursor",
                pageKey = "endCursor",
                listener = galleriesCallback)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels paging and the request, and clears restRequest and the view cache, because both
        // are tied to the view being destroyed.
        RestManager.cancel(galleriesSubscription)
        restRequest?.cancel()
        restRequest = null
        disposables?.dispose()
        viewCache.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the request state so that onCreateView can resume the same pagination.
        restRequest?.let { outState.putSerializable(KEY_REST_BINDER, it.state()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = GalleriesAdapter()
        adapter!!.onSaveClickListener = { closeAfterSave -> onSaveButtonClick(closeAfterSave) }
        adapter!!.onCreateGalleryClickListener = { showCreateGalleryDialog() }
        adapter!!.allowsCreation = allowsGalleryCreation
        (findCachedView(R.id.add_to_gallery_rv) as PxRecyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@AddToGalleryDialog.adapter
        }

        // Each load-more event from scrolling calls load on the current request. restRequest is
        // set in onCreateView, which runs before this method.
        val paginator = ScrollPaginator.attach(findCachedView(R.id.add_to_gallery_rv) as PxRecyclerView)
        loadState = paginator
        galleriesSubscription = paginator.loadMoreEvents?.subscribe { restRequest?.load() }

        restRequest?.start()
        restRequest?.load()
    }

    /**
     * Views keyed by id, so repeated lookups skip findViewById. It is cleared in onDestroyView.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private fun findCachedView(resId: Int): View? {
        // Returns the cached view, or runs findViewById on the fragment's view and stores a
        // non-null result under resId. It returns null while there is no view.
        return viewCache[resId] ?: view?.findViewById<View>(R.id.add_to_gallery_rv).also { v ->
            if (v != null) {
                viewCache[resId] = v
            }
        }
    }


    /**
     * onGalleriesChosen is called after every save request succeeds, with the list from
     * allGalleries(). onCancelled is called when any request fails.
     */
    interface AddToGalleryDialogListener {
        fun onGalleriesChosen(dialog: AddToGalleryDialog, galleries: List<Gallery>)

        fun onCreateRequested(dialog: AddToGalleryDialog)

        fun onCancelled(dialog: AddToGalleryDialog)
    }
}
