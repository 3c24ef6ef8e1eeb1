/*
 * Dispatches callbacks for several screens through one function object. The type code given to the
 * constructor picks a branch of invoke. Each branch casts self to its screen, view or view model
 * and casts the argument to the event, state, data or error it expects. Branches react by toggling
 * views, showing toasts, dialogs or snackbars, or setting an activity result and finishing. Quest
 * details are handed to bindQuestInfo, which fills or hides each section of the quest info binding
 * in turn. If type and self do not match, the cast throws a ClassCastException.
 */
package app.foryou.listeners

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.Resources
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.gallery.detail.DialogClickListener as DialogActions
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.QuestJudge
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import com.ixnoto.viewer.foryou.views.PhotoCardView
import com.ixnoto.viewer.galleries.CreateEditGalleryActivity
import com.ixnoto.viewer.login.LoginFragment
import com.ixnoto.viewer.login.LoginSignupActivity
import com.ixnoto.viewer.main.MainActivity
import com.ixnoto.viewer.profile.PhotoAwardsFragment
import com.ixnoto.viewer.quests.QuestInfoTabFragment
import com.ixnoto.viewer.settings.NsfwPreferencesFragment
import com.google.android.material.button.MaterialButton
import app.feed.images.DateFormats as DateFormatter
import dialogs.AlertDialogBuilder
import galleryedit.GallerySaveState
import app.main.ui.LoadState as GdprState
import app.dispatch.DispatchHolder as ImageLoader
import io.noties.markwon.Markwon
import io.noties.markwon.linkify.LinkifyPlugin
import login.LoginEvent
import app.membership.MembershipViewModel
import photodetail.InAppMessageHandler as FocusViewLauncher
import questinfo.QuestLinkClickListener
import app.ui.messages.Snackbars as SnackbarHelper
import app.ui.messages.SnackbarMessage as SnackbarText
import app.feed.images.ShareLinks as WebLinks
import analytics.FeedSource as PhotoSource
import utils.MainActivityAlias
import widgets.WinnerNameSpan
import java.util.Locale

/**
 * Callback shared by several screens: [type] selects the behaviour and [self] is the
 * object the callback works on.
 */
class ScreenCallback(val type: Int, val self: Any) : (Any?) -> Any? {

    /**
     * Type codes with no branch fall to the else branch and return Unit without touching self or
     * p1. Every branch returns Unit, so callers only use this for its side effects.
     */
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val view = p1 as View
                val cardView = self as PhotoCardView
                // The card's photo must be non-null here, because the !! throws otherwise. When no
                // listener is set, the tap is dropped.
                cardView.listener?.onPhotoOpenFocus(view, cardView.photo!!)
                return Unit
            }
            1 -> {
                // The state is nullable, and a null state matches no branch of the when below.
                val state = p1 as GallerySaveState?
                val activity = self as CreateEditGalleryActivity
                when (state) {
                    GallerySaveState.SAVED -> {
                        MainActivityAlias.showToast(2131952272, 0)
                        val intent = Intent()
                        intent.putExtra(CreateEditGalleryActivity.EXTRA_GALLERY_CHANGED, true)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }
                    GallerySaveState.SAVE_FAILED -> MainActivityAlias.showToast(2131953346, 0)
                    GallerySaveState.DELETED -> {
                        MainActivityAlias.showToast(2131952093, 0)
                        activity.finish()
                    }
                    GallerySaveState.DELETE_FAILED -> MainActivityAlias.showToast(2131953344, 0)
                    else -> {}
                }
                // The activity is finished here for every state except SAVE_FAILED and
                // DELETE_FAILED, so the SAVED and DELETED branches call finish() a second time on
                // the same activity.
                if (state != GallerySaveState.SAVE_FAILED && state != GallerySaveState.DELETE_FAILED) {
                    // A null state, or any state not named above, also reaches this finish() call.
                    activity.finish()
                }
                return Unit
            }
            7 -> {
                // A null event matches neither check below, so nothing happens for it.
                val event = p1 as LoginEvent?
                val fragment = self as LoginFragment
                // Both the error and the recover-password events enable the log-in button again
                // (LoginClickListener disabled it), so another login attempt can be made.
                if (event == LoginEvent.LOGIN_ERROR || event == LoginEvent.LOGIN_RECOVER_PASSWORD) {
                    fragment.binding!!.emailButton.isEnabled = true
                }
                if (event == LoginEvent.REACTIVATE_ACCOUNT) {
                    // This dialog is built from the hosting activity, so the fragment must still
                    // be attached at this point. Otherwise requireActivity() throws.
                    val builder = AlertDialogBuilder(fragment.requireActivity(), 0)
                    builder.setTitle(2131953051)
                    builder.setMessage(2131951653)
                    builder.setPositiveButton(2131952843, DialogActions(7))
                    builder.create().show()
                }
                return Unit
            }
            8 -> {
                val event = p1 as LoginEvent?
                val activity = self as LoginSignupActivity
                when (event) {
                    LoginEvent.LOGGING_IN -> {
                        // Any dialog left from an earlier attempt is dismissed before a new one
                        // replaces it. This keeps one progress dialog on screen, and the reference
                        // always points at the visible one.
                        activity.progressDialog?.dismiss()
                        activity.progressDialog = ProgressDialog(activity).apply {
                            setMessage(activity.getString(2131953183))
                        }
                        activity.progressDialog?.show()
                    }
                    // The dialog is closed when an attempt ends in an error or asks for
                    // reactivation. The LoginFragment branch then decides what to show next.
                    LoginEvent.LOGIN_ERROR, LoginEvent.REACTIVATE_ACCOUNT -> activity.progressDialog?.dismiss()
                    LoginEvent.SIGNING_UP -> {
                        // Sign-up reuses an existing dialog instead of replacing it, and only its
                        // message is swapped. The message is set after show() is called.
                        if (activity.progressDialog == null) {
                            activity.progressDialog = ProgressDialog(activity)
                        }
                        activity.progressDialog?.show()
                        activity.progressDialog?.setMessage(activity.getString(2131953187))
                    }
                    LoginEvent.SIGNUP_ERROR -> activity.progressDialog?.dismiss()
                    LoginEvent.LOGIN_RECOVER_PASSWORD -> {
                        activity.progressDialog?.dismiss()
                        // The error parameters come from the activity's view model. When present,
                        // their reset_reason entry is appended to the recovery link as a query
                        // value.
                        val errorParams = activity.viewModel.errorParams
                        if (errorParams != null) {
                            WebLinks.open(
                                activity,
                                "https://photos.example/recover?reset_reason=" + errorParams["reset_reason"] as String?
                            )
                        } else {
                            WebLinks.open(activity, "https://photos.example/recover")
                        }
                    }
                    LoginEvent.LOGIN_SUCCESS -> {
                        activity.progressDialog?.dismiss()
                        // An empty intent with RESULT_OK tells the caller that the login
                        // succeeded. Finishing then returns control to that caller.
                        activity.setResult(Activity.RESULT_OK, Intent())
                        activity.finish()
                    }
                    else -> {}
                }
                return Unit
            }
            9 -> {
                val state = p1 as GdprState?
                val activity = self as MainActivity
                when (state) {
                    GdprState.PROCESSING -> {
                        // Both consent buttons are disabled while the request is in flight, so the
                        // user cannot submit it twice. FINISHED enables them again.
                        activity.findViewById<MaterialButton>(R.id.gdpr_decline).isEnabled = false
                        activity.findViewById<MaterialButton>(R.id.gdpr_accept).isEnabled = false
                    }
                    // On success the whole consent container is hidden, so the buttons' state no
                    // longer matters.
                    GdprState.SUCCESS -> activity.hideGdprContainer()
                    GdprState.ERROR -> {
                        val snackbarLayout = activity.findViewById<CoordinatorLayout>(R.id.gdpr_snackbar_layout)
                        SnackbarHelper.make(snackbarLayout, SnackbarText(2131952297, 1), 0).show()
                    }
                    GdprState.FINISHED -> {
                        activity.findViewById<MaterialButton>(R.id.gdpr_decline).isEnabled = true
                        activity.findViewById<MaterialButton>(R.id.gdpr_accept).isEnabled = true
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            12 -> {
                (self as MembershipViewModel).store.setValue(StateResult.error<Membership>(null))
                // p1 must be a Throwable in this branch. Any other value makes the cast throw.
                MainActivityAlias.report(p1 as Throwable)
                return Unit
            }
            16 -> {
                val photo = p1 as Photo
                val context = (self as PhotoAwardsFragment).requireActivity()
                // Only the photo id is passed along, and the other arguments are fixed values. The
                // activity context comes from the fragment, so the fragment must be attached.
                FocusViewLauncher.launchFocusView(context, null, photo.id, null, PhotoSource.Other, false, null, 0, 386)
                return Unit
            }
            18 -> return bindQuestInfo(p1)
            25 -> {
                val resource = p1 as StateResult<*>
                val fragment = self as NsfwPreferencesFragment
                // On success, the resource data must be a Boolean because it is cast directly.
                // That value goes back to the calling activity under the fragment's extra key.
                if (resource.state == StateResult.Status.SUCCESS) {
                    Intent().apply { putExtra(NsfwPreferencesFragment.EXTRA_NSFW_ENABLED, resource.data as Boolean) }
                        .let {
                            fragment.requireActivity().setResult(
                                Activity.RESULT_OK,
                                it
                            )
                            fragment.requireActivity().finish()
                        }
                } else {
                    // Any state other than success, including loading, shows the snackbar. The
                    // activity stays open so the user can try again.
                    val root = fragment.binding.root
                    SnackbarHelper.make(root, SnackbarHelper.resourceText(2131951786), -1).show()
                }
                return Unit
            }
            else -> return Unit
        }
    }



    /**
     * Does nothing and returns Unit when the resource is null, not successful, or carries no
     * quest. Otherwise it walks the sections in order: tips, licensing, brief, dates, prize,
     * judges, sponsor, winners. Each section is either filled through one Markwon instance or its
     * views are set to GONE. The winners section returns early once it is filled, so the final
     * loop only hides it when there is nothing to show.
     */
    private fun bindQuestInfo(p1: Any?): Any {
        val resource = p1 as StateResult<*>?
        val fragment = self as QuestInfoTabFragment
        if (resource != null && resource.state == StateResult.Status.SUCCESS) {
            val quest = resource.data as Quest?
            if (quest != null) {
                // One Markwon instance with linkify is built per call and shared by every
                // setMarkdown below, so bare URLs in quest text become links.
                val markdown = Markwon.builder(fragment.requireContext())
                    .usePlugin(LinkifyPlugin.create()).build()
                with (fragment.binding) {
                    val tips = quest.tips
                    // A tips text made only of whitespace counts as missing, and it hides the
                    // title and icon along with the body.
                    if (tips != null && !tips.isBlank()) {
                        markdown.setMarkdown(questInfoTips, tips)
                    } else {
                        for (view in arrayOf<View>(questInfoTipsTitle, questInfoTipsIcon, questInfoTips)) {
                            view.visibility = View.GONE
                        }
                    }

                    // A licensing flag that is null is treated like false. Only an explicit true
                    // shows the licensing section.
                    if (quest.licensing != true) {
                        for (view in arrayOf<View>(questInfoLicensingTitle, questInfoLicensingIcon, questInfoLicensing)) {
                            view.visibility = View.GONE
                        }
                    } else {
                        // Missing text fields are rendered as empty markdown rather than skipped,
                        // so their views stay visible but empty.
                        markdown.setMarkdown(questInfoLicensing, quest.licensingDescription ?: "")
                    }

                    markdown.setMarkdown(questInfoBrief, quest.brief ?: "")
                    // Both dates are formatted first and then substituted into a string resource.
                    // The result is rendered as markdown like the other fields.
                    markdown.setMarkdown(
                        questInfoDates,
                        fragment.getString(
                            2131953004,
                            DateFormatter.formatQuestDate(quest.startsAt),
                            DateFormatter.formatQuestDate(quest.endsAt)
                        )
                    )
                    markdown.setMarkdown(questInfoPrizeName, quest.prizeName ?: "")
                    markdown.setMarkdown(questInfoRules, quest.rules ?: "")

                    val prize = quest.prize
                    // The prize image is only considered when the prize text is present. A blank
                    // prize hides the image even when an image URL exists.
                    if (prize != null && !prize.isBlank()) {
                        markdown.setMarkdown(questInfoAboutPrize, prize)
                        val prizeImageUrl = quest.prizeImageUrl
                        if (prizeImageUrl != null && !prizeImageUrl.isBlank()) {
                            // The prize image is loaded at the full screen width in pixels,
                            // measured from the system resources rather than the fragment's view.
                            val width = Resources.getSystem().displayMetrics.widthPixels
                            ImageLoader.getInstance().load(prizeImageUrl, width, questInfoAboutPrizeImage)
                        } else {
                            questInfoAboutPrizeImage.visibility = View.GONE
                        }
                    } else {
                        for (view in arrayOf<View>(questInfoAboutPrizeTitle, questInfoAboutPrizeImage, questInfoAboutPrize)) {
                            view.visibility = View.GONE
                        }
                    }

                    val judges = quest.judges
                    if (judges != null && !judges.isEmpty()) {
                        val shownJudges: List<QuestJudge>
                        // At most two judges are listed. For example, five judges give a list of
                        // the first two, and the view-more button is made visible. With one or two
                        // judges, the list gets all of them and the button's visibility is not
                        // touched here.
                        if (judges.size > 2) {
                            questInfoJudgeViewMoreButton.visibility = View.VISIBLE
                            shownJudges = judges.subList(0, 2)
                        } else {
                            shownJudges = judges
                        }
                        // The title depends on the full judge count, not the shortened list. Five
                        // judges and two judges pick the same string, and only a single judge
                        // picks the other one.
                        questInfoJudgesTitle.text = if (judges.size > 1) {
                            fragment.getString(2131953003)
                        } else {
                            fragment.getString(2131953002)
                        }
                        fragment.judgesAdapter.setItems(shownJudges)
                    } else {
                        for (view in arrayOf<View>(
                            questInfoJudgesHeader,
                            questInfoJudgesTitle,
                            questInfoJudgesList,
                            questInfoJudgeViewMoreButton
                        )) {
                            view.visibility = View.GONE
                        }
                    }

                    val sponsorBlurb = quest.sponsorBlurb
                    if (sponsorBlurb != null && !sponsorBlurb.isBlank()) {
                        markdown.setMarkdown(questInfoSponsorBlurb, sponsorBlurb)
                        questInfoSponsorTitle.text = fragment.resources.getString(2131952986, quest.sponsorName)
                        val sponsorLogoUrl = quest.sponsorLogoUrl
                        if (sponsorLogoUrl != null && !sponsorLogoUrl.isBlank()) {
                            // The sponsor logo is requested at half the screen width. When the
                            // logo URL is blank, the logo view keeps whatever it already shows.
                            val width = Resources.getSystem().displayMetrics.widthPixels / 2
                            ImageLoader.getInstance().load(sponsorLogoUrl, width, questInfoSponsorLogo)
                        }
                        // The call-to-action button appears only when both the label and the URL
                        // are non-blank. Its click listener is attached only in that case.
                        val showCta = !quest.sponsorCtaLabel.isNullOrBlank() && !quest.sponsorCtaUrl.isNullOrBlank()
                        questInfoAboutSponsorCta.visibility = if (showCta) View.VISIBLE else View.GONE
                        if (showCta) {
                            questInfoAboutSponsorCta.text = quest.sponsorCtaLabel
                            questInfoAboutSponsorCta.setOnClickListener(QuestLinkClickListener(fragment, quest))
                        }
                    } else {
                        for (view in arrayOf<View>(
                            questInfoSponsorHeader,
                            questInfoSponsorTitle,
                            questInfoSponsorLogo,
                            questInfoSponsorBlurb,
                            questInfoAboutSponsorCta
                        )) {
                            view.visibility = View.GONE
                        }
                    }

                    val winners = quest.winners
                    // For a multi-topic quest, its multi-topic winner list must also be non-empty.
                    // In every case, the plain winners list must be non-empty.
                    if ((!quest.multiTopic || !quest.multiTopicWinnerList.isNullOrEmpty()) && !winners.isNullOrEmpty()) {
                        fragment.winnersAdapter.setItems(
                            if (quest.multiTopic) quest.multiTopicWinnerList ?: ArrayList() else winners
                        )
                        val photos: List<Photo>? = if (quest.multiTopic) {
                            // Multi-topic entries that carry no photo are dropped, so the name
                            // list can be shorter than the adapter's item list.
                            quest.multiTopicWinnerList?.mapNotNull { it.photo }
                        } else {
                            quest.winners
                        }
                        // One entry per photographer, even with several winning photos
                        val winnerPhotos = photos?.distinctBy { it.userId } ?: ArrayList()
                        // With names A, B and C, most locales get ["A, B", "C"], so the plural
                        // string receives quantity 2 and two arguments. When the default language
                        // is Chinese, they get ["A, B, C"] with quantity 1. A single name stays as
                        // it is.
                        var names: List<String?> = winnerPhotos.map { it.userDisplayName }
                        if (names.size > 1) {
                            names = if (Locale.CHINESE.language == Locale.getDefault().language) {
                                listOf(names.joinToString())
                            } else {
                                listOf(names.subList(0, names.size - 1).joinToString(), names.last())
                            }
                        }
                        val quantityString = fragment.resources.getQuantityString(
                            2131820561,
                            names.size,
                            *names.toTypedArray()
                        )
                        val winnersText = SpannableString(quantityString)
                        for (photo in winnerPhotos) {
                            val span = WinnerNameSpan(1, fragment, photo)
                            val displayName = photo.user?.displayName ?: ""
                            // Each name is searched in the formatted text, so the span covers the
                            // first place that name appears. The photo is handed to the span for
                            // that name.
                            val start = quantityString.indexOf(displayName)
                            val end = quantityString.indexOf(displayName) + displayName.length
                            winnersText.setSpan(span, start, end, 18)
                        }
                        questWinnersText.text = winnersText
                        // Without LinkMovementMethod, the TextView would not pass taps to the
                        // clickable name spans.
                        questWinnersText.movementMethod = LinkMovementMethod.getInstance()
                        // The full-winners button is visible only when the quest has a winner page
                        // URL. The click listener is set either way.
                        questSeeFullWinnersButton.visibility =
                            if (quest.winnerPageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                        questSeeFullWinnersButton.setOnClickListener(QuestLinkClickListener(quest, fragment))
                        // Returning here skips the loop below that hides the winners section.
                        return Unit
                    }
                    // This point is reached only when the winners condition above fails. All four
                    // winners views are then hidden.
                    for (view in arrayOf<View>(
                        questWinnersTitle,
                        questWinnersText,
                        questWinnersList,
                        questSeeFullWinnersButton
                    )) {
                        view.visibility = View.GONE
                    }
                }
            }
        }
        return Unit
    }
}
