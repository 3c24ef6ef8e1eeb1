package com.ixnoto.viewer.galleries.dialog

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.graphql.operations.ApiClient as ApiService
import app.wrapper.TypedDelegate
import com.appsflyer.AppsFlyerLib
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.graphql.type.MyGalleriesSort
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.RestBinder
import com.ixnoto.core.rest.RestBinderState
import com.ixnoto.core.rest.RestManager
import com.ixnoto.core.rest.RestQueryComparator
import com.ixnoto.core.rest.RestQueryMap
import com.ixnoto.viewer.galleries.AddToGalleryActivity
import com.ixnoto.viewer.galleries.CreateEditGalleryActivity
import databinding.FragmentAddToGalleryBinding
import decorations.SpacingItemDecoration
import app.galleries.ui.GalleryAdapter as AddToGalleryAdapter
import app.galleries.ui.PagedResultObserver as GalleriesLoadListener
import com.ixnoto.utils.rx.EndlessScrollEmitter as ListHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.TreeMap
import app.core.AppGlobals as ContextProvider
import app.util.dp

class AddToGalleryFragment : BaseViewBindingFragment<FragmentAddToGalleryBinding>() {

    var listHelper: ListHelper? = null
    private var subscription: Disposable? = null
    var adapter: AddToGalleryAdapter? = null
    var restLoader: RestBinder? = null
    private var disposables: CompositeDisposable? = null
    var photoIds = intArrayOf()
    /** The older upload form's picks so far, shown checked while its photo is not uploaded (no [photoIds]). */
    var selectedGalleryIds = intArrayOf()
    private var isLandscape = false
    private var barVisible = true
    private var allowsGalleryCreation = false

    private val pagingListener = GalleriesLoadListener(0, this)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentAddToGalleryBinding =
        FragmentAddToGalleryBinding.inflate(inflater, parent, false)

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any OK result from this request code finishes the activity. The caller is told about a
        // change only when the returned extra is true.
        if (requestCode == 240
            && resultCode == Activity.RESULT_OK
        ) {
            // feedv2d: a screen with its own callback hears of the new gallery itself.
            addToGalleryCallback?.let { it.onGalleryCreated(this); return }
            if (intent?.getBooleanExtra(
                    CreateEditGalleryActivity.GALLERY_CHANGED_EXTRA,
                    false,
                ) == true
            ) {
                val activity = requireActivity() as AddToGalleryActivity
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra(AddToGalleryActivity.GALLERY_CHANGED_EXTRA, true)
                    },
                )
                logAddToGalleryEvent()
            }
            // This runs even when the gallery did not change, closing the dialog with whatever
            // result was already set.
            requireActivity().finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.disposables = CompositeDisposable()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        photoIds = arguments?.getIntArray(photoIdsKey) ?: intArrayOf()
        selectedGalleryIds = arguments?.getIntArray(selectedGalleryIdsKey) ?: intArrayOf()
        // When arguments exist but lack the key, this defaults to true. When there are no
        // arguments at all, it is false.
        allowsGalleryCreation = arguments?.getBoolean(allowsGalleryCreationKey, true) ?: false
        isLandscape = arguments?.getBoolean(isLandscapeKey) ?: false
        // When arguments exist but lack the key, getBoolean gives false. The true fallback applies
        // only when there are no arguments.
        barVisible = arguments?.getBoolean(barVisibleKey) ?: true

        val restBinder =
            if (savedInstanceState != null && savedInstanceState.containsKey(restBinderKey)) {
                savedInstanceState.getSerializable(restBinderKey) as RestBinderState?
            } else {
                null
            }

        // restore optional binder if it exists
        if (restBinder != null) {
            // A restored binder keeps its saved state, and the paging listener is attached to it
            // again here. Building a fresh query is skipped.
            restLoader = RestBinder.create(restBinder).also {
                it.tracker = pagingListener
            }
            return super.onCreateView(inflater, parent, savedInstanceState)
        }

        // create new binder
        val userId = User.getCurrentUser()?.id
        // Entries alternate key and value, and the step-2 loop pairs index i with i + 1.
        val keyValues = arrayOf<Any?>(
            "userId", userId,
            "sort", MyGalleriesSort.PHOTO_ADDED_AT_DESC,
        )
        // The query map keys are kept in RestQueryComparator order.
        val queryParams = TreeMap<String, Any?>(RestQueryComparator())
        for (index in keyValues.indices step 2) {
            val key = keyValues[index]
            require(key is String) { "QueryMap keys only support the String type" }
            queryParams[key] = keyValues[index + 1]
        }
        val photoIds = photoIds
        // photoIds goes into the query only when there are ids, so an empty selection queries
        // galleries without photo filtering.
        if (photoIds.isNotEmpty()) {
            queryParams["photoIds"] = photoIds
        }

        restLoader = RestBinder().apply {
            endpoint = "/user/galleries_with_photos"
            params = RestQueryMap().apply { params.putAll(queryParams) }
            resolvedUrl = null
            // The identifier is built from the endpoint and the queryMap, so it must be set after
            // queryMap has been assigned.
            resolvedUrl = RestBinder.buildIdentifier("/user/galleries_with_photos", params)
            // Paging uses the "endCursor" value from each response as the "endCursor" parameter of
            // the next request.
            isFirstLoad = true
            tracker = pagingListener
            sortKey = "endCursor"
            cacheKey = "endCursor"
            loading = false
            cursor = null
        }
        return super.onCreateView(inflater, parent, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Setting restLoader to null here means a state save after the view is gone stores no
        // binder. The next onCreateView then builds a fresh one.
        RestManager.dispose(subscription)
        restLoader?.unregisterListener()
        restLoader = null
        // clear keeps the CompositeDisposable usable, so a recreated view can add new saves to it.
        disposables?.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        restLoader?.let {
            outState.putSerializable(restBinderKey, it.snapshot())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Close button is only shown in landscape mode
        binding.closeButton.apply {
            visibility = if (isLandscape) View.VISIBLE else View.GONE
            // Closing from this button reports RESULT_CANCELED, whatever was saved before.
            setOnClickListener {
                requireActivity().apply {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }

        if (isLandscape) {
            binding.addToGalleryLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        } else {
            binding.addToGalleryLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        }

        adapter = AddToGalleryAdapter().apply {
            // Checking a gallery saves at once and closes the screen; unchecking saves and stays.
            selectionCallback = TypedDelegate(0, this@AddToGalleryFragment)
            // The "new gallery" row opens the gallery form for these photos (result 240).
            onCreateGallery = {
                startActivityForResult(
                    Intent(requireContext(), CreateEditGalleryActivity::class.java)
                        .putExtra(CreateEditGalleryActivity.EXTRA_PHOTO_IDS, photoIds),
                    240,
                )
            }
            showHeader = allowsGalleryCreation
        }

        binding.addToGalleryRv.apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(SpacingItemDecoration(16.dp, 0, 16.dp, 0))
            setAdapter(this@AddToGalleryFragment.adapter)
            listHelper = ListHelper.create(this)
        }

        // The paging listener fills the adapter; reaching the end of the list asks for the next page.
        subscription = listHelper?.pageSubject?.subscribe { restLoader?.tryLoad() }

        // The binder listens before refresh so the first page reaches the paging listener.
        restLoader?.registerListener()
        restLoader?.refresh()
    }

    fun onSaveButtonClick(finishAfterSave: Boolean) {
        val selectedGalleries = adapter?.getSelectedGalleries() ?: emptyList()
        // The older upload form's picker: the checked galleries go to its listener, which adds the photo once uploaded.
        galleriesListener?.let { pickerListener ->
            if (photoIds.isEmpty()) {
                pickerListener.onGalleriesSelected(selectedGalleries.map { com.ixnoto.models.Gallery(it.id) }.toMutableList(), this)
                return
            }
        }
        val currentAdapter = adapter
        val removedGalleries = currentAdapter?.deselectedGalleries ?: emptyList()
        // With no photo ids, saving does nothing at all.
        if (photoIds.isNotEmpty() && currentAdapter != null) {
            val initialIds = currentAdapter.initialSelectedIds
            // Nothing to save while the selection still matches the initially selected galleries
            if (initialIds.size == currentAdapter.getSelectedGalleries().size &&
                currentAdapter.getSelectedGalleries().all { initialIds.contains(it.id) }
            ) {
                // Returning here means no request, no progress dialog and no result, and the
                // activity is not finished even when finishAfterSave is true.
                return
            }

            // Additions send every photo id in one request per gallery. Removals below send one
            // request per photo per gallery. For example, 3 photos, 2 newly selected galleries and
            // 1 deselected gallery make 2 + 3 = 5 requests.
            val selectedIds = selectedGalleries.map { it.id }
            val requests = ArrayList<Observable<out Any>>()
            for (galleryId in selectedIds) {
                val api = ApiService.getInstance()
                val keyValues = arrayOf<Any?>("photoIds", photoIds, "galleryId", galleryId)
                val params = TreeMap<String, Any?>(RestQueryComparator())
                for (index in keyValues.indices step 2) {
                    val key = keyValues[index]
                    require(key is String) { "QueryMap keys only support the String type" }
                    params[key] = keyValues[index + 1]
                }
                requests.add(api.addPhotosToGallery(galleryId, photoIds))
            }
            for (gallery in removedGalleries) {
                for (photoId in photoIds) {
                    val api = ApiService.getInstance()
                    val keyValues = arrayOf<Any?>("photoId", photoId, "galleryId", gallery.id)
                    val params = TreeMap<String, Any?>(RestQueryComparator())
                    for (index in keyValues.indices step 2) {
                        val key = keyValues[index]
                        require(key is String) { "QueryMap keys only support the String type" }
                        params[key] = keyValues[index + 1]
                    }
                    // map<Any> widens the element type so the observable fits into the shared
                    // request list.
                    requests.add(api.removePhotoFromGallery(gallery.id, photoId).map<Any> { it })
                }
            }

            val dialog = ProgressDialog(context)
            dialog.setMessage(requireContext().resources.getString(2131953375))
            dialog.show()

            // flatMap runs all requests together, and toList emits only once every one has
            // completed. If any request fails, the success branch is skipped: no result is set,
            // the activity stays open and only the stack trace is printed. doFinally dismisses the
            // dialog on both outcomes.
            val disposable = Observable.fromIterable(requests)
                .flatMap { it }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dialog.dismiss() }
                .doOnSuccess { addToGalleryCallback?.onGalleriesUpdated(emptyList(), this) }
                .doOnError { addToGalleryCallback?.onGalleriesUpdateFailed(this) }
                .subscribe(
                    { _ ->
                        setIsPhotoed(selectedGalleries)
                        // Deselected galleries are cleared locally only after all requests have
                        // succeeded.
                        removedGalleries.forEach { it.isPhotoed = false }
                        val activity = requireActivity()
                        activity.setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra(AddToGalleryActivity.GALLERY_CHANGED_EXTRA, true),
                        )
                        logAddToGalleryEvent()
                        if (finishAfterSave) {
                            activity.finish()
                        }
                    },
                    { error -> error.printStackTrace() },
                )
            disposables?.add(disposable)
        }
    }

    /**
     * Marks each gallery as photoed only if it contains every photo being added; with no photos,
     * only the galleries picked before ([selectedGalleryIds]).
     */
    fun setIsPhotoed(galleries: List<*>) {
        // A gallery stays marked only if every photo id is found in its photos. When photos is
        // null it is unmarked. With no photo ids, it is marked when it was picked before.
        for (gallery in galleries.filterIsInstance<Gallery>()) {
            gallery.isPhotoed = photoIds.isNotEmpty() || gallery.id in selectedGalleryIds
            for (photoId in photoIds) {
                val photo = gallery.photos?.firstOrNull { it.id == photoId }
                if (photo == null) {
                    gallery.isPhotoed = false
                }
            }
        }
    }

    /** The older upload form's gallery picker, told of the galleries picked for a photo that is not uploaded yet. */
    interface OnGalleriesSelectedListener {
        fun onGalleriesSelected(selectedItems: MutableList<com.ixnoto.models.Gallery>, fragment: AddToGalleryFragment)
        fun onDismissed(fragment: AddToGalleryFragment)
        fun onCancelled(fragment: AddToGalleryFragment)
    }

    var galleriesListener: OnGalleriesSelectedListener? = null

    fun setListener(listener: OnGalleriesSelectedListener?) {
        galleriesListener = listener
    }

    /** Shows the picker over the activity's content. */
    fun show(manager: androidx.fragment.app.FragmentManager, tag: String?) {
        manager.beginTransaction().add(android.R.id.content, this, tag).commit()
    }

    /** Closes the picker. */
    fun dismiss() {
        parentFragmentManager.beginTransaction().remove(this).commit()
        galleriesListener?.onDismissed(this)
    }

    companion object Factory {

        /**
         * Fragment argument specifying the photo IDs to add to galleries.
         */
        @JvmField
        val photoIdsKey = "${AddToGalleryFragment::class.java.name}.ARG_PHOTO_IDS"

        /**
         * Fragment argument to indicate if the app is in landscape mode.
         */
        @JvmField
        val isLandscapeKey = "${AddToGalleryFragment::class.java.name}.IS_LANDSCAPE"

        /**
         * Fragment argument to indicate if gallery creation is allowed.
         */
        @JvmField
        val allowsGalleryCreationKey = "${AddToGalleryFragment::class.java.name}.ALLOWS_GALLERY_CREATION"

        /**
         * Fragment argument to indicate if the bar is visible or not.
         */
        @JvmField
        val barVisibleKey = "${AddToGalleryFragment::class.java.name}.BAR_VISIBLE"

        @JvmField
        val restBinderKey = "${AddToGalleryFragment::class.java.name}.REST_BINDER"

        /** feedv2d: the feed's picker of the galleries of one photo. */
        @JvmStatic
        fun newInstance(photoId: Int, allowsGalleryCreation: Boolean): AddToGalleryFragment =
            newInstance(photoId = photoId, allowsGalleryCreation = allowsGalleryCreation, barVisible = true)

        /** Fragment argument: the galleries that the older upload form picked before, shown checked. */
        @JvmField
        val selectedGalleryIdsKey = "${AddToGalleryFragment::class.java.name}.SELECTED_GALLERY_IDS"

        /** The older upload form's picker: the photo's id when it is uploaded already (else -1), and the picks so far. */
        @JvmStatic
        fun newInstance(selectedGalleryIds: IntArray, allowsGalleryCreation: Boolean, photoId: Int): AddToGalleryFragment =
            newInstance(photoId = photoId.takeIf { it >= 0 }, allowsGalleryCreation = allowsGalleryCreation, barVisible = true)
                .apply { arguments?.putIntArray(selectedGalleryIdsKey, selectedGalleryIds) }

        @Suppress("LongParameterList")
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            photoId: Int? = null,
            photoIds: IntArray? = null,
            isLandscape: Boolean = false,
            allowsGalleryCreation: Boolean = false,
            barVisible: Boolean = false,
        ): AddToGalleryFragment {
            // photoIds takes precedence over photoId. If neither is given, the fragment gets an
            // empty array, which disables saving.
            val ids = photoIds ?: photoId?.let { intArrayOf(it) } ?: intArrayOf()
            return AddToGalleryFragment().apply {
                arguments = makeArgs(ids, isLandscape, allowsGalleryCreation, barVisible)
            }
        }

        @JvmStatic
        fun makeArgs(
            photoIds: IntArray,
            isLandscape: Boolean,
            allowsGalleryCreation: Boolean,
            barVisible: Boolean,
        ): Bundle =
            Bundle().apply {
                putIntArray(photoIdsKey, photoIds)
                putBoolean(isLandscapeKey, isLandscape)
                putBoolean(allowsGalleryCreationKey, allowsGalleryCreation)
                putBoolean(barVisibleKey, barVisible)
            }

        /**
         * Logged only after a successful save or a confirmed gallery change.
         */
        fun logAddToGalleryEvent() {
            val eventValues = hashMapOf<String, Any>(
                "af_content_type" to "photo",
                "af_engagement_action" to "add to gallery",
            )
            AppsFlyerLib.getInstance().logEvent(
                ContextProvider.getContext(),
                "content_socialengagement",
                eventValues,
            )
        }
    }

    // feedv2d: the feedv2 feed's picker, told when the photo's galleries were saved, could not be, or a gallery was
    // created. Its galleries are the older SDK's; the feed reads none of them, so none are converted.
    interface AddToGalleryCallback {
        fun onGalleryCreated(dialogFragment: AddToGalleryFragment)
        fun onGalleriesUpdated(galleries: List<com.ixnoto.sdk.models.Gallery>, dialogFragment: AddToGalleryFragment)
        fun onGalleriesUpdateFailed(dialogFragment: AddToGalleryFragment)
    }

    var addToGalleryCallback: AddToGalleryCallback? = null

    fun setCallback(callback: AddToGalleryCallback?) {
        addToGalleryCallback = callback
    }
}
