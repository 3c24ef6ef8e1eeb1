/*
 * Shows a maintenance screen built from a parcelable result that the launching intent passes in
 * its extras under "maintenanceData". When the first scheduled maintenance has an end time, that
 * time is formatted and shown with its label, and the check-status button is hidden. In every
 * other case the time views are hidden, the button is shown and the scroll view's background
 * becomes white. All the work happens once, in onCreate.
 */
package com.ixnoto.viewer.main

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import com.ixnoto.network.models.statuspage.StatusPageActiveMaintenanceResult
import com.ixnoto.viewer.R
import app.core.utils.date.DateFormats
import app.core.ui.BaseActivity

class MaintenanceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintenance)
        val scrollView = findViewById<ScrollView>(R.id.scroll_view)
        val scheduledUntilText = findViewById<TextView>(R.id.scheduled_until_text)
        val checkStatusButton = findViewById<Button>(R.id.check_status_button)
        val maintenanceText = findViewById<TextView>(R.id.maintenance_text)
        // Makes link spans inside the maintenance text respond to taps; without a movement method
        // they would render but do nothing.
        maintenanceText.movementMethod = LinkMovementMethod.getInstance()
        val maintenanceDateTime = findViewById<TextView>(R.id.scheduled_until_datetime)
        // The cast accepts null, so missing extras or a missing key lead to the unscheduled layout
        // instead of a crash.
        val maintenanceData = intent.extras?.getParcelable(
            "maintenanceData"
        ) as StatusPageActiveMaintenanceResult?
        var isScheduled = false
        if (maintenanceData != null) {
            val scheduledMaintenances = maintenanceData.scheduledMaintenances
            if (scheduledMaintenances != null) {
                // Only the first entry is read; an empty list gives null and counts as
                // unscheduled.
                val scheduledUntil = scheduledMaintenances.firstOrNull()?.scheduledUntil
                if (scheduledUntil != null) {
                    val date = DateFormats.dateTimeFormat.get().format(scheduledUntil)
                    maintenanceDateTime.text = date
                    isScheduled = true
                }
            }
        }

        // The flag selects one of two opposite layouts: the time and its label shown with the
        // button gone, or the reverse.
        if (isScheduled) {
            maintenanceDateTime.visibility = View.VISIBLE
            scheduledUntilText.visibility = View.VISIBLE
            checkStatusButton.visibility = View.GONE
        } else {
            maintenanceDateTime.visibility = View.GONE
            scheduledUntilText.visibility = View.GONE
            checkStatusButton.visibility = View.VISIBLE
            scrollView.setBackgroundColor(resources.getColor(R.color.white))
        }
    }
}
