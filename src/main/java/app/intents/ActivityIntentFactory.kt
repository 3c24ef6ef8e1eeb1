/*
 * Builds the main screen's launch intent, and all three entry points go through createIntent.
 */
package app.intents

import android.content.Context
import android.content.Intent
import com.ixnoto.viewer.main.MainActivity

/** Builds the intents that open the main screen. */
object ActivityIntentFactory {

    /** Opens the main screen on tab [page] (0 Home, 1 Explore, 3 Quests, 4 Profile), showing [snackbarMessage] if given. */
    @JvmStatic
    fun createIntent(page: Int, context: Context, snackbarMessage: String?): Intent {
        // The tab number travels under MainActivity's page extra key.
        val intent = Intent(context, MainActivity::class.java).putExtra(MainActivity.selectPageExtraKey, page)
        // A null message adds no extra at all, so the main screen shows no snackbar text from this
        // intent.
        if (snackbarMessage != null) {
            intent.putExtra(MainActivity.snackbarMsgExtraKey, snackbarMessage)
        }
        return intent
    }

    @JvmStatic
    fun create(page: Int, context: Context, snackbarMessage: String?): Intent = createIntent(page, context, snackbarMessage)

    @JvmStatic
    fun buildMainIntent(page: Int, context: Context?, snackbarMessage: String?): Intent =
        createIntent(page, context!!, snackbarMessage)
}
