package app.foryou.listeners

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.adapters.MostLikedCallbacks
import app.adapters.VersionEntry
import app.callback.SwitchCallback
import app.codeless.CodelessSession
import app.components.DependencyContainer
import app.components.InstanceFactory
import app.coroutines.ContextFolding
import app.coroutines.DispatcherSet
import app.coroutines.StandaloneJob
import app.diskcache.FeedStore
import app.disposables.CancellableHandle
import app.disposables.DisposableSlots
import app.download.DownloadSource
import app.download.SlaveTask
import app.emitters.ResultEmitter
import app.events.EventItem
import app.events.EventSink
import app.eventstore.MetadataEntry
import app.eventstore.PersistedEventEntry
import app.eventstore.SqlEventStore
import app.eventstore.StoreFunction
import app.executors.InlineExecutor
import app.files.FileReadyListener
import app.flow.FlowSource
import app.functions.ValueConsumer
import app.functions.ValueFunction
import app.galleries.GalleryCardHandler
import app.gallery.detail.DeferredTask
import app.gallery.detail.GalleryDetailViewModel
import app.gallery.detail.GalleryState
import app.graphql.operations.ApiClient
import app.home.tabs.MostLikedListener
import app.imaging.FetchAction
import app.imaging.ImageUtils
import app.licensing.LicensingStateMappings
import app.renvirio.ui.MostLikedItemCard
import app.mainthread.MainScheduler
import app.dispatch4.MenuClickListener
import app.metrics.DropReason
import app.network.CacheNetWorkCallback
import app.network.ResultListener
import app.networkdata.ResponseData
import app.observers.EmitterHandle
import app.photo.view.PhotoGridItemView
import app.photoclick.PhotoClickListener
import app.platform.PlatformCheck
import app.quests.ui.CallbackWrapper
import app.reactive.CompletableSubscribeAction
import app.reactive.EmitterSubscribeAction
import app.runtime.EventContext
import app.runtime.RuntimeLambda
import app.rxbridge.BelnoLinBlock
import app.rxbridge.JobCancellable
import app.safety.CrashShield
import app.schedulers.SchedulerPool
import app.sdk.FeatureFlags
import app.sdk.SdkCore
import app.settings.AppSettings
import app.sync.GuardedWork
import app.transport.EventPriority
import app.transport.TaskContinuation
import app.upload.release.PhotoRelease
import app.uploader.EventUploader
import app.viewcompat.InsetsApplyListener
import app.viewcompat.WindowInsetsWrapper
import app.dispatch.ImageLoader
import app.webbridge.PrefetchCallback
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.ixnoto.core.models.Blog
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.LicensingReleaseFile
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.foryou.views.BlogCardView
import com.ixnoto.viewer.foryou.views.FollowingProfileCardView
import com.ixnoto.viewer.foryou.views.PhotoCardView
import com.ixnoto.viewer.foryou.views.QuasaTixCardView
import com.ixnoto.viewer.foryou.views.PhotographerCardView
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment
import com.ixnoto.viewer.renvirio.LikedContentsFragment
import com.ixnoto.viewer.renvirio.MostLikedFragment
import com.ixnoto.viewer.upload.release.ReleaseFragment
import com.google.android.gms.internal.play_billing.s0_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.g_2
import com.google.firebase.messaging.h_2
import com.google.firebase.messaging.r_2
import java.io.File
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// One callback object for many call sites; `tag` selects the behavior, `first` and `second` hold the captured values.
class CallbackDispatcher(val tag: Int, val first: Any?, val second: Any?) :
    MenuClickListener, ValueConsumer, EmitterSubscribeAction, InstanceFactory, FileReadyListener,
    PhotoClickListener, EventSink, GuardedWork, StoreFunction, InsetsApplyListener,
    CompletableSubscribeAction, OnCompleteListener<Any?>, ResultListener, ValueFunction, TaskContinuation {

    override fun subscribe(subscriber: ResultEmitter) {
        val queryMap = first as QueryMap
        val discoverItem = second as DiscoverItemV2
        // Double-checked creation of the shared ApiClient; the second null check inside the lock
        // stops two threads from each creating an instance.
        if (ApiClient.instance == null) {
            synchronized(ApiClient::class.java) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
            }
        }
        val apiClient = ApiClient.instance!!
        val params = queryMap.map
        // The request runs on the io pool, and its result is delivered on the main scheduler.
        val request = apiClient.getDiscoverItems(params).subscribeOn(SchedulerPool.io).observeOn(MainScheduler.get())
        val resultHandler = SwitchCallback(12, subscriber, discoverItem)
        val onSuccess = CallbackWrapper(5, resultHandler)
        val errorHandler = CategoryViewHolder(22, subscriber)
        request.subscribe(onSuccess, CallbackWrapper(6, errorHandler))
    }

    override fun accept(value: Any?) {
        val galleryDetailViewModel = second as GalleryDetailViewModel
        // The gallery is removed from the feed cache before the delete success is emitted, so
        // observers of the state do not see it cached.
        FeedStore.getInstance().remove(first as Gallery?)
        galleryDetailViewModel.galleryState.emit(GalleryState.DELETE_SUCCESS)
    }

    override fun apply(value: Any?): Any? {
        when (tag) {
            16 -> {
                val database = value as SQLiteDatabase
                val eventStore = first as SqlEventStore
                val config = eventStore.config
                val batchSize = config.loadBatchSize
                val eventContext = second as EventContext
                val events = eventStore.loadEvents(database, eventContext, batchSize)
                // Fill the remaining batch with events of the other priorities
                for (priority in EventPriority.values()) {
                    if (priority != eventContext.priority) {
                        val size = events.size
                        val remaining = config.loadBatchSize - size
                        // Stop as soon as the batch is full, so the returned list never holds more
                        // than loadBatchSize events.
                        if (remaining <= 0) {
                            break
                        }
                        val contextBuilder = EventContext.builder()
                        contextBuilder.setBackendName(eventContext.backendName)
                        if (priority == null) {
                            throw NullPointerException("Null priority")
                        }
                        contextBuilder.priority = priority
                        contextBuilder.extras = eventContext.extras
                        events.addAll(eventStore.loadEvents(database, contextBuilder.build(), remaining))
                    }
                }
                val metadataByEvent = HashMap<Long, MutableSet<MetadataEntry>>()
                // The IN list is made from every loaded id. When the list is empty, the query text
                // becomes "event_id IN ()".
                val builder = StringBuilder("event_id IN (")
                for (i in 0 until events.size) {
                    builder.append(events[i].id)
                    if (i < events.size - 1) {
                        builder.append(',')
                    }
                }
                val selection = builder.append(')')
                val cursor = database.query(
                    "event_metadata", arrayOf("event_id", "name", "value"),
                    selection.toString(), null, null, null, null
                )
                try {
                    // Build a map from event id to its metadata rows; an event with no rows gets
                    // no entry and is left unchanged below.
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        var entries = metadataByEvent[eventId]
                        if (entries == null) {
                            entries = HashSet()
                            metadataByEvent[eventId] = entries
                        }
                        entries.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    // Close the cursor even when reading a row throws.
                    cursor.close()
                }
                // Attach the loaded metadata to each event
                val iterator = events.listIterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (!metadataByEvent.containsKey(entry.id)) {
                        continue
                    }
                    val eventBuilder = entry.event.toBuilder()
                    val id = entry.id
                    // The containsKey check above guarantees this lookup is not null.
                    for (metadata in metadataByEvent[id]!!) {
                        eventBuilder.addMetadata(metadata.name, metadata.value)
                    }
                    val event = eventBuilder.build()
                    // Replace the entry in place through the list iterator, so the order of the
                    // batch stays the same and only events with metadata get a rebuilt event.
                    iterator.set(PersistedEventEntry(id, entry.eventContext, event))
                }
                return events
            }
            else -> {
                return (first as FeedStore).update(second)
            }
        }
    }

    override fun create(container: DependencyContainer): Any {
        val context = container.get(Context::class.java) as Context
        val version = (second as RuntimeLambda).extractVersion(context)
        return VersionEntry(first as String?, version)
    }

    override fun onFileReady(file: File) {
        val slave = first as SlaveTask
        // Set the source and file before running onReady, so the callback sees both; a null
        // onReady is skipped.
        slave.source = second as DownloadSource?
        slave.file = file
        val onReady = slave.onReady
        onReady?.run()
    }

    override fun subscribe(emitter: EmitterHandle) {
        when (tag) {
            7 -> {
                val context = DispatcherSet.startContext.plus(first as CoroutineContext)
                val block = BelnoLinBlock(second as FlowSource?, emitter, null)
                val combined = ContextFolding.combine(EmptyCoroutineContext, context, true)
                val defaultDispatcher = DispatcherSet.defaultDispatcher
                val coroutineContext =
                    if (combined !== defaultDispatcher && combined[ContinuationInterceptor] == null)
                        combined.plus(defaultDispatcher) else combined
                val job = StandaloneJob(coroutineContext, true, 1)
                job.start(3, job, block)
                val cancellable = JobCancellable(job)
                // Store the job's cancellable on the emitter, so disposing the emitter cancels the
                // collecting job.
                DisposableSlots.set(emitter, CancellableHandle(cancellable))
                return
            }
            else -> {
                val loader = first as ImageLoader
                val url = second as String?
                val creator = s0_2.o(loader.source, url)
                val callback = PrefetchCallback(0, emitter)
                val nanoTime = System.nanoTime()
                // A deferred request cannot be fetched, so it fails before anything is queued.
                if (creator.deferred) {
                    throw IllegalStateException("Fit cannot be used with fetch.")
                }
                // With no image data, nothing is fetched and the callback is never called.
                if (creator.data.hasImage()) {
                    val data = creator.data
                    val priority = data.priority
                    // A priority of 0 is raised to 1. The inner check cannot throw here, because
                    // priority is already known to be 0.
                    if (priority == 0) {
                        if (priority != 0) {
                            throw IllegalStateException("Priority already set.")
                        }
                        data.priority = 1
                    }
                    val request = creator.createRequest(nanoTime)
                    val key = ImageUtils.createKey(request, StringBuilder())
                    // On a memory-cache hit, success is reported at once and no fetch message is
                    // queued.
                    if (creator.loader.cachedImage(key) != null) {
                        if (creator.loader.loggingEnabled) {
                            ImageUtils.log("Main", "completed", request.logId(), "from ".concat("MEMORY"))
                        }
                        callback.onSuccess()
                    } else {
                        val action = FetchAction(creator.loader, request, key, callback)
                        val handler = creator.loader.dispatcher.handler
                        // On a cache miss, the fetch is handed to the loader's dispatcher thread
                        // as message 1.
                        handler.sendMessage(handler.obtainMessage(1, action))
                    }
                }
                return
            }
        }
    }

    override fun onCompleted(exception: Exception?) {
        val cacheNetWorkCallback = first as CacheNetWorkCallback
        // Exactly one of onError or onData is called for each completion.
        if (exception != null) {
            cacheNetWorkCallback.onError(exception)
        } else {
            cacheNetWorkCallback.onData(second as ResponseData?)
        }
    }

    override fun execute(): Any? {
        when (tag) {
            14 -> {
                val eventStore = (first as EventUploader).eventStore as SqlEventStore
                val eventIds = second as Iterable<*>
                // Skip the delete when there are no ids, so an empty IN clause is never compiled.
                if (eventIds.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + SqlEventStore.toInClause(eventIds)
                    eventStore.database().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val uploader = first as EventUploader
                // Each map entry gives one key and its dropped count, recorded with the reason
                // INVALID_PAYLOD.
                for (entry in (second as Map<*, *>).entries) {
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String
                    (uploader.metricsStore as SqlEventStore).recordDroppedEvents(count, reason, key)
                }
                return null
            }
        }
    }

    override fun send(event: EventItem) {
        (first as EventSink).send(event)
        (second as EventSink).send(event)
    }

    fun initializeOnce() {
        // Each level (the session class, FeatureFlags, and the session instance) is guarded by
        // CrashShield. A throw there is recorded and not propagated, and that level is skipped
        // once it is marked as crashing.
        if (!CrashShield.isCrashing(CodelessSession::class.java)) {
            try {
                val applicationId = second as String
                val settings = first as AppSettings?
                var enabled = false
                val codelessEnabled = settings != null && settings.codelessEventsEnabled
                if (!CrashShield.isCrashing(FeatureFlags::class.java)) {
                    try {
                        FeatureFlags.INSTANCE.refresh()
                        enabled = FeatureFlags.gate.isEnabled()
                    } catch (th: Throwable) {
                        CrashShield.handle(th, FeatureFlags::class.java)
                    }
                }
                // The session starts only when both the settings flag and the feature gate are on.
                // If settings is null, codeless counts as off.
                if (codelessEnabled && enabled) {
                    val session = CodelessSession.INSTANCE
                    if (CrashShield.isCrashing(session)) {
                        return
                    }
                    try {
                        // start the session only once
                        if (CodelessSession.started) {
                            return
                        }
                        // Set the flag before queueing the task, so a later call returns at once
                        // and does not queue a second start.
                        CodelessSession.started = true
                        SdkCore.executor().execute(DeferredTask(11, applicationId))
                        return
                    } catch (th: Throwable) {
                        CrashShield.handle(th, session)
                        return
                    }
                }
                return
            } catch (th: Throwable) {
                CrashShield.handle(th, CodelessSession::class.java)
            }
        }
    }

    override fun onApplyWindowInsets(insets: WindowInsetsWrapper, view: View): WindowInsetsWrapper {
        return DefaultInAppMessageViewWrapper.d(first as View, second as DefaultInAppMessageViewWrapper, view, insets)
    }

    override fun onPhotoClick(view: PhotoGridItemView, photo: Photo) {
        val card = first as MostLikedItemCard
        val listener = second as MostLikedListener?
        if (!card.isSelecting && !card.isEmbedded && listener != null) {
            val items = (card.mostLikedItem.sections[0] as Pair<*, *>).c as Iterable<*>
            val photos = items.map { it as Photo }
            (listener as MostLikedCallbacks).openPhoto(view, photo, photos)
        }
        if (card.isEmbedded && listener != null) {
            val callbacks = listener as MostLikedCallbacks
            val parentFragment = (callbacks.fragment as MostLikedFragment).parentFragment
            (parentFragment as? LikedContentsFragment)?.showPhoto(photo)
        }
    }

    override fun continueFrom(task: Task<*>): Any? {
        when (tag) {
            // The task's Int result is compared with 402 only on Oreo and later. In any other
            // case, the task is returned unchanged.
            21 -> return if (PlatformCheck.isAtLeastOreo() && (task.result as Int) == 402) {
                h_2.a(first as Context?, second as Intent?).f(InlineExecutor(0), RuntimeLambda(22))
            } else {
                task
            }
            else -> {
                val deduplicator = first as r_2
                val key = second as String?
                synchronized(deduplicator) {
                    deduplicator.b.remove(key)
                    return task
                }
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        (first as g_2).a(second as Intent?)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        var z = false
        when (tag) {
            0 -> {
                val cardView = first as BlogCardView
                val blog = second as Blog
                // This item is consumed and returns true, yet leads to no further action.
                if (item.itemId == 2131953157) {
                    if (cardView.listener != null) {
                        // no action is taken for the blog here
                    }
                    z = true
                }
                return z
            }
            1 -> {
                val followingProfile = first as FollowingProfile
                val cardView = second as FollowingProfileCardView
                val itemId = item.itemId
                // Mute and block need a user, and are skipped when it is null. The two hide ids
                // hide the profile. Every item returns true, including unknown ones.
                if (itemId == 2131952645) {
                    val user = followingProfile.user
                    if (user != null) {
                        cardView.listener?.muteUser(user)
                    }
                } else if (itemId != 2131952246 && itemId != 2131953354) {
                    if (itemId == 2131951756) {
                        val user = followingProfile.user
                        if (user != null) {
                            cardView.listener?.blockUser(user)
                        }
                    }
                } else {
                    cardView.listener?.hideProfile(followingProfile)
                }
                return true
            }
            2 -> {
                val gallery = first as Gallery
                val cardView2 = second as GalleryCardView
                val itemId = item.itemId
                // Pin and unpin choose setPinned true or false. Any id not listed returns false,
                // so the click is not consumed.
                if (itemId == 2131952645) {
                    val user = gallery.user
                    if (user != null) {
                        val listener = cardView2.listener
                        if (listener != null) {
                            val handler = listener as GalleryCardHandler
                            handler.host.muteUser(user)
                        }
                    }
                } else if (itemId == 2131951756) {
                    val user = gallery.user
                    if (user != null) {
                        val listener = cardView2.listener
                        if (listener != null) {
                            val handler = listener as GalleryCardHandler
                            val userActions = handler.host.userActions
                            userActions?.blockUser(user)
                        }
                    }
                } else if (itemId != 2131952246 && itemId != 2131953354) {
                    if (itemId == 2131953062) {
                        val listener = cardView2.listener
                        if (listener != null) {
                            (listener as GalleryCardHandler).setPinned(gallery, true)
                        }
                    } else {
                        if (itemId != 2131953080) {
                            return z
                        }
                        val listener = cardView2.listener
                        if (listener != null) {
                            (listener as GalleryCardHandler).setPinned(gallery, false)
                        }
                    }
                } else {
                    val user = gallery.user
                    if (user != null) {
                        val listener = cardView2.listener
                        if (listener != null) {
                            val handler = listener as GalleryCardHandler
                            handler.host.hideContent(null, user)
                        }
                    }
                }
                return true
            }
            3 -> {
                val photoCardView = first as PhotoCardView
                val photo = second as Photo
                val itemId = item.itemId
                if (itemId == 2131952095) {
                    photoCardView.listener?.likePhoto(photo)
                } else if (itemId == 2131953157) {
                    photoCardView.listener?.sharePhoto(photo)
                } else if (itemId == 2131953142) {
                    photoCardView.listener?.savePhoto(photo)
                } else if (itemId == 2131951916) {
                    photoCardView.listener?.copyLink(photo)
                } else if (itemId == 2131951699) {
                    photoCardView.listener?.addToGallery(photo)
                } else if (itemId == 2131952645) {
                    photoCardView.listener?.muteUser(photo.user)
                } else if (itemId != 2131952246 && itemId != 2131953354) {
                    if (itemId == 2131951756) {
                        photoCardView.listener?.blockUser(photo.user)
                    } else if (itemId == 2131953099) {
                        photoCardView.listener?.reportPhoto(photo)
                    } else if (itemId == 2131952013) {
                        photoCardView.listener?.editPhoto(photo)
                    } else if (itemId == 2131953062) {
                        photoCardView.listener?.setPinned(photo, true)
                    } else {
                        if (itemId != 2131953080) {
                            return z
                        }
                        photoCardView.listener?.setPinned(photo, false)
                    }
                } else {
                    photoCardView.listener?.hidePhoto(photo)
                }
                return true
            }
            4 -> {
                val pointStory = first as Story
                val quasaTixCardView = second as QuasaTixCardView
                val itemId = item.itemId
                // Mute and block are skipped when the story has no creator.
                if (itemId == 2131952645) {
                    val createdBy = pointStory.createdBy
                    if (createdBy != null) {
                        quasaTixCardView.listener?.muteUser(createdBy)
                    }
                } else if (itemId == 2131953157) {
                    quasaTixCardView.listener?.shareStory(pointStory)
                } else if (itemId == 2131951756) {
                    val createdBy = pointStory.createdBy
                    if (createdBy != null) {
                        quasaTixCardView.listener?.blockUser(createdBy)
                    }
                } else if (itemId == 2131953062) {
                    quasaTixCardView.listener?.setPinned(pointStory, true)
                } else {
                    if (itemId != 2131953080) {
                        return z
                    }
                    quasaTixCardView.listener?.setPinned(pointStory, false)
                }
                return true
            }
            5 -> {
                val photographerCardView = first as PhotographerCardView
                val user = second as User
                val itemId = item.itemId
                // Only mute and block act, but every item is reported as handled.
                if (itemId == 2131952645) {
                    photographerCardView.listener?.muteUser(user)
                } else if (itemId == 2131951756) {
                    photographerCardView.listener?.blockUser(user)
                }
                return true
            }
            9 -> {
                val licensingTrackingListItemModel = first as LicensingReleaseFile
                val fragment = second as LicensingStatusFragment
                val itemId = item.itemId
                // The retry action depends on the file state: mapping 2 resumes, 3 resubmits, and
                // 1 or any other value retries the upload.
                if (itemId == 2131953117) {
                    val state = licensingTrackingListItemModel.state
                    when (LicensingStateMappings.`$SwitchMap$com$ixnoto$core$models$LicensingReleaseFile$State`[state.ordinal]) {
                        1 -> fragment.licensingTrackingViewModel.retryUpload(fragment.requireContext(), licensingTrackingListItemModel)
                        2 -> fragment.licensingTrackingViewModel.resumeUpload(fragment.requireContext(), licensingTrackingListItemModel)
                        3 -> fragment.licensingTrackingViewModel.retrySubmit(licensingTrackingListItemModel)
                        else -> fragment.licensingTrackingViewModel.retryUpload(fragment.requireContext(), licensingTrackingListItemModel)
                    }
                } else if (itemId == 2131952016) {
                    fragment.openDetail(licensingTrackingListItemModel)
                } else if (itemId != 2131951784) {
                    return z
                }
                return true
            }
            else -> {
                val releaseFragment = first as ReleaseFragment
                val photoRelease = second as PhotoRelease
                val itemId = item.itemId
                if (itemId == 2131953117) {
                    (releaseFragment.binding.footer.actionButton as AppCompatButton).isEnabled = false
                    val ordinal = photoRelease.status.ordinal
                    // Status ordinal 4 resumes, 6 resubmits, and every other value, 1 included,
                    // retries the upload.
                    if (ordinal != 1) {
                        if (ordinal != 4) {
                            if (ordinal != 6) {
                                releaseFragment.viewModel.retryUpload(releaseFragment.requireContext(), photoRelease)
                            } else {
                                releaseFragment.viewModel.retrySubmit(photoRelease)
                            }
                        } else {
                            releaseFragment.viewModel.resumeUpload(releaseFragment.requireContext(), photoRelease)
                        }
                    } else {
                        releaseFragment.viewModel.retryUpload(releaseFragment.requireContext(), photoRelease)
                    }
                } else if (itemId == 2131952016) {
                    releaseFragment.openDetail(photoRelease)
                } else if (itemId != 2131951784) {
                    return z
                }
                return true
            }
        }
    }
}
