/*
 * Shows a quest's brief tab: it inflates a large scrolling layout, fills two lists through
 * QuestAdapter instances and follows the quest result held by QuestDetailsViewModel. The quest id
 * travels from newInstance through the arguments Bundle into questId in onViewCreated. There the
 * lists, scroll listener, action button and result observer are set up on the binding built in
 * onCreateView. getQuest reads the latest result, and getScreenName and getEventParams build
 * tracking values from it and from questId. onActivityResult handles request code 101 by showing a
 * returned hint and passing a returned photo id to the view model.
 */
package com.ixnoto.viewer.quests

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bindings.QuestInfoBinding
import decorations.SpacingItemDecoration as SpacingDecoration
import app.util.DensityUtils
import app.gallery.DeferredProvider
import app.feed.images.FunctionObserver
import app.foryou.listeners.FeedListener
import app.foryou.listeners.ScreenCallback as ResultCallback
import app.ui.messages.Snackbars
import app.quests.ui.QuestAdapter
import app.quests.ui.QuestCardActions
import app.quests.ui.QuestDetailsViewModel
import app.quests.ui.ClickDispatcher as QuestInfoClickListener
import views.ViewFinder

import com.ixnoto.components.fragments.BaseViewTrackingFragment
import com.ixnoto.core.models.Quest
import com.ixnoto.viewer.home.views.sneakpeek.ProfileSneakPeekDialog
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment
import com.google.android.material.button.MaterialButton

import java.util.HashMap

class QuestInfoTabFragment : BaseViewTrackingFragment() {
    @JvmField
    var sneakPeekDialog: ProfileSneakPeekDialog? = null
    lateinit var binding: QuestInfoBinding
    lateinit var winnersAdapter: QuestAdapter
    lateinit var judgesAdapter: QuestAdapter

    companion object {
        /**
         * Fully qualified class name, so questIdKey becomes
         * "com.ixnoto.viewer.quests.QuestInfoTabFragment.KEY_QUEST_ID" and userListDialogKey ends
         * in ".USER_LIST_DIALOG".
         */
        private val name = QuestInfoTabFragment::class.java.name
        @JvmField
        val questIdKey = "$name.KEY_QUEST_ID"
        @JvmStatic
        fun newInstance(questId: Int): QuestInfoTabFragment {
            // The id goes through arguments so the fragment framework can restore it when it
            // recreates the fragment.
            return QuestInfoTabFragment().apply {
                arguments = Bundle().apply {
                    putInt(questIdKey, questId)
                }
            }
        }
        @JvmField
        val userListDialogKey = "$name.USER_LIST_DIALOG"

        /** The likers dialog's tag, under the photo card's name for it. */
        val DIALOG_TAG: String get() = userListDialogKey
    }

    /**
     * Stays -1 until onViewCreated reads the arguments; getEventParams reports whatever it holds
     * at call time.
     */
    @JvmField
    var questId = -1
    /**
     * Built on the first read of viewModel and cached; viewModel casts the cached value, so any
     * other type makes that read throw.
     */
    @JvmField
    val viewModelLazy: Lazy<Any?> = lazy(DeferredProvider(12, this))
    @JvmField
    val loadCallback: QuestCardActions = QuestCardActions(this)

    val viewModel: QuestDetailsViewModel
        get() = viewModelLazy.value as QuestDetailsViewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only request code 101 with a returned Intent is handled; other codes and a null Intent
        // are ignored.
        if (requestCode == 101 && intent != null) {
            // The hint is shown first, so it appears even when the result carries no photo id.
            intent.getStringExtra(LicensingStatusFragment.keySuccessHint)?.let { success ->
                Snackbars.makeFromData(
                        binding.root,
                        Snackbars.textData(success),
                        0
                ).show()
            }

            // -1 is both the default for a missing extra and the value that stops the submit
            // below.
            val photoId = intent.getIntExtra(LicensingStatusFragment.keyPhotoIdResult, -1)
            if (photoId == -1) {
                return
            }
            // The photo is entered in the quest by the view model, which reports the outcome and
            // holds the request for its own lifetime.
            viewModel.submitPhoto(photoId, null, null, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131558634, container, false)
        // Each required child is looked up in turn; the first missing one is reported by its id.
        var missingId = 2131363265
        // As in the bottom sheets, return@run falls through to the throw, and only a full pass
        // returns scrollView. Here the root is cast to NestedScrollView partway through, after the
        // lookup at 2131363290, so a root of another type throws ClassCastException before the
        // remaining children are checked.
        run {
            val firstText = ViewFinder.findChildViewById(view, 2131363265) as TextView? ?: return@run
            missingId = 2131363266
            val firstImage = ViewFinder.findChildViewById(view, 2131363266) as ImageView? ?: return@run
            missingId = 2131363267
            val secondText = ViewFinder.findChildViewById(view, 2131363267) as TextView? ?: return@run
            missingId = 2131363268
            val thirdText = ViewFinder.findChildViewById(view, 2131363268) as TextView? ?: return@run
            missingId = 2131363269
            val firstButton = ViewFinder.findChildViewById(view, 2131363269) as Button? ?: return@run
            missingId = 2131363270
            val secondImage = ViewFinder.findChildViewById(view, 2131363270) as ImageView? ?: return@run
            missingId = 2131363271
            val fourthText = ViewFinder.findChildViewById(view, 2131363271) as TextView? ?: return@run
            missingId = 2131363272
            val fifthText = ViewFinder.findChildViewById(view, 2131363272) as TextView? ?: return@run
            missingId = 2131363273
            val sixthText = ViewFinder.findChildViewById(view, 2131363273) as TextView? ?: return@run
            missingId = 2131363276
            val firstView = ViewFinder.findChildViewById(view, 2131363276) ?: return@run
            missingId = 2131363278
            val judgesList = ViewFinder.findChildViewById(view, 2131363278) as RecyclerView? ?: return@run
            missingId = 2131363279
            val actionButton = ViewFinder.findChildViewById(view, 2131363279) as Button? ?: return@run
            missingId = 2131363280
            val thirdImage = ViewFinder.findChildViewById(view, 2131363280) as ImageView? ?: return@run
            missingId = 2131363281
            val seventhText = ViewFinder.findChildViewById(view, 2131363281) as TextView? ?: return@run
            missingId = 2131363282
            val eighthText = ViewFinder.findChildViewById(view, 2131363282) as TextView? ?: return@run
            missingId = 2131363284
            val ninthText = ViewFinder.findChildViewById(view, 2131363284) as TextView? ?: return@run
            missingId = 2131363285
            ViewFinder.findChildViewById(view, 2131363285) as ImageView? ?: return@run
            missingId = 2131363286
            ViewFinder.findChildViewById(view, 2131363286) as TextView? ?: return@run
            missingId = 2131363287
            ViewFinder.findChildViewById(view, 2131363287) as ImageView? ?: return@run
            missingId = 2131363288
            val tenthText = ViewFinder.findChildViewById(view, 2131363288) as TextView? ?: return@run
            missingId = 2131363289
            ViewFinder.findChildViewById(view, 2131363289) as TextView? ?: return@run
            missingId = 2131363290
            val secondView = ViewFinder.findChildViewById(view, 2131363290) ?: return@run
            val scrollView = view as NestedScrollView
            missingId = 2131363292
            ViewFinder.findChildViewById(view, 2131363292) as ImageView? ?: return@run
            missingId = 2131363293
            val eleventhText = ViewFinder.findChildViewById(view, 2131363293) as TextView? ?: return@run
            missingId = 2131363294
            ViewFinder.findChildViewById(view, 2131363294) as TextView? ?: return@run
            missingId = 2131363295
            val fourthImage = ViewFinder.findChildViewById(view, 2131363295) as ImageView? ?: return@run
            missingId = 2131363296
            val twelfthText = ViewFinder.findChildViewById(view, 2131363296) as TextView? ?: return@run
            missingId = 2131363297
            val thirteenthText = ViewFinder.findChildViewById(view, 2131363297) as TextView? ?: return@run
            missingId = 2131363298
            val fourteenthText = ViewFinder.findChildViewById(view, 2131363298) as TextView? ?: return@run
            missingId = 2131363299
            val winnersList = ViewFinder.findChildViewById(view, 2131363299) as RecyclerView? ?: return@run
            missingId = 2131363300
            val fifteenthText = ViewFinder.findChildViewById(view, 2131363300) as TextView? ?: return@run
            missingId = 2131363303
            val materialButton = ViewFinder.findChildViewById(view, 2131363303) as MaterialButton? ?: return@run
            // The root is passed twice, as the binding root and again in a later position. Several
            // checked children, such as the ImageView at 2131363285, are not passed at all and
            // only need to exist.
            binding = QuestInfoBinding(scrollView, firstText, firstImage, secondText, thirdText,
                    firstButton, secondImage, fourthText, fifthText, sixthText,
                    firstView, judgesList, actionButton, thirdImage, seventhText,
                    eighthText, ninthText, tenthText, secondView, scrollView,
                    eleventhText, fourthImage, twelfthText, thirteenthText, fourteenthText,
                    winnersList, fifteenthText, materialButton)
            return scrollView
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Detaches both adapters, each built with a reference to this fragment, from their lists once
     * the view is gone; binding itself stays assigned until the next onCreateView replaces it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.winnersList.adapter = null
        binding.judgesList.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bundle.getInt returns 0 when the key is missing, so this block runs whenever arguments
        // is non-null. With null arguments, no adapter, listener or observer is set up and questId
        // stays -1.
        arguments?.getInt(questIdKey)?.let { questId ->
            this.questId = questId
            // Created on every view creation, so each new view gets fresh adapters; the last
            // argument is 0 here and 1 for judgesAdapter.
            winnersAdapter = QuestAdapter(this, requireContext(), 0)
            with(binding) {
                scrollView.setOnScrollChangeListener(FeedListener(24, this@QuestInfoTabFragment))

                winnersList.adapter = winnersAdapter
                // LinearLayoutManager defaults to vertical orientation; the decoration's first
                // argument is 16 dp converted to pixels for the current screen density.
                winnersList.layoutManager = LinearLayoutManager(winnersList.context)
                winnersList.addItemDecoration(SpacingDecoration(DensityUtils.dpToPx(16.0f), 0, 12, 0, true))

                judgesAdapter = QuestAdapter(this@QuestInfoTabFragment, requireContext(), 1)
                judgesList.adapter = judgesAdapter
                judgesList.layoutManager = LinearLayoutManager(judgesList.context)
                // Each onCreateView inflates new RecyclerViews, so these decorations are added
                // once per list and do not pile up when the view is recreated.
                judgesList.addItemDecoration(SpacingDecoration(DensityUtils.dpToPx(16.0f), 0, 12, 0, true))

                actionButton.setOnClickListener(QuestInfoClickListener(0, this@QuestInfoTabFragment))
            }

            // Observing with viewLifecycleOwner stops delivery when the view is destroyed, and
            // lets a later view register its own observer without duplicates.
            viewModel.questResult.observe(viewLifecycleOwner, FunctionObserver(18, ResultCallback(18, this)))
        }
    }

    fun getQuest(): Quest? {
        // Null until the view model holds a result, or when that result's extra is null; an extra
        // of another type fails the cast.
        return viewModel.questResult.value?.extra as Quest?
    }

    override fun getScreenName(): String {
        // The slug is inserted right after "/android" with no separator, so slug "x" gives
        // "/androidx/brief", and a missing quest gives "/androidnull/brief".
        return "/android${getQuest()?.slug}/brief"
    }

    override fun getEventParams(): HashMap<String, String> {
        // With questId 42 this yields {questId=42, view=brief}; before onViewCreated it reports
        // -1.
        return hashMapOf(
                "questId" to questId.toString(),
                "view" to "brief"
        )
    }
}
