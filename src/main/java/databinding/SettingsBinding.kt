/*
 * Binds the settings screen. inflate creates the layout unattached, adds it to parent if asked and
 * passes it to bind. bind looks up each row by id and builds the nested AdminSection for the
 * admin-only rows. Those rows sit under their own root view, so one view holds the whole section.
 * freeTrialTipsView is a second name for trialTipsView, set once at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import app.viewbinding.BoundView
import com.ixnoto.components.views.inputs.LabeledRadioButton
import com.ixnoto.components.views.membership.MembershipTrialTipsView
import com.ixnoto.viewer.R

/**
 * The views of layout settings: the settings rows (each opens what its SettingsClickListener kind
 * opens), the free-trial tips and the admin section.
 */
class SettingsBinding(
    private val rootView: View,
    @JvmField val contentLayout: View,
    @JvmField val trialTipsView: MembershipTrialTipsView,
    @JvmField val freeTrialButton: View,
    @JvmField val subscribeButton: View,
    @JvmField val restoreButton: View,
    @JvmField val manageSubscriptionButton: View,
    @JvmField val upgradeButton: View,
    @JvmField val blockedUsersButton: View,
    @JvmField val nsfwButton: View,
    @JvmField val notificationsButton: View,
    @JvmField val twoStepButton: View,
    @JvmField val feedbackButton: View,
    @JvmField val aboutButton: View,
    @JvmField val termsButton: View,
    @JvmField val privacyButton: View,
    @JvmField val contactButton: View,
    @JvmField val helpButton: View,
    @JvmField val configCatButton: View,
    @JvmField val adminSection: AdminSection,
) : BoundView {

    /** The free-trial tips under the membership callback's name for them. */
    @JvmField
    val freeTrialTipsView: MembershipTrialTipsView = trialTipsView

    override fun getRoot(): View = rootView

    /** The admin-only rows: API environment, Amplitude overlay, debug screens. */
    class AdminSection(
        @JvmField val root: View,
        @JvmField val safeModeButton: View,
        @JvmField val buttonUseProduction: LabeledRadioButton,
        @JvmField val buttonUseStage: LabeledRadioButton,
        @JvmField val amplitudeSwitch: SwitchCompat,
        @JvmField val testDialogButton: View,
        @JvmField val environmentButton: View,
    )

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SettingsBinding {
            // Passing false makes root the settings layout itself, so bind always searches it.
            val root = inflater.inflate(R.layout.settings, parent, false)
            // With a null parent nothing is attached, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments fill the constructor by position alone, not by name. Each lookup sets the
         * parameter at its own position, whatever its id is called. To know which field a lookup
         * fills, count its position in the parameter list rather than reading the id. AdminSection
         * is built inline from the same root, and its views are also matched by position.
         */
        @JvmStatic
        fun bind(root: View) = SettingsBinding(
            root,
            root.findViewById(R.id.settings_content),
            root.findViewById(R.id.settings_trial_tips),
            root.findViewById(R.id.settings_nsfw),
            root.findViewById(R.id.settings_privacy_policy),
            root.findViewById(R.id.settings_help_center),
            root.findViewById(R.id.settings_change_password),
            root.findViewById(R.id.settings_about),
            root.findViewById(R.id.settings_blocked_users),
            root.findViewById(R.id.settings_membership),
            root.findViewById(R.id.settings_app_theme),
            root.findViewById(R.id.settings_offline_viewing),
            root.findViewById(R.id.settings_messenger_blocked),
            root.findViewById(R.id.settings_deactivate),
            root.findViewById(R.id.settings_email_notifications),
            root.findViewById(R.id.settings_push_notifications),
            root.findViewById(R.id.settings_rate_app),
            root.findViewById(R.id.settings_support_chat),
            root.findViewById(R.id.settings_config),
            AdminSection(
                root.findViewById(R.id.settings_admin_section),
                root.findViewById(R.id.settings_redo_onboarding),
                root.findViewById(R.id.settings_use_production),
                root.findViewById(R.id.settings_use_stage),
                root.findViewById(R.id.settings_amplitude_switch),
                root.findViewById(R.id.settings_components_gallery),
                root.findViewById(R.id.settings_components_list),
            ),
        )
    }
}
