/*
 * Logs a message, then asks the Braze instance for the application context to refresh Content
 * Cards, passing false.
 */
package app.core2

import android.content.Context
import com.braze.Braze
import com.braze.support.BrazeLogger.brazelog

class ContentCardsRefresher(private val applicationContext: Context) : Refreshable {
    override fun refreshContentCards() {
        brazelog { "Content Cards enabled in server config. Requesting Content Cards refresh." }
        Braze.getInstance(applicationContext).requestContentCardsRefresh(false)
    }
}
