/*
 * Routes the result of the temporary-code request into the view model. With t 0 the code is
 * published through settingsLiveData. Any other t reports the error and posts a
 * something-went-wrong snackbar to loadingState.
 */
package com.ixnoto.viewer.settings

import app.core.AppGlobals
import app.ui.messages.SnackbarMessage
import com.ixnoto.viewer.R
import io.reactivex.functions.Consumer

class SettingsViewModelCallback(val s: SettingsViewModel, val t: Int) : (Any) -> Unit, Consumer<Any> {

    /** The temporary-code request's onNext (0) and onError (1) slots run [invoke]. */
    override fun accept(value: Any) = invoke(value)

    override fun invoke (value: Any) {
        when (t) {
            0 ->{
                val code = value as String
                s.settingsLiveData.setValue(code)
            }
            else ->{
                // The else branch expects a Throwable, and any other value fails the cast.
                val error = value as Throwable
                AppGlobals.reportException(error)
                s.loadingState.setValue(
                    SnackbarMessage(
                        R.string.something_went_wrong,
                        1
                    )
                )
            }
        }

    }
}
