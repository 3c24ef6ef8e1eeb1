/*
 * Shows a paged, searchable grid of resources, either for one user (when the arguments carry a
 * nonzero user id) or as the discover feed. onCreate reads the user id and sets isUserResources,
 * and that flag then picks the paths, query params, tracking params and empty and error states,
 * and decides whether location handling runs. setupRecyclerView wires an adapter whose cards open
 * a details screen with shared-element transitions. In discover mode, onViewCreated pushes the
 * total count to a parent DiscoverResourcesFragment, and onResume and onRequestPermissionsResult
 * refresh the view model once coarse location is granted. viewModel is lateinit and is set only in
 * createListViewModel, so reading it before that call throws.
 */
package com.ixnoto.viewer.resources

import adapters.RecyclerViewAdapter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.components.fragments.listfragment.PagedListFragment as ListFragment
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.core.models.DiscoverResourceType
import com.ixnoto.core.models.Resource
import com.ixnoto.core.rest.QueryMap as RestQueryParams
import com.ixnoto.viewer.R
import com.ixnoto.viewer.discover.resourcehub.DiscoverResourcesFragment
import com.google.android.gms.location.LocationServices
import com.google.android.material.snackbar.Snackbar

import decorations.SpacingItemDecoration

import app.banner.EmptyStateConfig

import factory.ResourcesViewModelFactory

import io.reactivex.disposables.CompositeDisposable

import java.util.HashMap

import kotlin.math.roundToInt

import lists.PagedListViewModel as ListViewModel

import permissions.PermissionRequest

import viewmodel.ResourcesViewModel

class ResourcesFragment : ListFragment<Resource>() {

    companion object {

        /**
         * Argument key for the user id; an absent key or a value of 0 puts the fragment in
         * discover mode.
         */
        const val KEY_USER_ID = "ResourcesFragment.KEY_USER_ID"

        /**
         * A null args bundle is allowed; onCreate then reads userId as 0 and shows the discover
         * feed.
         */
        @JvmStatic
        fun newInstance(args: Bundle?): ResourcesFragment {
            val fragment = ResourcesFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * makeArgs(0) produces discover mode, because onCreate treats 0 as "no user".
         */
        @JvmStatic
        fun makeArgs(userId: Int): Bundle {
            val args = Bundle()
            args.putInt(KEY_USER_ID, userId)
            return args
        }

    }

    private lateinit var viewModel: ResourcesViewModel
    private var snackbar: Snackbar? = null
        
    private val emptyStateNoResources = EmptyStateConfig.Builder()
        .setTitle(R.string.no_resources_yet)
        .setImage(R.drawable.ic_workshops)
        .build()

    private val emptyStateNoResultsFound = EmptyStateConfig.Builder()
        .setTitle(R.string.no_resources_found)
        .setImage(R.drawable.ic_workshops)
        .build()

    /**
     * Only discover browsing outside search mode uses this state; its retry button calls refresh()
     * on this fragment.
     */
    private val errorState: EmptyStateConfig = EmptyStateConfig.Builder()
        .setTitle(R.string.cannot_reach_500px)
        .setImage(R.drawable.ic_noconnection)
        .setButton(R.string.retry)
        .apply { onButtonClickListener = View.OnClickListener { refresh() } }
        .build()

    private val emptySearchState = EmptyStateConfig.Builder()
        .setImage(R.drawable.ic_search)
        .setTitle(R.string.no_resources_found)
        .setDescription(R.string.try_a_different_search)
        .build()

    private val disposables = CompositeDisposable()

    private var userId = 0
    private var isUserResources = false
    /**
     * Public, so a parent can change it; getRequestParams reads it on every request, so a change
     * affects the next request only.
     */
    var resourceType: DiscoverResourceType = DiscoverResourceType.ALL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getInt returns 0 when the key is missing, and the elvis covers null arguments, so userId
        // is never left undefined.
        userId = arguments?.getInt(KEY_USER_ID) ?: 0
        // Zero doubles as the "no user" marker, so a real user id of 0 would be shown as the
        // discover feed.
        isUserResources = userId != 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun getResourcesPath(): String {
        return if (isUserResources) {
            "/user_resources"
        } else {
            "/resources"
        }
    }

    /**
     * Discover mode starts from FEATURED, not from resourceType; resourceType is layered on later
     * in getRequestParams.
     */
    override fun getInitialParams(): RestQueryParams {
        return if (isUserResources) {
            RestQueryParams("userId", userId)
        } else {
            RestQueryParams("discoverResourceType", DiscoverResourceType.FEATURED)
        }
    }

    /**
     * Only user mode has its own request path, built from userId, for example
     * "/android/user/42/resources"; discover mode returns null.
     */
    override fun getRequestPath(): String? {
        return if (isUserResources) {
            "/android/user/$userId/resources"
        } else {
            null
        }
    }

    override fun getRequestParams(): RestQueryParams {
        val paramsMap = super.getRequestParams()
        // Adds the current resourceType on top of whatever the base class builds, on each call.
        paramsMap.put(resourceType, "discoverResourceType")
        return paramsMap
    }

    override fun onParamsChanged(newParams: RestQueryParams) {
        // Old items are cleared before the base class reloads, so results for the old params are
        // not mixed with the new ones.
        items.clear()
        super.onParamsChanged(newParams)
    }

    override fun getSearchPath(): String? {
        return "/search_resources"
    }

    override fun isSearchable(): Boolean {
        return true
    }

    override fun onDataLoaded(newItems: Int) {
    }

    /**
     * User mode reports the view name and userId; the discover feed sends an empty map.
     */
    override fun getTrackingParams(): HashMap<String, Any> {
        return if (!isUserResources) {
            hashMapOf()
        } else {
            hashMapOf("view" to "resources", "userId" to userId)
        }
    }

    override fun setupRecyclerView() {
        // The adapter is assigned before the view lookup because the apply block below reads it
        // through this@ResourcesFragment.
        adapter = ResourceAdapter(this, ResourceCardView::class.java, requireContext())

        requireView().findViewById<EmptyStateRecyclerView>(R.id.recycler_view).apply {
            adapter = this@ResourcesFragment.adapter
            layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.grid_span_count))

            addItemDecoration(
                    SpacingItemDecoration(
                            resources.getDimension(R.dimen.fragment_card_spacing).roundToInt(),
                            true
                    )
            )

            setEmptyStateView(requireView().findViewById<EmptyStateView>(R.id.empty_state_view))

            // Chosen once at setup, with search taking precedence: a user list in search mode
            // shows emptySearchState, not emptyStateNoResources.
            setEmptyState(
                    when {
                        isSearchMode -> emptySearchState
                        isUserResources -> emptyStateNoResources
                        else -> emptyStateNoResultsFound
                    }
            )

            // User lists and searches fall back to the inherited offlineState; only discover
            // browsing gets the retry-capable errorState.
            setErrorState(
                    when {
                        isUserResources -> offlineState
                        isSearchMode -> offlineState
                        else -> errorState
                    }
            )
        }
    }

    override fun createListViewModel(): ListViewModel<Resource> {
        // Search mode passes the search path and no response, while browsing passes response and
        // no path; both get a fused location client.
        val factory = if (isSearchMode) {
            ResourcesViewModelFactory(null, "/search_resources", LocationServices.getFusedLocationProviderClient(requireActivity()))
        } else {
            ResourcesViewModelFactory(response, null, LocationServices.getFusedLocationProviderClient(requireActivity()))
        }

        // Scoped to this fragment, so the provider returns any existing instance and uses the
        // factory only when none exists yet.
        viewModel = ViewModelProviders.of(this, factory).get(ResourcesViewModel::class.java)

        return viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // User lists keep the default background and skip the parent count observer.
        if (isUserResources) {
            return
        }

        view.findViewById<FrameLayout>(R.id.root_layout).setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.white)
        )

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed; each
        // emitted page recomputes the parent count.
        viewModel.pages.observe(viewLifecycleOwner, Observer { t ->
            updateParentCount()
        })
    }

    override fun updateParentCount() {
        super.updateParentCount()

        (parentFragment as? DiscoverResourcesFragment)?.let { parent ->

            val totalCount = viewModel.latestPage?.totalCount ?: 0
            // For example, a totalCount of 12 formats count_resources with 12, while 0 (including
            // when no page has loaded yet) clears the text.
            parent.requireView().findViewById<TextView>(R.id.count_resources_text_view).text =
                    if (totalCount != 0) parent.getString(R.string.count_resources).format(totalCount) else null
        }
    }

    class ResourceAdapter(
            private val fragment: ResourcesFragment,
            holder: Class<ResourceCardView>,
            context: Context
    ) : RecyclerViewAdapter<Resource, ResourceCardView>(context, holder) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = fragment.requireContext()
            // Each card gets its own listener holding the fragment, which it uses to build and
            // start the details intent.
            val cardView = ResourceCardView(context, ResourceClickListener(fragment))
            return RecyclerViewAdapter.ViewHolder(cardView)
        }

        class ResourceClickListener(private val fragment: ResourcesFragment) :
                ResourceCardView.OnResourceSelectedListener {

            override fun onResourceSelected(resource: Resource, sharedElements: ArrayList<kotlin.Pair<View, String>>) {
                val context = fragment.requireContext()
                // The tapped resource travels as a parcelable under the details fragment's key.
                val extras = Bundle().apply { putParcelable(ResourceDetailsFragment.KEY_RESOURCE, resource) }
                val intent =
                        HeadlessFragmentStackActivity.createIntent(context, ResourceDetailsFragment::class.java, extras)
                // The cards supply kotlin.Pair values, but the activity takes android.util.Pair,
                // so each pair is converted and spread as varargs.
                HeadlessFragmentStackActivity.startWithSharedElements(
                        fragment.requireContext(), intent,
                        *sharedElements.map { Pair(it.first, it.second) }.toTypedArray()
                )
            }

        }
    }

    private fun requestLocationPermission() {
        val builder = PermissionRequest.Builder()
        builder.fragment = this
        builder.addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Code 107 must match the branch in onRequestPermissionsResult, which refreshes when the
        // user answers.
        builder.requestCode = 107
        // When request() returns true the refresh happens immediately; otherwise it waits for
        // onRequestPermissionsResult.
        if (builder.build().request()) {
            viewModel.refresh()
        }
    }

    override fun onResume() {
        super.onResume()

        if (isUserResources) {
            return
        }

        val activity = requireActivity()

        val isGranted = activity.packageManager.checkPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION, activity.packageName
        ) == PackageManager.PERMISSION_GRANTED

        // Three cases: not granted with a rationale due asks again; granted refreshes and
        // dismisses any snackbar; not granted without a rationale does nothing.
        when {
            !isGranted && activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) ->
                requestLocationPermission()
            isGranted -> {
                viewModel.refresh()
                snackbar?.dismiss()
            }
            else -> {}
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            107 -> {
                // all() is true for an empty array, so an empty grantResults, which Android
                // delivers for an interrupted request, also triggers a refresh.
                val granted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                if (granted) {
                    viewModel.refresh()
                }
            }
        }
    }

}
