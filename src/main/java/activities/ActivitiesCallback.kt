/*
 * Turns the seven-day stats request's outcome into state for ActivitiesViewModel. Type 0 casts the
 * value to an ActivityItem and posts it as success to activityItemsLiveData. Any other type treats
 * the value as a nullable Throwable, reports it to Crashlytics and posts an error.
 */
package activities

import com.ixnoto.core.models.activities.ActivityItem
import com.ixnoto.core.rest.StateResult
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter

class ActivitiesCallback(
    private val viewModel: ActivitiesViewModel,
    private val type: Int
) : Function1<Any?, Unit> {

    override operator fun invoke(it: Any?) {
        when (type) {
            0 -> {
                val item = it as ActivityItem
                viewModel.activityItemsLiveData.update(StateResult.success(item))
            }
            else -> {
                val throwable = it as Throwable?
                if (throwable != null) {
                    CrashReporter.getInstance().recordException(throwable)
                }
                // The error is posted even when the throwable is null, so observers still leave
                // the loading state.
                viewModel.activityItemsLiveData.update(StateResult.error<ActivityItem>(null))
            }
        }
    }
}
