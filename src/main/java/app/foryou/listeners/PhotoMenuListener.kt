package app.foryou.listeners

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import app.graphql.operations.ApiClient
import api.ApiResultHandler
import app.graphql.operations.ChangeUserPasswordMutation
import api.FunctionAdapter
import api.ResultValidator
import billing.BillingFlowParams
import billing.BillingResult
import billing.ProductDetails
import billing.ProductDetailsParams
import billing.ProductDetailsResponseListener
import billingupdate.SubscriptionUpdateParams
import builders.MetricsBuilder
import callbacks.EmitterCallback
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.viewer.quests.QuestInfoTabFragment
import com.ixnoto.viewer.settings.ChangePasswordFragment
import com.ixnoto.viewer.settings.RequestResultConsumer
import com.ixnoto.viewer.upload.UploadRequestBuilder
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import continuations.SuccessStep
import core.ErrorReporter
import app.core.ImageSize
import discover.DiscoverSource
import emitters.Emitter
import events.EncodedPayload
import events.EventRecord
import events.EventRecordBuilder
import events.TransportTarget
import eventstore.EventDatabase
import eventstore.EventStoreConfig
import eventstore.PersistedEvent
import eventstore.StoreFunction
import eventstore.TimeWindowReader
import guard.CriticalSection
import handlers.FavoriteCallback
import holders.Holder
import images.FavoriteHelper
import app.feed.images.ImageUtils
import app.feed.images.UploadFiles
import logging.Logging
import menus.MenuItemClickListener
import metrics.ClientMetrics
import metrics.DropReason
import metrics.DroppedEvent
import metrics.GlobalMetrics
import metrics.SourceMetrics
import metrics.StorageMetrics
import metrics.TimeWindow
import navigation.Navigator
import payloads.PayloadEncoding
import app.priority.PriorityMapping
import progress.ProgressListener
import app.quests.ui.CallbackWrapper
import app.quests.ui.QuestCardActions
import reactive.SubscribeAction
import reporting.ReportDialogs
import rxbridge.RxBridge
import scheduling.EventScheduler
import schedulers.Workers
import subscriptions.PurchaseState
import subscriptions.SubscriptionViewModel
import uploader.PhotoUploader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Arrays
import java.util.Collections

// One callback object whose behaviour is chosen by `kind`; the three slots hold the captured values.
class PhotoMenuListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : MenuItemClickListener,
    SubscribeAction<Any>,
    ProductDetailsResponseListener,
    CriticalSection<Any?>,
    StoreFunction<Any?, Any?>,
    SuccessStep<Any?, Any?> {

    /**
     * position and questId are not kept. kind 7 routes clicks to the quest-card branch of
     * onMenuItemClick.
     */
    constructor(
        actions: QuestCardActions,
        photo: Photo?,
        position: Int,
        questId: Int,
        fragment: QuestInfoTabFragment
    ) : this(actions, photo, fragment, 7)

    override fun then(value: Any?): Task<Any?> {
        val token = value as String
        return FirebaseMessaging.e(
            first as FirebaseMessaging,
            second as String,
            third as com.google.firebase.messaging.u_2,
            token
        )
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsResponse: Holder) {
        val viewModel = first as SubscriptionViewModel
        val activity = second as Activity
        val subscriptionId = third as String
        // Response code 0 is taken as success. Any other code sets ERROR and is reported with its
        // debug message.
        if (billingResult.responseCode == 0) {
            val productDetailsList = productDetailsResponse.primary as List<ProductDetails>
            if (productDetailsList.isEmpty()) {
                viewModel.state.update(PurchaseState.ERROR)
                ErrorReporter.report(Throwable("UnknownSku"))
                return
            }
            // Only the first product and its first offer are used. If either is missing, the token
            // becomes "" and the check below throws.
            val offerToken = productDetailsList.first().subscriptionOfferDetails?.get(0)?.offerToken ?: ""
            viewModel.selectedPricingPhase =
                productDetailsList.first().subscriptionOfferDetails?.get(0)?.pricingPhases?.phaseList?.get(0)

            val paramsBuilder = Holder()
            val product = productDetailsList.first()
            paramsBuilder.secondary = product
            if (product.oneTimeOffer() != null) {
                product.oneTimeOffer()!!
                val oneTimeToken = product.oneTimeOffer()!!.offerToken
                if (oneTimeToken != null) {
                    paramsBuilder.primary = oneTimeToken
                }
            }
            if (TextUtils.isEmpty(offerToken)) {
                throw IllegalArgumentException("offerToken can not be empty")
            }
            // This overwrites any one-time offer token set above, so offerToken is always what
            // gets sent.
            paramsBuilder.primary = offerToken
            if ((paramsBuilder.secondary as ProductDetails?) == null) {
                throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
            }
            val paramsList = ArrayList<ProductDetailsParams?>(listOf(ProductDetailsParams(paramsBuilder)))
            val hasParams = !paramsList.isEmpty()
            if (!hasParams) {
                throw IllegalArgumentException("Details of the products must be provided.")
            }
            for (params in paramsList) {
                if (params == null) {
                    throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                }
            }

            val flowParams = BillingFlowParams()
            flowParams.packageNameSet = hasParams && !paramsList[0]!!.productDetails.packageName().isEmpty()
            flowParams.accountId = null
            flowParams.profileId = null
            // Every input here is null, so hasOldPurchase is 0 and hasExternalTransaction is
            // false. The exception below is never reached on this path.
            val hasOldPurchase = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
            val hasExternalTransaction = !TextUtils.isEmpty(null)
            if (hasOldPurchase != 0 && hasExternalTransaction) {
                throw IllegalArgumentException(
                    "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
                )
            }
            val updateParams = SubscriptionUpdateParams()
            updateParams.oldPurchaseToken = null
            // No old purchase, so replacement mode is 0 and all tokens are null.
            updateParams.replacementMode = 0
            updateParams.originalExternalTransactionId = null
            flowParams.updateParams = updateParams
            flowParams.skuDetails = ArrayList()
            flowParams.offerPersonalized = false
            flowParams.productParams = com.google.android.gms.internal.play_billing.s_2.s(paramsList)

            val launchResult = viewModel.billingClient.launchBillingFlow(activity, flowParams)
            // A failed launch sets ERROR and reports the product id. A successful launch leaves
            // the state untouched here.
            if (launchResult.responseCode != 0) {
                viewModel.state.update(PurchaseState.ERROR)
                ErrorReporter.report(
                    Throwable(
                        "Failed to launch billing fow for product $subscriptionId. Code " +
                            "${launchResult.responseCode} - ${launchResult.debugMessage}"
                    )
                )
            }
        } else {
            viewModel.state.update(PurchaseState.ERROR)
            ErrorReporter.report(
                Throwable(
                    "Purchase failed. Querying for product $subscriptionId failed  with code " +
                        "${billingResult.responseCode} and message: ${billingResult.debugMessage}"
                )
            )
        }
    }

    /**
     * Shared by the write path, which records drops, and the metrics path, which maps reason code
     * 2.
     */
    override fun apply(input: Any?): Any? {
        val cacheFull = DropReason.CACHE_FULL
        when (kind) {
            4 -> {
                // Stores one event, splitting oversized payloads into chunks.
                val database = input as SQLiteDatabase
                val store = first as EventDatabase
                val pageCount = store.database().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val usedBytes = store.database().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val config = store.config
                val maxBytes = config.maxStorageBytes
                val event = second as EventRecord
                val result: Long
                // Used size is page_size times page_count, for example 4096 * 2500 = 10,240,000
                // bytes. At or above maxStorageBytes the event is not written. The drop is counted
                // as CACHE_FULL, and -1 is returned instead of a row id.
                if (usedBytes >= maxBytes) {
                    store.recordDroppedEvent(1L, cacheFull, event.transportName)
                    result = -1L
                } else {
                    val target = third as TransportTarget
                    // An existing transport_contexts row is reused. Otherwise a new one is created
                    // with next_request_ms 0.
                    val existingId = EventDatabase.findContextId(database, target)
                    val contextId: Long
                    if (existingId != null) {
                        contextId = existingId
                    } else {
                        val values = ContentValues()
                        values.put("backend_name", target.backendName)
                        values.put("priority", PriorityMapping.toInt(target.priority))
                        values.put("next_request_ms", 0)
                        val extras = target.extras
                        if (extras != null) {
                            // Extras are stored as Base64 text with flags 0.
                            values.put("extras", Base64.encodeToString(extras, 0))
                        }
                        contextId = database.insert("transport_contexts", null, values)
                    }
                    val payload = event.payload.bytes
                    val length = payload.size
                    val maxBlobBytes = config.maxBlobBytes
                    // Payloads up to maxBlobBytes are stored inline in events.payload. Larger ones
                    // leave an empty array there and put their bytes in event_payloads, keyed by
                    // the new event row id.
                    val inline = length <= maxBlobBytes
                    val values = ContentValues()
                    values.put("context_id", contextId)
                    values.put("transport_name", event.transportName)
                    values.put("timestamp_ms", event.eventMillis)
                    values.put("uptime_ms", event.uptimeMillis)
                    values.put("payload_encoding", event.payload.encoding.name)
                    values.put("code", event.code)
                    values.put("num_attempts", 0)
                    values.put("inline", inline)
                    values.put("payload", if (inline) payload else ByteArray(0))
                    val eventId = database.insert("events", null, values)
                    if (!inline) {
                        // Chunk count rounds up. For example, a 250,000-byte payload with
                        // maxBlobBytes 100,000 gives 3 chunks covering [0,100000), [100000,200000)
                        // and [200000,250000). sequence_num starts at 1, and the reader's ORDER BY
                        // sequence_num depends on that order.
                        val chunkCount = Math.ceil(payload.size.toDouble() / maxBlobBytes).toInt()
                        for (chunk in 1..chunkCount) {
                            val bytes = Arrays.copyOfRange(
                                payload,
                                (chunk - 1) * maxBlobBytes,
                                Math.min(chunk * maxBlobBytes, payload.size)
                            )
                            val chunkValues = ContentValues()
                            chunkValues.put("event_id", eventId)
                            chunkValues.put("sequence_num", chunk)
                            chunkValues.put("bytes", bytes)
                            database.insert("event_payloads", null, chunkValues)
                        }
                    }
                    // Metadata keys and values are cast to String. Any other type throws
                    // ClassCastException mid-insert.
                    for (entry in Collections.unmodifiableMap(event.metadata).entries) {
                        val metadataValues = ContentValues()
                        metadataValues.put("event_id", eventId)
                        metadataValues.put("name", entry.key as String)
                        metadataValues.put("value", entry.value as String)
                        database.insert("event_metadata", null, metadataValues)
                    }
                    result = eventId
                }
                return result
            }

            5 -> {
                // Reads stored events, reassembling chunked payloads.
                val cursor = input as Cursor
                val store = first as EventDatabase
                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(0)
                    // Column positions are fixed: 0 id, 1 transport_name, 2 timestamp_ms, 3
                    // uptime_ms, 4 payload_encoding, 5 payload, 6 code, 7 inline. The query that
                    // feeds this cursor must select them in this order.
                    val isInline = if (cursor.getInt(7) != 0) 1 else 0
                    val builder = EventRecordBuilder(0)
                    builder.metadata = HashMap()
                    val transportName = cursor.getString(1)
                        ?: throw NullPointerException("Null transportName")
                    builder.transportName = transportName
                    builder.eventMillis = cursor.getLong(2)
                    builder.uptimeMillis = cursor.getLong(3)
                    if (isInline != 0) {
                        val encodingName = cursor.getString(4)
                        // A NULL encoding name falls back to EventDatabase.defaultEncoding.
                        val encoding = if (encodingName == null) EventDatabase.defaultEncoding else PayloadEncoding(encodingName)
                        val blob = cursor.getBlob(5)
                        builder.payload = EncodedPayload(encoding, blob)
                    } else {
                        val encodingName = cursor.getString(4)
                        val encoding = if (encodingName == null) EventDatabase.defaultEncoding else PayloadEncoding(encodingName)
                        // Chunks come back ordered by sequence_num. Reading them in two passes
                        // (sizes first, then copy) allocates the result array exactly once, with
                        // their combined length.
                        val chunkCursor = store.database().query(
                            "event_payloads", arrayOf("bytes"), "event_id = ?",
                            arrayOf(eventId.toString()), null, null, "sequence_num"
                        )
                        val bytes: ByteArray
                        try {
                            val chunks = ArrayList<ByteArray>()
                            var totalSize = 0
                            while (chunkCursor.moveToNext()) {
                                val blob = chunkCursor.getBlob(0)
                                chunks.add(blob)
                                totalSize += blob.size
                            }
                            bytes = ByteArray(totalSize)
                            var offset = 0
                            for (index in 0 until chunks.size) {
                                val chunk = chunks[index]
                                System.arraycopy(chunk, 0, bytes, offset, chunk.size)
                                offset += chunk.size
                            }
                        } finally {
                            // Closed in finally, so a failed read never leaves the chunk cursor
                            // open.
                            chunkCursor.close()
                        }
                        builder.payload = EncodedPayload(encoding, bytes)
                    }
                    // code is optional. A NULL column leaves the builder's default in place.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    val event = builder.build()
                    val target = third as TransportTarget
                    val persisted = PersistedEvent(eventId, target, event)
                    (second as MutableList<Any?>).add(persisted)
                }
                // Results go into the list held in `second`. The return value carries nothing.
                return null
            }

            else -> {
                // Collects dropped-event counts and storage figures into client metrics.
                val cursor = input as Cursor
                val store = first as EventDatabase
                val droppedBySource = second as MutableMap<String?, MutableList<DroppedEvent>>
                while (cursor.moveToNext()) {
                    val source = cursor.getString(0)
                    val reasonCode = cursor.getInt(1)
                    // Codes 0 to 6 map to drop reasons. Any other code is logged and counted as
                    // REASON_UNKNOWN, so one unexpected row never aborts the whole read.
                    val reason = when (reasonCode) {
                        0 -> DropReason.REASON_UNKNOWN
                        1 -> DropReason.MESSAGE_TOO_OLD
                        2 -> cacheFull
                        3 -> DropReason.PAYLOAD_TOO_BIG
                        4 -> DropReason.MAX_RETRIES_REACHED
                        5 -> DropReason.INVALID_PAYLOD
                        6 -> DropReason.SERVER_ERROR
                        else -> {
                            Logging.warn(
                                reasonCode, "SQLiteEventStore",
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN"
                            )
                            DropReason.REASON_UNKNOWN
                        }
                    }
                    val count = cursor.getLong(2)
                    // Rows are grouped per source. A source seen more than once collects several
                    // DroppedEvent entries in the order the cursor returns them.
                    if (!droppedBySource.containsKey(source)) {
                        droppedBySource[source] = ArrayList()
                    }
                    droppedBySource[source]!!.add(DroppedEvent(count, reason))
                }
                val builder = third as MetricsBuilder
                for (entry in droppedBySource.entries) {
                    val key = entry.key
                    val events = Collections.unmodifiableList(entry.value)
                    val sourceMetrics = SourceMetrics(key, events)
                    (builder.sourceMetrics as ArrayList<SourceMetrics>).add(sourceMetrics)
                }
                val now = store.clock.time()
                val database = store.database()
                // The read runs inside a transaction that is committed only when the window is
                // read without throwing. endTransaction in finally always releases it.
                database.beginTransaction()
                val timeWindow = try {
                    val window = EventDatabase.readCursor(
                        database.rawQuery(
                            "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            arrayOf<String>()
                        ),
                        TimeWindowReader(now)
                    ) as TimeWindow
                    database.setTransactionSuccessful()
                    window
                } finally {
                    database.endTransaction()
                }
                builder.timeWindow = timeWindow
                val pageCount = store.database().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val usedBytes = store.database().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                // The reported limit comes from EventStoreConfig.DEFAULT, not from store.config,
                // which is the value the write path compares against.
                val maxBytes = EventStoreConfig.DEFAULT.maxStorageBytes
                val storageMetrics = StorageMetrics(usedBytes, maxBytes)
                builder.globalMetrics = GlobalMetrics(storageMetrics)
                builder.appNamespace = store.packageNameProvider.get() as String
                return ClientMetrics(
                    builder.timeWindow as TimeWindow,
                    Collections.unmodifiableList(builder.sourceMetrics as ArrayList<SourceMetrics>),
                    builder.globalMetrics as GlobalMetrics,
                    builder.appNamespace as String
                )
            }
        }
    }

    override fun subscribe(emitter: Emitter<Any>) {
        when (kind) {
            1 -> {
                val uploadData = first as PhotoUploadResult
                val progressListener = second as ProgressListener
                val uploader = third as PhotoUploader
                val requestBuilder = UploadRequestBuilder(uploadData, progressListener)
                requestBuilder.request(uploader.uniqueImageUri).enqueue(EmitterCallback(9, emitter))
            }

            8 -> {
                val currentPassword = first as String
                val newPassword = second as String
                val fragment = third as ChangePasswordFragment
                // ApiClient is created lazily. The second null check inside the class lock stops
                // two threads from each creating one.
                if (ApiClient.instance == null) {
                    synchronized(ApiClient::class.java) {
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient()
                        }
                    }
                }
                val client = ApiClient.instance!!
                val mutation = ChangeUserPasswordMutation(currentPassword, newPassword)
                val response = RxBridge.toObservable(client.graphQlClient().mutate(mutation).call())
                val resultHandler = ApiResultHandler(client, 16)
                val handled = response.flatMap(FunctionAdapter(28, resultHandler))
                val validator = ResultValidator(25)
                val validated = handled.flatMap(FunctionAdapter(29, validator))
                val scheduled = validated.subscribeOn(Workers.background)
                val onSuccess = RequestResultConsumer(emitter, 0)
                val onError = ErrorForwarder(23, emitter)
                val subscription = scheduled.subscribe(onSuccess, CallbackWrapper(11, onError))
                // The subscription is tracked in the fragment's subscriptions rather than
                // returned.
                fragment.subscriptions.add(subscription)
            }

            10 -> {
                val imageUri = first as Uri
                val requestedSize = second as ImageSize
                val contentResolver = third as ContentResolver
                try {
                    // Only FileNotFoundException reaches onError. A null bitmap throws
                    // NullPointerException from !! instead.
                    val bitmap = ImageUtils.decodeBitmap(imageUri, requestedSize, contentResolver)!!
                    emitter.onNext(bitmap)
                    emitter.onComplete()
                } catch (e: FileNotFoundException) {
                    emitter.onError(e)
                }
            }

            else -> {
                val sourceUri = first as Uri?
                val dstFile = second as File
                val context = third as Context
                try {
                    // Only IOException reaches onError. A null result throws NullPointerException
                    // from !!.
                    val uri = UploadFiles.copyToFile(sourceUri, dstFile, context)!!
                    emitter.onNext(uri)
                    emitter.onComplete()
                } catch (e: IOException) {
                    emitter.onError(e)
                }
            }
        }
    }

    override fun execute(): Any? {
        val scheduler = first as EventScheduler
        val store = scheduler.eventStore as EventDatabase
        val target = second as TransportTarget
        val priority = target.priority
        val event = third as EventRecord
        // Level 3 is Log.DEBUG.
        if (Log.isLoggable(Logging.tag("SQLiteEventStore"), 3)) {
            StringBuilder("Storing event with priority=").append(priority)
        }
        // The insert runs inside the store's transaction. Scheduling happens next even when the
        // store was full and returned -1.
        store.inTransaction(PhotoMenuListener(store, event, target, 4)) as Long
        scheduler.workScheduler.schedule(target, 1, false)
        return null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning false reports the click as not consumed.
        var handled = true
        when (kind) {
            0 -> {
                val adapter = first as MoodGalleryAdapter
                val mood = third as MoodGallery
                val itemId = item.itemId
                if (itemId == 2131952916) {
                    val listener = adapter.listener
                    if (listener != null) {
                        // The anchor view must be non-null whenever a listener is set, or !!
                        // throws.
                        val anchor = (second as View?)!!
                        listener.onEditClicked(anchor, mood)
                    }
                } else if (itemId == 2131953157) {
                    val listener = adapter.listener
                    if (listener != null) {
                        listener.onShareClicked(mood)
                    }
                } else {
                    handled = false
                }
                return handled
            }

            else -> {
                val actions = first as QuestCardActions
                val fragment: Fragment = third as QuestInfoTabFragment
                val itemId = item.itemId
                val photo = second as Photo?
                if (itemId == 2131952647) {
                    actions.onMessageClicked(photo?.user)
                } else if (itemId == 2131953157) {
                    actions.onShareClicked(photo)
                } else if (itemId == 2131951700) {
                    actions.addToGallery(photo)
                } else if (itemId != 2131952251 && itemId != 2131953356) {
                    if (itemId == 2131952234) {
                        // Handled without any further action.
                    } else if (itemId == 2131953099) {
                        // A null photo, userId or id throws NullPointerException here, before the
                        // dialog is built.
                        val userId = photo?.userId!!
                        val photoId = photo?.id!!
                        val dialog = ReportDialogs.newInstance(userId, photoId)
                        // The dialog needs the actions' fragment to be attached; a null activity
                        // throws.
                        val activity = actions.fragment.activity!!
                        val supportFragmentManager = activity.supportFragmentManager
                        dialog.show(supportFragmentManager, null)
                    } else if (itemId == 2131952095) {
                        val activity = fragment.requireActivity()
                        val context = fragment.requireContext()
                        val photoId = photo?.id!!
                        Navigator.startForResult(activity, Navigator.editPhotoIntent(context, photoId), -1)
                    } else {
                        handled = false
                    }
                } else {
                    // Favourite / unfavourite
                    val viewModel = actions.fragment.viewModel
                    // With no photo nothing is toggled, but the click still counts as handled.
                    if (photo != null) {
                        photo.user?.following
                        val source = DiscoverSource.QUESTS_DETAIL
                        val callback = FavoriteCallback(11)
                        // The subscription is added to the view model's disposables.
                        val subscription = FavoriteHelper.toggleFavorite(photo, null, source, callback)
                        viewModel.disposables.add(subscription)
                    }
                }
                return handled
            }
        }
    }
}
