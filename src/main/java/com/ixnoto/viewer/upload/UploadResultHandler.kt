/*
 * A function object whose kind selects one of three upload-pipeline steps for an UploadService.
 * Kind 0 maps the photo POST response to the next Observable. Kind 1 runs after the whole upload
 * succeeds. Any other kind handles a thrown error. All three read state held on the service,
 * including currentPhoto, the notification builder and the upload monitor. currentPhoto must
 * therefore be set before any of them runs.
 */
package com.ixnoto.viewer.upload

import android.app.PendingIntent
import app.graphql.operations.ApiClient
import errors.ErrorHelper
import retrofit2.Response
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class UploadResultHandler(
        val uploadService: UploadService,
        val kind: Int) : (Any) -> Any {

    override fun invoke(p: Any): Any {

        val service = this.uploadService

        when (this.kind) {

            0 -> {
                val response = p as Response<*>
                // Only 204 counts as success. A 200 with a body still goes to the error
                // observable, for example "UploadError: 200 <body>".
                if (response.code() == 204) {
                    FirebaseCrashlytics.getInstance().log("POST photo successful")
                    if (!service.shouldUpdatePhoto) {
                        // When no update is wanted, the current photo is emitted as is.
                        return Observable.just(service.currentPhoto!!)
                    }
                    // If an update is wanted but the photo id or photoUpdate is null, a 204 still
                    // falls through to the error observable below.
                    if (service.currentPhoto?.id != null && service.photoUpdate != null) {
                        // Lazily creates the shared client instance
                        val apiClient = ApiClient.getInstance()
                        val photoId: Int = service.currentPhoto?.id!!
                        // The update request is subscribed on the io scheduler
                        // rather than the caller's thread.
                        return apiClient.updatePhoto(photoId, service.photoUpdate!!).subscribeOn(Schedulers.io())
                    }
                }
                // For a successful status the message includes the body; for a failed one it
                // includes the error body.
                return ErrorHelper.errorObservable<Any>("UploadError: " + response.code() + ' '
                        + (if (response.isSuccessful) response.body() else response.errorBody()))
            }
            1 -> {
                FirebaseCrashlytics.getInstance().log("Upload successful")
                // The notification is touched only when the upload was not cancelled and the
                // service allows notifications.
                if (!service.isCancelled && service.shouldShowNotification()) {
                    val builder = service.notificationBuilder
                    if (builder != null) {
                        builder.setOngoing(false)
                        builder.setAutoCancel(true)
                        // A progress of 0 of 0 removes the progress bar, and the notification
                        // becomes dismissable.
                        builder.setProgress(0, 0, false)
                        builder.setContentTitle(service.getString(2131952821))
                        builder.setContentText(service.getString(2131952820))
                    }
                    service.notificationManager.notify(UploadService.NOTIFICATION_ID, service.notificationBuilder?.build())
                }
                FirebaseCrashlytics.getInstance().log("Notifying upload complete - success")
                // The monitor is told about completion in every case, whether or not a
                // notification was shown.
                service.uploadMonitor.notifyUploadComplete(service.currentPhoto!!, true)
                return Unit
            }
            else -> {
                val throwable = p as Throwable
                FirebaseCrashlytics.getInstance().log("Error thrown when uploading file")
                UploadService.logUploadError(throwable)
                if (!service.isCancelled && service.shouldShowNotification()) {
                    // A retry action is added only when the current bucket's entry has a retry
                    // intent. Otherwise the notification is left unchanged.
                    val bucketUpload = service.bucketUploadListMap[service.currentBucketUploadId]
                    if (bucketUpload != null) {
                        val retryIntent = bucketUpload.retryIntent
                        if (retryIntent != null) {
                            val builder = service.notificationBuilder
                            if (builder != null) {
                                builder.setOngoing(false)
                                builder.setAutoCancel(true)
                                builder.setProgress(0, 0, false)
                                builder.setContentTitle(service.getString(2131953391))
                                builder.setContentText(service.getString(2131952822))
                                // The action's PendingIntent re-delivers the retry intent to the
                                // service, using request code 0 and the service's flags.
                                builder.addAction(2131231612, service.getString(2131953115),
                                        PendingIntent.getService(service, 0, retryIntent, service.pendingIntentFlags))
                            }
                            service.notificationManager.notify(UploadService.NOTIFICATION_ID, service.notificationBuilder?.build())
                        }
                    }
                }
                FirebaseCrashlytics.getInstance().log("Notifying upload complete - fail")
                // false reports the photo's upload as failed.
                service.uploadMonitor.notifyUploadComplete(service.currentPhoto!!, false)
                return Unit
            }
        }
    }
}
