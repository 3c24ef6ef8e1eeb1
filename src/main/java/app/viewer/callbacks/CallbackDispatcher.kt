package app.viewer.callbacks

import analytics.AnalyticsTracker
import analytics.OfflineViewsLogger
import android.graphics.BitmapFactory
import android.location.Address
import android.util.Base64
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cache.CacheItem
import cache.CacheManager
import com.airbnb.lottie.LottieAnimationView
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.components.views.loading.ProgressBarView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.components.views.textviews.PxExpandableTextView
import com.ixnoto.core.models.Blog
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.core.models.LocationBuilder
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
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
import com.ixnoto.viewer.stats.StatsActivitySectionView
import com.ixnoto.viewer.story.QuasaTixDetailActivity
import com.ixnoto.viewer.story.views.QuasaTixDetailView
import com.ixnoto.viewer.uicomponentstest.card.BlogCardComponentFragment
import com.ixnoto.viewer.uicomponentstest.card.FollowingProfileCardComponentFragment
import com.ixnoto.viewer.uicomponentstest.card.PhotoCardComponentFragment
import com.ixnoto.viewer.uicomponentstest.card.QuasaTixCardComponentFragment
import com.ixnoto.viewer.uicomponentstest.card.PhotographerCardComponentFragment
import com.ixnoto.viewer.uicomponentstest.explore.ExploreTopCategoriesComponentFragment
import com.ixnoto.viewer.upload.UploadRxFunction
import com.ixnoto.viewer.upload.selectphotos.SelectPhotosContainerFragment
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.BlogCardComponentBinding
import databinding.DeactivateDeleteAccountBinding
import databinding.ExploreTopCategoriesComponentBinding
import databinding.FollowingProfileCardComponentBinding
import app.binding.LinkExpiredBinding
import databinding.PhotoCardComponentBinding
import app.binding.QuasaTixCardComponentBinding
import databinding.PhotographerCardComponentBinding
import databinding.SelectPhotosBottomBarBinding
import de.hdodenhof.circleimageview.CircleImageView
import app.deactivate.DeactivateDoneClickListener
import deactivation.DeleteAccountEvent
import app.explore.cards.ExploreCardRowView
import explore.ExploreCarouselView
import app.explore.cards.ExploreSectionView
import features.FeatureAvailabilityService
import graphql.GraphQLRequestException
import imageloader.PxImageLoader
import java.text.DateFormat
import java.util.UUID
import kotlin.math.ceil
import mappers.CacheListMapper
import app.photos2.PhotoSelectionListener
import shared.PredicateAdapter
import app.ui.messages.Snackbars
import storydetail.PhotoStoryFooterBinding
import tasks.CacheListCallable
import topcategories.TopCategoriesClickListener
import app.navigation.Dispatcher as FragmentStackNavigator
import blockedusers.BlockedUserItemView as UserItemView
import utils.AddressUtils
import app.feed.images.ItemViewModel as CategoryViewHolder
import utils.DateUtils
import utils.ErrorMessageListener
import app.feed.images.ResultCallback
import utils.RxFunctionAdapter
import verification.ResendState

/**
 * Single-argument callback shared by several observers and listeners.
 *
 * [branch] selects which body [invoke] runs and [target] is the receiver
 * captured for that body.
 */
class CallbackDispatcher(
    val branch: Int,
    val target: Any?,
) : (Any?) -> Any? {
    /**
     * Each branch casts target and p0 to the types that branch expects, so a branch number paired
     * with the wrong target or argument fails with ClassCastException rather than being ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        // Any branch number not listed below, including negative ones, falls through to the
        // ExploreCarouselView body.
        when (branch) {
            0 -> {
                (target as ApiRequest<CacheItem>).let { real ->
                    var result: List<CacheItem> = p0 as List<CacheItem>
                    // Without a transformer the list is passed on unchanged.
                    val transformer = real.transformer
                    if (transformer != null) {
                        // Items for which transform returns null are dropped, so the result can be
                        // shorter than p0 or empty.
                        result = (p0 as List<CacheItem>).mapNotNull { item -> transformer.transform(item) }
                    }
                    real.j(StateResult(StateResult.Status.SUCCESS, result))
                }
            }

            1 -> {
                val index = p0 as Int?
                (target as StatsActivitySectionView).let { realComponent ->
                    val date = realComponent.chartData.getDate(index!!)
                    (realComponent.binding.dateTextView as TextView).text =
                        (DateUtils.dateFormat.get() as DateFormat).format(DateUtils.parseDate(date))
                    // currentState == -1: the motion layout has no state yet, so only the date label is updated
                    if ((realComponent.binding.motionLayout as MotionLayout).currentState != -1) {
                        val lineChart = realComponent.binding.lineChart as LineChart
                        // Being at the start means the lowest visible x is at or below zero.
                        val startAtBeginning = lineChart.lowestVisibleX <= 0f
                        // The end test rounds up the highest visible x and compares it with the
                        // last entry index. For example, with 10 entries and highestVisibleX 8.2,
                        // ceil gives 9, which is at least 9, so the chart counts as at its end.
                        val endAtEnd =
                            ceil(lineChart.highestVisibleX.toDouble()).toFloat() >= realComponent.chartData.numberOfEntries - 1
                        val motionLayout = realComponent.binding.motionLayout as MotionLayout
                        // The four start/end combinations each select a different motion layout
                        // state, and exactly one of them applies.
                        if (!startAtBeginning && !endAtEnd) {
                            motionLayout.transitionToState(2131362378)
                        } else if (startAtBeginning && !endAtEnd) {
                            motionLayout.transitionToState(2131362573)
                        } else if (!startAtBeginning && endAtEnd) {
                            motionLayout.transitionToState(2131363738)
                        } else {
                            motionLayout.transitionToState(2131361933)
                        }
                    }
                }
            }

            2 -> {
                val story = p0 as Story?
                (target as QuasaTixDetailActivity).let { realActivity ->
                    (realActivity.binding.storyDetailView as QuasaTixDetailView).bind(story!!)
                    realActivity.storyAdapter.story = story
                    realActivity.storyAdapter.notifyDataSetChanged()
                    // The like animation is swapped and rewound only when the liked flag actually
                    // changes, so rebinding the same story leaves the animation where it is.
                    if (realActivity.viewModel.liked != story.liked) {
                        ((realActivity.binding.footer as PhotoStoryFooterBinding).likeAnimationView as LottieAnimationView)
                            .setAnimation(if (!story.liked) 2131886083 else 2131886087)
                        ((realActivity.binding.footer as PhotoStoryFooterBinding).likeAnimationView as LottieAnimationView).progress = 0f
                    }
                    // This is stored after the comparison above; storing it earlier would make the
                    // change check never fire.
                    realActivity.viewModel.liked = story.liked
                    PxImageLoader.getInstance().loadInto(
                        story.createdBy?.avatarUrl,
                        (realActivity.binding.footer as PhotoStoryFooterBinding).avatarImageView as CircleImageView,
                    )
                    ((realActivity.binding.footer as PhotoStoryFooterBinding).avatarImageView as CircleImageView).transitionName = "avatar"
                    ((realActivity.binding.footer as PhotoStoryFooterBinding).unionBadgeImageView as ImageView).visibility =
                        if (story.createdBy?.crownFlag ?: false) View.VISIBLE else View.GONE
                    ((realActivity.binding.footer as PhotoStoryFooterBinding).commentButton as ImageButton).isSelected =
                        story.commentAndReplyCount > 0
                    ((realActivity.binding.footer as PhotoStoryFooterBinding).displayNameTextView as TextView).text =
                        story.createdBy?.displayName
                    ((realActivity.binding.footer as PhotoStoryFooterBinding).headlineTextView as PxExpandableTextView)
                        .setText(story.headline)
                }
            }

            3 -> {
                (target as Function0<*>).invoke()
            }

            4 -> {
                val address = p0 as Address
                val realBuilder = target as LocationBuilder
                val formattedAddress = AddressUtils.formatAddress(address)
                // This is the only branch that returns a value, the built location. Every other
                // branch returns Unit.
                return realBuilder.latitude(address.latitude).longitude(address.longitude).address(formattedAddress).build()
            }

            5 -> {
                val booleanValue = p0 as Boolean
                val realListener = target as ResultCallback?
                if (booleanValue) {
                    // A null listener makes both outcomes a no-op.
                    realListener?.onSuccess()
                } else {
                    realListener?.onError(null)
                }
            }

            6 -> {
                val throwable = p0 as Throwable?
                val realListener = target as ErrorMessageListener?
                if (realListener != null) {
                    // Once a listener is set, the throwable must be non-null, or the `!!` throws.
                    val isGraphQLError = throwable!! is GraphQLRequestException
                    if (isGraphQLError) {
                        (throwable as GraphQLRequestException).errorDetails.response?.body?.errorCode
                    }
                    // For errors other than GraphQLRequestException, the listener receives a null
                    // message. GraphQL errors pass the body's error text, which may also be null.
                    var message: String? = null
                    if (isGraphQLError) {
                        message = (throwable as GraphQLRequestException).errorDetails.response?.body?.error
                    }
                    realListener.showError(message)
                }
            }

            7 -> {
                val value = p0 as String?
                (target as ShareSelectorBottomSheet).let { realComponent ->
                    if (value!!.contains(",")) {
                        // The value is treated as "prefix,payload", and only the part after the
                        // first comma is Base64-decoded. For example, in
                        // "data:image/png;base64,AAAA" only "AAAA" is decoded. A value with no
                        // comma is ignored.
                        val decodedString = Base64.decode(value.split(",")[1], Base64.DEFAULT)
                        // The bitmap is kept on the component even when it is not displayed, so it
                        // is available if that option is chosen later.
                        realComponent.previewBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                        // The preview image is updated only while that radio option is checked.
                        if ((realComponent.binding.groupView as RadioGroup).checkedRadioButtonId == 2131363480) {
                            (realComponent.binding.previewImageView as ImageView).setImageBitmap(realComponent.previewBitmap)
                        }
                    }
                }
            }

            8 -> {
                val value = p0 as String?
                (target as ShareSelectorBottomSheetV2).let { realComponent ->
                    if (value!!.contains(",")) {
                        // This follows the same comma-split rule as the branch above, applied to
                        // the V2 sheet.
                        val decodedString = Base64.decode(value.split(",")[1], Base64.DEFAULT)
                        realComponent.previewBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                        if (realComponent.binding.radioGroup.checkedRadioButtonId == 2131363480) {
                            realComponent.binding.previewImageView.setImageBitmap(realComponent.previewBitmap)
                        }
                    }
                }
            }

            9 -> {
                (target as CategoryViewHolder).let { vh ->
                    vh.liveData.value = p0 as String?
                }
            }

            10 -> {
                val blog = p0 as Blog?
                (target as BlogCardComponentFragment).let { realComponent ->
                    (realComponent.binding!! as BlogCardComponentBinding).blogCardView.bind(blog!!)
                }
            }

            11 -> {
                val followingProfile = p0 as FollowingProfile?
                (target as FollowingProfileCardComponentFragment).let { realComponent ->
                    (realComponent.binding!! as FollowingProfileCardComponentBinding).followingProfileCardView.bind(followingProfile!!)
                }
            }

            12 -> {
                val photo = p0 as Photo?
                (target as PhotoCardComponentFragment).let { realComponent ->
                    (realComponent.binding!! as PhotoCardComponentBinding).photoCardView.bind(photo!!)
                    (realComponent.binding!! as PhotoCardComponentBinding).widthTextView.text = photo.width.toString()
                    (realComponent.binding!! as PhotoCardComponentBinding).heightTextView.text = photo.height.toString()
                }
            }

            13 -> {
                val story = p0 as Story?
                (target as QuasaTixCardComponentFragment).let { realComponent ->
                    (realComponent.binding!! as QuasaTixCardComponentBinding).quasaTixCardView.bind(story!!)
                }
            }

            14 -> {
                val user = p0 as User?
                (target as PhotographerCardComponentFragment).let { realComponent ->
                    if (user != null) {
                        (realComponent.binding!! as PhotographerCardComponentBinding).photographerCardView.visibility = View.VISIBLE
                        (realComponent.binding!! as PhotographerCardComponentBinding).photographerCardView.bind(user)
                    }
                }
            }

            15 -> {
                (target as AnalyticsTracker).let { tracker ->
                    AnalyticsTracker.ensureInitialized()
                    // Only the construction of the cache chain runs under the logger lock. The
                    // flatMap and subscription are attached after the lock is released.
                    val cacheList = synchronized(OfflineViewsLogger.lock) {
                        val cacheManager = CacheManager.getInstance()
                        io.reactivex.rxjava3.core.Observable.fromCallable(CacheListCallable(5, cacheManager, "offline_views_logger"))
                            .filter(PredicateAdapter(27))
                            .map(CacheListMapper(23, cacheManager, "offline_views_logger"))
                    }
                    cacheList
                        .flatMap(RxFunctionAdapter(12, UploadRxFunction(14)))
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .subscribe(RxFunctionAdapter(13, UploadRxFunction(15)), RxFunctionAdapter(8, UploadRxFunction(12)))
                }
            }

            16 -> {
                val topCategories = p0 as List<Nothing>?
                (target as ExploreTopCategoriesComponentFragment).let { realComponent ->
                    val topCategoriesView = (realComponent.binding!! as ExploreTopCategoriesComponentBinding).topCategoriesView
                    // A null list throws here rather than clearing the adapter.
                    topCategoriesView.categoriesAdapter.data = topCategories!!
                    topCategoriesView.categoriesAdapter.notifyDataSetChanged()
                }
            }

            17 -> {
                val user = p0 as User
                (target as UserItemView).let { realView ->
                    val context = realView.context
                    // Only the user's id is passed to the profile screen; the other arguments are
                    // null.
                    FragmentStackNavigator.startActivity(
                        context,
                        ProfileFragment::class.java,
                        ProfileFragment.getInstance(user.id, null, null, null),
                        null,
                    )
                }
            }

            18 -> {
                val enabled = p0 as Boolean
                (target as DeactivateDeleteAccountFragment).let { realComponent ->
                    (realComponent.binding!! as DeactivateDeleteAccountBinding).deletionUnavailableBanner.visibility =
                        if (enabled) View.VISIBLE else View.GONE
                    // A false value only hides the banner. It does not re-enable the button or
                    // restore the text color.
                    if (enabled) {
                        (realComponent.binding!! as DeactivateDeleteAccountBinding).deleteAccountButton.setEnabled(false)
                        (realComponent.binding!! as DeactivateDeleteAccountBinding).deleteAccountTextView
                            .setTextColor(androidx.core.content.ContextCompat.getColor(realComponent.requireContext(), 2131100533))
                    }
                }
            }

            19 -> {
                val deleteAccountEvent = p0 as DeleteAccountEvent
                (target as DeactivateDeleteDetailsFragment).let { realComponent ->
                    when (deleteAccountEvent.ordinal) {
                        1 -> {
                            val builder = MaterialAlertDialogBuilder(realComponent.requireActivity())
                            builder.setTitle(2131952003)
                            val message = realComponent.getString(2131952002, User.currentUser?.email)
                            builder.setMessage(message)
                            // Both dialogs use the same positive button text. They differ only in
                            // the mode passed to DeactivateDoneClickListener (1 here, 0 below).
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
                            Snackbars.makeFromResource(realComponent.requireView(), 2131952297, 0).show()
                        }
                    }
                }
            }

            20 -> {
                val state = p0 as ResendState?
                (target as LinkExpiredFragment).let { realComponent ->
                    when (state) {
                        // Every terminal resend state clears the busy flag on the button before
                        // reporting.
                        ResendState.RESEND_SUCCESS -> {
                            (realComponent.binding!! as LinkExpiredBinding).resendButton.setBusy(false)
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
                            Snackbars.showErrorIn(realComponent.requireActivity())
                        }
                        // These in-progress states leave the screen as it is. A null state reaches
                        // the else branch and throws.
                        ResendState.NOT_STARTED, ResendState.RESENDING -> {}
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }

            21 -> {
                (target as PhotosFragment).let { realComponent ->
                    realComponent.reload()
                }
            }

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
                            adapter.data = result.data as List<Nothing>
                            adapter.notifyDataSetChanged()
                        }
                        StateResult.Status.ERROR -> {
                            (realComponent.binding.progressBarView as ProgressBarView).visibility = View.GONE
                            // With no items loaded, the empty state is shown instead of a
                            // snackbar. A snackbar is offered only when existing data stays on
                            // screen and the feature query reports it unavailable.
                            if (adapter.itemCount == 0) {
                                (realComponent.binding.emptyStateRecyclerView as EmptyStateRecyclerView).showEmptyState()
                            } else if (!FeatureAvailabilityService.query().isAvailable()) {
                                val errorSnackbar = realComponent.errorSnackbar
                                // A snackbar is shown when none exists yet or when the existing
                                // one is not showing.
                                if (errorSnackbar == null || !errorSnackbar.isShown) {
                                    // The snackbar and its action are created only once and reused
                                    // afterwards.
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

            23 -> {
                (target as SelectPhotosContainerFragment).let { realComponent ->
                    val selectedCount = realComponent.uploadViewModel.selectedPhotos.size
                    // A selection count of 0 hides the counter text and disables the next button;
                    // 1 or more shows it and enables the button.
                    val isEnabled = selectedCount > 0
                    (realComponent.binding.bottomBar as SelectPhotosBottomBarBinding).bottomTextView.text =
                        realComponent.resources.getQuantityString(2131820547, selectedCount, selectedCount)
                    (realComponent.binding.bottomBar as SelectPhotosBottomBarBinding).bottomTextView.visibility =
                        if (isEnabled) View.VISIBLE else View.GONE
                    (realComponent.binding.bottomBar as SelectPhotosBottomBarBinding).nextButton.isEnabled = isEnabled

                    // if this is the first selected photo, generate a UUID for the upload "set"
                    if (realComponent.uploadViewModel.selectedPhotos.size == 1 && realComponent.uploadViewModel.uploadSetId.isEmpty()) {
                        // The set id is created only when the first photo is selected and no id
                        // exists yet. Later selections keep the same id, and dropping back to zero
                        // does not clear it.
                        realComponent.uploadViewModel.uploadSetId = UUID.randomUUID().toString()
                    }
                }
            }

            24 -> {
                (target as PhotoSelectionListener).let { realComponent ->
                    realComponent.selectedPhoto.j(p0 as Photo)
                }
            }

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
        // Branch 4 returns the built location from inside the when; every other path reaches this
        // Unit.
        return Unit
    }
}
