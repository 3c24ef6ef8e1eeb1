/*
 * Routes a click to one of many unrelated actions, chosen by the integer kind fixed at
 * construction, on a target that each branch casts to the type it expects. A kind paired with a
 * target of another type therefore throws ClassCastException only when the click happens. Most
 * branches delegate to the target's own members: toggling a quest's judge list, saving and sending
 * an NSFW preference, confirming a content report in a dialog, resending a verification email, or
 * pushing an album's photos screen onto a container's back stack. Any kind without its own branch
 * falls through to a back press on an AlbumPhotosContainerFragment's activity.
 */
package app.quests.ui

import app.albumphotos.AlbumItemView
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.ixnoto.core.rest.RestManager
import app.graphql.operations.ApiClient
import app.graphql.operations.UpdateNSFWSettingMutation
import app.rx.RxUtils
import com.apollographql.apollo3.api.Optional
import app.ui.messages.Snackbars
import app.claim.BannerCardView
import blockedusers.BlockedUserItemView
import com.ixnoto.components.activities.FragmentStackActivity
import com.ixnoto.components.drawable.ColorfulFrameDrawable
import com.ixnoto.components.fragments.ReportContentFragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2
import com.ixnoto.core.graphql.type.QualityTierType
import com.ixnoto.core.models.ReportReason
import com.ixnoto.core.rest.StateResult
import com.ixnoto.core.utils.QuestWinnerOnboardingBottomSheet
import com.ixnoto.viewer.PixelsExplainFragment
import com.ixnoto.viewer.emailverification.LinkExpiredFragment
import com.ixnoto.viewer.quests.QuestInfoTabFragment
import com.ixnoto.viewer.settings.NsfwPreferencesFragment
import com.ixnoto.viewer.settings.notifications.EmailNotificationsFragment
import com.ixnoto.viewer.upload.TipsDialogFragment
import com.ixnoto.viewer.upload.category.ChooseCategoryFragment
import com.ixnoto.viewer.upload.keywords.AddKeywordsView
import com.ixnoto.viewer.upload.selectphotos.AlbumPhotosContainerFragment
import com.ixnoto.viewer.upload.selectphotos.AlbumsFragment
import com.ixnoto.viewer.upload.selectphotos.SelectPhotosContainerFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dialogbuttons.DialogButtonHandler
import dispatch.DialogClickDispatcher
import app.feed.images.KeyboardToggle
import app.feed.images.ShareSheetHelper
import com.ixnoto.viewer.main.UploadSelectorBottomFragment as UploadSelectorLauncher
import app.utils.parcel.ParcelUtils as NetworkUtils
import app.core.UserSessionStore as UserPreferences
import privacy.PrivacyItemView
import reporting.ReportContentType
import app.comment.ui.HideShowCommentView
import tooltip.TooltipController

/**
 * Click listener that runs one of several actions, selected by [kind], on [target].
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any
) : View.OnClickListener {
    /**
     * Only kind and target drive the result; the clicked view itself is read solely by kind 23,
     * which needs its tag.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val fragment = target as QuestInfoTabFragment
                // The button's current label serves as the toggle state. If it matches the first
                // string, the full judge list is shown and the label swapped; otherwise the list
                // is cut short and the label switched back.
                if (fragment.binding.actionButton.text == fragment.getString(2131953442)) {
                    fragment.binding.actionButton.text = fragment.getString(2131953438)
                    val quest = fragment.getQuest()
                    if (quest != null) {
                        val judges = quest.judges
                        if (judges != null) {
                            fragment.judgesAdapter.setItems(judges)
                        }
                    }
                } else {
                    fragment.binding.actionButton.text = fragment.getString(2131953442)
                    val quest = fragment.getQuest()
                    if (quest != null) {
                        val judges = quest.judges
                        if (judges != null) {
                            // The end index is exclusive, so only the judges at positions 0 and 1
                            // are passed to the adapter.
                            val list = judges.subList(0, 2)
                            fragment.judgesAdapter.setItems(list)
                        }
                    }
                    // Posting defers the scroll until after this click handling, so it aims at the
                    // header's position once the shortened list has been applied.
                    fragment.binding.scrollView.post { fragment.binding.scrollView.smoothScrollTo(0, fragment.binding.questInfoJudgesHeader.top) }
                }
            }
            4 -> {
                val fragment = target as NsfwPreferencesFragment
                // The switch becomes 1 or 0 because the mutation takes a number; the local
                // preference stores the same choice as a boolean.
                val showNsfw = if (fragment.binding!!.showNsfwSwitch.isChecked) 1 else 0
                val viewModel = fragment.viewModel
                val prefs = UserPreferences.getInstance().currentUserSharedPrefs
                val editor = prefs.edit()
                editor.putBoolean("isShowNsfw", showNsfw != 0)
                editor.apply()
                // Success is posted as soon as the preference is saved locally, before the server
                // request below is started.
                viewModel.nsfwState.postValue(StateResult.success(true))
                // Double-checked locking creates a single RestManager even if two threads reach
                // this point together.
                if (RestManager.instance == null) {
                    synchronized(RestManager::class.java) {
                        if (RestManager.instance == null) {
                            RestManager.instance = RestManager()
                        }
                    }
                }
                // The Apollo flow is wrapped as an Rx observable, run on the IO scheduler and
                // observed on the main thread. Both callbacks are empty, so neither the reply nor
                // an error changes the state already posted.
                val disposable = RxUtils.toObservable(
                    ApiClient.getInstance().apolloClient().mutation(UpdateNSFWSettingMutation(Optional.Present(showNsfw))).toFlow()
                )
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({ }, { })
                // Adding the subscription to the view model's container lets its owner dispose the
                // request along with its other subscriptions.
                viewModel.disposables.add(disposable)
            }
            5 -> (target as EmailNotificationsFragment).viewModel.refresh()
            6 -> (target as TipsDialogFragment).dismiss()
            // If no claim callback is set, the click does nothing.
            8 -> (target as BannerCardView).onClaimButtonClick?.invoke()
            9 -> (target as QuestWinnerOnboardingBottomSheet).dismiss()
            13 -> (target as PixelsExplainFragment).requireActivity().finish()
            15 -> {
                val itemView = target as BlockedUserItemView
                val user = itemView.user
                // The listener is invoked only when a user is bound, so it never receives null.
                if (user != null) {
                    itemView.itemClickListener?.invoke(user)
                }
            }
            16 -> (target as ChooseCategoryFragment).activity?.onBackPressed()
            17 -> {
                // The comment list's hidden-spam row: shows the auto-hidden comments, or hides them again.
                val itemView = target as HideShowCommentView
                // Passing the inverse of the current visibility makes each click flip the state.
                itemView.onHideShowClickListener?.onHideShowClick(!itemView.visible)
            }
            18 -> (target as FragmentStackActivity).onBackPressed()
            20 -> (target as AddKeywordsView).submitInputKeywords()
            22 -> {
                val itemView = target as PrivacyItemView
                // The listener receives the item bound to this row, which may be null if none is
                // set.
                itemView.listener?.onPrivacySelected(itemView.privacyItem)
            }
            23 -> {
                val fragment = target as ReportContentFragment
                // The reason travels on the clicked view's tag, so every reason row must carry a
                // ReportReason. A null view or a tag of another type throws here.
                val reason = view!!.tag as ReportReason
                // Content types other than photo, gallery and user fall back to the photo message.
                val messageRes = when (fragment.contentType) {
                    ReportContentType.PHOTO -> 2131951962
                    ReportContentType.GALLERY -> 2131951963
                    ReportContentType.USER -> 2131951961
                    else -> 2131951962
                }
                val reasonText = SpannableString(fragment.getString(reason.stringResourceId))
                // Style 1 is bold in Android's Typeface constants. The span covers the whole
                // reason, which is appended after a blank line below the type-specific message.
                reasonText.setSpan(StyleSpan(1), 0, reasonText.length, 0)
                MaterialAlertDialogBuilder(fragment.requireActivity(), 0)
                    .setTitle(2131951959)
                    .setMessage(TextUtils.concat(fragment.getString(messageRes), "\n\n", reasonText))
                    .setPositiveButton(2131951956, DialogButtonHandler(1, fragment, reason))
                    .setNegativeButton(2131951784, DialogClickDispatcher(18))
                    .create()
                    .show()
            }
            24 -> {
                val fragment = target as LinkExpiredFragment
                // Without a connection, only a snackbar is shown and the button is left as it was.
                // Otherwise the button is marked busy before the view model starts the resend.
                if (!NetworkUtils.isConnected()) {
                    Snackbars.showNoConnection(fragment.requireActivity())
                } else {
                    fragment.binding!!.resendButton.setBusy(true)
                    fragment.viewModel.resendVerificationEmail()
                }
            }
            27 -> {
                val fragment = target as PhotosFragmentV2
                val childFragmentManager = fragment.childFragmentManager
                // Showing the selector through the child fragment manager ties it to this fragment
                // rather than to the activity.
                UploadSelectorLauncher.show(childFragmentManager, 0, 6)
            }
            28 -> {
                val itemView = target as AlbumItemView
                val callback = itemView.callback
                if (callback != null) {
                    val album = itemView.album
                    val bundle = Bundle()
                    // The multi-select flag always goes into the arguments; the album is added
                    // only when the view has one.
                    bundle.putBoolean(AlbumPhotosContainerFragment.KEY_MULTI_SELECT, callback.multiSelect)
                    if (album != null) {
                        bundle.putParcelable(AlbumPhotosContainerFragment.KEY_ALBUM, album)
                    }
                    val fragment = AlbumPhotosContainerFragment()
                    fragment.arguments = bundle
                    // Climbs two levels from the AlbumsFragment host to reach the
                    // SelectPhotosContainerFragment. If either parent is missing or of another
                    // type, the new fragment is built but never shown.
                    val parentFragment = (callback.host as AlbumsFragment).parentFragment
                    val container = parentFragment?.parentFragment as? SelectPhotosContainerFragment
                    if (container != null) {
                        // addToBackStack lets a back press remove the photos screen and return to
                        // the album list.
                        container.childFragmentManager.beginTransaction()
                            .add(2131362635, fragment)
                            .addToBackStack(null)
                            .commit()
                    }
                }
            }
            else -> (target as AlbumPhotosContainerFragment).activity?.onBackPressed()
        }
    }
}
