/*
 * A ViewModel that only holds observable state: other classes write these values and the profile
 * screen reads them.
 */
package app.profile.callbacks

import androidx.lifecycle.ViewModel
import app.viewer.callbacks.StateLiveData
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult

/**
 * The profile's state that its load and membership handlers fill (UserLoadCallback,
 * MembershipItemListener): the loaded user or its failure, and the user's membership.
 */
class ProfileActions : ViewModel() {
    /**
     * The id is 0 until a user id is assigned.
     */
    var userId = 0
    val userState = StateLiveData<StateResult<User>>()
    val userNotFound = StateLiveData<Boolean>()
    val membershipState = StateLiveData<StateResult<Membership>>()
    val eventPriority = StateLiveData<Any?>()
}
