/*
 * Presents a bottom sheet for submitting to one quest, which it reads from the arguments under
 * QUEST_KEY. onViewCreated adds one radio button per topic for multi-topic quests and wires the
 * submit and feature-only buttons to SubmitQuestClickListener. It also starts observing the user's
 * membership into myMembership. proceedIfQuotaAvailable lets an action run on that membership, but
 * shows an upgrade dialog instead when a non-trial basic member has no upload quota left. The
 * membership subscription lives in disposables, which onDestroyView clears.
 */
package com.ixnoto.viewer.quests

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.isGone
import android.text.method.LinkMovementMethod
import androidx.appcompat.app.AlertDialog
import app.core.AppGlobals
import app.graphql.operations.ApiClient
import app.feed.images.DateFormats
import com.ixnoto.core.graphql.type.MembershipPaymentStatus
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.Quest
import com.ixnoto.viewer.R
import com.ixnoto.viewer.databinding.SubmitToQuestBottomSheetDialogFragmentBinding
import app.quests.ui.SubmitQuestClickListener
import app.quests.ui.UpgradeMembershipAction
import app.quests.ui.UploadsLibraryRequest
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseBottomSheetDialogFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableContainer
import app.util.dipToPx

class SubmitToQuestBottomSheetDialogFragment : BaseBottomSheetDialogFragment(){
    /**
     * Null until the membership observable first emits; after that it holds the latest emitted
     * value.
     */
    var myMembership: Membership? = null
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SubmitToQuestBottomSheetDialogFragmentBinding

    /** The quest details screen that the sheet submits for (set by QuestDetailsClickListener). */
    var uploadsLibraryRequest: UploadsLibraryRequest? = null
    /**
     * Read-only alias that returns whatever uploadsLibraryRequest currently holds.
     */
    val submitListener: UploadsLibraryRequest? get() = uploadsLibraryRequest

    /** Opens the sign-in screen (the argument names the screen's start page). */
    var openNonAuthScreen: ((Int) -> Unit)? = null

    /**
     * Holds the membership subscription so onDestroyView can drop it.
     */
    val disposables = DisposableContainer()

    fun dismissSheet() = dismiss()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Replaces the default dialog to apply the Theme_PX_BottomSheetDialog style.
        return BaseBottomSheetDialog(requireContext(), R.style.Theme_PX_BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SubmitToQuestBottomSheetDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns early if the argument is missing or is not a Quest, so no button gets a listener
        // and the membership is not observed.
        val quest = arguments?.getParcelable<Parcelable>(QUEST_KEY) as? Quest ?: return

        // Add RadioButton
        with(binding) {
            // multiTopic hides or shows the topic title, divider and scroll area together.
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
                        // The topic id doubles as the view id, which lets
                        // radioButtonsNewTopic.check select a topic by its questTopicId.
                        id = topic.questTopicId
                        text = topic.topicName
                    })
                }
                // Preselects the first topic, so a choice is checked whenever any topics exist.
                quest.topics?.firstOrNull()?.questTopicId?.let {
                    radioButtonsNewTopic.check(it)
                }
            }

            textViewQuestDescription.setMovementMethod(LinkMovementMethod.getInstance())
            // Both buttons use the same listener class and differ only in the integer passed: 1
            // here and 2 below.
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
     * Runs action unless all three conditions hold. For example, a TRIAL member on BASIC with
     * uploadQuota 0 still proceeds, while a non-trial BASIC member with 0 gets the dialog and
     * action is skipped.
     */
    fun proceedIfQuotaAvailable(membership: Membership, action: () -> Unit) {
        with(membership) {
            val noTrial = paymentStatus != MembershipPaymentStatus.TRIAL
            // Compares the tier string against the enum's rawValue, not the enum itself.
            val basicTier = MembershipTier.BASIC.rawValue == tier
            if (noTrial && basicTier && uploadQuota == 0) {
                val title = getString(R.string.popularity_invite_dialog_title)
                val message = resources.getString(
                    R.string.upgrade_dialog_limit_reached_gallery_quota_body,
                    DateFormats.daysSinceDate(refreshUploadQuotaAt)
                )
                // The negative button has a null listener, so it only closes the dialog.
                AlertDialog.Builder(requireContext())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.upgrade_dialog_upgrade_button)) { _, _ ->
                        UpgradeMembershipAction(this@SubmitToQuestBottomSheetDialogFragment)
                    }
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show()
                return
            }
        }
        action()
    }

    override fun onDestroyView() {
        // Clearing before super stops membership updates once the view is gone; unlike dispose,
        // clear leaves the container usable if a new view subscribes again.
        disposables.clear()
        super.onDestroyView()
    }

    private fun observeMembership() {
        val membershipSubscription = ApiClient.getInstance().getMembershipObservable()
            .subscribe({
                myMembership = it
            }, { AppGlobals.reportException(it) })
        disposables.add(membershipSubscription)
    }

    companion object {
        const val QUEST_KEY = "SubmitToQuestBottomSheetDialogFragment.KEY_QUEST"
        /**
         * Alias with the same string value, so either name reads the same argument.
         */
        const val KEY_QUEST = QUEST_KEY
    }
}
