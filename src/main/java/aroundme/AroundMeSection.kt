/*
 * Inflates its layout into itself at construction and keeps the three views. bind then fills in
 * the title and, depending on status, shows either a message with an action button or a finding
 * message with no button. show() is the shared path for both blocked states.
 */
package aroundme

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.viewer.R
import com.ixnoto.viewer.discover.photos.DiscoverPhotosFragment

/**
 * The discover page's section of photos taken around the device: its title, and while no location is known, what
 * stands in the way (no permission, location off) with the button that asks for it.
 */
class AroundMeSection(context: Context) : LinearLayout(context) {

    /** Where the page stands in finding the device's location. */
    enum class LocationStatus { LOADING, LOCATION_FOUND, NO_LOCATION, NO_PERMISSION }

    private val title: TextView
    private val message: TextView
    private val button: Button

    init {
        orientation = VERTICAL
        inflate(context, R.layout.discover_around_me_section, this)
        // The !! makes a missing id fail at construction rather than at bind.
        title = findViewById<TextView>(R.id.around_me_title)!!
        message = findViewById<TextView>(R.id.around_me_message)!!
        button = findViewById<Button>(R.id.around_me_button)!!
    }

    fun bind(item: DiscoverItemV2, status: LocationStatus, callbacks: DiscoverPhotosFragment.PhotosCallbacks) {
        title.text = item.title
        when (status) {
            LocationStatus.NO_PERMISSION -> show(R.string.around_me_no_permission, R.string.around_me_allow) { callbacks.requestLocation() }
            LocationStatus.NO_LOCATION -> show(R.string.around_me_no_location, R.string.around_me_settings) { callbacks.openAppSettings() }
            else -> {
                // LOADING and LOCATION_FOUND both land here. The finding text shows only while
                // callbacks has no last location, so LOCATION_FOUND with none still shows it.
                message.visibility = if (callbacks.getLastLocation() == null) View.VISIBLE else View.GONE
                message.setText(R.string.around_me_finding)
                button.visibility = View.GONE
            }
        }
    }

    private fun show(messageRes: Int, buttonRes: Int, action: () -> Unit) {
        message.visibility = View.VISIBLE
        message.setText(messageRes)
        button.visibility = View.VISIBLE
        button.setText(buttonRes)
        // The listener is replaced on every bind, so a reused section calls the latest callbacks.
        button.setOnClickListener { action() }
    }
}
