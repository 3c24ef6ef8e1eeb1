package app.result

import V4.b_2
import android.content.Context
import android.content.Intent

/**
 * Creates the launch Intent and converts the returned code and Intent into a value.
 */
abstract class ResultContract {
    abstract fun createIntent(context: Context, param: Any?): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?
    open fun getSynchronousResult(context: Context, param: Any?): b_2? = null
}
