package app.foryou.listeners

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.Resources
import android.os.Environment
import android.os.StatFs
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Pair
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import api.GalleryClient
import app.graphql.operations.GraphQLException
import api.StatsHighlightsData
import api.UpdateSubscriptionData
import billing.Product
import chips.TopicChip
import clicks.DialogActions
import com.ixnoto.components.NoSwipeViewPager
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.components.views.cards.AwesomeCardView
import com.ixnoto.core.graphql.type.MembershipPaymentStatus
import com.ixnoto.core.graphql.type.MembershipPeriod
import com.ixnoto.core.graphql.type.MembershipProvider
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.graphql.type.StatsWindow
import com.ixnoto.core.jackie.DiskDatabase
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.NotificationSubscriptionsV2
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.QuestJudge
import com.ixnoto.core.models.Subscriptions
import com.ixnoto.core.models.User
import com.ixnoto.core.models.activities.ActivityItem
import com.ixnoto.core.models.activities.ActivityStatsHighlightsItem
import com.ixnoto.core.models.activities.StatHighlight
import com.ixnoto.core.rest.QueryKeyComparator
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import com.ixnoto.viewer.foryou.views.PhotoCardView
import com.ixnoto.viewer.galleries.CreateEditGalleryActivity
import com.ixnoto.viewer.renvirio.AllLikedFragment
import com.ixnoto.viewer.renvirio.RenviRioFragment
import com.ixnoto.viewer.renvirio.MostLikedFragment
import com.ixnoto.viewer.login.LoginFragment
import com.ixnoto.viewer.login.LoginSignupActivity
import com.ixnoto.viewer.main.MainActivity
import com.ixnoto.viewer.main.UploadSelectorBottomFragment
import com.ixnoto.viewer.membership.ManageMembershipFragment
import com.ixnoto.viewer.membership.UpgradeMembershipActivity
import com.ixnoto.viewer.profile.PhotoAwardsFragment
import com.ixnoto.viewer.profile.detail.UserDetailsFragment
import com.ixnoto.viewer.quests.QuestInfoTabFragment
import com.ixnoto.viewer.quests.QuestPhotosTabFragment
import com.ixnoto.viewer.quests.QuestsFragment
import com.ixnoto.viewer.quests.SubmitToQuestBottomSheetDialogFragment
import com.ixnoto.viewer.settings.NsfwPreferencesFragment
import com.ixnoto.viewer.settings.notifications.EmailNotificationsFragment
import com.ixnoto.viewer.settings.offline.OfflineViewingViewModel
import com.ixnoto.viewer.upload.PhotoUploadJob
import com.ixnoto.viewer.upload.views.PhotoUploadCarouselView
import com.google.android.material.button.MaterialButton
import dates.DateFormatter
import decorations.SpacingItemDecoration
import dialogs.AlertDialogBuilder
import errors.ObservableErrors
import galleryedit.GallerySaveState
import gdpr.GdprState
import images.ImageLoader
import kotlin.jvm.internal.Ref
import login.LoginEvent
import markdown.MarkdownBuilder
import app.membership.MembershipViewModel
import membershipui.ProviderLinkClick
import navigation.FocusViewLauncher
import plugins.TextLinksPlugin
import queries.QueryResult
import questinfo.QuestLinkClickListener
import questinfo.QuestPhotosTabType
import reactive.Emitter
import reactive.Source
import reactive.Subscriber
import snackbars.SnackbarHelper
import snackbars.SnackbarText
import storage.AccountStore
import storage.CacheEntry
import storage.CacheKey
import storage.CacheListToken
import storage.CacheWriter
import storage.UncachedValue
import text.SpanUtils
import tracking.PhotoSource
import utils.Dimensions
import utils.MainActivityAlias
import widgets.WinnerNameSpan
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import java.util.TreeMap

/**
 * Callback shared by several screens: [type] selects the behaviour and [self] is the
 * object the callback works on.
 */
class ScreenCallback(val type: Int, val self: Any) : (Any?) -> Any? {

    /**
     * Every branch casts p1 and self to the types that branch expects, so a wrong pairing of type
     * and self fails with ClassCastException at the cast, before any work is done.
     */
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val view = p1 as View
                val cardView = self as PhotoCardView
                // The photo is asserted non-null, so a click on a card with no bound photo throws.
                cardView.listener?.onPhotoOpenFocus(view, cardView.photo!!)
                return Unit
            }
            1 -> {
                // A null state matches none of the named branches, shows no toast, and still
                // reaches the finish() below.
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
                // The activity is finished here for every state, including SAVE_FAILED and
                // DELETE_FAILED, so the SAVED and DELETED branches call finish() a second time on
                // the same activity.
                activity.finish()
                return Unit
            }
            2 -> {
                val photoIds = self as IntArray
                val galleryId = p1 as Int
                // Double-checked creation of the shared client: the outer check skips the lock
                // once the instance exists, and the inner check stops two threads that both saw
                // null from each building one.
                if (GalleryClient.instance == null) {
                    synchronized(GalleryClient::class.java) {
                        if (GalleryClient.instance == null) {
                            GalleryClient.instance = GalleryClient()
                        }
                    }
                }
                val client = GalleryClient.instance!!
                // Keys and values alternate in this array, so the loop below steps by two and
                // reads four slots, giving two query entries.
                val params = arrayOf("photoIds", photoIds, "galleryId", galleryId)
                val query = TreeMap<String, Any?>(QueryKeyComparator())
                var i = 0
                while (i < 4) {
                    val key = params[i]
                    val value = params[i + 1]
                    // The array is typed Any, so the key type is checked at runtime; only String
                    // keys may enter the QueryKeyComparator-ordered map.
                    if (key !is String) {
                        throw IllegalArgumentException("QueryMap keys only support the String type")
                    }
                    query[key] = value
                    i += 2
                }
                return client.updateGalleryPhotos(query)
            }
            3 -> {
                val job = p1 as PhotoUploadJob
                val carousel = self as PhotoUploadCarouselView
                carousel.photoUploadProgressCallback?.invoke(job)
                return Unit
            }
            4 -> {
                (self as AllLikedFragment).binding.pagerPhotos.setCurrentItem(p1 as Int)
                return Unit
            }
            5 -> {
                // Only a true value triggers a reload; false is ignored.
                if (p1 as Boolean) (self as RenviRioFragment).getPhotos(true)
                return Unit
            }
            6 -> {
                val resource = p1 as StateResult
                val fragment = self as MostLikedFragment
                when (resource.state) {
                    StateResult.Status.LOADING -> fragment.mostLikedAdapter.showLoading()
                    StateResult.Status.SUCCESS -> {
                        fragment.mostLikedAdapter.showContent()
                        // A SUCCESS result with null data still switches the adapter to content
                        // but keeps its old photo list.
                        val items = resource.data as List<Photo>?
                        if (items != null) {
                            fragment.mostLikedAdapter.photos = items.toMutableList()
                            fragment.mostLikedAdapter.notifyDataSetChanged()
                        }
                    }
                    else -> {}
                }
                return Unit
            }
            7 -> {
                val event = p1 as LoginEvent?
                val fragment = self as LoginFragment
                // Both the error and the recover-password events enable the Facebook button again,
                // so another login attempt can be made.
                if (event == LoginEvent.LOGIN_ERROR || event == LoginEvent.LOGIN_RECOVER_PASSWORD) {
                    fragment.binding.btnFacebookLogin.isEnabled = true
                }
                if (event == LoginEvent.REACTIVATE_ACCOUNT) {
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
                        // Any earlier dialog is dismissed before a new one is made, so repeated
                        // LOGGING_IN events never stack two dialogs.
                        activity.progressDialog?.dismiss()
                        activity.progressDialog = ProgressDialog(activity).apply {
                            setMessage(activity.getString(2131953183))
                        }
                        activity.progressDialog?.show()
                    }
                    LoginEvent.LOGIN_ERROR, LoginEvent.REACTIVATE_ACCOUNT -> activity.progressDialog?.dismiss()
                    LoginEvent.SIGNING_UP -> {
                        // Unlike LOGGING_IN, sign-up reuses an existing dialog and only changes
                        // its message.
                        if (activity.progressDialog == null) {
                            activity.progressDialog = ProgressDialog(activity)
                        }
                        activity.progressDialog?.show()
                        activity.progressDialog?.setMessage(activity.getString(2131953187))
                    }
                    LoginEvent.SIGNUP_ERROR -> activity.progressDialog?.dismiss()
                    LoginEvent.LOGIN_RECOVER_PASSWORD -> {
                        activity.progressDialog?.dismiss()
                        // With error params the reset_reason value is appended to the query; a
                        // missing key gives the text "null".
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
                    GdprState.LOADING -> {
                        (activity.binding.navigationBarButtonQuests as MaterialButton).isEnabled = false
                        (activity.binding.navigationBarButtonFeed as MaterialButton).isEnabled = false
                    }
                    GdprState.SUCCESS -> activity.onGdprConsentSaved()
                    GdprState.ERROR -> {
                        val snackbarLayout = activity.binding.gdprSnackbarLayout as CoordinatorLayout
                        SnackbarHelper.make(snackbarLayout, SnackbarText(2131952297, 1), 0).show()
                    }
                    GdprState.LOADED -> {
                        (activity.binding.navigationBarButtonQuests as MaterialButton).isEnabled = true
                        (activity.binding.navigationBarButtonFeed as MaterialButton).isEnabled = true
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            10 -> {
                val membership = p1 as Membership?
                (self as UploadSelectorBottomFragment).selectedMembership = membership
                // The membership is also stored in the account store, so other screens read the
                // same value; a null membership is passed through as is.
                AccountStore.getInstance().updateMembership(membership, false)
                return Unit
            }
            11 -> {
                val resource = p1 as StateResult
                val fragment = self as ManageMembershipFragment
                when (resource.state) {
                    StateResult.Status.LOADING -> fragment.binding.loadingView.visibility = View.VISIBLE
                    StateResult.Status.SUCCESS -> {
                        fragment.binding.loadingView.visibility = View.GONE
                        fragment.binding.errorView.visibility = View.GONE
                        val membership = resource.data as Membership?
                        if (membership != null) {
                            // The trial check comes first, so a trial membership shows the trial
                            // layout whatever its tier.
                            if (membership.paymentStatus == MembershipPaymentStatus.TRIAL) {
                                fragment.binding.planTitle.text = fragment.getText(2131952590)
                                fragment.binding.planLabel.visibility = View.VISIBLE
                                fragment.binding.planTitle.visibility = View.VISIBLE
                                fragment.showPlanDetails(membership)
                                fragment.showPlanBenefits(membership)
                                val expiredDate = membership.expiredDate
                                if (expiredDate != null) {
                                    val date = DateFormatter.parseDate(expiredDate)
                                    val calendar = Calendar.getInstance(Locale.getDefault())
                                    calendar.time = date
                                    // The date shown is one day after expiredDate; an expiry
                                    // parsed as 3 March is shown as 4 March.
                                    calendar.add(Calendar.DATE, 1)
                                    val formattedDate = DateFormatter.formatDate(calendar.time)
                                    val description = String.format(fragment.getString(2131952631), formattedDate)
                                    fragment.binding.planDescription.text = SpanUtils.bold(description, formattedDate)
                                    fragment.binding.planDescription.visibility = View.VISIBLE
                                }
                                fragment.binding.upgradeButton.visibility = View.VISIBLE
                            } else if (membership.tier == MembershipTier.BASIC.rawValue) {
                                fragment.binding.planTitle.text = fragment.getText(2131952262)
                                fragment.binding.planLabel.visibility = View.VISIBLE
                                fragment.binding.planTitle.visibility = View.VISIBLE
                                fragment.binding.planDescription.text = fragment.getString(2131952593)
                                fragment.binding.planDescription.visibility = View.VISIBLE
                                fragment.binding.upgradeButton.visibility = View.VISIBLE
                            } else {
                                val tier = membership.tier
                                val awesomeTier = MembershipTier.AWESOME
                                if (tier == awesomeTier.rawValue || membership.tier == MembershipTier.PRO.rawValue) {
                                    val planTitle = fragment.binding.planTitle
                                    val titleFormat = fragment.getString(2131952607)
                                    val memberTier = membership.tier
                                    // The tier and period names fall back to empty strings, so an
                                    // unknown period still formats the title, only without the
                                    // period word.
                                    val tierName = if (memberTier == awesomeTier.rawValue) {
                                        fragment.getString(2131952570)
                                    } else if (memberTier == MembershipTier.PRO.rawValue) {
                                        fragment.getString(2131952611)
                                    } else {
                                        ""
                                    }
                                    val periodName = when (membership.period) {
                                        MembershipPeriod.MONTHLY -> fragment.getString(2131952643)
                                        MembershipPeriod.YEARLY -> fragment.getString(2131952608)
                                        else -> ""
                                    }
                                    planTitle.text = String.format(titleFormat, tierName, periodName)
                                    fragment.binding.planLabel.visibility = View.VISIBLE
                                    fragment.binding.planTitle.visibility = View.VISIBLE
                                    fragment.binding.planDescription.visibility = View.GONE
                                    fragment.binding.upgradeButton.visibility = View.GONE
                                    fragment.showPlanDetails(membership)
                                    fragment.showPlanBenefits(membership)
                                    when (membership.provider) {
                                        MembershipProvider.GOOGLE -> {
                                            fragment.binding.providerIcon.setImageResource(2131231667)
                                            val providerText = fragment.binding.providerText
                                            SpanUtils.setClickableText(
                                                providerText,
                                                fragment.getString(2131952603),
                                                fragment.getString(2131952606),
                                                ProviderLinkClick(fragment, 0)
                                            )
                                            fragment.binding.providerLayout.visibility = View.VISIBLE
                                        }
                                        MembershipProvider.APPLE -> {
                                            val expiredDate = membership.expiredDate
                                            if (expiredDate != null) {
                                                val formattedDate = DateFormatter.formatExpiry(expiredDate)
                                                val autoRenewal = membership.autoRenewal
                                                // autoRenewal is a nullable Boolean; when it is null
                                                // neither description is set, so planDescription
                                                // stays hidden from the line above.
                                                if (autoRenewal == true) {
                                                    val description = String.format(fragment.getString(2131952602), formattedDate)
                                                    fragment.binding.planDescription.text = SpanUtils.bold(description, formattedDate)
                                                    fragment.binding.planDescription.visibility = View.VISIBLE
                                                } else if (autoRenewal == false) {
                                                    val description = String.format(fragment.getString(2131952601), formattedDate)
                                                    fragment.binding.planDescription.text = SpanUtils.bold(description, formattedDate)
                                                    fragment.binding.planDescription.visibility = View.VISIBLE
                                                }
                                            }
                                            fragment.binding.providerIcon.setImageResource(2131231397)
                                            val providerText = fragment.binding.providerText
                                            SpanUtils.setClickableText(
                                                providerText,
                                                fragment.getString(2131952600),
                                                fragment.getString(2131952359),
                                                ProviderLinkClick(fragment, 1)
                                            )
                                            fragment.binding.providerLayout.visibility = View.VISIBLE
                                        }
                                        else -> fragment.binding.providerLayout.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        fragment.binding.loadingView.visibility = View.GONE
                        fragment.binding.errorView.visibility = View.VISIBLE
                    }
                }
                return Unit
            }
            12 -> {
                (self as MembershipViewModel).state.value = StateResult.error(null)
                MainActivityAlias.report(p1 as Throwable)
                return Unit
            }
            13 -> {
                val products = p1 as List<Product>
                val activity = self as UpgradeMembershipActivity
                var monthlyPrice = ""
                var yearlyPrice = ""
                var monthlySalePrice = ""
                var yearlySalePrice = ""
                var monthlyMicros = 0L
                var yearlyMicros = 0L
                var monthlySaleMicros = 0L
                var yearlySaleMicros = 0L
                // Each product id is matched in turn and fills one price slot; a later product
                // with the same id overwrites the earlier values. Only the first phase of the
                // first offer is read, so an empty offers list throws.
                for (product in products) {
                    val productId = product.productId
                    val offers = product.offers
                    if (productId == activity.awesomeMonthlySaleId) {
                        if (offers != null) {
                            val phase = offers[0].pricing.phases[0]
                            monthlySaleMicros = phase.priceMicros
                            monthlySalePrice = phase.formattedPrice
                        }
                        continue
                    }
                    if (productId == activity.awesomeMonthlyId) {
                        if (offers != null) {
                            val phase = offers[0].pricing.phases[0]
                            monthlyMicros = phase.priceMicros
                            monthlyPrice = phase.formattedPrice
                        }
                        continue
                    }
                    if (productId == activity.awesomeYearlySaleId) {
                        if (offers != null) {
                            val phase = offers[0].pricing.phases[0]
                            yearlySaleMicros = phase.priceMicros
                            yearlySalePrice = phase.formattedPrice
                        }
                        continue
                    }
                    if (productId == activity.awesomeYearlyId && offers != null) {
                        val phase = offers[0].pricing.phases[0]
                        yearlyMicros = phase.priceMicros
                        yearlyPrice = phase.formattedPrice
                    }
                }
                // Nothing is shown unless both regular prices are present with a positive micros
                // value; during a sale both sale prices must also be present, or the cards are
                // left unchanged.
                if (monthlyMicros > 0L && monthlyPrice.length != 0) {
                    if (yearlyMicros > 0L && yearlyPrice.length != 0) {
                        if (activity.isSale) {
                            if (monthlySaleMicros <= 0L || monthlySalePrice.length == 0) {
                                return Unit
                            }
                            if (yearlySaleMicros <= 0L || yearlySalePrice.length == 0) {
                                return Unit
                            }
                        }
                        // "#.00" always prints two decimals and drops a leading zero, so 0.5
                        // becomes ".50".
                        val format: NumberFormat = DecimalFormat("#.00")
                        if (activity.isSale) {
                            val monthlyCard = activity.binding.monthlyCard as AwesomeCardView
                            monthlyCard.setPrice(String.format(activity.getString(2131952577), monthlySalePrice))
                            (activity.binding.monthlyCard as AwesomeCardView)
                                .setBadge(activity.discountLabel(monthlySaleMicros, monthlyMicros), true)
                            val yearlyCard = activity.binding.yearlyCard as AwesomeCardView
                            yearlyCard.setPrice(
                                String.format(
                                    activity.getString(2131952580),
                                    yearlySalePrice,
                                    format.format(yearlySaleMicros.toDouble() / 12000000)
                                )
                            )
                            (activity.binding.yearlyCard as AwesomeCardView)
                                .setBadge(activity.discountLabel(yearlySaleMicros, yearlyMicros), true)
                            (activity.binding.saleNote as TextView).text =
                                String.format(activity.getString(2131952620), yearlyPrice, monthlyPrice)
                            (activity.binding.disclaimerText as TextView).text = String.format(
                                activity.getString(2131952621),
                                yearlySalePrice,
                                yearlyPrice,
                                monthlySalePrice,
                                monthlyPrice
                            )
                        } else {
                            val monthlyCard = activity.binding.monthlyCard as AwesomeCardView
                            monthlyCard.setPrice(String.format(activity.getString(2131952577), monthlyPrice))
                            val yearlyCard = activity.binding.yearlyCard as AwesomeCardView
                            yearlyCard.setPrice(
                                String.format(
                                    activity.getString(2131952580),
                                    yearlyPrice,
                                    format.format(yearlyMicros.toDouble() / 12000000)
                                )
                            )
                            (activity.binding.yearlyCard as AwesomeCardView).setBadge(activity.getString(2131952581), false)
                            (activity.binding.disclaimerText as TextView).text =
                                String.format(activity.getString(2131952636), yearlyPrice, monthlyPrice)
                        }
                    }
                }
                return Unit
            }
            14 -> {
                val result = p1 as QueryResult
                val window = self as StatsWindow
                val highlights = (result.data as StatsHighlightsData?)?.statsOverview?.highlights
                if (highlights != null) {
                    val statHighlights = ArrayList<StatHighlight>()
                    for (highlight in highlights) {
                        // Unknown or null typenames map to the empty key, so they still add a
                        // highlight with an empty name, and a null highlight adds one with null
                        // value and change.
                        val key = when (highlight?.typename) {
                            "StatsHighlightPhotoAveragePulse" -> "pulse_avg_max"
                            "StatsHighlightPhotoViewCount" -> "views_photo"
                            "StatsHighlightUserViewCount" -> "views_profile"
                            "StatsHighlightPhotoLikeCount" -> "likes_photo"
                            "StatsHighlightUserFollowerCount" -> "followers"
                            "StatsHighlightPhotoUploadCount" -> "uploads"
                            else -> ""
                        }
                        // Upper-casing uses the default locale, so under a Turkish locale
                        // "pulse_avg_max" does not become plain "PULSE_AVG_MAX".
                        val name = key.uppercase(Locale.getDefault())
                        statHighlights.add(StatHighlight(name, highlight?.value, highlight?.change, window))
                    }
                    val item = ActivityStatsHighlightsItem(statHighlights)
                    return Source.just(ActivityItem(item, "activity_stats"))
                }
                // Missing stats data is returned as an error stream and not thrown.
                return ObservableErrors.create("Null stats overview")
            }
            15 -> {
                val result = p1 as QueryResult
                val channel = self as NotificationSubscriptionsV2.Channel
                val channels = (result.data as UpdateSubscriptionData?)
                    ?.updateSubscription?.subscriptions?.settings?.channels
                if (channels != null) {
                    // The first returned channel whose mapped name equals the local channel's name
                    // wins; if none matches, an error stream is returned.
                    val subscriptionChannel = channels.firstOrNull {
                        channel.name == Subscriptions.getChannelName(it.channel)
                    }
                    if (subscriptionChannel != null) {
                        val channelName = Subscriptions.getChannelName(subscriptionChannel.channel)
                        return Source.just(
                            NotificationSubscriptionsV2.Channel(
                                channelName,
                                subscriptionChannel.emailEnabled,
                                subscriptionChannel.pushEnabled
                            )
                        )
                    }
                }
                return ObservableErrors.create("GraphQL query update subscription data is empty")
            }
            16 -> {
                val photo = p1 as Photo
                val context = (self as PhotoAwardsFragment).requireContext()
                // Only the photo id is passed; the other launch arguments are fixed.
                FocusViewLauncher.launch(context, null, photo.id, null, PhotoSource.Other, false, null, 0, 386)
                return Unit
            }
            17 -> return bindUserDetails(p1)
            18 -> return bindQuestInfo(p1)
            19 -> return bindQuestPhotos(p1)
            20 -> {
                ((self as QuestsFragment).binding.pager as NoSwipeViewPager).currentItem = p1 as Int
                return Unit
            }
            21 -> {
                val membership = p1 as Membership?
                (self as SubmitToQuestBottomSheetDialogFragment).selectedMembership = membership
                AccountStore.getInstance().updateMembership(membership, false)
                return Unit
            }
            22 -> {
                (self as Subscriber).onError(p1 as Throwable)
                return Unit
            }
            23 -> {
                (self as Emitter).signalError(p1 as Throwable)
                return Unit
            }
            24 -> return onPasswordChangeError(p1)
            25 -> {
                val resource = p1 as StateResult
                val fragment = self as NsfwPreferencesFragment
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
                    val root = fragment.binding.root
                    SnackbarHelper.make(root, SnackbarHelper.text(2131951786), -1).show()
                }
                return Unit
            }
            26 -> return onEmailNotifications(p1)
            27 -> return updateStorageUsage(p1)
            28 -> return isProgressComplete(p1)
            else -> {
                // Each pair holds a cache key in first and the value to store in second.
                val pairs = p1 as List<Pair<Any, Any>>
                val writer = self as CacheWriter
                val entries = ArrayList<CacheEntry>()
                for (pair in pairs) {
                    val first = pair.first
                    val second: Any = pair.second
                    val entry = if (first != null) {
                        // CacheKey entries are serialized with the list token type; other keys are
                        // serialized by the value's runtime class, and UncachedValue values are
                        // skipped.
                        if (first is CacheKey) {
                            val type = CacheListToken().type
                            CacheEntry(
                                first.toString(),
                                writer.gson.toJson(second, type),
                                second.javaClass.name,
                                System.currentTimeMillis() / 1000
                            )
                        } else if (second !is UncachedValue) {
                            CacheEntry(
                                first.toString(),
                                writer.gson.toJson(second),
                                second.javaClass.name,
                                System.currentTimeMillis() / 1000
                            )
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    if (entry != null) {
                        entries.add(entry)
                    }
                }
                // If no DAO is available, the entries are dropped without being written.
                DiskDatabase.getInstance().cacheDao()?.insertAll(entries)
                return Unit
            }
        }
    }


    private fun bindUserDetails(p1: Any?): Any {
        val resource = p1 as StateResult
        val fragment = self as UserDetailsFragment
        with (fragment.binding) {
            progressBar.visibility = View.GONE
            if (resource.state == StateResult.Status.SUCCESS) {
                scrollView.visibility = View.VISIBLE
                val user = resource.data as User
                fragment.user = user
                nameTextView.text = user.displayName
                aboutTextView.text = user.about

                // Location is hidden when both city and country are empty; otherwise it shows if
                // the user made it visible or is looking at their own profile.
                val showLocation = if (user.city.isNullOrEmpty() && user.country.isNullOrEmpty()) {
                    false
                } else {
                    user.locationVisible || user.isCurrentUser
                }
                lineLocation.visibility = if (showLocation) View.VISIBLE else View.GONE
                locationTextView.visibility = if (showLocation) View.VISIBLE else View.GONE
                locationTextView.text = if (!user.city.isNullOrEmpty() && !user.country.isNullOrEmpty()) {
                    String.format(fragment.getString(2131953295), user.city, user.country)
                } else if (!user.city.isNullOrEmpty()) {
                    // The inner check is always true here because this branch is only reached when
                    // country is empty; the city alone is shown.
                    if (user.country.isNullOrEmpty()) user.city else ""
                } else {
                    user.country ?: ""
                }

                with (user.contacts) {
                    // Each icon shows only for a non-empty contact value; a null contacts map
                    // hides them all.
                    val hasFacebook = this?.get("facebookpage").isNullOrEmpty().not()
                    val hasTwitter = this?.get("twitter").isNullOrEmpty().not()
                    val hasInstagram = this?.get("instagram").isNullOrEmpty().not()
                    val hasWebsite = this?.get("website").isNullOrEmpty().not()
                    val showSocialLinks = hasFacebook || hasTwitter || hasInstagram || hasWebsite
                    lineSocialMedia.visibility = if (showSocialLinks) View.VISIBLE else View.GONE
                    socialMediaLayout.visibility = if (showSocialLinks) View.VISIBLE else View.GONE
                    facebookImageButton.visibility = if (hasFacebook) View.VISIBLE else View.GONE
                    twitterImageButton.visibility = if (hasTwitter) View.VISIBLE else View.GONE
                    instagramImageButton.visibility = if (hasInstagram) View.VISIBLE else View.GONE
                    websiteImageButton.visibility = if (hasWebsite) View.VISIBLE else View.GONE
                }

                // Report and block are offered only on other users' profiles.
                val showReport = !User.isCurrentUser(fragment.userId)
                lineReport.visibility = if (showReport) View.VISIBLE else View.GONE
                reportTextView.visibility = if (showReport) View.VISIBLE else View.GONE
                blockTextView.visibility = if (showReport) View.VISIBLE else View.GONE
                if (showReport) {
                    blockTextView.text = if (user.isBlocking) {
                        fragment.getString(2131953350)
                    } else {
                        fragment.getString(2131951759)
                    }
                }
            } else {
                emptyStateView.visibility = View.VISIBLE
            }
        }
        return Unit
    }

    private fun bindQuestInfo(p1: Any?): Any {
        val resource = p1 as StateResult?
        val fragment = self as QuestInfoTabFragment
        if (resource != null && resource.state == StateResult.Status.SUCCESS) {
            val quest = resource.data as Quest?
            if (quest != null) {
                val builder = MarkdownBuilder(fragment.requireContext())
                builder.plugins.add(TextLinksPlugin(fragment.requireContext()))
                val markdown = builder.build()
                with (fragment.binding) {
                    val tips = quest.tips
                    if (tips != null && !tips.isBlank()) {
                        markdown.setMarkdown(questInfoTips, tips)
                    } else {
                        for (view in arrayOf<View>(questInfoTipsTitle, questInfoTipsIcon, questInfoTips)) {
                            view.visibility = View.GONE
                        }
                    }

                    if (quest.licensing != true) {
                        for (view in arrayOf<View>(questInfoLicensingTitle, questInfoLicensingIcon, questInfoLicensing)) {
                            view.visibility = View.GONE
                        }
                    } else {
                        markdown.setMarkdown(questInfoLicensing, quest.licensingDescription ?: "")
                    }

                    markdown.setMarkdown(questInfoBrief, quest.brief ?: "")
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
                    if (prize != null && !prize.isBlank()) {
                        markdown.setMarkdown(questInfoAboutPrize, prize)
                        val prizeImageUrl = quest.prizeImageUrl
                        if (prizeImageUrl != null && !prizeImageUrl.isBlank()) {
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
                        // At most two judges are shown inline, and the view-more button appears
                        // once there are three or more.
                        if (judges.size > 2) {
                            questInfoJudgeViewMoreButton.visibility = View.VISIBLE
                            shownJudges = judges.subList(0, 2)
                        } else {
                            shownJudges = judges
                        }
                        // The plural title is used when there is more than one judge in total, not
                        // only among those shown.
                        questInfoJudgesTitle.text = if (judges.size > 1) {
                            fragment.getString(2131953003)
                        } else {
                            fragment.getString(2131953002)
                        }
                        fragment.judgesAdapter.bind(shownJudges)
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
                            val width = Resources.getSystem().displayMetrics.widthPixels / 2
                            ImageLoader.getInstance().load(sponsorLogoUrl, width, questInfoSponsorLogo)
                        }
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
                    // In a multi-topic quest the topic winner list must be non-empty too;
                    // otherwise the winners section is hidden.
                    if ((!quest.multiTopic || !quest.multiTopicWinnerList.isNullOrEmpty()) && !winners.isNullOrEmpty()) {
                        fragment.winnersAdapter.bind(
                            if (quest.multiTopic) quest.multiTopicWinnerList ?: ArrayList() else quest.winners
                        )
                        val photos: List<Photo>? = if (quest.multiTopic) {
                            quest.multiTopicWinnerList?.mapNotNull { it.photo }
                        } else {
                            quest.winners
                        }
                        // One entry per photographer, even with several winning photos
                        val winnerPhotos = photos?.distinctBy { it.userId } ?: ArrayList()
                        var names: List<String?> = winnerPhotos.map { it.userDisplayName }
                        // Two or more names become two format arguments: all but the last joined
                        // by commas, and the last one alone. In Chinese all names are joined into
                        // a single argument. For example, names A, B and C become "A, B" and "C".
                        if (names.size > 1) {
                            names = if (Locale.CHINESE.language == Locale.getDefault().language) {
                                listOf(names.joinToString())
                            } else {
                                listOf(names.subList(0, names.size - 1).joinToString(), names.last())
                            }
                        }
                        // The quantity uses the argument count after joining, not the number of
                        // winners.
                        val quantityString = fragment.resources.getQuantityString(
                            2131820561,
                            names.size,
                            *names.toTypedArray()
                        )
                        val winnersText = SpannableString(quantityString)
                        for (photo in winnerPhotos) {
                            val span = WinnerNameSpan(1, fragment, photo)
                            val displayName = photo.user?.displayName ?: ""
                            // Each span is placed at the first place the name appears. A name that
                            // is not in the text gives -1 as the start, and an empty name gives an
                            // empty span at 0.
                            val start = quantityString.indexOf(displayName)
                            val end = quantityString.indexOf(displayName) + displayName.length
                            // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
                            winnersText.setSpan(span, start, end, 18)
                        }
                        questWinnersText.text = winnersText
                        questWinnersText.movementMethod = LinkMovementMethod.getInstance()
                        questSeeFullWinnersButton.visibility =
                            if (quest.winnerPageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                        questSeeFullWinnersButton.setOnClickListener(QuestLinkClickListener(quest, fragment))
                        // The early return keeps the winner views visible; the loop below hides
                        // them only when there are no winners to show.
                        return Unit
                    }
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

    private fun bindQuestPhotos(p1: Any?): Any {
        val resource = p1 as StateResult?
        val fragment = self as QuestPhotosTabFragment
        if (resource != null && resource.state == StateResult.Status.SUCCESS) {
            val quest = resource.data as Quest?
            if (quest != null) {
                fragment.binding.chipsRecyclerView.visibility = if (quest.multiTopic) View.VISIBLE else View.GONE
                if (quest.multiTopic) {
                    val chipsRecyclerView = fragment.binding.chipsRecyclerView
                    val layoutManager = LinearLayoutManager(chipsRecyclerView.context)
                    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    chipsRecyclerView.layoutManager = layoutManager
                    chipsRecyclerView.adapter = fragment.chipsAdapter
                    // setup runs on every SUCCESS result, so each one adds another spacing
                    // decoration and the gaps grow.
                    chipsRecyclerView.addItemDecoration(SpacingItemDecoration(Dimensions.dpToPx(8), 0, 14, 0, false))
                    val topics = quest.topics
                    if (topics != null) {
                        val chips = topics.mapIndexed { index, topic -> TopicChip(topic.topicName, index == 0) }
                        fragment.chipsAdapter.bind(chips)
                    }
                }

                // A PhotosFragment already added, for example after a config change, is reused, so
                // a second SUCCESS never adds a duplicate child.
                val existingFragment = fragment.childFragmentManager.findFragmentByTag("PhotosFragment") as? PhotosFragment
                if (existingFragment == null) {
                    val isShortlist = fragment.questPhotosTabType == QuestPhotosTabType.SHORTLIST
                    val queryPath = if (isShortlist) "/quests/shortlist" else "/quests/inspirations"
                    val listener = if (isShortlist) fragment.shortlistListener else fragment.inspirationsListener
                    val query = if (quest.multiTopic) {
                        fragment.createRestQuery(quest.topics?.firstOrNull())
                    } else {
                        fragment.createRestQuery(null)
                    }
                    val photosFragment = PhotosFragment.newInstance(query, quest, queryPath)
                    photosFragment.photosListener = listener
                    fragment.photosFragment = photosFragment
                    fragment.childFragmentManager
                        .beginTransaction()
                        .add(
                            R.id.fragment_container_photos,
                            fragment.photosFragment,
                            "PhotosFragment"
                        ).commit()
                    // The add is run at once so that findFragmentByTag finds the fragment on the
                    // next result.
                    fragment.childFragmentManager.executePendingTransactions()
                } else {
                    fragment.photosFragment = existingFragment
                }
            }
        }
        return Unit
    }

    private fun onPasswordChangeError(p1: Any?): Any {
        val throwable = p1 as Throwable
        val errorTextView = self as TextView
        var errorCode: String? = null
        if (throwable is GraphQLException) {
            errorCode = throwable.error.response?.body?.errorCode
        }
        when (errorCode) {
            "010019" -> errorTextView.visibility =
                View.VISIBLE
            else -> {
                errorTextView.visibility =
                    View.GONE

                MainActivityAlias.showToast(2131952856, 0)
            }
        }

        MainActivityAlias.report(Throwable("Unable to change password", throwable))
        return Unit
    }

    private fun onEmailNotifications(p1: Any?): Any {
        val resource = p1 as StateResult?
        val data = resource?.data
        with (self as EmailNotificationsFragment) {
            // A null resource, or any other state, throws.
            when (resource?.state) {
                StateResult.Status.LOADING -> settingsAdapter.showLoading()
                StateResult.Status.SUCCESS -> {
                    settingsAdapter.showContent()
                    settingsAdapter.bind(data as List<*>)
                }
                StateResult.Status.ERROR -> {
                    settingsAdapter.showContent()
                    // With no earlier items, an error shows the empty state; with items, the data
                    // is bound again and a snackbar is shown.
                    if (settingsAdapter.items.isEmpty()) {
                        binding.recyclerView.showEmptyState()
                    } else {
                        settingsAdapter.bind(data as List<*>)
                        SnackbarHelper.makeText(requireView(), 2131951786, -2).show()
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        return Unit
    }

    private fun updateStorageUsage(p1: Any?): Any {
        with((self as OfflineViewingViewModel)) {
             storageUsage.value = Environment.getDataDirectory().path.let { path ->
                 val (blockSize, totalBlocks) = StatFs(path).run {
                     blockSizeLong to blockCountLong
                 }
                 // Total bytes are blocks times block size; used bytes are total minus available.
                 val totalMemory = totalBlocks * blockSize
                 (totalMemory - (StatFs(Environment.getDataDirectory().path).run {
                     availableBlocksLong * blockSizeLong })).let { usedStorage ->

                     val totalStorage = totalMemory.toFloat()
                     val usedStorageUp = (usedStorage * 100.0f / totalStorage).toInt()
                     // p1 is a byte count taken away from used storage before the percentage. For
                     // example, with 100 GB total, 60 GB used and p1 of 10 GB, this gives (50, 60,
                     // 40).
                     val usedStorageDown = ((usedStorage - p1 as Long) * 100.0f / totalStorage).toInt()
                     Triple(usedStorageDown, usedStorageUp, 100 - usedStorageUp)
                 }
             }
        }
        return Unit
    }

    private fun isProgressComplete(p1: Any?): Boolean {
        // Completion means a value of at least 90, so 90 itself counts as complete.
        return (self as Ref.IntRef).element >= 90
    }

}
