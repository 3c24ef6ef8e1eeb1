/*
 * Base for activity-result contracts: subclasses build the launch Intent and parse the returned
 * result, and getSynchronousResult defaults to null, so no immediate result is given.
 */
package app.result

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

abstract class ResultContract {
    abstract fun createIntent(context: Context, param: Any?): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?
    open fun getSynchronousResult(context: Context, param: Any?): ActivityResultContract.SynchronousResult<Any?>? = null
}
