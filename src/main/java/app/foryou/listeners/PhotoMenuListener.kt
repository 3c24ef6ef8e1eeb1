package app.foryou.listeners

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import app.graphql.operations.ApiClient
import api.ApiResultHandler
import app.graphql.operations.ChangeUserPasswordMutation
import api.FunctionAdapter
import api.ResultValidator
import billing.BillingFlowParams
import billing.BillingResult
import billing.ProductDetails
import billing.ProductDetailsParams
import billing.ProductDetailsResponseListener
import billingupdate.SubscriptionUpdateParams
import callbacks.EmitterCallback
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.viewer.quests.QuestInfoTabFragment
import com.ixnoto.viewer.settings.ChangePasswordFragment
import com.ixnoto.viewer.settings.RequestResultConsumer
import com.ixnoto.viewer.upload.UploadRequestBuilder
import core.ErrorReporter
import app.core.ImageSize
import discover.DiscoverSource
import io.reactivex.rxjava3.core.ObservableEmitter as Emitter
import handlers.FavoriteCallback
import holders.Holder
import images.FavoriteHelper
import app.feed.images.ImageUtils
import app.feed.images.UploadFiles
import menus.MenuItemClickListener
import navigation.Navigator
import progress.ProgressListener
import app.quests.ui.CallbackWrapper
import app.quests.ui.QuestCardActions
import io.reactivex.rxjava3.core.ObservableOnSubscribe as SubscribeAction
import reporting.ReportDialogs
import rxbridge.RxBridge
import schedulers.Workers
import subscriptions.PurchaseState
import subscriptions.SubscriptionViewModel
import uploader.PhotoUploader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

// One callback object whose behaviour is chosen by `kind`; the three slots hold the captured values.
class PhotoMenuListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : MenuItemClickListener,
    SubscribeAction<Any>,
    ProductDetailsResponseListener {

    /**
     * position and questId are not kept. kind 7 routes clicks to the quest-card branch of
     * onMenuItemClick.
     */
    constructor(
        actions: QuestCardActions,
        photo: Photo?,
        position: Int,
        questId: Int,
        fragment: QuestInfoTabFragment
    ) : this(actions, photo, fragment, 7)

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsResponse: Holder) {
        val viewModel = first as SubscriptionViewModel
        val activity = second as Activity
        val subscriptionId = third as String
        // Response code 0 is taken as success. Any other code sets ERROR and is reported with its
        // debug message.
        if (billingResult.responseCode == 0) {
            val productDetailsList = productDetailsResponse.primary as List<ProductDetails>
            if (productDetailsList.isEmpty()) {
                viewModel.state.update(PurchaseState.ERROR)
                ErrorReporter.report(Throwable("UnknownSku"))
                return
            }
            // Only the first product and its first offer are used. If either is missing, the token
            // becomes "" and the check below throws.
            val offerToken = productDetailsList.first().subscriptionOfferDetails?.get(0)?.offerToken ?: ""
            viewModel.selectedPricingPhase =
                productDetailsList.first().subscriptionOfferDetails?.get(0)?.pricingPhases?.phaseList?.get(0)

            val paramsBuilder = Holder()
            val product = productDetailsList.first()
            paramsBuilder.secondary = product
            if (product.oneTimeOffer() != null) {
                product.oneTimeOffer()!!
                val oneTimeToken = product.oneTimeOffer()!!.offerToken
                if (oneTimeToken != null) {
                    paramsBuilder.primary = oneTimeToken
                }
            }
            if (TextUtils.isEmpty(offerToken)) {
                throw IllegalArgumentException("offerToken can not be empty")
            }
            // This overwrites any one-time offer token set above, so offerToken is always what
            // gets sent.
            paramsBuilder.primary = offerToken
            if ((paramsBuilder.secondary as ProductDetails?) == null) {
                throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
            }
            val paramsList = ArrayList<ProductDetailsParams?>(listOf(ProductDetailsParams(paramsBuilder)))
            val hasParams = !paramsList.isEmpty()
            if (!hasParams) {
                throw IllegalArgumentException("Details of the products must be provided.")
            }
            for (params in paramsList) {
                if (params == null) {
                    throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                }
            }

            val flowParams = BillingFlowParams()
            flowParams.packageNameSet = hasParams && !paramsList[0]!!.productDetails.packageName().isEmpty()
            flowParams.accountId = null
            flowParams.profileId = null
            // Every input here is null, so hasOldPurchase is 0 and hasExternalTransaction is
            // false. The exception below is never reached on this path.
            val hasOldPurchase = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
            val hasExternalTransaction = !TextUtils.isEmpty(null)
            if (hasOldPurchase != 0 && hasExternalTransaction) {
                throw IllegalArgumentException(
                    "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
                )
            }
            val updateParams = SubscriptionUpdateParams()
            updateParams.oldPurchaseToken = null
            // No old purchase, so replacement mode is 0 and all tokens are null.
            updateParams.replacementMode = 0
            updateParams.originalExternalTransactionId = null
            flowParams.updateParams = updateParams
            flowParams.skuDetails = ArrayList()
            flowParams.offerPersonalized = false
            flowParams.productParams = com.google.android.gms.internal.play_billing.s_2.s(paramsList)

            val launchResult = viewModel.billingClient.launchBillingFlow(activity, flowParams)
            // A failed launch sets ERROR and reports the product id. A successful launch leaves
            // the state untouched here.
            if (launchResult.responseCode != 0) {
                viewModel.state.update(PurchaseState.ERROR)
                ErrorReporter.report(
                    Throwable(
                        "Failed to launch billing fow for product $subscriptionId. Code " +
                            "${launchResult.responseCode} - ${launchResult.debugMessage}"
                    )
                )
            }
        } else {
            viewModel.state.update(PurchaseState.ERROR)
            ErrorReporter.report(
                Throwable(
                    "Purchase failed. Querying for product $subscriptionId failed  with code " +
                        "${billingResult.responseCode} and message: ${billingResult.debugMessage}"
                )
            )
        }
    }

    override fun subscribe(emitter: Emitter<Any>) {
        when (kind) {
            1 -> {
                val uploadData = first as PhotoUploadResult
                val progressListener = second as ProgressListener
                val uploader = third as PhotoUploader
                val requestBuilder = UploadRequestBuilder(uploadData, progressListener)
                requestBuilder.request(uploader.uniqueImageUri).enqueue(EmitterCallback(9, emitter))
            }

            8 -> {
                val currentPassword = first as String
                val newPassword = second as String
                val fragment = third as ChangePasswordFragment
                // ApiClient is created lazily. The second null check inside the class lock stops
                // two threads from each creating one.
                if (ApiClient.instance == null) {
                    synchronized(ApiClient::class.java) {
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient()
                        }
                    }
                }
                val client = ApiClient.instance!!
                val mutation = ChangeUserPasswordMutation(currentPassword, newPassword)
                val response = RxBridge.toObservable(client.graphQlClient().mutate(mutation).call())
                val resultHandler = ApiResultHandler(client, 16)
                val handled = response.flatMap(FunctionAdapter(28, resultHandler))
                val validator = ResultValidator(25)
                val validated = handled.flatMap(FunctionAdapter(29, validator))
                val scheduled = validated.subscribeOn(Workers.background)
                val onSuccess = RequestResultConsumer(emitter, 0)
                val onError = ErrorForwarder(23, emitter)
                val subscription = scheduled.subscribe(onSuccess, CallbackWrapper(11, onError))
                // The subscription is tracked in the fragment's subscriptions rather than
                // returned.
                fragment.subscriptions.add(subscription)
            }

            10 -> {
                val imageUri = first as Uri
                val requestedSize = second as ImageSize
                val contentResolver = third as ContentResolver
                try {
                    // Only FileNotFoundException reaches onError. A null bitmap throws
                    // NullPointerException from !! instead.
                    val bitmap = ImageUtils.decodeBitmap(imageUri, requestedSize, contentResolver)!!
                    emitter.onNext(bitmap)
                    emitter.onComplete()
                } catch (e: FileNotFoundException) {
                    emitter.onError(e)
                }
            }

            else -> {
                val sourceUri = first as Uri?
                val dstFile = second as File
                val context = third as Context
                try {
                    // Only IOException reaches onError. A null result throws NullPointerException
                    // from !!.
                    val uri = UploadFiles.copyToFile(sourceUri, dstFile, context)!!
                    emitter.onNext(uri)
                    emitter.onComplete()
                } catch (e: IOException) {
                    emitter.onError(e)
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning false reports the click as not consumed.
        var handled = true
        when (kind) {
            0 -> {
                val card = first as MoodCardView
                val mood = third as MoodGallery
                val itemId = item.itemId
                if (itemId == 2131952916) {
                    val listener = card.moodCardListener
                    if (listener != null) {
                        // The anchor view must be non-null whenever a listener is set, or !!
                        // throws.
                        val anchor = (second as View?)!!
                        listener.onMoodGalleryClick(anchor, mood)
                    }
                } else if (itemId == 2131953157) {
                    val listener = card.moodCardListener
                    if (listener != null) {
                        listener.onMoodGalleryOpenExternal(mood)
                    }
                } else {
                    handled = false
                }
                return handled
            }

            else -> {
                val actions = first as QuestCardActions
                val fragment: Fragment = third as QuestInfoTabFragment
                val itemId = item.itemId
                val photo = second as Photo?
                if (itemId == 2131952647) {
                    actions.onMessageClicked(photo?.user)
                } else if (itemId == 2131953157) {
                    actions.onShareClicked(photo)
                } else if (itemId == 2131951700) {
                    actions.addToGallery(photo)
                } else if (itemId != 2131952251 && itemId != 2131953356) {
                    if (itemId == 2131952234) {
                        // Handled without any further action.
                    } else if (itemId == 2131953099) {
                        // A null photo, userId or id throws NullPointerException here, before the
                        // dialog is built.
                        val userId = photo?.userId!!
                        val photoId = photo?.id!!
                        val dialog = ReportDialogs.newInstance(userId, photoId)
                        // The dialog needs the actions' fragment to be attached; a null activity
                        // throws.
                        val activity = actions.fragment.activity!!
                        val supportFragmentManager = activity.supportFragmentManager
                        dialog.show(supportFragmentManager, null)
                    } else if (itemId == 2131952095) {
                        val activity = fragment.requireActivity()
                        val context = fragment.requireContext()
                        val photoId = photo?.id!!
                        Navigator.startForResult(activity, Navigator.editPhotoIntent(context, photoId), -1)
                    } else {
                        handled = false
                    }
                } else {
                    // Favourite / unfavourite
                    val viewModel = actions.fragment.viewModel
                    // With no photo nothing is toggled, but the click still counts as handled.
                    if (photo != null) {
                        photo.user?.following
                        val source = DiscoverSource.QUESTS_DETAIL
                        val callback = FavoriteCallback(11)
                        // The subscription is added to the view model's disposables.
                        val subscription = FavoriteHelper.toggleFavorite(photo, null, source, callback)
                        viewModel.disposables.add(subscription)
                    }
                }
                return handled
            }
        }
    }
}
