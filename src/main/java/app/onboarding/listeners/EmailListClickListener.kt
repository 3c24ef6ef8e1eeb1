/*
 * Handles taps on the email-list onboarding page. Action 0 sends a mutation that turns email
 * notifications on. The work runs on the IO scheduler and the result returns on the main thread to
 * EmailListCallback, which uses action 0 for success and action 1 for failure. The subscription is
 * kept in the fragment's disposables. Action 1 logs out and finishes the hosting activity.
 */
package app.onboarding.listeners

import android.view.View
import app.galleries.ui.DeferredAction as FragmentAction
import app.graphql.operations.ApiClient as ApiService
import app.graphql.operations.UpdateUserSubscriptionsMutation
import app.logout.LogoutHelper
import app.upload.release.ConsumerAdapter
import com.ixnoto.components.views.inputs.ProgressButton
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.onboarding.pages.OnboardingEmailListFragment
import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional.Present
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.rx.RxUtils

class EmailListClickListener(private val fragment: OnboardingEmailListFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Taps are ignored while the progress button is busy. This keeps repeated taps
                // from sending a second mutation until the flag is cleared.
                if (!(fragment.binding._progressButton as ProgressButton).isBusy) {
                    (fragment.binding._progressButton as ProgressButton).isBusy = true
                    val data = QueryMap("email_notifications", true)
                    val disposables = fragment.disposables

                    // Lazily create the shared API instance
                    if (ApiService.instance == null) {
                        synchronized(ApiService::class.java) {
                            // The instance is checked again inside the lock. Two threads that both
                            // pass the outer test therefore cannot each create an instance.
                            if (ApiService.instance == null) {
                                ApiService.instance = ApiService()
                            }
                        }
                    }
                    val api = ApiService.instance!!

                    // The map was just built with true, so this always takes the Present branch.
                    // Absent would apply only if the key were missing or null.
                    val emailNotifications = data.params["email_notifications"] as Boolean?
                    val mutation = UpdateUserSubscriptionsMutation(
                            if (emailNotifications == null) Absent else Present(emailNotifications))

                    // The Apollo flow is wrapped as an Observable. Any emission that
                    // handleResponse passes through becomes true. Results are observed on the main
                    // thread because the callbacks touch views.
                    val request = RxUtils.toObservable(api.apolloClient().mutation(mutation).toFlow())
                            .flatMap { api.handleResponse(it) }
                            .map { true }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnTerminate(FragmentAction(2, fragment))
                    disposables.add(request.subscribe(ConsumerAdapter(19, EmailListCallback(fragment, 0)),
                            ConsumerAdapter(20, EmailListCallback(fragment, 1))))
                }
            }
            1 -> {
                LogoutHelper.logout(null)

                // The activity is null when the fragment is detached. In that case only the logout
                // happens.
                fragment.activity?.finish()
            }
        }
    }

}
