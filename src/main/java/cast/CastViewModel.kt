/*
 * Keeps one observable pair across configuration changes, as any ViewModel does. The session value
 * is untyped, so observers cast it themselves.
 */
package cast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The photo full screen's cast state: [castViewStateEvent] carries (session, finish); a true
 * second value closes the full screen (FocusViewObserver kind 1, and on resume).
 */
class CastViewModel : ViewModel() {
    val castViewStateEvent = MutableLiveData<Pair<Any?, Boolean>>()
}
