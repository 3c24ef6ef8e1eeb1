/*
 * Reacts to the update info that AppUpdateActivity requests from its update manager, in one of two
 * modes fixed by kind. On create, it picks the update type from the version's staleness and
 * priority, stores it with a matching request code on the activity, and starts the flow. On
 * resume, it reuses that stored type to resume a running update or to answer the install status,
 * so it does nothing until the create mode has stored a non-null type. Both modes share the
 * "updateDismissedTimestamp" preference, which the activity writes when a flexible flow ends
 * without RESULT_OK.
 */
package app.update

import android.app.AlertDialog
import dialogs.NegativeButtonListener
import app.core.UserSessionStore as SessionStoreProvider
import com.google.android.play.core.appupdate.AppUpdateInfo
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Handles app update info for [AppUpdateActivity]: kind 0 when the activity resumes, any other kind when it is created.
 */
class AppUpdateCallback(val activity: AppUpdateActivity, val kind: Int):(Any?) -> Unit{
    override fun invoke(info: Any?) {

        // In the resume path the let block is skipped while updatePriority is null, for example
        // when no update was offered in onCreate.
        if (kind == 0) {
         (info as AppUpdateInfo).also { appUpdateInfo ->
                activity.updatePriority?.let { priority ->
                    if (appUpdateInfo.updateAvailability() == 3) {
                        // If an in-app update is already running, resume the update.
                        activity.updateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            activity.updatePriority!!,
                            activity,
                            activity.requestCode
                        )
                    } else {
                        val installStatus = appUpdateInfo.installStatus()
                        // After a flexible update reaches install status 4, the stored dismissal
                        // time is removed, so the next create check no longer finds a recent
                        // dismissal; commit writes synchronously.
                        if (priority == 0 && installStatus == 4) {
                            SessionStoreProvider.current().currentUserSharedPrefs.edit()
                                .remove("updateDismissedTimestamp").commit()
                        } else if (installStatus == 11) {
                            activity.showUpdateDialog()
                        } else if (installStatus == 5) {
                            AlertDialog.Builder(activity)
                                .setMessage(2131953116)
                                .setPositiveButton(2131953115, DialogClickHandler(0, activity, appUpdateInfo))
                                .setNegativeButton(2131951879, NegativeButtonListener(16))
                                .show()
                        }
                    }
                }
            }
        } else{
            (info as AppUpdateInfo).also { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == 2) {
                    activity.also { updateActivity ->
                        val stalenessDays = appUpdateInfo.clientVersionStalenessDays() ?: -1
                        // 0 requests a flexible update, 1 an immediate one.
                        val priority: Int? = when {
                            // Staleness wins over priority: 70 days gives 1 and 10 days gives 0. A
                            // missing staleness (-1) or 1 day falls through to the priority check,
                            // where priority 4 or more gives 1 and anything lower gives null.
                            stalenessDays >= 60 -> 1
                            stalenessDays >= 3 -> 0
                            appUpdateInfo.updatePriority() >= 4 -> 1
                            else -> null
                        }

                        // Stored even when null, which later turns off the resume path and the
                        // dialog's restart.
                        updateActivity.updatePriority = priority

                        priority?.also {
                            if (priority == 0) {
                                val updateDismissTimestamp = Date(
                                    SessionStoreProvider.current().currentUserSharedPrefs
                                        .getLong("updateDismissedTimestamp", -1L)
                                )

                                // Skip if the user dismissed the update within the last 3 days.
                                val isTimeDifferenceExpected =
                                    System.currentTimeMillis() - updateDismissTimestamp.time > TimeUnit.DAYS.toMillis(
                                        3
                                    )

                                // With no stored dismissal, the default -1 makes the difference
                                // larger than three days, so the flow starts. A dismissal two days
                                // ago gives less than three days, and invoke returns here without
                                // starting anything.
                                if (!isTimeDifferenceExpected) {
                                    return
                                }
                            }

                            // Register the install state listener for flexible updates.
                            if (priority == 0) {
                                val manager = updateActivity.updateManager
                                val listener = updateActivity.dialogClickListener
                                // Locks on the same manager object as the unregister in onDestroy.
                                synchronized(manager) {
                                    manager.registerListener(listener)
                                }
                            }

                            // 3002 makes a non-OK flexible result record the dismissal time, while
                            // 3001 makes a non-OK immediate result finish the activity.
                            updateActivity.requestCode =
                                if (priority == 0)
                                    3002
                                else
                                    3001

                            updateActivity.updateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                priority,
                                updateActivity,
                                updateActivity.requestCode
                            )
                        }
                    }
                }
            }


        }

    }
}
