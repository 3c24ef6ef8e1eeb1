/*
 * Shows a maintenance screen built from a parcelable passed in the launch intent under the key
 * "maintenanceData". When the first scheduled maintenance has a scheduledUntil date, the date is
 * formatted and shown with its label, and the check-status button is hidden. In every other case
 * the fallback branch hides the date views, shows the button and turns the scroll view's
 * background white. A local flag carries the outcome out of the nested let blocks to that
 * fallback.
 */
package com.ixnoto.viewer.maintenance

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import com.ixnoto.core.models.statuspage.StatusPageActiveMaintenanceResult
import com.ixnoto.viewer.R
import app.feed.images.DateFormats
import java.text.DateFormat
import androidx.appcompat.app.AppCompatActivity

class MaintenanceActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintenance)

        val scrollView = findViewById<ScrollView>(R.id.scroll_view)
        val scheduledUntilText = findViewById<TextView>(R.id.scheduled_until_text)
        val checkStatusButton = findViewById<Button>(R.id.check_status_button)
        val maintenanceTextView: TextView = findViewById(R.id.maintenance_text)
        // Without this movement method, links in the maintenance text would not respond to taps.
        maintenanceTextView.movementMethod = LinkMovementMethod.getInstance()
        val scheduledUntilDateTimeTextView: TextView =
            findViewById(R.id.scheduled_until_datetime)

        val maintenanceData = intent.extras
            ?.getParcelable<StatusPageActiveMaintenanceResult>("maintenanceData")
        var shouldShowMaintenanceState = false
        // Only the first entry is read, and an empty list yields null here.
        maintenanceData?.scheduledMaintenances?.firstOrNull()?.let {
            val scheduledUntil = it.scheduledUntil
            scheduledUntil?.let {
                // user-facing date and time format
                val dateFormat = DateFormats.dateTimeFormat.get() as DateFormat
                scheduledUntilDateTimeTextView.text = dateFormat.format(scheduledUntil)
                scheduledUntilDateTimeTextView.visibility = View.VISIBLE
                scheduledUntilText.visibility = View.VISIBLE
                checkStatusButton.visibility = View.GONE
                // This flag is the only signal the fallback check below has that the date views
                // were filled.
                shouldShowMaintenanceState = true
            }
        }

        // This runs for missing extras, a missing or empty list, or a null scheduledUntil.
        if (!shouldShowMaintenanceState) {
            scheduledUntilDateTimeTextView.visibility = View.GONE
            scheduledUntilText.visibility = View.GONE
            checkStatusButton.visibility = View.VISIBLE
            scrollView.setBackgroundColor(resources.getColor(R.color.white))
        }

    }
}
