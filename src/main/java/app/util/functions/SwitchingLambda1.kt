/*
 * Holds one of four one-argument actions, chosen by kind, together with a target and a stored
 * argument. The actions release the stored argument on a FragmentRunnable, handle an activity
 * result, remove a stored Runnable from a view's callbacks, or check the stored argument against a
 * sentinel; each returns Unit.
 */
package app.util.functions

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import app.dispatch.ResultData
import app.state.StateConstants
import app.state.StateHolder
import app.webbridge.AuthDestinations
import app.quests.ui.ActivityResultHandler

class SwitchingLambda1 : Function1<Any?, Any?> {
    private val kind: Int
    private val target: Any?
    private val argument: Any?

    constructor(argument: Any?, holder: StateHolder) {
        this.kind = 3
        this.target = holder
        this.argument = argument
    }

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                (target as FragmentRunnable).release(argument); return Unit
            }
            // An OK result goes to the handler's client under the login request code; any other
            // result code finishes the activity held in argument.
            1 -> {
                val result = value as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    (target as ActivityResultHandler).client().onActivityResult(
                            AuthDestinations.Login.requestCode(),
                            result.resultCode,
                            result.data
                    )
                } else {
                    (argument as FragmentActivity).finish()
                }
                return Unit
            }
            // The passed value is ignored here; only the stored Runnable is removed.
            2 -> {
                (target as ResultData).view.removeCallbacks(argument as Runnable); return Unit
            }
            else -> {
                if (argument !== StateConstants.SENTINEL) {
                    (target as StateHolder).callback
                    throw NullPointerException()
                }
                return Unit
            }
        }
    }
}
