/*
 * Routes one callback argument to one of many unrelated UI reactions, chosen by an integer code
 * fixed at construction. Each branch casts the captured target to a specific screen, view or
 * helper, and casts the argument to the type that branch expects. A wrong pairing of code, target
 * and argument therefore fails with ClassCastException when the callback is called. Only the
 * location branch returns a built value, and every other branch ends by returning Unit. Any code
 * without its own branch falls to the final carousel header-click branch.
 */
package app.viewer.callbacks

import android.graphics.BitmapFactory
import android.location.Address
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixnoto.components.views.loading.ProgressBarView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.core.models.LocationBuilder
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult
import com.ixnoto.core.utils.ShareSelectorBottomSheet
import com.ixnoto.core.utils.ShareSelectorBottomSheetV2
import com.ixnoto.viewer.deactivate.DeactivateDeleteAccountFragment
import com.ixnoto.viewer.deactivate.DeactivateDeleteDetailsFragment
import com.ixnoto.viewer.emailverification.LinkExpiredFragment
import com.ixnoto.viewer.explore.indexpage.TopCategoriesFragment
import com.ixnoto.viewer.explore.views.ExploreFeaturedPhotographersView
import com.ixnoto.viewer.explore.views.ExploreMoodGalleriesView
import com.ixnoto.viewer.profile.ProfileFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.DeactivateDeleteAccountBinding
import app.binding.LinkExpiredBinding
import app.deactivate.DeactivateDoneClickListener
import deactivation.DeleteAccountEvent
import app.explore.cards.ExploreCardRowView
import explore.ExploreCarouselView
import app.explore.cards.ExploreSectionView
import app.utils.parcel.ParcelUtils
import app.graphql.operations.GraphQLException as GraphQLRequestException
import app.ui.messages.Snackbars
import app.explore2.RetryClickListener as TopCategoriesClickListener
import app.navigation.Dispatcher as FragmentStackNavigator
import blockedusers.BlockedUserItemView as UserItemView
import utils.AddressUtils
import app.feed.images.ItemViewModel as CategoryViewHolder
import utils.ErrorMessageListener
import app.feed.images.ResultCallback
import verification.ResendState

/**
 * Single-argument callback shared by several observers and listeners.
 *
 * [branch] selects which body [invoke] runs and [target] is the receiver
 * captured for that body. The kinds that nothing builds (other versions' cache, stats, story,
 * photos and components-demo screens) are taken out.
 */
class CallbackDispatcher(
    val branch: Int,
    val target: Any?,
) : (Any?) -> Any? {
    /**
     * invoke keeps no state between calls and reads branch and target on each call, so one
     * instance can serve repeated events of the same kind. The unchecked suppression covers the
     * generic cast of the category list in the StateResult branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        when (branch) {
            // Runs the captured zero-argument function and ignores both p0 and that function's
            // result, so the caller still gets Unit.
            3 -> {
                (target as Function0<*>).invoke()
            }

            // Builds a location from the address: the coordinates go in unchanged and the address
            // text comes from AddressUtils. The built object is returned to the caller instead of
            // Unit.
            4 -> {
                val address = p0 as Address
                val realBuilder = target as LocationBuilder
                val formattedAddress = AddressUtils.formatAddress(address)
                return realBuilder.latitude(address.latitude).longitude(address.longitude).address(formattedAddress).build()
            }

            // true maps to onSuccess and false maps to onError with no cause. A null listener
            // makes both a no-op, while a null p0 fails the Boolean cast.
            5 -> {
                val booleanValue = p0 as Boolean
                val realListener = target as ResultCallback?
                if (booleanValue) {
                    realListener?.onSuccess()
                } else {
                    realListener?.onError(null)
                }
            }

            6 -> {
                val throwable = p0 as Throwable?
                val realListener = target as ErrorMessageListener?
                if (realListener != null) {
                    // A null listener skips this whole branch. With a listener, a null throwable
                    // throws at the !! check.
                    val isGraphQLError = throwable!! is GraphQLRequestException
                    if (isGraphQLError) {
                        (throwable as GraphQLRequestException).errorExtensions.response?.body?.errorCode
                    }
                    // A non-GraphQL throwable leaves message null, so showError receives null.
                    var message: String? = null
                    if (isGraphQLError) {
                        // Any link of the safe-call chain from the response to the body's error
                        // field may be null, which also leaves message null.
                        message = (throwable as GraphQLRequestException).errorExtensions.response?.body?.error
                    }
                    realListener.showError(message)
                }
            }

            // Only the second comma-separated segment is Base64-decoded, so for "head,payload" the
            // bytes come from "payload". A string without a comma changes nothing, and a null
            // value throws at the !! check.
            7 -> {
                val value = p0 as String?
                (target as ShareSelectorBottomSheet).let { realComponent ->
                    if (value!!.contains(",")) {
                        val decodedString = Base64.decode(value.split(",")[1], Base64.DEFAULT)
                        // decodeByteArray returns null when the bytes are not a decodable image,
                        // so previewBitmap can end up null. The bitmap is stored on the sheet
                        // whatever the selection, but the preview image is updated only when the
                        // checked radio button matches the fixed id.
                        realComponent.previewBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                        if ((realComponent.binding.groupView as RadioGroup).checkedRadioButtonId == 2131363480) {
                            (realComponent.binding.previewImageView as ImageView).setImageBitmap(realComponent.previewBitmap)
                        }
                    }
                }
            }

            // Does the same decoding as the previous branch, for the second sheet type. Its
            // binding exposes the radio group and preview image with their own types, so no casts
            // are needed.
            8 -> {
                val value = p0 as String?
                (target as ShareSelectorBottomSheetV2).let { realComponent ->
                    if (value!!.contains(",")) {
                        val decodedString = Base64.decode(value.split(",")[1], Base64.DEFAULT)
                        realComponent.previewBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                        if (realComponent.binding.radioGroup.checkedRadioButtonId == 2131363480) {
                            realComponent.binding.previewImageView.setImageBitmap(realComponent.previewBitmap)
                        }
                    }
                }
            }

            // Passes the string, null included, straight into the holder's liveData.
            9 -> {
                (target as CategoryViewHolder).let { vh ->
                    vh.liveData.value = p0 as String?
                }
            }

            // Opens the profile screen for the given user's id, started from the item view's
            // context. The remaining getInstance arguments are all null.
            17 -> {
                val user = p0 as User
                (target as UserItemView).let { realView ->
                    val context = realView.context
                    FragmentStackNavigator.startActivity(
                        context,
                        ProfileFragment::class.java,
                        ProfileFragment.getInstance(user.id, null, null, null),
                        null,
                    )
                }
            }

            // true shows the banner, disables the delete button and recolors its label. false only
            // hides the banner and leaves the button's enabled state and color as they were.
            18 -> {
                val enabled = p0 as Boolean
                (target as DeactivateDeleteAccountFragment).let { realComponent ->
                    (realComponent.binding!! as DeactivateDeleteAccountBinding).deletionUnavailableBanner.visibility =
                        if (enabled) View.VISIBLE else View.GONE
                    if (enabled) {
                        (realComponent.binding!! as DeactivateDeleteAccountBinding).deleteAccountButton.setEnabled(false)
                        (realComponent.binding!! as DeactivateDeleteAccountBinding).deleteAccountTextView
                            .setTextColor(androidx.core.content.ContextCompat.getColor(realComponent.requireContext(), 2131100533))
                    }
                }
            }

            // Chooses by the event's ordinal rather than by constant name, so reordering
            // DeleteAccountEvent changes which reaction runs. Ordinal 0 and any ordinal above 3 do
            // nothing.
            19 -> {
                val deleteAccountEvent = p0 as DeleteAccountEvent
                (target as DeactivateDeleteDetailsFragment).let { realComponent ->
                    when (deleteAccountEvent.ordinal) {
                        1 -> {
                            val builder = MaterialAlertDialogBuilder(realComponent.requireActivity())
                            builder.setTitle(2131952003)
                            // The message resource is formatted with the current user's email,
                            // which is passed as null when User.currentUser is null.
                            val message = realComponent.getString(2131952002, User.currentUser?.email)
                            builder.setMessage(message)
                            // Both dialogs use the same positive-button label but pass different
                            // integer arguments, 1 here and 0 in the next branch, to
                            // DeactivateDoneClickListener.
                            builder.setPositiveButton(2131952843, DeactivateDoneClickListener(realComponent, 1))
                            builder.create().show()
                        }

                        2 -> {
                            val builder = MaterialAlertDialogBuilder(realComponent.requireActivity())
                            builder.setTitle(2131952021)
                            builder.setMessage(2131952020)
                            builder.setPositiveButton(2131952843, DeactivateDoneClickListener(realComponent, 0))
                            builder.create().show()
                        }

                        3 -> {
                            // This event shows a snackbar on the fragment's view instead of a
                            // dialog.
                            Snackbars.makeFromResource(realComponent.requireView(), 2131952297, 0).show()
                        }
                    }
                }
            }

            // Each finished resend state clears the button's busy flag before showing its message.
            // NOT_STARTED and RESENDING leave the screen unchanged, and a null state reaches the
            // else branch and throws NoWhenBranchMatchedException.
            20 -> {
                val state = p0 as ResendState?
                (target as LinkExpiredFragment).let { realComponent ->
                    when (state) {
                        ResendState.RESEND_SUCCESS -> {
                            (realComponent.binding!! as LinkExpiredBinding).resendButton.setBusy(false)
                            // The success text is formatted with the current user's email, or null
                            // when there is no current user.
                            val message = realComponent.getString(2131952148, User.currentUser?.email)
                            val root = (realComponent.binding!! as LinkExpiredBinding).root
                            Snackbars.makeWithText(root, Snackbars.plainText(message), -1).show()
                        }
                        ResendState.RESEND_ERROR -> {
                            (realComponent.binding!! as LinkExpiredBinding).resendButton.setBusy(false)
                            val root = (realComponent.binding!! as LinkExpiredBinding).root
                            Snackbars.makeWithText(root, Snackbars.resourceText(2131951786), -1).show()
                        }
                        ResendState.RESEND_FAILED -> {
                            (realComponent.binding!! as LinkExpiredBinding).resendButton.setBusy(false)
                            // Failure uses the activity-level error helper instead of a snackbar
                            // on this fragment's root.
                            Snackbars.showErrorIn(realComponent.requireActivity())
                        }
                        ResendState.NOT_STARTED, ResendState.RESENDING -> {}
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }

            // The swipe-refresh indicator is cleared first for every status, LOADING included, so
            // during loading only the progress bar shows activity.
            22 -> {
                val result = p0 as StateResult<*>
                (target as TopCategoriesFragment).let { realComponent ->
                    (realComponent.binding.groupView as SwipeRefreshLayout).isRefreshing = false
                    val adapter = realComponent.categoriesAdapter
                    when (result.status) {
                        StateResult.Status.LOADING -> {
                            (realComponent.binding.progressBarView as ProgressBarView).visibility = View.VISIBLE
                        }
                        StateResult.Status.SUCCESS -> {
                            (realComponent.binding.progressBarView as ProgressBarView).visibility = View.GONE
                            // The list is submitted and then the whole adapter is notified of a
                            // data change.
                            adapter.submitList(result.data as List<Nothing>)
                            adapter.notifyDataSetChanged()
                        }
                        StateResult.Status.ERROR -> {
                            (realComponent.binding.progressBarView as ProgressBarView).visibility = View.GONE
                            // With no items the empty state is shown whatever the network state.
                            // With items, the error snackbar is considered only when the network
                            // is unavailable. With items and a working network, nothing is shown.
                            if (adapter.itemCount == 0) {
                                (realComponent.binding.emptyStateRecyclerView as EmptyStateRecyclerView).showEmptyState()
                            } else if (!ParcelUtils.isNetworkAvailable()) {
                                val errorSnackbar = realComponent.errorSnackbar
                                // A snackbar is shown when none exists yet or when the existing
                                // one is not showing.
                                if (errorSnackbar == null || !errorSnackbar.isShown) {
                                    // The snackbar and its action listener are created only once
                                    // and then kept on the fragment. An existing but hidden
                                    // snackbar is shown again as it is, without rebuilding.
                                    if (realComponent.errorSnackbar == null) {
                                        val snackbar = Snackbars.makeFromResource(
                                            realComponent.binding.snackbarLayout as CoordinatorLayout,
                                            2131951786,
                                            -2,
                                        )
                                        realComponent.errorSnackbar = snackbar
                                        snackbar.setAction(2131953115, TopCategoriesClickListener(realComponent, 1))
                                    }
                                    realComponent.errorSnackbar?.show()
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }

            // Each header-click branch forwards to its view's listener and does nothing when that
            // listener is null.
            25 -> {
                (target as ExploreSectionView).let { realComponent ->
                    realComponent.listener?.onHeaderClick()
                }
            }

            26 -> {
                (target as ExploreFeaturedPhotographersView).let { realComponent ->
                    realComponent.listener?.onHeaderClick()
                }
            }

            27 -> {
                (target as ExploreMoodGalleriesView).let { realComponent ->
                    realComponent.listener?.onHeaderClick()
                }
            }

            // Any branch code not listed above lands in the final else branch, which treats the
            // target as an ExploreCarouselView.
            28 -> {
                (target as ExploreCardRowView).let { realComponent ->
                    realComponent.listener?.onHeaderClick()
                }
            }

            else -> {
                (target as ExploreCarouselView).let { realComponent ->
                    realComponent.listener?.onHeaderClick()
                }
            }
        }
        // Every branch reaches this line except the location builder, which returns earlier, and
        // the throwing cases.
        return Unit
    }
}
