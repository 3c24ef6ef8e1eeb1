/*
 * Turns values pushed to the quest details screen into changes to its views, snackbars and
 * dialogs. The constructor's kind picks the branch of invoke, and with it the type the value is
 * cast to: a StateResult for 0 and for the default branch, a RefreshTask for 1. A value of the
 * wrong type throws at the cast. Each call reads the binding anew through the fragment, so calls
 * must only arrive while the fragment has a binding. The quest-loading branch stores the loaded
 * quest on the fragment, and the join branch later reads that quest's title for its message.
 */
package app.quests.ui

import android.os.Bundle
import android.view.View
import app.binding.QuestDetailsBinding
import app.util.dipToPx
import listeners.ActionClickListener as ActionListener
import app.ui.messages.Snackbars
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Quest
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import com.ixnoto.viewer.quests.QuestDetailsFragment
import com.ixnoto.viewer.quests.QuestWinnerDialog
import com.google.android.material.snackbar.Snackbar
import androidx.appcompat.app.AlertDialog

/**
 * Observers of the quest details screen, selected by [kind]:
 * 0 shows the join result, 1 shows the submit status, any other value binds the loaded quest.
 */
class QuestDetailsObserver(
    private val fragment: QuestDetailsFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * The non-null assertion throws once the fragment's binding is null, so every branch below
     * needs a live view.
     */
    private val binding: QuestDetailsBinding
        get() = fragment.binding!! as QuestDetailsBinding

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // This is a non-null cast, so a null value throws here instead of being ignored.
                val resource = value as StateResult<*>
                val snackbar = when (resource.status) {
                    StateResult.Status.SUCCESS -> {
                        // extra must be a Boolean. True picks the congratulation text. False fills
                        // the entered-quest template with the fragment's current quest title,
                        // which is null if no quest has been loaded yet.
                        val message = if (resource.extra as Boolean) {
                            fragment.getString(R.string.congrats_quest)
                        } else {
                            String.format(
                                fragment.getString(R.string.quest_entered_body),
                                fragment.quest?.title
                            )
                        }
                        Snackbars.makeIndefiniteIcon(binding.questSnackbarLayout, message)
                    }
                    else -> {
                        // Every status other than SUCCESS, loading included, ends up in this
                        // indefinite snackbar.
                        Snackbars.makeFromResourceId(
                            binding.questSnackbarLayout,
                            R.string.action_done,
                            Snackbar.LENGTH_INDEFINITE
                        ).apply {
                            setAction(R.string.action_save, ActionListener(2))
                            // Setting 6000 ms replaces the indefinite length given at creation, so
                            // the snackbar hides on its own after six seconds.
                            duration = 6000
                        }
                    }
                }
                snackbar.show()
            }
            1 -> {
                // LOADING returns before any snackbar is built, so nothing shows while the submit
                // request is running.
                val snackbar = when (value as RefreshTask?) {
                    RefreshTask.LOADING -> return
                    RefreshTask.SUCCESS -> Snackbars.makeMessage(binding.questSnackbarLayout, 2131953018)
                    RefreshTask.LICENSE_UNDER_REVIEW -> Snackbars.makeMessage(binding.questSnackbarLayout, 2131953013)
                    RefreshTask.MODEL_RELEASE_REQUIRED -> Snackbars.makeMessage(binding.questSnackbarLayout, 2131953011)
                    RefreshTask.ERROR -> Snackbars.makeFromResourceId(
                        binding.questSnackbarLayout,
                        R.string.action_done,
                        Snackbar.LENGTH_INDEFINITE
                    )
                    RefreshTask.LINCENSING_INCOMPLETE -> {
                        // The dialog is not cancelable, so the user must press one of its two
                        // buttons. Both buttons get a QuestDetailsDialogClickListener that differs
                        // only by 0 or 1. The shown dialog is kept on the fragment, and the early
                        // return skips the snackbar code below.
                        val builder = AlertDialog.Builder(fragment.requireContext())
                        builder.setCancelable(false)
                        builder.setTitle(2131953010)
                        builder.setMessage(2131953009)
                        builder.setPositiveButton(2131951656, QuestDetailsDialogClickListener(fragment, 0))
                        builder.setNegativeButton(2131952819, QuestDetailsDialogClickListener(fragment, 1))
                        fragment.winnerDialog = builder.show()
                        return
                    }
                    // A null status has no message to show and throws instead.
                    null -> throw NoWhenBranchMatchedException()
                }

                // The snackbar is stored on the fragment before it is shown. Duration and show
                // then go through the fragment's presenter field, so they act on whatever that
                // field holds when read back.
                fragment.presenter = snackbar
                snackbar.setAction(R.string.action_save, ActionListener(2))
                val presenter = fragment.presenter
                presenter?.duration = 6000
                presenter?.show()
            }
            else -> {
                // The cast is nullable, so a null value falls to the empty else branch and leaves
                // the screen unchanged.
                val resource = value as StateResult<*>?
                when (resource?.status) {
                    StateResult.Status.SUCCESS -> {
                        binding.viewPager.visibility = View.VISIBLE
                        binding.loadingView.visibility = View.GONE
                        binding.emptyStateView.visibility = View.GONE
                        binding.bottomBar.visibility = View.VISIBLE
                        binding.bottomBar.elevation = dipToPx(10).toFloat()
                        // If extra is null, the views above are still switched to the content
                        // layout, but no quest, pager or tabs get bound.
                        val quest = resource.extra as Quest?
                        if (quest != null) {
                            // The quest is stored before the winner check and bindQuest, so later
                            // reads of fragment.quest see this quest.
                            fragment.quest = quest
                            // Missing arguments count as false, so the winner dialog only appears
                            // when the flag was passed as true.
                            val showWinner = fragment.arguments
                                ?.getBoolean("QuestDetailsFragment.KEY_QUEST_WINNER", false) ?: false
                            if (showWinner) {
                                // The first winner photo whose user is the current user is picked.
                                // A null winners list is treated as empty, so no dialog is shown.
                                val winners = fragment.quest?.winners ?: emptyList()
                                var winnerPhoto: Photo? = null
                                for (photo in winners) {
                                    val user = photo.user
                                    if (user != null && user.isCurrentUser) {
                                        winnerPhoto = photo
                                        break
                                    }
                                }
                                if (winnerPhoto != null) {
                                    val questTitle = fragment.quest?.title ?: ""
                                    val dialog = QuestWinnerDialog()
                                    val bundle = Bundle()
                                    bundle.putString(QuestWinnerDialog.KEY_QUEST_TITLE, questTitle)
                                    bundle.putParcelable(QuestWinnerDialog.KEY_PHOTO, winnerPhoto)
                                    dialog.arguments = bundle
                                    // The dialog gets the quest title, with an empty fallback, and
                                    // the matched photo through its arguments bundle.
                                    dialog.show(fragment.childFragmentManager, "QuestDetailsFragment.WINNER_DIALOG_TAG")
                                }
                            }
                            fragment.bindQuest(quest)
                            val adapter = QuestsPagerAdapter(
                                fragment.requireContext(),
                                fragment.childFragmentManager,
                                fragment.questId,
                                quest.isAdvertisingType()
                            )
                            val viewPager = binding.viewPager
                            viewPager.adapter = adapter
                            // Setting the offscreen limit to the page count keeps every page alive
                            // instead of recreating pages on swipe.
                            viewPager.offscreenPageLimit = adapter.count
                            binding.tabLayout.setupWithViewPager(binding.viewPager)
                            val selectTab = fragment.arguments
                                ?.getString("QuestDetailsFragment.SELECT_TAB", "") ?: ""
                            // An empty or missing value keeps the pager's default page. For
                            // example, "shortlist" selects page 2, while an unknown value such as
                            // "overview" selects page 0.
                            if (selectTab.isNotEmpty()) {
                                // Tab order: overview, inspiration, shortlist
                                binding.viewPager.currentItem = if (selectTab == "inspiration") {
                                    1
                                } else if (selectTab == "shortlist") {
                                    2
                                } else {
                                    0
                                }
                            }
                            // An ended quest loses the bottom bar. Only if it is also not
                            // completed does it show a notice and get 70 dp of bottom padding on
                            // the pager, with its other padding kept.
                            if (quest.hasEnded()) {
                                binding.bottomBar.visibility = View.GONE
                                if (!quest.isCompleted()) {
                                    Snackbars.makeNotice(binding.questSnackbarLayout, 2131952997, 0).show()
                                    binding.viewPager.setPadding(
                                        binding.viewPager.paddingStart,
                                        binding.viewPager.paddingTop,
                                        binding.viewPager.paddingEnd,
                                        dipToPx(70)
                                    )
                                }
                            }
                        }
                    }
                    // Loading leaves the pager and bottom bar as they were, so a reload shows the
                    // loading view over earlier content.
                    StateResult.Status.LOADING -> {
                        binding.loadingView.visibility = View.VISIBLE
                        binding.emptyStateView.visibility = View.GONE
                    }
                    StateResult.Status.ERROR -> {
                        val error = resource.error
                        // Only an Int error equal to 404 shows the not-found state. Any other
                        // error, null included, shows the generic error state.
                        if (error is Int && error == 404) {
                            binding.emptyStateView.showEmptyState(fragment.notFoundState)
                        } else {
                            binding.emptyStateView.showEmptyState(fragment.errorState)
                        }
                        binding.loadingView.visibility = View.GONE
                        binding.emptyStateView.visibility = View.VISIBLE
                    }
                    else -> Unit
                }
            }
        }
    }
}
