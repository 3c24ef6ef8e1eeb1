package com.ixnoto.viewer.quests

import alerts.AlertDialogHelper
import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.isGone
import app.graphql.operations.ApiClient
import api.ErrorCallback
import com.ixnoto.core.graphql.type.MembershipPaymentStatus
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.Quest
import com.ixnoto.viewer.R
import com.ixnoto.viewer.databinding.SubmitToQuestBottomSheetDialogFragmentBinding
import dates.daysSinceDate
import listeners.LinkClickListener
import presentation.SubmitToQuestPresenter
import app.quests.ui.SubmitQuestAction
import app.quests.ui.SubmitQuestClickListener
import reactive.DisposableContainer
import scrolling.ScrollViewSetup
import sheets.BaseBottomSheetDialog
import sheets.BaseBottomSheetDialogFragment
import text.ClickableMovementMethod
import tracking.Tracker
import ui.setRoundedCornersDialog
import units.dipToPx

class SubmitToQuestBottomSheetDialogFragment : BaseBottomSheetDialogFragment(){
    private var membership: Membership? = null
    private lateinit var binding: SubmitToQuestBottomSheetDialogFragmentBinding

    lateinit var presenter: SubmitToQuestPresenter

    var tracker: Tracker? = null

    private val disposables = DisposableContainer()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BaseBottomSheetDialog(requireContext(), R.style.Theme_PX_BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SubmitToQuestBottomSheetDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a Quest in the arguments the view is left unpopulated, and membership is never
        // observed, so the membership field stays null.
        val quest = arguments?.getParcelable<Parcelable>(QUEST_KEY) as? Quest ?: return
        setRoundedCornersDialog(requireContext(), view, 16f, 64f, 64f, 0f, 0f)

        // Add RadioButton
        with(binding) {
            topicTitleTextView.isGone = !quest.multiTopic
            topicDivider.isGone = !quest.multiTopic
            topicScrollView.isGone = !quest.multiTopic
            if (quest.multiTopic) {
                quest.topics?.forEach { topic ->
                    radioButtonsNewTopic.addView(RadioButton(context).apply {
                        layoutParams = RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT
                        )
                        setPadding(
                            dipToPx(4), dipToPx(12), 0,
                            dipToPx(12)
                        )
                        setTextAppearance(R.style.TextAppearance_PX_Small)
                        // Each radio button's view id is its topic id. The group's checked id
                        // therefore identifies the chosen topic directly, so topic ids must be
                        // unique within the group.
                        id = topic.questTopicId
                        text = topic.topicName
                    })
                }
                // Preselects the first topic, so a multi-topic quest always has a checked choice
                // whenever topics is non-empty.
                quest.topics?.firstOrNull()?.questTopicId?.let {
                    radioButtonsNewTopic.check(it)
                }
            }

            // Posted so that it runs after layout, once the scroll view has been measured.
            view.post(ScrollViewSetup(view, topicScrollView))

            val clickableMovementMethod = ClickableMovementMethod()
            textViewQuestDescription.setMovementMethod(clickableMovementMethod)
            clickableMovementMethod.listener = LinkClickListener(26, this@SubmitToQuestBottomSheetDialogFragment)
            buttonSubmit.setOnClickListener(
                SubmitQuestClickListener(
                    this@SubmitToQuestBottomSheetDialogFragment,
                    1
                )
            )
            buttonFeatureOnly.setOnClickListener(
                SubmitQuestClickListener(
                    this@SubmitToQuestBottomSheetDialogFragment,
                    2
                )
            )

        }
        observeMembership()
    }

    /**
     * Runs action only when the quota is not exhausted. A non-trial BASIC member with uploadQuota
     * exactly 0 gets an upgrade dialog instead, and action is not run. Trial members and other
     * tiers always proceed.
     */
    fun proceedIfQuotaAvailable(membership: Membership, action: SubmitQuestAction) {
        with(membership) {
            val noTrial = paymentStatus != MembershipPaymentStatus.TRIAL
            // Compares the raw string of the GraphQL enum against the tier field.
            val basicTier = MembershipTier.BASIC.rawValue == tier
            if (noTrial && basicTier && uploadQuota == 0) {
                val title = getString(R.string.popularity_invite_dialog_title)
                val message = resources.getString(
                    R.string.upgrade_dialog_limit_reached_gallery_quota_body,
                    refreshUploadQuotaAt.daysSinceDate()
                )
                AlertDialogHelper.show(
                    requireContext(),
                    title,
                    message,
                    getString(R.string.upgrade_dialog_upgrade_button),
                    getString(R.string.cancel),
                    SubmitQuestAction(
                        this@SubmitToQuestBottomSheetDialogFragment,
                        0
                    )
                )
                return
            }
        }
        action()
    }

    private fun observeMembership() {
        val membershipSubscription = ApiClient.getInstance().getMembershipObservable()
            .subscribe({
                // The latest emission replaces the cached membership. It stays null until the
                // first emission arrives, and is never reset on error.
                membership = it
            }, ErrorCallback(10))
        // Kept in disposables so the subscription can be released with the fragment.
        disposables.add(membershipSubscription)
    }

    companion object {
        const val QUEST_KEY = "SubmitToQuestBottomSheetDialogFragment.KEY_QUEST"
    }
}
