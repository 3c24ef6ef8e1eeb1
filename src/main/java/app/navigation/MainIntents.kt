package app.navigation

import android.content.Context
import android.content.Intent
import com.ixnoto.viewer.main.MainActivity

/** Intents of the main screen. */
object MainIntents {

    /** The main screen on tab [page], showing [snackbarMessage] when given (MainActivity reads both extras). */
    @JvmStatic
    fun createIntent(page: Int, context: Context?, snackbarMessage: String?): Intent =
        Intent(context, MainActivity::class.java)
            .putExtra(MainActivity.selectPageExtraKey, page)
            .putExtra(MainActivity.snackbarMsgExtraKey, snackbarMessage)
}
