/*
 * Exposes a LiveData that home-screen components post Unit to when a feed refresh is requested.
 */
package events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The home screen's events that its feed answers: a refresh asked for. */
class HomeEventsViewModel : ViewModel() {
    val refreshEvents = MutableLiveData<Unit>()
}
