/*
 * Routes LiveData updates to screen-specific UI changes: each UiUpdateObserver is built with a
 * kind and a target, and every onChanged call casts both the incoming value and the target to the
 * types that kind expects. Several branches receive a StateResult and turn its raw state into a
 * case number through a per-screen cases table, where state 0 becomes -1 and so matches no case.
 * Depending on kind, the observer fills or clears adapters, toggles loading and error views, shows
 * or forwards snackbar messages, advances a pager, steers the root activity after a NodeData
 * update, or builds the membership banner with a clickable link. Nothing is kept between calls
 * besides the two constructor values.
 */
package app.viewer.observers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.Observer
import app.core.ObserverCallback
import verification.ErrorType as LinkErrorType
import app.feed.images.DateFormats
import app.licensing.LinkClickSpan
import app.logout.LogoutHelper
import app.logout.NodeData
import app.logout.VerificationStatus
import app.navigation.Dispatcher
import app.selectphotos.AlbumsStateCases
import app.selectphotos.MembershipStateCases
import app.stats.StatsStateCases
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import app.util.CountUtil
import com.ixnoto.core.graphql.type.MembershipPaymentStatus
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.RootActivity
import com.ixnoto.viewer.emailverification.LinkExpiredFragment
import com.ixnoto.viewer.home.views.sneakpeek.ProfileSneakPeekDialog
import com.ixnoto.viewer.login.LoginSignupActivity
import com.ixnoto.viewer.main.MainActivity
import com.ixnoto.viewer.photodetail.FocusViewActivity
import com.ixnoto.viewer.stats.StatsActivitySectionView
import com.ixnoto.viewer.upload.selectphotos.AlbumsFragment
import com.ixnoto.viewer.upload.selectphotos.SelectPhotosFragment

/**
 * One Observer class serves many screens: kind selects the branch, and target must be the matching
 * screen type for that kind or the cast throws ClassCastException. Kinds that nothing builds (1, 7
 * and 8: other versions' release, upload details and keywords screens) are taken out.
 */
@Suppress("UNCHECKED_CAST")
class UiUpdateObserver(
    val kind: Int,
    val target: Any
) : Observer<Any?> {
    /**
     * Runs on each LiveData emission; value can be null only where a branch casts to a nullable
     * type (kinds 2 and 3), while the other branches cast to non-null types and throw on null.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val stateResult = value as StateResult<*>
                val dialog = target as ProfileSneakPeekDialog
                // This reads the raw state, not the mapped case, so the progress bar shows only
                // while state is exactly 4 and hides on every other emission.
                dialog.binding.feedProfileProgressBar.visibility = if (stateResult.state == 4) View.VISIBLE else View.GONE
                val state = stateResult.state
                // State 0 is mapped straight to -1 and skips the table; any other state is turned
                // into an index by CountUtil.ordinal, and the cases table gives the case number.
                // Only cases 1 and 2 are handled here, and other cases leave the list untouched.
                when (if (state == 0) -1 else SneakPeekStateCases.cases[CountUtil.ordinal(state)]) {
                    1 -> {
                        // The data is cast without a check to the element type the adapter wants,
                        // so it must already be a list of photos.
                        dialog.adapter.setPhotos(stateResult.data as List<Nothing>)
                    }
                    2 -> {
                        val emptyStateRecyclerView = dialog.binding.feedProfileRecyclerView
                        // The recycler view decides for itself whether to show its empty state.
                        emptyStateRecyclerView.updateVisibility()
                    }
                }
            }
            2 -> {
                val snackbarMessage = value as SnackbarMessage?
                val loginSignupActivity = target as LoginSignupActivity
                // A null message is skipped without error, so emitting null can clear the LiveData
                // without showing anything.
                if (snackbarMessage != null) {
                    val layout = loginSignupActivity.binding.root
                    // The snackbar is anchored to the login screen's root view, and -1 is passed
                    // through to Snackbars.makeFromData unchanged.
                    Snackbars.makeFromData(layout, snackbarMessage, -1).show()
                }
            }
            3 -> {
                val snackbarMessage = value as SnackbarMessage?
                val observerCallback = target as ObserverCallback
                // Only non-null messages reach the callback, so onMessage never receives null from
                // here.
                snackbarMessage?.run {
                    observerCallback.onMessage(snackbarMessage)
                }
            }
            // The emitted value is ignored, and any emission counts as a request to go to the next
            // page.
            4 -> {
                val activity = target as FocusViewActivity
                val currentItem = (activity.binding.viewPager).currentItem
                // For example, with 5 pages, currentItem 4 wraps to 0, while currentItem 2 moves
                // to 3, scrolling smoothly in both cases.
                val itemCount = activity.pagerAdapter.count
                // advance to the next page, wrapping around to the first one after the last
                activity.binding.viewPager.setCurrentItem(if (currentItem == itemCount - 1) 0 else activity.binding.viewPager.currentItem + 1, true)
            }
            5 -> {
                val statsActivitySectionView = target as StatsActivitySectionView
                val stateResult = value as StateResult<*>
                val state = stateResult.state
                // Cases 1 and 4 do the same thing: they empty the carousel and show its loading
                // item. Case 2 swaps in the data, and case 3 shows the error state.
                when (if (state == 0) -1 else StatsStateCases.cases[CountUtil.ordinal(state)]) {
                    1 -> {
                        // Clearing and notifying before showLoading stops stale items from staying
                        // visible beside the loading indicator.
                        statsActivitySectionView.carouselAdapter.dataItems.clear()
                        statsActivitySectionView.carouselAdapter.notifyDataSetChanged()
                        statsActivitySectionView.carouselAdapter.showLoading()
                    }
                    2 -> {
                        val adapter = statsActivitySectionView.carouselAdapter
                        adapter.hideLoading()
                        // The data is copied into a new mutable list, so later adapter edits don't
                        // change the collection inside the StateResult.
                        adapter.dataItems = (stateResult.data as Collection<Nothing>).toMutableList()
                        adapter.notifyDataSetChanged()
                    }
                    3 -> {
                        // hideLoading runs before the error state is shown, so the loading
                        // indicator and the error view are never visible together.
                        statsActivitySectionView.carouselAdapter.hideLoading()
                        val recyclerView = statsActivitySectionView.binding.carouselRecycler
                        recyclerView.showErrorState()
                    }
                    4 -> {
                        statsActivitySectionView.carouselAdapter.dataItems.clear()
                        statsActivitySectionView.carouselAdapter.notifyDataSetChanged()
                        statsActivitySectionView.carouselAdapter.showLoading()
                    }
                }
            }
            6 -> {
                val nodeData = value as NodeData
                val rootActivity = target as RootActivity
                // NodeData values are compared by identity, so only these exact instances match,
                // and any other value falls through every branch unchanged.
                if (nodeData === NodeData.NO_UPDATES) {
                    // If there are no updates but no user is signed in, the app logs out instead
                    // of opening the main screen.
                    if (User.currentUser == null) {
                        LogoutHelper.logout(null)
                    } else {
                        val intent: Intent = rootActivity.intent
                        // The root activity's own intent is reused and pointed at MainActivity, so
                        // its extras and data go along to handleIntent.
                        intent.setClass(rootActivity, MainActivity::class.java)
                        rootActivity.handleIntent(intent)
                    }
                } else if (nodeData === NodeData.FINISHED_UPDATING) {
                    val intent: Intent = rootActivity.getIntent()
                    intent.setClass(rootActivity, MainActivity::class.java)
                    rootActivity.handleIntent(intent)
                } else if (nodeData === NodeData.UNAUTHORIZED) {
                    LogoutHelper.logout(null)
                } else if (nodeData === NodeData.EMAIL_VERIFIED) {
                    // Each email-verification branch creates pendingIntent when it is missing,
                    // records the status extra and clears the data URI before going on.
                    if (rootActivity.pendingIntent == null) {
                        rootActivity.pendingIntent = Intent()
                    }
                    rootActivity.pendingIntent!!.putExtra(
                        "email_verification_status",
                        VerificationStatus.SUCCESS
                    )
                    rootActivity.pendingIntent!!.setData(null)
                    // launchTargetActivity receives the updated pendingIntent carrying the SUCCESS
                    // status.
                    rootActivity.launchTargetActivity(rootActivity.pendingIntent)
                } else if (nodeData === NodeData.EMAIL_INVALID_VERIFICATION) {
                    if (rootActivity.pendingIntent == null) {
                        rootActivity.pendingIntent = Intent()
                    }
                    rootActivity.pendingIntent!!.putExtra(
                        "email_verification_status",
                        VerificationStatus.INVALID
                    )
                    rootActivity.pendingIntent!!.setData(null)
                    val bundle = Bundle()
                    // IncorrectLink is passed under error_type_key so the opened screen knows
                    // which link error to show.
                    bundle.putSerializable("error_type_key", LinkErrorType.IncorrectLink)
                    Dispatcher.startActivityWithFlags(
                        rootActivity,
                        LinkExpiredFragment::class.java,
                        bundle,
                        null
                    )
                    // For an invalid link the pendingIntent is updated but not launched, and the
                    // root activity finishes after starting the link-error screen.
                    rootActivity.finish()
                } else if (nodeData === NodeData.EMAIL_ALREADY_VERIFIED) {
                    if (rootActivity.pendingIntent == null) {
                        rootActivity.pendingIntent = Intent()
                    }
                    rootActivity.pendingIntent!!.putExtra(
                        "email_verification_status",
                        VerificationStatus.ALREADY_VERIFIED
                    )
                    rootActivity.pendingIntent!!.setData(null)
                    rootActivity.launchTargetActivity(rootActivity.pendingIntent)
                }
            }
            9 -> {
                val stateResult = value as StateResult<*>
                val albumsFragment = target as AlbumsFragment
                val state = stateResult.state
                // Only case 1 fills the albums adapter, and every other state leaves the list as
                // it is.
                when (if (state == 0) -1 else AlbumsStateCases.cases[CountUtil.ordinal(state)]) {
                    1 -> {
                        albumsFragment.albumsAdapter.setAlbums(stateResult.data as List<Nothing>)
                    }
                }
            }
            else -> {
                // Any kind without a branch above is treated as the select-photos membership update.
                val stateResult = value as StateResult<*>
                val selectPhotosFragment = target as SelectPhotosFragment
                val state = stateResult.state
                when (if (state == 0) -1 else MembershipStateCases.cases[CountUtil.ordinal(state)]) {
                    1 -> {
                        val membership = stateResult.data as Membership
                        // Trial is checked before tier, so a trial membership on the basic tier
                        // gets the trial text.
                        val isTrial = membership.paymentStatus == MembershipPaymentStatus.TRIAL
                        val isBasic = MembershipTier.BASIC.rawValue == membership.tier

                        // If the membership is neither trial nor basic, text stays null, so the
                        // banner is hidden and its text is set to null below.
                        var text: String? = null
                        var link: String? = null

                        if (isTrial) {
                            // The remaining trial days select the plural form and also fill the
                            // format argument, with 0 used when there is no current user.
                            text = selectPhotosFragment.resources.getQuantityString(
                                2131820566, User.currentUser?.trialRemainingDays ?: 0,
                                User.currentUser?.trialRemainingDays ?: 0
                            )
                            link = selectPhotosFragment.getString(2131952359)
                        } else if (isBasic) {
                            // The format arguments are, in order: the upload quota, the upload
                            // limit and the days since refreshUploadQuotaAt, with 0 for any
                            // missing number.
                            text = selectPhotosFragment.resources.getString(
                                2131952566,
                                membership.uploadQuota ?: 0,
                                membership.membershipInfo?.uploadLimit ?: 0,
                                DateFormats.daysSinceDate(membership.refreshUploadQuotaAt)
                            )
                            link = selectPhotosFragment.getString(2131953379)
                        }

                        val bottomUpgradeView = selectPhotosFragment.binding.membershipUpgradeView
                        // Visibility depends on text only, so a built message makes the banner
                        // visible even before the link span is added.
                        bottomUpgradeView.visibility =
                            if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                        // LinkMovementMethod passes taps in the text view on to clickable spans,
                        // so the link span added below can respond.
                        bottomUpgradeView.movementMethod = LinkMovementMethod.getInstance()

                        var spannableText: SpannableString? = null

                        if (text != null && link != null) {
                            spannableText = SpannableString(text)
                            // The span covers the first place where the link string appears in the
                            // text, e.g. link "Upgrade" at index 20 gives a span from 20 to 27.
                            val ixStart = text.indexOf(link)
                            spannableText.setSpan(
                                LinkClickSpan(
                                    7,
                                    selectPhotosFragment
                                ), ixStart, ixStart + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        selectPhotosFragment.binding.membershipUpgradeView.text = spannableText
                    }
                    else -> {
                        selectPhotosFragment.binding.membershipUpgradeView.visibility
                    }
                }
            }
        }
    }
}
