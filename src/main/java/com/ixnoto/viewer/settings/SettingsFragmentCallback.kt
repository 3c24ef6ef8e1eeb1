/*
 * One callback type acts as both a plain function and a LiveData Observer, and t picks its job.
 * With t 0 it reads a membership StateResult and shows or hides the free-trial tips view. Any
 * other t treats the value as a code string and opens a support web page that carries that code.
 * onChanged and invoke run the same logic.
 */
package com.ixnoto.viewer.settings

import android.net.Uri
import android.view.View
import app.session.ApiEnvironment
import browser.WebLauncher
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.models.Membership
import com.ixnoto.core.rest.Resource
import com.ixnoto.core.rest.RestManager
import com.ixnoto.core.rest.StateResult
import app.core.UserSessionStore as AppEnvironment
import androidx.lifecycle.Observer

class SettingsFragmentCallback(val f: SettingsFragment, val t: Int) : (Any) -> Unit, Observer<Any> {

    override fun onChanged(value: Any) = invoke(value)

    override fun invoke(value: Any) {
        when(t){
            0 -> {
                // A t of 0 must be given a StateResult, or the cast throws; only SUCCESS acts, and
                // every other state leaves the tips view as it is.
                val res = value as StateResult<*>
                when (res.state) {
                    Resource.SUCCESS -> {
                        // A null extra, a null tier or a tier matching none of the three strings
                        // leaves the visibility unchanged.
                        when ((res.extra as Membership?)?.tier) {
                            MembershipTier.BASIC.toString() -> {
                                // Free-trial tips show only for qualified users who have not hidden them
                                f.binding.freeTrialTipsView.visibility =
                                    if (f.freeTrialQualified && !AppEnvironment.getInstance().currentUserSharedPrefs.getBoolean("hideFreeTrial", false)) {
                                        View.VISIBLE
                                    } else {
                                        View.GONE
                                    }
                            }
                            // Paid tiers always hide the tips, whatever the qualification or the
                            // stored flag.
                            MembershipTier.AWESOME.toString(), MembershipTier.PRO.toString() -> {
                                f.binding.freeTrialTipsView.visibility = View.GONE
                            }
                        }
                    }
                    else ->{

                    }
                }
            }
            else -> {
                // Any t other than 0 must be given a String, or the cast throws.
                val code = value as String
                WebLauncher.start(
                    f.requireContext(),
                    WebLauncher.createIntent(
                        f.requireContext(),
                        Uri.parse(
                            when(RestManager.getApiEnvironment()) {
                                ApiEnvironment.PRODUCTION,
                                ApiEnvironment.STAGE,
                                ApiEnvironment.DEV -> "https://support.example/overseas/#/im?code=$code"
                            } + "&projectType=photoapp&foreignMediatype=photoapp-Android.com-Settings"
                        ),
                        f.getString(2131952503)
                    )
                )
            }

        }

    }
}
