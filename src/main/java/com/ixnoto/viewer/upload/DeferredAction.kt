package com.ixnoto.viewer.upload

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import animation.AnimatedDrawable
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.components.fragments.userlist.UserListFragment
import com.ixnoto.components.views.photo.PhotoView
import com.ixnoto.viewer.search.SearchActivity
import com.ixnoto.viewer.stats.StatsActivitySectionView
import core.Dimensions
import notices.PopupMessage
import policy.PolicyViolation
import reporting.AppComponent
import storage.PreferenceQueue
import updates.UpdateTask
import webbridge.BridgeState
import webbridge.BridgeTask
import webbridge.ReadyCheck
import widgets.AnimationRunner
import widgets.PositionHolder
import widgets.ScrollTask
import java.util.ArrayDeque

/**
 * A single Runnable whose behaviour is picked by kind; target must be the type each branch casts
 * to, or run throws ClassCastException.
 */
class DeferredAction(val kind: Int, val target: Any) : Runnable {
    /**
     * The tag is ignored; this form always builds kind 11, which rethrows the violation when run.
     */
    constructor(tag: String, violation: PolicyViolation) : this(11, violation)

    override fun run() {
        when (kind) {
            0 -> {
                val viewModel = target as PhotoUploadViewModel
                // This runs when an uncached metadata read is deferred to the main thread.
                viewModel.requestAiData(true, true)
            }
            1 -> {
                val photoView = target as PhotoView
                val offset = Dimensions.dipToPx(10)
                val drawable = photoView.placeholderDrawable
                if (drawable != null) {
                    // The placeholder is shifted 10dp right and down while its intrinsic size is
                    // kept.
                    drawable.setBounds(offset, offset, drawable.intrinsicWidth + offset, drawable.intrinsicHeight + offset)
                    // Removing before adding keeps the overlay from holding the drawable twice
                    // when this runs repeatedly.
                    photoView.getOverlay().remove(drawable)
                    photoView.getOverlay().add(drawable)
                }
            }
            2 -> {
                val monitor = (target as UploadService).uploadMonitor
                val photo = (target as UploadService).photo
                val imageUri = (target as UploadService).imageUri
                val uploadState = 0
                // Photo and image uri must already be set; the new item starts in state 0 and
                // replaces any earlier state for the same photo id.
                val item = PhotoUploadItem(photo!!, uploadState, imageUri!!)
                monitor.uploadStates[photo.getId()] = item
                val entities = listOf(item)
                val changeInfo = monitor.changeInfo
                val flags = UploadMonitor.flags
                changeInfo.notifyChanged(flags, entities, false)
                AppComponent.getInstance().logger.log("Notifying upload started")
            }
            3 -> {
                (target as com.google.android.material.timepicker.e_2).p()
            }
            4 -> {
                val holder = target as PreferenceQueue
                // Items are joined under their own lock so the queue cannot change mid-write; each
                // item, the last included, is followed by the separator, and commit writes
                // synchronously.
                synchronized(holder.items) {
                    val editor = (holder.prefs as SharedPreferences).edit()
                    val concatenated = StringBuilder()
                    for (item in holder.items as ArrayDeque<String>) {
                        concatenated.append(item).append(holder.separator as String)
                    }
                    editor.putString(holder.key as String, concatenated.toString()).commit()
                }
            }
            5 -> {
                val c = target as com.google.firebase.messaging.E_2
                c.a.action
                c.b.d(null)
            }
            6 -> {
                BridgeTask.execute(target as BridgeTask)
            }
            7 -> {
                val check = target as ReadyCheck
                val ready = BridgeState.isReady(check.host)
                check.listener.onResult(ready)
            }
            8 -> {
                val binding = (target as SearchActivity).binding
                val searchView = binding.searchView as SearchView
                searchView.isFocusable = true
                searchView.requestFocus()
                val manager = (target as SearchActivity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The focusable view must hold focus before the keyboard is toggled, or the input
                // method has no target.
                manager.toggleSoftInput(0, 2)
            }
            9 -> {
                StatsActivitySectionView.notifyCenterIndex(target as StatsActivitySectionView)
            }
            10 -> {
                val drawable = target as Drawable
                if (drawable is AnimatedDrawable) {
                    drawable.start()
                }
            }
            11 -> {
                throw target as PolicyViolation
            }
            12 -> {
                (target as UpdateTask).perform()
            }
            13 -> {
                (target as PopupMessage).show()
            }
            14 -> {
                (target as ListFragment).viewModel.request?.tryLoad()
            }
            15 -> {
                (target as AnimationRunner).runPending()
            }
            16 -> {
                (target as PositionHolder).position = -1
            }
            17 -> {
                (target as ScrollTask).start()
            }
            else -> {
                (target as UserListFragment).request!!.tryLoad()
            }
        }
    }
}
