/*
 * Handles the server reply to an upload of error reports. When the reply has no error and its JSON
 * success field is true, the key of each report in validReports is cleared through
 * AlertDialogHelper. Type 0 runs inside CrashShieldHandler's guard for AnrReportHandler: it
 * returns early while that class is marked crashing, and it passes any other Throwable to the
 * handler. Every other type does the same clearing without the guard. In both branches, a
 * JSONException from reading success is swallowed and nothing is cleared.
 */
package anr

import api.ApiResponse
import api.ResponseCallback
import crashshield.CrashShieldHandler
import org.json.JSONException
import reports.ErrorReport
import support.AlertDialogHelper

class ReportCallback(val type: Int, val validReports: List<ErrorReport>) : ResponseCallback {
    override fun onResponse(response: ApiResponse) {
        when (type) {
            0 -> {
                val validReports = validReports
                if (CrashShieldHandler.isObjectCrashing(AnrReportHandler::class.java)) {
                    return
                }
                try {
                    try {
                        // A null jsonObject makes the comparison null == true, which is false, so
                        // the reports are kept.
                        if (response.error == null && response.jsonObject?.getBoolean("success") == true) {

                            val iterator = validReports.iterator()
                            while (iterator.hasNext()) {
                                val report = iterator.next() as ErrorReport
                                AlertDialogHelper.clearReport(report.key)
                            }
                        }
                    } catch (e: JSONException) {
                    }
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, AnrReportHandler::class.java)
                }
            }
            else -> {
                val validReports = validReports
                try {
                    // A false success field or a set error also leaves every report in place for a
                    // later attempt.
                    if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                        val iterator: Iterator<*> = validReports.iterator()
                        while (iterator.hasNext()) {
                            val report = iterator.next() as ErrorReport
                            AlertDialogHelper.clearReport(report.key)
                        }
                    }
                } catch (e: JSONException) {
                }
            }
        }
    }
}
