/*
 * Holds the reset state as LiveData, whose value stays null until a state is set.
 */
package passwordreset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The state of a password reset request (DispatchingCallback sets EMAIL_SENT once it is sent). */
class PasswordResetViewModel : ViewModel() {

    val state = MutableLiveData<PasswordResetState>()
}
