/*
 * Tracks offline downloads for a fragment's downloads menu item and blocks other menu actions
 * while the network is down. onViewCreated builds a network monitor chosen by API level. onResume
 * registers this fragment with it, and onPause unregisters the fragment and stops the monitor. Its
 * state changes set downloadBlocked. Download events adjust pendingDownloads and call
 * updateMenuIcon. That method resets the icon when offline download is unavailable, leaves it
 * alone while downloads are pending, and otherwise applies the blocked-download icon. The menu
 * item is found in onCreateOptionsMenu and dropped in onDestroyView, so icon updates do nothing
 * without a live menu.
 */
package com.ixnoto.components.fragments

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.ixnoto.core.models.Membership
import com.ixnoto.viewer.R
import app.core.UserSessionStore
import app.core.UserSessionStore as AppEnvironment
import app.scroll.DownloadEventListener
import app.feed.images.NavigationHelper
import network.ApiLevel24NetworkMonitor
import network.LegacyNetworkMonitor
import network.NetworkMonitor
import network.NetworkStateListener
import connectivity.NetworkState

open class OfflineDownloadFragment : Fragment(), DownloadEventListener,
    NetworkStateListener {

    open fun shouldShowMenuItem(): Boolean = true

    var menuItem: MenuItem? = null

    var downloadQueue: NetworkMonitor? = null

    /**
     * True only when a monitor exists and reports no connection; while true, menu items other than
     * downloads are consumed without action.
     */
    var downloadBlocked: Boolean = false

    /**
     * Count of queued downloads not yet finished; updateMenuIcon lifts negative values back to
     * zero and zeroes the count when offline download is unavailable.
     */
    var pendingDownloads = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // API 24 and later get ApiLevel24NetworkMonitor; older levels get LegacyNetworkMonitor,
        // which also takes the context.
        downloadQueue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ApiLevel24NetworkMonitor(connectivityManager = connectivityManager)
        } else {
            LegacyNetworkMonitor(context, connectivityManager)
        }
    }

    override fun onPause() {
        super.onPause()
        downloadQueue?.let {
            it.listeners.remove(this)
            it.stopMonitoring()
        }
    }

    override fun onResume() {
        super.onResume()
        downloadQueue?.registerListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.menuItem = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menuItem = menu.findItem(R.id.menu_item_downloads)
        if (menuItem != null) {
            menuItem?.isVisible = shouldShowMenuItem()
        }
        // Example: with 3 pending, the count drops to 0, the icon is set without animation, and
        // the count then becomes 1.
        if (menuItem?.isVisible == true && pendingDownloads != 0) {
            // Reset pending downloads and force a menu icon update.
            pendingDownloads = 0
            updateMenuIcon(false)
            // Count the reset downloads as one still in progress.
            pendingDownloads += 1
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (item.itemId == R.id.menu_item_downloads) {
                NavigationHelper.openOfflineViewing(requireContext())
                true
            } else if (!downloadBlocked) {
                super.onOptionsItemSelected(item)
            } else {
                // swallow action
                true
            }

    // DownloadEventListener
    override fun onDownloadQueued() {
        // The icon is updated before the increment, so the first queued download updates it while
        // the count is still 0.
        if (menuItem != null) {
            updateMenuIcon(false)
        }
        pendingDownloads += 1
    }

    // DownloadEventListener
    override fun onDownloadFinished() {
        // Decrementing first lets the last finished download bring the count to 0 and apply the
        // icon with animation.
        pendingDownloads -= 1
        updateMenuIcon(true)
    }

    // DownloadEventListener
    override fun onDownloadsAvailable() {
        if (isOfflineDownloadUnavailable()) {
            menuItem?.setIcon(R.drawable.ic_download)
            pendingDownloads = 0
        }
    }

    open fun isOfflineDownloadUnavailable(): Boolean {
        // Returns false only for a non-free member whose session has offline download enabled;
        // every other case counts as unavailable.
        if (!Membership.isFreeUser()) {
            UserSessionStore.gsonLazy
            if (AppEnvironment.getInstance().isOfflineDownloadEnabled()) {
                return false
            }
        }
        return true
    }

    // NetworkStateListener
    override fun onNetworkStateChanged(state: NetworkState) {
        // A missing monitor yields null rather than false, so it leaves downloads unblocked.
        downloadBlocked = downloadQueue?.isConnected() == false
    }

    fun updateMenuIcon(animate: Boolean) {
        // Updating the icon requires action bar to be initialized and menu item to be created
        menuItem?.let {
            if (isOfflineDownloadUnavailable()) {
                menuItem?.setIcon(R.drawable.ic_download)
                pendingDownloads = 0
            } else if (pendingDownloads > 0) {
                // There are still pending downloads; Do nothing and simply continue animating on
                // the menu item
            } else {
                // Reached at zero or below; a count pushed negative by more finished than queued
                // events is brought back to zero before the icon is applied.
                if (pendingDownloads < 0) {
                    pendingDownloads = 0
                }
                val iconId = R.drawable.ic_download_blocked
                NavigationHelper.applyMenuIcon(
                    context,
                    requireView(),
                    it,
                    animate,
                    iconId
                )
            }
        }
    }
}
