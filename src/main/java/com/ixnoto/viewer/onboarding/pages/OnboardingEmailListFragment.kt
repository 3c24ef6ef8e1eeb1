/*
 * Onboarding page that inflates a layout holding two buttons and keeps them in a binding. It gives
 * each button an EmailListClickListener built with this fragment and a different integer: 0 for
 * the progress button and 1 for the material button. When asked to update navigation it hides the
 * back button. It reports a screen view to analytics on every resume and clears its disposables
 * when the view is destroyed.
 */
package com.ixnoto.viewer.onboarding.pages

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixnoto.components.views.inputs.ProgressButton
import com.ixnoto.viewer.R
import com.ixnoto.viewer.onboarding.NewOnboardingActivity
import com.ixnoto.viewer.onboarding.form.FormPageFragment
import com.google.android.material.button.MaterialButton
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import app.onboarding.listeners.EmailListClickListener
import com.ixnoto.viewer.onboarding.pages.OnboardingEmailListBinding as AuthSession
import views.ViewFinder as ViewLookup

class OnboardingEmailListFragment : FormPageFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): OnboardingEmailListFragment {
            return OnboardingEmailListFragment()
        }

        /** Read (and unused) by the page's listeners. */
        const val initialValue = 0
    }

    lateinit var binding: AuthSession
    val disposables: DisposableBag = DisposableBag()

    override fun updateNavigation() {
        (activity as NewOnboardingActivity?)?.displayBackButton(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_all_list, container, false)
        // missingId is moved to each view's ID just before that view is looked up, so the
        // exception below names the first required view that is absent.
        var missingId = R.id.button
        val button = ViewLookup.findChild<MaterialButton>(view, R.id.button)
        if (button != null) {
            missingId = R.id.progress_button
            val progressButton = ViewLookup.findChild<ProgressButton>(view, R.id.progress_button)
            if (progressButton != null) {
                binding = AuthSession(view as LinearLayout, button, progressButton, 21)
                return binding.root as LinearLayout
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes every subscription added while this view existed but leaves the bag
        // usable for a later view.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreenView("Onboarding", "/android/onboarding", null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base call runs populateForm, which does nothing on this page, so the listeners are
        // attached after any form setup.
        super.onViewCreated(view, savedInstanceState)

        (binding.progressButton as ProgressButton).setOnClickListener(
            EmailListClickListener(
                this,
                0
            )
        )

        (binding.button as MaterialButton).setOnClickListener(
            EmailListClickListener(
                this,
                1
            )
        )

    }


}
