/*
 * A single MutableLiveData that every screen holding the same model can post to and observe.
 */
package sharedviewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** What the activity feed's screens share: a value set on [feedData] asks the feed to load again. */
class ActivityFeedSharedViewModel : ViewModel() {
    val feedData = MutableLiveData<Long>()
}
