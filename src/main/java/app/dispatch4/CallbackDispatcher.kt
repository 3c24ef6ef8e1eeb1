package app.dispatch4

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.V_2
import api.ApiDescriptor
import app.comment.ui.HideShowClickListener
import app.comment.ui.PhotoCommentsViewModel
import app.feed.images.toggleFollow
import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import app.graphql.Present
import app.upload.release.PhotoRelease
import app.upload.release.PhotoReleaseStatus
import app.upload.release.ReleaseUploadViewModel
import binder.RemoteProxy
import binding.BoundView
import calls.ApiCall
import cast.CastApiClient
import cast.CastClientImpl
import cast.CastService
import cast.TaskResultCallback
import com.android.billingclient.api.ProxyBillingActivityV2
import com.ixnoto.components.views.photo.AspectRatioImageView
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.upload.UploadFileTask
import com.ixnoto.core.upload.UploadListener
import com.ixnoto.core.upload.UploadPhase
import com.ixnoto.viewer.bell.ActivityFragment
import com.ixnoto.viewer.comments.CommentListFragment
import com.ixnoto.viewer.discover.people.DiscoverPeopleFragment
import com.ixnoto.viewer.upload.keywords.AddKeywordsFragment
import com.google.android.gms.internal.cast.x_2
import com.google.android.gms.internal.play_billing.s_2
import com.google.android.gms.internal.play_billing.v_2
import connection.ConnectionListener
import connection.ConnectionManager
import connection.ConnectionObserver
import connection.ConnectionState
import connection.SessionCallback
import connection.StateMachine
import enums.Ordinals
import follow.FollowClickListener
import followcallbacks.FollowCallback
import fontcallback.ViewListener
import gmsclient.RemoteClient
import json.JsonReader
import json.JsonWriter
import keys.Key
import keys.KeyOrdering
import keywords.KeywordListener
import menu.MenuBuilder
import menu.MenuBuilderCallback
import parcel.ConnectionStatus
import photo.PhotoActionListener
import photo.PhotoView2
import products.ProductDetails
import tasks.TaskSource
import toggle.EnabledCheck
import tracking.DiscoverSource
import typeface.TypefaceHolder
import viewmodelcallbacks.ViewModelCallback
import viewstate.ViewState
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.Random

/**
 * One dispatcher implements many callback interfaces; the constructor's type code selects which
 * meaning target has, and each callback casts target to the type it expects, so a mismatched type
 * code fails with ClassCastException at call time.
 */
open class CallbackDispatcher(@JvmField val type: Int) : DispatchCallback,
    MenuBuilderCallback, FollowClickListener, PhotoActionListener, HideShowClickListener, ConnectionListener,
    ActivityResultCallback<Any?>, BoundView, KeywordListener, Adapter<Any?>, ConnectionObserver, SessionCallback,
    ViewListener, UploadListener, EnabledCheck, androidx.lifecycle.Observer<Any?>
 {
     /** Type 9: the activity feed's messages (ActivitiesViewModel.callbackHolder), shown as snackbars. */
     override fun onChanged(value: Any?) {
         val message = value as? app.ui.messages.SnackbarMessage ?: return
         app.ui.messages.Snackbars.makeFromMessage((target as ActivityFragment).binding.activitiesSnackbarLayout, message, -1).show()
     }

     @JvmField
     var target: Any? = null

     constructor(type: Int, target: Any?) : this(type) {
         this.target = target
     }

     constructor(client: CastApiClient, names: Array<String>?) : this(5) {
         this.target = names
     }

     constructor(wrappedAdapter: Adapter<*>) : this(11) {
         this.target = wrappedAdapter
     }

     constructor(list: MutableList<*>?, list2: MutableList<*>?, random: Random?) : this(
         21
     ) {
         // The ordering mode decides how many entries the combined list is sized for
         val mode = Ordinals.ordinal(KeyOrdering.MODE)
         // Mode 0 sizes for the first list only, mode 1 for the second only, any other mode for
         // both; both lists are still appended below, so they must be non-null whenever size is
         // not zero.
         val size: Int = if (mode != 0) {
             if (mode != 1) {
                 list!!.size + list2!!.size
             } else {
                 list2!!.size
             }
         } else {
             list!!.size
         }
         // An empty size yields the shared immutable empty list and skips shuffling, so null lists
         // are tolerated only on this path.
         if (size == 0) {
             this.target = Collections.emptyList<Any?>()
         } else {
             // Both lists are shuffled in place with the same Random, so a seeded Random gives a
             // repeatable order and the callers' lists are reordered.
             Collections.shuffle(list, random)
             Collections.shuffle(list2, random)
             val combined = ArrayList<Any?>(size)
             combined.addAll(list!!)
             combined.addAll(list2!!)
             // Wrapped as unmodifiable so holders of target cannot change the combined order.
             this.target = Collections.unmodifiableList(combined)
         }
     }

     fun setProductList(list: List<*>?) {
         if (list == null || list.isEmpty()) {
             throw IllegalArgumentException("Product list cannot be empty.")
         }
         @Suppress("UNCHECKED_CAST")
         val products = list as List<ProductDetails>
         val productTypes = HashSet<Any?>()
         for (product in products) {
             // Play Pass subscriptions are left out of the type check, so they may be mixed with
             // one other product type.
             if ("play_pass_subs" != product.productType) {
                 productTypes.add(product.productType)
             }
         }
         // Duplicates collapse in the set; more than one distinct remaining type is rejected.
         if (productTypes.size > 1) {
             throw IllegalArgumentException("All products should be of the same product type.")
         }
         this.target = s_2.s(products)
     }

     @Suppress("UNCHECKED_CAST")
     fun writePresent(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Present<*>) {
         val wrapped = value.value
         (target as Adapter<Any?>).toJson(writer, customScalarAdapters, wrapped)
     }

     override fun onConnected(bundle: Bundle?) {
         val connectionState: ConnectionState = target as ConnectionState
         connectionState.stateLock.lock()
         try {
             connectionState.currentConnectionStatus = ConnectionStatus.SUCCESS
             ConnectionState.processState(connectionState)
         } finally {
             connectionState.stateLock.unlock()
         }
     }

     override fun onConnectedState(bundle: Bundle?) {
     }

     override fun onUploadUpdate(uploadFileTask: UploadFileTask) {
         val uploadStatus: UploadPhase = uploadFileTask.status
         // Maps the upload phase by ordinal, so reordering UploadPhase changes this mapping;
         // ordinal 0 and any unknown phase count as CREATED.
         val photoUploadStatus = when (uploadStatus.ordinal) {
             1 -> PhotoReleaseStatus.UPLOADING
             2 -> PhotoReleaseStatus.UPLOAD_FAILED
             3 -> PhotoReleaseStatus.UPLOADED
             else -> PhotoReleaseStatus.CREATED
         }
         val model: ReleaseUploadViewModel = target as ReleaseUploadViewModel
         val uploadId = uploadFileTask.uploadId
         var item: PhotoRelease? = model.curPhotoUploadItem.uploadedItems?.firstOrNull { it.getLegacyReleaseId() == uploadId }
         if (item == null) {
             item = model.curPhotoUploadItem.pendingItems?.find { it.getLegacyReleaseId() == uploadId }
         }
         // Items of the current upload are looked up first, then all collected items
         val release: PhotoRelease? = item ?: model.collectUploadedItems().find { it.getLegacyReleaseId() == uploadId }
         if (release != null) {
             release.status = photoUploadStatus
             release.uploadProgress = uploadFileTask.bytesUploaded.toInt()
             // Live data is posted only when the release belongs to the current upload; releases
             // found only in the collected items are updated silently.
             if (item != null) {
                 model.releaseInfoLiveData.j(release)
             }
             if (photoUploadStatus == PhotoReleaseStatus.UPLOADED) {
                 model.fetchReleaseByLegacyId(release)
             } else if (photoUploadStatus == PhotoReleaseStatus.UPLOAD_FAILED) {
                 // After a failure, releasing stays allowed only while some collected item is
                 // still in progress.
                 model.canReleaseLiveData.j(
                     model.collectUploadedItems().any { it.isInProgress() })
             }
         }
    }

     override fun onConnectionSuspended(cause: Int) {
     }

     override fun onSuspendedState(cause: Int) {
     }

     override fun accept(client: Any?, source: Any?) {
         val remoteClient: RemoteClient = client as CastClientImpl
         val taskSource = source as TaskSource
         val callback = TaskResultCallback(0, taskSource)
         val service: RemoteProxy = remoteClient.getService() as CastService
         val parcel = service.obtainParcel()
         x_2.d(parcel, callback)
         // The name array goes into the parcel after the callback binder, so the writes must stay
         // in this order before transaction code 5.
         parcel.writeStringArray(target as Array<String>?)
         service.transact(parcel, 5)
     }

     @Suppress("UNCHECKED_CAST")
     override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any? {
         return Present((target as Adapter<Any?>).fromJson(reader, customScalarAdapters))
    }

     override fun begin() {
         val cm: ConnectionManager = target as ConnectionManager
         for (client in cm.clients.values) {
             client.disconnect()
         }
         cm.apiClient.requiredScopes = Collections.emptySet()
    }

     override fun onHideShowClick(includeAutoHide: Boolean) {
         val viewModel: PhotoCommentsViewModel = (target as CommentListFragment).viewModel
         val queryMap = QueryMap("photoId", viewModel.photoId, "includeAutoHide", includeAutoHide)
         val request = viewModel.commentsRequest
         request.queryMap = queryMap
         request.reload()
     }

     override fun setState(connectionStatus: ConnectionStatus?) {
         val connectionState: ConnectionState = target as ConnectionState
         connectionState.stateLock.lock()
         try {
             connectionState.currentConnectionStatus = connectionStatus
             ConnectionState.processState(connectionState)
         } finally {
             connectionState.stateLock.unlock()
        }
    }

     override fun resetConnection() {
         val cm: ConnectionManager = target as ConnectionManager
         cm.lock.lock()
         try {
             cm.currentState =
                 StateMachine(
                     cm,
                     cm.connected,
                     cm.recv,
                     cm.stateMachineLock,
                     cm.validator,
                     cm.lock,
                     cm.ldsLogger
                 )
             // The new state machine is started and waiters are woken while the manager lock is
             // still held, so no thread sees the state half replaced.
             cm.currentState.begin()
             cm.stateChanged.signalAll()
         } finally {
             cm.lock.unlock()
         }
     }

     override fun onActivityResult(result: Any?) {
         val activityResult = result as ActivityResult
         val proxy: ProxyBillingActivityV2 = target as ProxyBillingActivityV2
         val data: Intent? = activityResult.data
         val responseCode = v_2.e("ProxyBillingActivityV2", data).a
         val receiver: ResultReceiver? = proxy.f
         if (receiver != null) {
             receiver.send(
                 responseCode,
                 if (data != null) data.getExtras() else null
             )
         }
         // Result code -1 is RESULT_OK; any other result or a non-zero response code only triggers
         // the loggability check.
         if (activityResult.resultCode != -1 || responseCode != 0) {
             Log.isLoggable("ProxyBillingActivityV2", 5)
         }
         // The proxy activity finishes in every case, after the receiver, if any, has been sent
         // the result.
         proxy.finish()
    }

     override fun onFollowClick(view: View, user: User) {
         when (type) {
             2 -> {
                 val viewModel = (target as ActivityFragment).viewModel
                 user.following
                 val callback = ViewModelCallback(8, viewModel)
                 val disposable = toggleFollow(user, view, null, callback)
                 viewModel.disposables.add(disposable)
             }
             else -> {
                 val isFollowing: Boolean = user.isFollowing
                 val action: DiscoverSource = DiscoverSource.SEARCH
                 val fragment: DiscoverPeopleFragment = target as DiscoverPeopleFragment
                 val cb =
                     FollowCallback(isFollowing, user, fragment, 7)
                 val compositeDisposable = toggleFollow(user, view, action, cb)
                 fragment.subscriptions.add(compositeDisposable)
             }
         }
    }

     override fun onToggleChanged(index: Int, state: Boolean) {
         val connectionState: ConnectionState = target as ConnectionState
         val stateLock = connectionState.stateLock
         val stateLock2 = connectionState.stateLock
         stateLock.lock()
         try {
             // Calls alternate: the first only records the change and waits for a post, the second
             // clears the flag and applies it.
             if (connectionState.waitingForPost) {
                 connectionState.waitingForPost = false
                 ConnectionState.handleStateChange(connectionState, index, state)
             } else {
                 connectionState.waitingForPost = true
                 connectionState.state.onStateChanged(index)
             }
         } finally {
             stateLock2.unlock()
         }
     }

     override fun onKeywordRemoved(index: Int, keyword: String) {
         val fragment: AddKeywordsFragment = target as AddKeywordsFragment
         // The removed suggestion is added to the applied keywords before being dropped from the
         // suggestions at the same index.
         fragment.appliedKeywordsAdapter.addKeyword(keyword)
         val suggestedAdapter = fragment.suggestedKeywordsAdapter
         suggestedAdapter.keywords.removeAt(index)
         suggestedAdapter.notifyItemRemoved(index)
    }

     override fun isEnabled(): Boolean {
         return true
    }

     override fun onItemSelected(position: Int) {
     }

     override fun setCroppedBitmap(bitmap: Bitmap?) {
        val photoView = target as PhotoView2
        if (bitmap == null) {
            photoView.setImageBitmap(null as Bitmap?, 0)
            return
        }
        // Fits the bitmap into a 16:9 frame of the same width, centered vertically
        val bitmapWidth = bitmap.getWidth()
        val bitmapHeight = bitmap.getHeight()
        val targetWidth = bitmapWidth
        // Rounded to the nearest pixel, e.g. width 1000 gives height 563 (562.5 + 0.5).
        val targetHeight = (9.0f * targetWidth.toFloat() / 16.0f + 0.5f).toInt()
        val xOffset = 0.toFloat()
        // Negative when the bitmap is taller than 16:9, so the top and bottom are cropped; e.g. a
        // 1000x1000 bitmap gets yOffset -218.5.
        val yOffset = (targetHeight - bitmapHeight) / 2.0f
        val targetRect = RectF(xOffset, yOffset, bitmapWidth.toFloat(), bitmapHeight + yOffset)
        val config = bitmap.getConfig()
        // getConfig can be null for some bitmaps, so ARGB_8888 is used then.
        val targetBitmapConfig = if (config != null) {
            config
        } else {
            Bitmap.Config.ARGB_8888
        }
        val targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight, targetBitmapConfig)
        Canvas(targetBitmap).drawBitmap(bitmap, null as Rect?, targetRect, null as Paint?)
        photoView.setImageBitmap(targetBitmap as Bitmap?, 0)
    }

     override fun onConnectionFailed(result: ConnectionStatus?, api: ApiDescriptor?, optional: Boolean) {
     }

     override fun getImageView(): View? {
         return target as AspectRatioImageView?
    }

     override fun onProgressChanged(index: Int, fraction: Float) {
     }

     override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any?) {
         writePresent(writer, customScalarAdapters, value as Present<*>)
     }

     override fun onMenuItemClick(menu: MenuBuilder?, item: MenuItem?): Boolean {
         val listener: MenuBuilderCallback? = (target as Toolbar).P
        return (listener != null && listener.onMenuItemClick(menu, item))
    }

     override fun onMenuUpdated(menu: MenuBuilder?) {
         val toolbar: Toolbar = target as Toolbar
         val presenter = toolbar.b.u
        // Menu providers are refreshed only while the overflow menu is not showing.
        if (presenter == null || !presenter.isOverflowShowing()) {
             for (provider in toolbar.H.b) {
                 (provider as V_2).a.t(menu)
             }
        }
        val callback: MenuBuilderCallback? = toolbar.P
         callback?.onMenuUpdated(menu)
    }

     override fun onFontApplied(typeface: Typeface?) {
         val holder: TypefaceHolder = target as TypefaceHolder
         // Layout is recalculated only when the typeface actually changed.
         if (holder.updateTypeface(typeface)) {
             holder.recalculate(false)
         }
     }

     override fun execute(call: ApiCall): ApiCall {
         // Always throws; calls cannot be queued through this dispatcher.
         throw IllegalStateException("GoogleApiClient is not connected yet.")
     }

     fun isActive(): Boolean {
         val state = target as ViewState?
         return state != null && state.active
     }

     companion object {
         // Checks whether the key lies between the start and end keys at their common depth
         @JvmStatic
         fun isInRange(key: Key, start: Key, end: Key): Boolean {
             val startDepth = start.depth()
             val endDepth = end.depth()
             val depth = key.depth()
             // A key deeper than start is out of range when its prefix at start's depth sorts
             // before start, unless it matches start.
             if (depth > startDepth && !key.matches(start) && key.truncate(startDepth).value.compareTo(start.value) < 0) {
                 return false
             }
             val value = key.value
             // A key no deeper than start is compared against start cut down to the key's own
             // depth.
             if (depth <= startDepth && value.compareTo(start.truncate(depth).value) < 0) {
                 return false
             }
             // A key deeper than end is out of range when its prefix at end's depth sorts after
             // end, unless it matches end.
             if (depth > endDepth && !key.matches(end) && key.truncate(endDepth).value.compareTo(end.value) > 0) {
                 return false
             }
             // Keys deeper than end that got past the check above are in range; otherwise the end
             // bound is exclusive at the key's depth.
             return depth > endDepth || value.compareTo(end.truncate(depth).value) < 0
         }
     }
}
