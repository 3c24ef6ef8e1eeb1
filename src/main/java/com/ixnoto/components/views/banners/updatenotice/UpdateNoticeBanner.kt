/*
 * Red horizontal banner that shows a notice message and links to this app's store listing. On
 * construction it inflates its layout and replaces the notice text with the remote config message
 * when one is set. It then wires the button. A tap first tries the market: URI for this package
 * and, if starting that throws, opens the web listing instead; both intents get the same flags
 * from setFlags. Child views are looked up through findCachedView, which keeps each view it finds
 * in viewCache.
 */
package com.ixnoto.components.views.banners.updatenotice

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ixnoto.core.models.Config
import com.ixnoto.viewer.R
import app.core.ConfigStore as ConfigManager

class UpdateNoticeBanner : LinearLayout {

    // Child views by id, kept after the first lookup
    private val viewCache = LinkedHashMap<Int, View>()

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet, 0)

    init {
        View.inflate(context, R.layout.update_notice_banner_view, this)
        this.setBackgroundColor(resources.getColor(R.color.negative_red))
        this.orientation = LinearLayout.HORIZONTAL

        // With no config, or with a null or empty message, the text from the inflated layout stays
        // as it is.
        if (ConfigManager.getConfig().config != null) {
            val remoteConfig: Config = ConfigManager.getConfig().config!!
            val message = remoteConfig.unsupportedAndroidVersionMessage
            if (!TextUtils.isEmpty(message)) {
                val text = findCachedView(R.id.update_notice) as TextView
                text.setText(message)
            }
        }

        val updateButton = findCachedView(R.id.update_button) as Button
        updateButton.setOnClickListener {
            val pName = context.packageName
            val uriName = "market://details?id=$pName"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriName))

            setFlags(intent)

            // startActivity throws ActivityNotFoundException when no app handles the market:
            // scheme; the catch covers that and any other exception.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                // No store app to handle the market link, open the web listing instead
                val webUri = "https://play.google.com/store/apps/details?id=$pName"
                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webUri))
                setFlags(webIntent)
                context.startActivity(webIntent)
            }
        }
    }

    /**
     * NO_HISTORY keeps the opened activity out of the back stack once the user leaves it, and
     * NEW_DOCUMENT opens it as its own entry in recents.
     */
    private fun setFlags(intent: Intent) {
        intent.run {
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        }
    }

    /**
     * Returns null for an id that is not in this hierarchy; misses are not stored, so each later
     * call searches again.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
