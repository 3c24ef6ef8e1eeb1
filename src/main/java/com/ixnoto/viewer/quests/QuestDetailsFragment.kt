/*
 * Shows one quest's header and actions. The quest arrives either as a parcelable argument, which
 * is bound at once, or as a bare id. Loading, submitting and status are handled by a lazily
 * created QuestDetailsViewModel, whose three LiveData streams are observed for the view's
 * lifetime. onActivityResult takes a chosen photo id and submits it either straight through the
 * shared ApiClient or through the view model, depending on the request code. onDestroyView undoes
 * the pager adapter, status-bar flag and winner dialog set up while the view was alive.
 */
package com.ixnoto.viewer.quests

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.graphql.operations.ApiClient
import app.binding.QuestDetailsBinding
import app.utils.parcel.ParcelUtils
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.Quest
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.viewer.R
import dates.formatTimeLeft
import extensions.applyOvalRipple
import extensions.applyRoundCorners
import app.banner.EmptyStateConfig
import app.dispatch.ImageLoader
import app.gallery.DeferredProvider
import app.navigation.Dispatcher
import app.quests.ui.QuestDetailsClickListener
import app.quests.ui.QuestDetailsObserver
import app.feed.images.FunctionObserver
import app.quests.ui.QuestDetailsViewModel
import app.quests.ui.UploadsLibraryRequest
import app.util.DensityUtils
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.ixnoto.viewer.profile.ProfileFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.TreeMap

class QuestDetailsFragment : BaseViewBindingFragment<QuestDetailsBinding>() {
    var presenter: Snackbar? = null
    /**
     * -1 means no id; onViewCreated overwrites it from the quest or from the KEY_QUEST_ID
     * argument.
     */
    var questId = -1
    /**
     * Overwritten on every RESULT_OK result, and -1 when the intent is null or lacks the extra.
     */
    var photoId = -1
    /**
     * Null or -1 both mean no topic; onActivityResult adds questTopicId to the query only when it
     * is neither.
     */
    var topicId: Int? = null
    /**
     * Non-null only when the arguments carried KEY_QUEST; questTag, the ad button and the
     * licensing checks in onActivityResult all read it.
     */
    var quest: Quest? = null
    /**
     * Dismissed in onDestroyView if set.
     */
    var winnerDialog: AlertDialog? = null

    /** What the submit sheet acts for (SubmitToQuestBottomSheetDialogFragment). */
    val uploadsLibraryRequest = UploadsLibraryRequest(this)

    /** The quest's tag, given to the upload flow. */
    val questTag: String? get() = quest?.slug
    /**
     * The primary button calls viewModel.loadQuest() at click time, so building this config does
     * not force the lazy view model into existence.
     */
    val errorState =
        EmptyStateConfig.newBannerBuilder().apply {
            emptyStateTitle = 2131952842
            emptyStateSubtitle = 2131951786
            emptyStateDrawable = 2131231255
            primaryButtonTitle = 2131953115
            primaryButtonListener = View.OnClickListener { viewModel.loadQuest() }
        }.build()
    /**
     * Has no button, so unlike errorState it offers no retry.
     */
    val notFoundState =
        EmptyStateConfig.newBannerBuilder().apply {
            emptyStateSubtitle = 2131953017
            emptyStateDrawable = 2131231255
        }.build()

    /**
     * Created on first access and then reused; the cast throws ClassCastException if the provider
     * returns another type.
     */
    val viewModel by lazy { DeferredProvider(11, this).invoke() as QuestDetailsViewModel }

    override fun createBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
    ): QuestDetailsBinding = QuestDetailsBinding.inflate(inflater, viewGroup, false)

    /**
     * Needs a live binding; every access uses !!, so calling it before the view exists or after it
     * is destroyed throws.
     */
    fun bindQuest(quest: Quest) {
        binding!!.questTitle.text = quest.title
        val sponsorName =
            if (!quest.sponsorName.isNullOrEmpty()) {
                quest.sponsorName
            } else {
                getString(if (quest.isPulsepxType()) 2131952937 else 2131951620)
            }
        // The !! cannot fail: the first branch is guarded by isNullOrEmpty and getString never
        // returns null.
        binding!!.questSponsor.text = getString(2131951772, sponsorName!!)
        // A null licensing value counts as false and hides the badge.
        binding!!.questHeaderLicensing.isVisible = quest.licensing ?: false
        binding!!.questPrize.text = quest.prizeName
        binding!!.questTimeLeft.text =
            when (quest.hasEnded()) {
                true -> getString(2131952996)
                false -> formatTimeLeft(quest.endsAt, resources)
            }
        val coverPhoto = quest.coverPhoto
        if (coverPhoto != null) {
            val userDisplayName = coverPhoto.userDisplayName
            binding!!.questPhotoByLabel.text =
                if (!userDisplayName.isNullOrBlank()) getString(2131952872) else null
            binding!!.questPhotoAuthor.text = coverPhoto.userDisplayName
            binding!!.questPhotoAuthor.setOnClickListener {
                // Opens the profile using the userId and name captured from this cover photo at
                // bind time.
                Dispatcher.startActivity(requireContext(), ProfileFragment::class.java, ProfileFragment.makeArgs(coverPhoto.userId, coverPhoto.userDisplayName), null)
            }

            val imageLoader = ImageLoader.getInstance()
            val imageView = binding!!.questCoverPhoto
            val imageUrl = coverPhoto.getImageUrlForSize(34)
            imageLoader.loadWithOptions(imageUrl, imageView, 2131100533)
        } else {
            // Without a cover photo the header keeps a fixed height
            val layoutParams = binding!!.questCoverPhoto.layoutParams
            // Mutates the existing layout params in place, giving a height of 256 dp converted to
            // pixels.
            layoutParams.height = DensityUtils.dpToPx(256f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Apply window insets to the root view
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { rootView, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads only the bottom, so the header still draws under the status bar. Returning
            // insets leaves them unconsumed for child views.
            rootView.setPadding(0, 0, 0, systemBars.bottom)
            insets
        }

        arguments?.let {
            // A KEY_QUEST entry whose value is null throws IllegalArgumentException rather than
            // falling back to the id.
            if (it.containsKey(KEY_QUEST)) {
                val nonNullQuest: Quest =
                    arguments?.getParcelable<Quest>(KEY_QUEST)
                        ?: throw IllegalArgumentException("quest is null")
                quest = nonNullQuest
                questId = nonNullQuest.id

                // The header is filled immediately from the passed quest, before the view model
                // has loaded anything.
                bindQuest(nonNullQuest)

                // Shared element transition names
                binding!!.questCoverPhoto.transitionName = "quest_card_bg"
                binding!!.questOverlay.transitionName = "quest_card_overlay"
                binding!!.questTitle.transitionName = "quest_card_title"
                binding!!.questSponsor.transitionName = "quest_card_sponsor"
                binding!!.questHeaderLicensing.transitionName = "quest_card_licensing"
                binding!!.questPrize.transitionName = "quest_card_prize"
                binding!!.questTimeLeft.transitionName = "quest_card_time_left"
                binding!!.errorMessage.root.isVisible = false
                // The loading state is shown even though the header is already bound, because the
                // rest of the content still has to load.
                binding!!.loadingState.root.isVisible = true
            } else {
                // Bundle.getInt returns 0 for a missing key, so this branch yields 0, not -1, when
                // KEY_QUEST_ID is absent.
                questId = arguments?.getInt(KEY_QUEST_ID) ?: -1
            }
        } ?: run {
            // The let block always returns Unit, so this runs only when arguments is null, and
            // questId therefore always becomes -1 here.
            questId = arguments?.getInt(KEY_QUEST_ID) ?: -1
        }

        // Draw the content behind a translucent status bar
        activity?.window?.let {
            // Clearing all system UI flags removes any left by an earlier screen; the translucent
            // flag is cleared again in onDestroyView.
            it.decorView?.systemUiVisibility = 0
            it.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        val backButton = binding!!.questToolbarBackButton
        backButton.applyOvalRipple()

        // Buttons stay inactive until the quest is loaded
        setButtonsActivated(false)

        // Round the corners of the tabs and of the quest card
        applyRoundCorners(requireContext(), binding!!.questActionButton, 4f)
        applyRoundCorners(requireContext(), binding!!.questCardFrame, 8f)

        binding!!.questToolbarBackButton.setOnClickListener { activity?.onBackPressed() }

        // The action button and the ad button share listener variant 2; the secondary button and
        // the options sheet both use variant 1.
        binding!!.questActionButton.setOnClickListener(QuestDetailsClickListener(this, 2))
        binding!!.questSecondaryButton.setOnClickListener(QuestDetailsClickListener(this, 1))

        // All three callbacks are no-ops.
        binding!!.questPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) = Unit

                override fun onPageSelected(position: Int) = Unit

                override fun onPageScrollStateChanged(state: Int) = Unit
            },
        )

        binding!!.questAdButton.apply {
            text =
                if (quest?.isAdvertisingType() == true) {
                    getString(2131952304)
                } else {
                    getString(2131953023)
                }
            setOnClickListener(QuestDetailsClickListener(this@QuestDetailsFragment, 2))
            // The ad button is shown only for advertising quests.
            isVisible = quest?.isAdvertisingType() == true
        }

        // The observers are bound to viewLifecycleOwner, so they detach when the view is
        // destroyed; indices 0, 1 and 2 pair each stream with its own QuestDetailsObserver.
        viewModel.submitResult.observe(viewLifecycleOwner, FunctionObserver(0, QuestDetailsObserver(this, 0)))
        viewModel.statusLiveData.observe(viewLifecycleOwner, FunctionObserver(0, QuestDetailsObserver(this, 1)))
        viewModel.questResult.observe(viewLifecycleOwner, FunctionObserver(0, QuestDetailsObserver(this, 2)))
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Only RESULT_OK is handled; all other result codes are ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                photoId = data?.getIntExtra(ARG_EXISTING_PHOTO_ID, -1) ?: -1
                val photoLicensingStatus: String? =
                    data?.getStringExtra(
                        ARG_PHOTO_LICENSING_STATUS,
                    )

                when (requestCode) {
                    // These codes submit directly through ApiClient, while 3861 goes through
                    // viewModel.submitPhoto.
                    2012, 2013 -> {
                        val questViewModel = viewModel
                        val selectedPhotoId = photoId
                        val selectedTopicId = topicId
                        val questLicensed = quest?.licensing == true
                        if (selectedPhotoId != -1) {
                            // Keys and values alternate. The step-2 loop pairs index 0 with 1 and
                            // index 2 with 3, giving questId set from the view model's questId
                            // (not the fragment's) and photoId set from the selected photo.
                            val params = arrayOf<Any>("questId", questViewModel.questId, "photoId", selectedPhotoId)
                            // The NaturalOrderComparator keeps the query keys sorted.
                            val query = TreeMap<String, Any>(NaturalOrderComparator())
                            for (index in params.indices step 2) {
                                val key = params[index]
                                if (key !is String) {
                                    throw IllegalArgumentException("QueryMap keys only support the String type")
                                }
                                query[key] = params[index + 1]
                            }
                            if (selectedTopicId != null && selectedTopicId != -1) {
                                // For example, a topicId of 7 adds questTopicId=7, making a third
                                // key.
                                query["questTopicId"] = selectedTopicId
                            }
                            if (ApiClient.instance == null) {
                                // The second null check inside the lock stops two threads that
                                // both saw null from each creating an instance.
                                synchronized(ApiClient::class.java) {
                                    if (ApiClient.instance == null) {
                                        ApiClient.instance = ApiClient()
                                    }
                                }
                            }
                            val apiClient = ApiClient.instance!!
                            // The request runs on the io scheduler and its callbacks on the main
                            // thread. questLicensed was captured before the call, so later changes
                            // to quest do not affect the callback.
                            val disposable =
                                apiClient
                                    .submitQuestPhoto(query)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                        { questViewModel.onPhotoSubmitted(questLicensed) },
                                        { questViewModel.onSubmitError(it) },
                                    )
                            // Ties the subscription to the view model's disposables rather than to
                            // the fragment.
                            questViewModel.disposables.add(disposable)
                        }
                    }
                    3861 -> {
                        // The licensing status is forwarded only for licensed quests; otherwise
                        // null is sent.
                        if (quest?.licensing == true) {
                            viewModel.submitPhoto(
                                photoId = photoId,
                                topicId = topicId,
                                photoLicensingStatus = photoLicensingStatus,
                                questLicensed = true,
                            )
                        } else {
                            viewModel.submitPhoto(
                                photoId = photoId,
                                topicId = topicId,
                                photoLicensingStatus = null,
                                questLicensed = false,
                            )
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /** The quest's further options: sharing it. */
    fun getAdditionalOptionsSheet(): AlertDialog =
        AlertDialog.Builder(requireContext())
            .setItems(arrayOf(getString(R.string.share))) { _, _ -> QuestDetailsClickListener(this, 1).onClick(binding.questSecondaryButton) }
            .create()

    /**
     * Toggles the activated state on five views, which drives their state-list drawables and
     * colors.
     */
    fun setButtonsActivated(activated: Boolean) {
        binding!!.questActionButton.isActivated = activated
        binding!!.questTitle.isActivated = activated
        binding!!.questSecondaryButton.isActivated = activated
        binding!!.questToolbarBackButton.isActivated = activated
        binding!!.questOverlay.isActivated = activated
    }

    override fun onDestroyView() {
        // Releases the pager's adapter before the view goes away.
        binding!!.questPager.adapter = null
        // Undoes the translucent status flag added in onViewCreated.
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        winnerDialog?.dismiss()

        // The cleanup above reads binding, so it runs before super.onDestroyView.
        super.onDestroyView()
    }

    companion object {
        /**
         * Every key is prefixed with the class name so it cannot clash with other entries in a
         * shared Bundle or Intent.
         */
        const val SELECT_TAB_KEY = "QuestDetailsFragment.SELECT_TAB"
        const val WINNER_DIALOG_TAG = "QuestDetailsFragment.WINNER_DIALOG_TAG"
        const val KEY_QUEST = "QuestDetailsFragment.KEY_QUEST"
        const val KEY_QUEST_ID = "QuestDetailsFragment.KEY_QUEST_ID"
        const val KEY_QUEST_WINNER = "QuestDetailsFragment.KEY_QUEST_WINNER"
        const val ARG_EXISTING_PHOTO_ID = "QuestDetailsFragment.ARG_EXISTING_PHOTO_ID"
        const val ARG_PHOTO_LICENSING_STATUS = "QuestDetailsFragment.ARG_PHOTO_LICENSING_STATUS"

        @JvmStatic
        fun newInstance(args: Bundle): QuestDetailsFragment =
            QuestDetailsFragment().apply {
                // Uses the given bundle as-is; onViewCreated reads KEY_QUEST or KEY_QUEST_ID from
                // it.
                this.arguments = args
            }

        @JvmStatic
        fun makeArgs(quest: Quest): Bundle = ParcelUtils.createQuestBundle(quest)

        /**
         * argument [int] questId id of quest
         */
        @JvmStatic
        fun makeArgs(questId: Int): Bundle = ParcelUtils.createTabBundle(questId, false, "")

        /**
         * argument [int] questId id of quest
         *          [boolean] tab  select tab in QuestDetails fragment
         */
        @JvmStatic
        fun makeArgs(
            questId: Int,
            tab: Boolean,
            status: String,
        ): Bundle = ParcelUtils.createTabBundle(questId, tab, status)
    }
}
