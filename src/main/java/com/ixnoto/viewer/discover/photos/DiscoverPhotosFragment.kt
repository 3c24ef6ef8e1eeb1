/*
 * Shows a vertical list of discover groups loaded by DiscoverPhotosViewModel and ties the list's
 * "around me" content to the device location. Item responses arrive through LiveData and are
 * filtered into the adapter; loading, error and success states switch between the adapter spinner,
 * the full-screen empty state and a snackbar. Pull-to-refresh and location changes reload the
 * items. An AROUND_ME group in a result triggers a location permission request until the location
 * prompt has been cancelled twice, a count kept in the current user's shared preferences. The
 * adapter is created in onCreate, before any view exists, and Rx subscriptions are cleared when
 * the view is destroyed.
 */
package com.ixnoto.viewer.discover.photos

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppGlobals as AppContext
import permissions.PermissionRequest
import app.core.UserSessionStore as UserPreferences
import aroundme.AroundMeSection.LocationStatus
import com.ixnoto.components.behaviors.SnackbarLayoutBehavior
import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.ResponseStatus
import com.ixnoto.viewer.R
import com.google.android.material.snackbar.Snackbar
import common.ImagePrefetcher
import common.ImageUrlsCallable
import common.ViewModelCreator
import common.ViewModelCreatorFactory
import app.util.DensityUtils
import decorations.SpacingItemDecoration
import discoverphotos.DiscoverPhotosAdapter
import discoverphotos.DiscoverPhotosViewModel
import discoverphotos.RetryClickListener
import app.banner.EmptyStateConfig.Builder as EmptyStateConfigBuilder
import com.ixnoto.network.ApiErrors
import events.EventDispatcher
import events.LocationStatusEvent
import kotlinx.android.synthetic.main.fragment_discover_photos_v2.*
import location.LocationViewModel
import refresh.SwipeRefreshEvents
import scrolling.ScrollEvents
import app.ui.messages.Snackbars as SnackbarUtils

class DiscoverPhotosFragment : ScrollableFragment() {
    /**
     * Created in onCreate and kept across view recreation; onDestroyView only detaches it from the
     * RecyclerView, so a new view reuses the same adapter and its items.
     */
    var photosAdapter: DiscoverPhotosAdapter? = null

    /**
     * Scoped to this fragment; the factory wraps a creator that receives the host activity, so
     * requireActivity() must succeed when the property is first read.
     */
    private val discoverViewModel: DiscoverPhotosViewModel by viewModels {
        ViewModelCreatorFactory(ViewModelCreator(requireActivity()))
    }
    private val locationViewModel: LocationViewModel by viewModels()

    /**
     * Built once at construction and shown only when a network or 5xx error arrives while the list
     * is still empty.
     */
    private val emptyStateConfig = EmptyStateConfigBuilder().apply {
        setTitle(R.string.cannot_reach_500px)
        setIcon(R.drawable.ic_noconnection)
        setButtonTitle(R.string.retry)
        listener = RetryClickListener(this@DiscoverPhotosFragment, 0)
    }.build()

    /**
     * Holds the refresh and prefetch subscriptions; onDestroyView calls clear(), not dispose(), so
     * the same container can accept subscriptions from the next view.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks route item actions from the adapter back to the fragment and its view
        // model.
        photosAdapter = DiscoverPhotosAdapter(object : PhotosCallbacks {
            override fun requestLocation() = requestLocationPermission()
            override fun openAppSettings() {
                // Opens this app's system details page, where the user can change the location
                // permission by hand.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", requireActivity().packageName, null)
                }
                startActivity(intent)
            }

            override fun retry() = discoverViewModel.fetchLocation()
            override fun getLastLocation() = discoverViewModel.lastLocation.value
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_discover_photos_v2, container, false)
    }

    /**
     * Wires the list, refresh, scroll and snackbar handling, then subscribes to view model data
     * with viewLifecycleOwner so observers stop when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        discover_items.layoutManager = LinearLayoutManager(context)
        discover_items.adapter = photosAdapter
        discover_items.addItemDecoration(
            SpacingItemDecoration(
                DensityUtils.dpToPx(10),
                false
            )
        )
        disposables.add(
            SwipeRefreshEvents(swipe_layout)
                .refreshes.subscribe {
                    // Items are always reloaded; the location is fetched again only when system
                    // location is on.
                    discoverViewModel.itemsLoader.refresh()
                    val context = AppContext.getContext()
                    // A location_mode value of 0 means location is off; a missing setting or a
                    // null resolver is treated as off.
                    val locationEnabled = try {
                        Settings.Secure.getInt(context.contentResolver, "location_mode") != 0
                    } catch (e: Settings.SettingNotFoundException) {
                        false
                    } catch (e: NullPointerException) {
                        false
                    }
                    if (locationEnabled) {
                        discoverViewModel.fetchLocation()
                    }
                }
        )
        scrollEvents = ScrollEvents.getInstance()
        setupScrollListener(discover_items)
        // Registered so the snackbar behavior can move this layout; it is unregistered in
        // onDestroyView.
        SnackbarLayoutBehavior.translatedViews.add(discover_photos_snackbar_layout)
        discover_items.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    activity
                }
            }
        )
        discoverViewModel.locationStatus.observe(
            viewLifecycleOwner
        ) { locationStatus ->
            updateLocationState(locationStatus)
        }
        discoverViewModel.lastLocation.observe(
            viewLifecycleOwner
        ) { location ->
            photosAdapter?.notifyItemChanged(3)
        }
        discoverViewModel.itemsResponse.observe(
            viewLifecycleOwner
        ) { result ->
            when (result.status) {
                ResponseStatus.SUCCESS -> {
                    // The cast lets the filter below remove entries in place, so the list held by
                    // the response is changed as well. Example: groups [AROUND_ME, UNKNOWN, null
                    // type] leave only [AROUND_ME].
                    val items = result.data as MutableList<DiscoverItemV2>
                    photosAdapter?.let { adapter ->
                        // Drop items whose group type is missing or not supported
                        items.removeAll { item ->
                            val type = item.component3()
                            type == null || type == DiscoverItemV2.GroupType.UNKNOWN
                        }
                        adapter.items = items
                        adapter.hideLoadingIndicator()
                        adapter.notifyDataSetChanged()
                    }

                    // Runs on the filtered list, and runs even when the adapter is null.
                    requestLocationIfNeeded(items)

                    empty_state_view.visibility = View.GONE
                    swipe_layout.isRefreshing = false
                    if (discoverViewModel.itemsLoader.shouldPrefetch()) {
                        disposables.add(
                            ImagePrefetcher.prefetch(
                                io.reactivex.rxjava3.core.Observable.fromCallable(ImageUrlsCallable(2, items)),
                                null
                            )
                        )
                    }
                }

                // The spinner appears only on a first load with nothing shown and no
                // pull-to-refresh in progress, so two loading indicators never show at once.
                ResponseStatus.LOADING -> {
                    if (photosAdapter?.itemCount == 0 &&
                        !swipe_layout.isRefreshing
                    ) {
                        photosAdapter?.showLoadingIndicator()
                    }
                }

                // Both indicators are always stopped, but only network failures or status codes of
                // 500 and above produce visible feedback; a 404, for example, leaves the screen
                // unchanged.
                ResponseStatus.ERROR -> {
                    swipe_layout.isRefreshing = false
                    photosAdapter?.hideLoadingIndicator()

                    val throwable = result.error as Throwable
                    if (ApiErrors.isNetworkError(throwable) ||
                        ApiErrors.statusCode(throwable) >= 500
                    ) {
                        // With nothing on screen the whole empty state is shown; otherwise
                        // existing items stay and an indefinite snackbar offers a retry.
                        if (photosAdapter?.itemCount == 0) {
                            empty_state_view.setState(
                                emptyStateConfig
                            )
                            empty_state_view.visibility = View.VISIBLE
                        } else {
                            val snackbar = SnackbarUtils.makeFromResourceId(
                                discover_photos_snackbar_layout, R.string.cannot_reach_500px,
                                Snackbar.LENGTH_INDEFINITE
                            )
                            snackbar.setAction(
                                R.string.retry,
                                RetryClickListener(
                                    this,
                                    1
                                )
                            )
                            snackbar.show()
                        }
                    }
                }

                else -> {
                }
            }
        }

        // Any location change from LocationViewModel reloads the discover items.
        locationViewModel.locationChanges.observe(
            viewLifecycleOwner
        ) {
            discoverViewModel.itemsLoader.refresh()
        }
    }

    /**
     * For request code 106, success resets the cancel count to 0 and fetches the location; any
     * other result publishes NO_LOCATION and adds one to the count. Example: two cancels move the
     * count 0 to 1 to 2, after which requestLocationIfNeeded stops prompting.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == 106) {
            if (resultCode == Activity.RESULT_OK) {
                UserPreferences.getInstance().currentUserSharedPrefs.edit {
                    putInt("locationPromptCancelCount", 0)
                }
                discoverViewModel.fetchLocation()
            } else {
                updateLocationState(LocationStatus.NO_LOCATION)
                val userPreferences = UserPreferences.getInstance()
                val cancelCount = UserPreferences.getInstance().currentUserSharedPrefs
                    .getInt("locationPromptCancelCount", 0) + 1
                userPreferences.currentUserSharedPrefs.edit {
                    putInt("locationPromptCancelCount", cancelCount)
                }
            }
        }
    }

    fun getViewModel() = discoverViewModel

    /**
     * Uses request code 107, which onRequestPermissionsResult handles; when request() returns true
     * the location is fetched at once, otherwise the fetch waits for that result.
     */
    fun requestLocationPermission() {
        val builder = PermissionRequest.Builder()
        builder.fragment = this
        builder.addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        builder.requestCode = 107
        if (builder.build().request()) {
            getViewModel().fetchLocation()
        }
    }

    /**
     * Only the first AROUND_ME group is acted on, so a response holding several such groups
     * produces at most one prompt or status update.
     */
    private fun requestLocationIfNeeded(items: List<DiscoverItemV2>) {
        for (item in items) {
            if (item.component3() == DiscoverItemV2.GroupType.AROUND_ME) {
                // Stop prompting once the location prompt has been cancelled twice
                if (UserPreferences.getInstance().currentUserSharedPrefs
                        .getInt("locationPromptCancelCount", 0) < 2
                ) {
                    requestLocationPermission()
                } else {
                    updateLocationState(LocationStatus.NO_LOCATION)
                }
                break
            }
        }
    }

    /**
     * The status is stored on the shared LocationStatusEvent object before posting, so every
     * listener reads the latest value from that one object.
     */
    private fun updateLocationState(locationStatus: LocationStatus) {
        LocationStatusEvent.status = locationStatus
        EventDispatcher.getInstance().post(LocationStatusEvent, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(LAST_LOCATION_KEY, null)
    }

    /**
     * On request code 107, the location is fetched only when every requested permission was
     * granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            107 -> {
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    discoverViewModel.fetchLocation()
                } else {
                    requireActivity().shouldShowRequestPermissionRationale(
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                }
                return
            }
        }
    }

    /**
     * Removes the scroll listener and snackbar registration added in onViewCreated and detaches
     * the adapter, which outlives the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()

        scrollCallback?.let { discover_items.removeOnScrollListener(it) }
        SnackbarLayoutBehavior.translatedViews.remove(discover_photos_snackbar_layout)
        discover_items.setAdapter(null)
    }

    /**
     * Implemented in onCreate and passed to the adapter so list items can request permission, open
     * settings, retry the location fetch and read the last known location.
     */
    interface PhotosCallbacks {
        fun requestLocation()
        fun openAppSettings()
        fun retry()
        fun getLastLocation(): Location?
    }

    companion object {
        /**
         * Built from the fully qualified class name so the key does not clash with keys from other
         * classes in the same Bundle.
         */
        val LAST_LOCATION_KEY = DiscoverPhotosFragment::class.java.name + ".LAST_LOCATION"

        /**
         * Takes no arguments; the fragment reads nothing from a Bundle at creation.
         */
        @JvmStatic
        fun newInstance(): DiscoverPhotosFragment {
            return DiscoverPhotosFragment()
        }
    }
}
