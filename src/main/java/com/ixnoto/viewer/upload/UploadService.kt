package com.ixnoto.viewer.upload

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import com.ixnoto.core.graphql.type.UpdatePhotoInput
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.ixnoto.viewer.upload.UploadResultHandler as UploadStepCallback
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.R
import io.reactivex.rxjava3.core.ObservableSource
import progress.ProgressListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.core.AppGlobals
import app.core.ImageSize
import app.feed.images.ImageUtils
import app.intents.ActivityIntentFactory as ActivityIntents
import java.util.LinkedList
import java.util.UUID

/**
 * Runs one upload at a time. Multi-photo intents are split into one queued intent per image, and
 * each batch is grouped under a bucket id so the notification and completion can be tracked per
 * batch.
 */
class UploadService : Service() {
    companion object {
        val SILENT_MODE = UploadService::class.java.name + ".SILENT_MODE"
        val EXTRA_NEEDS_PUBLISH = UploadService::class.java.name + ".EXTRA_NEEDS_PUBLISH"
        val IMAGE_URI_LIST = UploadService::class.java.name + ".IMAGE_URI_LIST"
        val EXTRA_UPLOAD_DATA_LIST = UploadService::class.java.name + ".EXTRA_UPLOAD_DATA_LIST"
        val PHOTO_DETAILS_LIST = UploadService::class.java.name + ".PHOTO_DETAILS_LIST"
        val IMAGE_URI = UploadService::class.java.name + ".IMAGE_URI"
        val EXTRA_UPLOAD_DATA = UploadService::class.java.name + ".EXTRA_UPLOAD_DATA"
        val PHOTO_DETAILS = UploadService::class.java.name + ".PHOTO_DETAILS"
        val BUCKET_UPLOAD_ID = UploadService::class.java.name + ".BUCKET_UPLOAD_ID"

        /** The assignments form's names for the file ([IMAGE_URI]) and its created photo ([EXTRA_UPLOAD_DATA]). */
        @JvmField
        val EXTRA_URI = IMAGE_URI
        @JvmField
        val EXTRA_UPLOAD_RESULT = EXTRA_UPLOAD_DATA
        /** Set by the assignments form, whose upload runs as any other. */
        @JvmField
        val EXTRA_FROM_ASSIGNMENT_FORM = UploadService::class.java.name + ".EXTRA_FROM_ASSIGNMENT_FORM"
        /** The form's access token; the service's requests carry the session's own. */
        @JvmField
        val EXTRA_ACCESS_TOKEN = UploadService::class.java.name + ".EXTRA_ACCESS_TOKEN"

        var notificationId = 224

        // records a non-fatal exception with the crash reporter
        @JvmStatic
        fun logException(e: Throwable?) {
            if (e != null) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        @JvmStatic
        fun logUploadError(e: Throwable?) = logException(e)

        /** The form's names for the upload lists it hands in. */
        @JvmField
        val KEY_URI_LIST = IMAGE_URI_LIST
        @JvmField
        val KEY_UPLOAD_DATA_LIST = EXTRA_UPLOAD_DATA_LIST
        @JvmField
        val KEY_IS_NEW_UPLOAD = UploadService::class.java.name + ".KEY_IS_NEW_UPLOAD"
        @JvmField
        val KEY_IS_RETRY = UploadService::class.java.name + ".KEY_IS_RETRY"

        /** The older upload form's intent: the local photo file, its Parceler-wrapped upload record ([EXTRA_UPLOAD_RESULT]) and the form's values. */
        @JvmField
        val EXTRA_PHOTO_URI = UploadService::class.java.name + ".EXTRA_PHOTO_URI"
        @JvmField
        val EXTRA_UPLOAD_PARAMS = UploadService::class.java.name + ".EXTRA_UPLOAD_PARAMS"

        /** The foreground notification, which the final state replaces. */
        const val NOTIFICATION_ID = 223

        @JvmField
        val logTag: String = UploadService::class.java.simpleName

        /** How many times a finished bucket took the service out of the foreground. */
        @JvmField
        var foregroundStopCount = 0
    }

    lateinit var uploadManager: UploadMonitor

    lateinit var uploadQueue: LinkedList<Intent>

    lateinit var bucketUploadListMap: LinkedHashMap<String, BucketUploadItem>

    val compositeDisposable = CompositeDisposable()

    val uploadMonitor: UploadMonitor get() = uploadManager

    /** The photo being sent. */
    val currentPhoto: Photo? get() = photo

    val photoUri: android.net.Uri? get() = imageUri

    /** Details to save on the photo once its file is sent: its publishing, unless the intent asks for none. */
    var photoUpdate: UpdatePhotoInput? = null

    val shouldUpdatePhoto: Boolean get() = photoUpdate != null

    var isCancelled = false

    /** True while a file is being sent; later requests wait in the queue. */
    var isUploading = false

    /** Keeps the notification in the foreground after a finished bucket. */
    var keepForeground = false

    fun shouldShowNotification(): Boolean = !silentMode

    fun isBucketFinished(): Boolean = isBucketUploadComplete()

    lateinit var notificationManager: android.app.NotificationManager

    lateinit var notificationBuilder: NotificationCompat.Builder

    var imageUri: android.net.Uri? = null

    var photoDetails: QueryMap? = null

    var uploadResult: PhotoUploadResult? = null

    var photo: Photo? = null

    var silentMode = false

    var needsPublish = true

    lateinit var currentBucketUploadId: String

    val pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

    override fun onCreate() {
        super.onCreate()
        notificationManager = (getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager)
        uploadManager = UploadMonitor.getInstance()
        uploadQueue = LinkedList()
        bucketUploadListMap = LinkedHashMap()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // The older upload form's upload (UploadFormActivity, which sends the form's values) is run by its UploadManager.
        if (intent.hasExtra(EXTRA_UPLOAD_PARAMS)) {
            @Suppress("UNCHECKED_CAST")
            UploadManager.getInstance().upload(this, intent.getParcelableExtra(EXTRA_PHOTO_URI)!!,
                org.parceler.Parcels.unwrap(intent.getParcelableExtra(EXTRA_UPLOAD_RESULT)),
                intent.getSerializableExtra(EXTRA_UPLOAD_PARAMS) as Map<String, Any?>)
            return Service.START_NOT_STICKY
        }
        var uploadIntent = intent
        // a single-image upload waits behind the running one
        if (isUploading && !uploadIntent.hasExtra(IMAGE_URI_LIST)) {
            uploadQueue.add(uploadIntent)
            return Service.START_NOT_STICKY
        }
        // when user selects multiple photos
        if (uploadIntent.hasExtra(IMAGE_URI_LIST)) {
            // an upload is still running
            if (isUploading) {
                // An upload is already running, so the new images are only appended behind it.
                // They are not started here.
                enqueueUploads(intent = uploadIntent)

                logException(Throwable("Active upload already in progress, queueing up"))

                AppGlobals.postMessage(1, getString(R.string.gallery_upload_view_action_message))

                return Service.START_NOT_STICKY
            } else {
                // add each image upload data to queue
                enqueueUploads(intent = uploadIntent)
                if (uploadQueue.isEmpty()) {
                    stopSelf()
                    return Service.START_NOT_STICKY
                }
                // continue with the first queued upload
                uploadIntent = uploadQueue.remove()
            }
        }

        isUploading = true

        // extract the upload flags, uploadResult, and photoDetails from the intent
        silentMode = uploadIntent.getBooleanExtra(SILENT_MODE, false)
        // Defaults to publishing when the extra is absent.
        needsPublish = uploadIntent.getBooleanExtra(EXTRA_NEEDS_PUBLISH, true)
        imageUri = uploadIntent.extras?.getParcelable(IMAGE_URI)
        uploadResult = uploadIntent.extras?.getParcelable(EXTRA_UPLOAD_DATA)
        // Absent details give null rather than an exception, because the cast is to a nullable
        // type.
        photoDetails = uploadIntent.extras?.getSerializable(PHOTO_DETAILS) as QueryMap?
        currentBucketUploadId = uploadIntent.extras?.getString(BUCKET_UPLOAD_ID) ?: ""

        // if this is a new upload bucket show notification
        if (!silentMode) {
            // Single-image intents carry no bucket id, so no item is found and a fresh
            // notification is built for every such upload.
            val bucketUploadItem = bucketUploadListMap[currentBucketUploadId]
            // The notification is built only for the first image of a bucket. For a bucket of 3,
            // the first image sees 3 == 3 and builds it. After the decrement below, the second
            // image sees 3 != 2 and reuses it.
            if (bucketUploadItem == null || bucketUploadItem.bucketUploadCount == bucketUploadItem.hasUploadCount) {
                notificationBuilder = NotificationCompat.Builder(this, "uploadChannel2").apply {
                    setOngoing(true)
                    setAutoCancel(false)
                    setSmallIcon(R.drawable.px_icon_notification)
                    setProgress(0, 0, true)
                    setContentTitle(getString(R.string.upload_notification_title))
                    setContentText(getString(R.string.upload_in_progress_action_label))
                    setContentIntent(PendingIntent.getActivity(this@UploadService, 0, ActivityIntents.create(0, this@UploadService, null), pendingIntentFlags))
                }
                // The fixed id 223 means each rebuild replaces the same foreground notification
                // instead of adding a new one.
                startForeground(223, notificationBuilder.build())
                FirebaseCrashlytics.getInstance().log("Starting foreground service with notification")
            }
        }

        // decrement the number of remaining uploads for this bucket
        bucketUploadListMap[currentBucketUploadId]?.let {
            // This must stay after the check above, or the first image of a bucket would never
            // match. The count reaches 0 once the last image has started, which
            // isBucketUploadComplete relies on.
            it.hasUploadCount--
        }

        // try to calculate the image upload bitmap output dimensions
        var imageSize: ImageSize? = null
        try {
            FirebaseCrashlytics.getInstance().log("Calculating bitmap out size")

            // imageUri must be set here. Only FileNotFoundException is caught, and that leaves
            // imageSize null so the photo keeps its current size.
            imageSize = ImageUtils.readImageSize(contentResolver, imageUri!!)
        } catch (e: java.io.FileNotFoundException) {
            FirebaseCrashlytics.getInstance().log("Upload Service, FileNotFoundException while calculating imageSize, imageUri: $imageUri")
            logException(e)
        }

        // update the new dimensions in the Photo object
        if (imageSize != null) {
            // Replaces the photo with a copy carrying the measured dimensions.
            uploadResult?.photo = uploadResult?.photo?.withSize(imageSize.width, imageSize.height)
        }

        // extract the Photo object from the upload result
        photo = uploadResult?.photo
        // a new upload is published once its file is sent (UploadResultHandler's update step)
        photoUpdate = if (needsPublish) photo?.let { UpdatePhotoInput(legacyId = it.getId().toString(), autoPublish = com.apollographql.apollo3.api.Optional.present(true)) } else null

        // Photo and image uri must already be set; the new item replaces any earlier state for the same photo.
        val startedPhoto = photo!!
        val startedUri = imageUri!!
        AppGlobals.getMainHandler().post { uploadMonitor.notifyUploadStarted(startedPhoto, startedUri) }

        // POSTs the photo file to its presigned url and emits the response
        val createPhotoObservable = Observable.create<Any> { emitter ->
            // Both uploadResult and photoUri must be set before this runs; either one being null
            // throws here.
            @Suppress("UNCHECKED_CAST")
            val call = UploadRequestBuilder(uploadResult!!, ProgressListener { written, total -> onUploadProgress(written, total) })
                .createCall(photoUri!!) as Call<Any?>
            call.enqueue(object : Callback<Any?> {
                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    emitter.onNext(response)
                    emitter.onComplete()
                }

                override fun onFailure(call: Call<Any?>, t: Throwable) {
                    emitter.tryOnError(t)
                }
            })
        }

        // doAfterTerminate runs after the subscriber has received success or error, on the
        // observeOn thread.
        val uploadFileObservable = createPhotoObservable.subscribeOn(Schedulers.io())
            .flatMap { response -> UploadStepCallback(this, 0).invoke(response) as ObservableSource<*> }
            // set thread on which the subscribers should be notified
            .observeOn(AndroidSchedulers.mainThread())
            // upload has finished either successfully or on error
            .doAfterTerminate { onUploadFinished() }

        val uploadFileSubscription = uploadFileObservable.subscribe(
            { result -> UploadStepCallback(this, 1).invoke(result) },
            { error -> UploadStepCallback(this, 2).invoke(error) }
        )

        // add this subscription to the list of CompositeDisposables to be disposed on shutdown
        compositeDisposable.add(uploadFileSubscription)

        // default value for the action that the system should take for this service if it's process is killed
        return Service.START_NOT_STICKY
    }

    /** Shows the file's sent share in the notification and tells UploadMonitor (integer percent: 512 of 2048 bytes is 25). */
    fun onUploadProgress(bytesWritten: Long, totalBytes: Long) {
        if (totalBytes <= 0) return
        val percent = (100 * bytesWritten / totalBytes).toInt()
        val photoId = photo?.getId() ?: return
        val item = uploadMonitor.uploadStates[photoId] ?: return
        // Work is done only when the percent changes, so the notification is not rebuilt on every chunk.
        if (item.progress == percent) return
        item.progress = percent
        uploadMonitor.onUploadStatusChanged(item, false)
        if (shouldShowNotification()) {
            notificationBuilder.setProgress(100, percent, false)
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
        }
    }

    /** After each file: leaves the foreground once the bucket is done, then sends the next queued file or stops. */
    fun onUploadFinished() {
        isUploading = false
        if (isBucketFinished()) {
            if (!keepForeground) {
                stopForeground(true)
                foregroundStopCount++
            }
            // The finished bucket is removed whether or not the notification was kept.
            bucketUploadListMap.remove(currentBucketUploadId)
        }
        if (uploadQueue.isNotEmpty()) {
            FirebaseCrashlytics.getInstance().log("Enqueueing next upload")
            // The next queued intent is processed in place; the -1 flags and start id mark it as
            // not coming from a system start.
            onStartCommand(uploadQueue.remove(), -1, -1)
        } else {
            FirebaseCrashlytics.getInstance().log("No upload in queue, stopping service")
            stopSelf()
        }
    }

    /**
     * Queues nothing unless the URI list is non-empty and the same length as the upload-data list.
     * When the details list is present, it is read by the same index as the URIs.
     */
    fun enqueueUploads(intent: Intent) {
        val imageUrisList = intent.extras?.getParcelableArrayList<Parcelable>(IMAGE_URI_LIST)
        val imageExtraDataList = intent.extras?.getParcelableArrayList<Parcelable>(EXTRA_UPLOAD_DATA_LIST)
        val imageDetailsList = intent.extras?.getSerializable(PHOTO_DETAILS_LIST) as ArrayList<QueryMap?>?

        // if we have image uris, and we have upload data for them
        val imageUrisListSize = imageUrisList?.size ?: 0
        if (imageUrisList != null && imageUrisList.isNotEmpty() && imageExtraDataList != null && imageUrisListSize == imageExtraDataList.size) {
            // let's add all the images to the upload queue
            val bucketUploadId = UUID.randomUUID().toString()

            // add bucketUploadId tracker
            bucketUploadListMap[bucketUploadId] = BucketUploadItem(
                    bucketUploadId = bucketUploadId,
                    bucketUploadCount = imageUrisListSize,
                    hasUploadCount = imageUrisListSize,
                    intent = intent
            )

            // silent mode if true does not show the upload notification
            val silentModeFlag = intent.extras?.getBoolean(SILENT_MODE) ?: false

            val needsPublishFlag = intent.getBooleanExtra(EXTRA_NEEDS_PUBLISH, true)

            // add images to queue
            for (i in 0 until imageUrisList.size) {
                val uploadData = Intent()
                uploadData.putExtra(IMAGE_URI, imageUrisList[i])
                uploadData.putExtra(EXTRA_UPLOAD_DATA, imageExtraDataList[i])
                val photoDetails = imageDetailsList?.get(i)
                uploadData.putExtra(PHOTO_DETAILS, photoDetails)
                uploadData.putExtra(BUCKET_UPLOAD_ID, bucketUploadId)
                uploadData.putExtra(SILENT_MODE, silentModeFlag)
                uploadData.putExtra(EXTRA_NEEDS_PUBLISH, needsPublishFlag)
                uploadQueue.add(uploadData)
            }
        }
    }

    /**
     * True only when this bucket exists and all its images have started (hasUploadCount is 0). It
     * is always false for uploads without a bucket.
     */
    fun isBucketUploadComplete(): Boolean {
        val bucketUploadItem = bucketUploadListMap[currentBucketUploadId]
        return !(bucketUploadItem == null || bucketUploadItem.hasUploadCount != 0)
    }
}
