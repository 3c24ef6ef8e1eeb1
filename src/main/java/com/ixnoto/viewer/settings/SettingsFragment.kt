/*
 * Hosts the settings screen: it builds the view, wires each row to a click listener and shows
 * messages that the view model reports. The API environment read in onCreate serves as a baseline;
 * onBackPressed compares it with the current environment, which selectApiType changes from the
 * admin radio buttons by writing the environment name to shared preferences. The admin section,
 * including the environment switch, is visible only when the current user is an admin. The
 * membership and settings LiveData are observed through SettingsFragmentCallback, so screen
 * updates from them happen outside this class.
 */
package com.ixnoto.viewer.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import analytics.AnalyticsTracker
import com.ixnoto.components.activities.FragmentStackActivity
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.components.views.inputs.LabeledRadioButton
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.google.android.material.appbar.AppBarLayout
import androidx.core.view.ViewCompat as ViewInsetsHelper
import app.core.AppGlobals
import app.core.UserSessionStore
import databinding.SettingsBinding
import dialogs.AlertDialogBuilder
import menu.ClickDispatcher
import events.CloseAction
import handlers.GlobalClickListener
import common.InsetsListener
import app.foryou.listeners.DispatchingClickListener
import app.login.MultiActionClickListener
import app.ui.messages.Snackbars
import app.update.BackPressHandler
import app.session.ApiEnvironment
import app.session.AppEnvironment
import tips.TrialTipsContents

class SettingsFragment : BaseViewBindingFragment<SettingsBinding>(), BackPressHandler {

    companion object {
        /** khomefeed: the older home feed's name of [startInstance]. */
        fun start(activity: Activity) = startInstance(activity)


        /**
         * Opens this fragment through FragmentStackActivity with no arguments, then replaces the
         * activity's transition with a slide-in-from-right animation; overrideTransition applies
         * the reverse pair.
         */
        @JvmStatic
        fun startInstance(activity: Activity) {
            FragmentStackActivity.openFragment(activity, SettingsFragment::class.java, null)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        /**
         * Attaches the given bundle unchanged; a null bundle leaves the fragment without
         * arguments.
         */
        @JvmStatic
        fun newInstance(arguments: Bundle?): SettingsFragment {
            val fragment = SettingsFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Scoped to this fragment by viewModels(), so it lives as long as the fragment, not the view.
     */
    val viewModel by viewModels<SettingsViewModel>()

    /**
     * Recomputed from the current user each time the view is created; false when no user is signed
     * in.
     */
    var freeTrialQualified: Boolean = false
    private var isAdmin: Boolean = false
    /**
     * Snapshot of the API environment taken in onCreate, used as the baseline that onBackPressed
     * compares against.
     */
    private var apiType: ApiEnvironment? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding {
        return SettingsBinding.inflate(inflater, container, false)
    }

    /**
     * Returning true consumes the back press so the screen stays open while the dialog is shown.
     * Returning false lets normal back handling run. If the user picks Cancel, the dialog closes
     * and the fragment stays. If both values are null they compare equal, so no dialog appears.
     */
    override fun onBackPressed(): Boolean {
        val pickedApi = apiType
        val currentApi = AppEnvironment.currentApiType()
        if (pickedApi != currentApi) {
            val builder = AlertDialogBuilder(requireContext(), 0)
            builder.setMessage("You've changed a setting for which a new login is required. You will now be logged out. Continue?")
            builder.setPositiveButton(R.string.ok, MultiActionClickListener(2, this))
            builder.setNegativeButton(R.string.cancel, null)
            builder.create().show()
            return true
        }
        return false
    }

    /**
     * Reacts only to request code 1 with RESULT_OK. The `== true` check also covers a null Intent,
     * since the safe call then yields null and no snackbar is shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && Activity.RESULT_OK == resultCode) {
            if (data?.getBooleanExtra(NsfwPreferencesFragment.NSFW_FILTER_PREF_CHANGED, false) == true) {
                Snackbars.makeFromString(requireView(), getString(R.string.nsfw_setting_changed), -1).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing user counts as non-admin, which hides the admin section in onViewCreated.
        isAdmin = User.getCurrentUser()?.isAdmin ?: false
        apiType = AppEnvironment.currentApiType()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewInsetsHelper.setOnApplyWindowInsetsListener(binding.contentLayout, InsetsListener(17))
        (activity)?.setTitle(R.string.title_settings)
        val packageName = requireContext().packageName
        freeTrialQualified = User.getCurrentUser()?.freeTrialQualification ?: false

        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // even if the fragment itself survives.
        viewModel.membershipLiveData.observe(viewLifecycleOwner, SettingsFragmentCallback(this, 0))
        viewModel.settingsLiveData.observe(viewLifecycleOwner, SettingsFragmentCallback(this, 1))
        viewModel.loadingState.observe(viewLifecycleOwner) { snackbarData ->
            Snackbars.fromData(requireView(), snackbarData, -1).show()
        }
        with(binding.trialTipsView) {
            content = TrialTipsContents.create(getString(R.string.free_trial_tips_title), getString(R.string.free_trial_tips_action))
            closeClickEvent = CloseAction(7)
            setOnClickListener(SettingsClickListener(this@SettingsFragment, 3))
        }
        binding.contactButton.setOnClickListener(DispatchingClickListener(22, packageName, this))
        binding.adminSection.safeModeButton.setOnClickListener(SettingsClickListener(this, 4))
        binding.manageSubscriptionButton.setOnClickListener(SettingsClickListener(this, 5))
        binding.upgradeButton.setOnClickListener(SettingsClickListener(this, 6))
        binding.nsfwButton.setOnClickListener(SettingsClickListener(this, 8))
        binding.notificationsButton.setOnClickListener(SettingsClickListener(this, 9))
        binding.twoStepButton.setOnClickListener(SettingsClickListener(this, 10))
        binding.blockedUsersButton.setOnClickListener(SettingsClickListener(this, 7))
        binding.feedbackButton.setOnClickListener(SettingsClickListener(this, 11))

        // Each radio button is checked before its listeners are attached, so setting the initial
        // state does not trigger ApiTypeCheckedListener or a new selection.
        val itemEnvironment = ApiEnvironment.PRODUCTION
        // Identity comparison is enough here because enum constants are singletons.
        val currentEnvironment = AppEnvironment.currentApiType() === itemEnvironment
        with(binding.adminSection.buttonUseProduction) {
            setChecked(currentEnvironment)
            setOnClickListener(ClickDispatcher(this, this@SettingsFragment, itemEnvironment, 2))
            setOnCheckedChangeListener(ApiTypeCheckedListener(this@SettingsFragment, itemEnvironment, this))
        }

        val itemEnvironment1 = ApiEnvironment.STAGE
        val currentEnvironment1 = AppEnvironment.currentApiType() === itemEnvironment1
        with(binding.adminSection.buttonUseStage) {
            setChecked(currentEnvironment1)
            setOnClickListener(ClickDispatcher(this, this@SettingsFragment, itemEnvironment1, 2))
            setOnCheckedChangeListener(ApiTypeCheckedListener(this@SettingsFragment, itemEnvironment1, this))
        }

        // The stored preference is applied before the toggle listener is attached, so loading the
        // saved value does not fire AmplitudeToggleListener. The default is off when the key is
        // absent.
        binding.adminSection.amplitudeSwitch.setChecked(UserSessionStore.instance.preferences.getBoolean("showAmplitudeOnScreen", false))
        binding.adminSection.amplitudeSwitch.setOnCheckedChangeListener(AmplitudeToggleListener())
        binding.adminSection.testDialogButton.setOnClickListener(SettingsClickListener(this, 12))
        binding.adminSection.environmentButton.setOnClickListener(SettingsClickListener(this, 13))
        // Only visibility is gated; the admin listeners above are attached for every user.
        binding.adminSection.root.visibility = if (isAdmin) View.VISIBLE else View.GONE
        binding.aboutButton.setOnClickListener(SettingsClickListener(this, 14))
        binding.termsButton.setOnClickListener(SettingsClickListener(this, 15))
        binding.privacyButton.setOnClickListener(SettingsClickListener(this, 16))
        // The app bar may be absent or the fragment detached, so a null layout can reach the
        // scroll listener.
        val appBarLayout = activity?.findViewById<AppBarLayout>(R.id.app_bar_layout)
        view.viewTreeObserver.addOnScrollChangedListener(SettingsScrollListener(view, appBarLayout))
        binding.freeTrialButton.setOnClickListener(SettingsClickListener(this, 0))
        binding.subscribeButton.setOnClickListener(SettingsClickListener(this, 1))
        binding.restoreButton.setOnClickListener(SettingsClickListener(this, 2))
        val helpButton = binding.helpButton
        helpButton.setOnClickListener {
            // Ignore further taps until the delayed re-enable below runs
            helpButton.isClickable = false
            AnalyticsTracker.logEvent("Settings", "ChatEntry", null)
            viewModel.makeChatSessionRequest()
            // After 500 ms the button takes taps again, so a burst of taps sends at most one
            // chat-session request per half second.
            helpButton.postDelayed({
                helpButton.isClickable = true
            }, 500)
        }
        binding.configCatButton.setOnClickListener(GlobalClickListener(4))
    }

    /** The rate-the-app row opened the store page (DispatchingClickListener kind 22). */
    fun onStoreOpened() {
        AnalyticsTracker.logEvent("Settings", "RateApp", null)
    }

    fun overrideTransition() {
        activity?.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    // Checks only the given radio button and stores its environment as the API to use
    fun selectApiType(itemEnvironment: ApiEnvironment, radioButton: LabeledRadioButton) {
        // Clearing both buttons first keeps the pair exclusive even though they are not in a
        // shared radio group.
        binding.adminSection.buttonUseProduction.setChecked(false)
        binding.adminSection.buttonUseStage.setChecked(false)
        radioButton.setChecked(true)
        // apply() writes asynchronously; the stored string is the enum constant's name, for
        // example PRODUCTION.
        AppGlobals.context.getSharedPreferences("use_api_store", Context.MODE_PRIVATE)
            .edit()
            .putString("use_api_key", itemEnvironment.name)
            .apply()
    }
}
