/*
 * A ViewModel that connects to Play Billing on creation and, once connected, queries the
 * subscription details of productIds. It then starts purchases, restores them, and sends each new
 * purchase to the app's server for verification. Connection and purchase outcomes go into
 * stateLiveData, which is also exposed under several other names. Product details go into
 * productDetailsLiveData and the yearly and monthly fields, and verified purchases into
 * purchasesLiveData. purchase() needs the product details to have arrived first. onCleared
 * disposes pending requests and ends the billing connection.
 */
package app.billing

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.AppGlobals
import app.graphql.operations.ApiClient
import app.graphql.operations.VerifyPlayStorePurchaseData
import app.graphql.operations.VerifyPurchaseQuery
import app.home.tabs.SwitchSupplier
import app.rx.RxUtils
import app.viewer.callbacks.StateLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.ixnoto.core.models.MembershipInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The membership purchase of the upgrade screens over Play Billing: the plans' product details, the
 * purchase flow, its verification by the app's server (a purchase counts only once the server
 * verified it) and the restoration of earlier purchases. [stateLiveData] tells where it stands.
 */
class BillingManager(context: Context, @JvmField val productIds: List<String>) :
    ViewModel(), PurchasesUpdatedListener, BillingClientStateListener {

    /** The purchase state; [BillingStateLiveData.lastState] is the state before the current one. */
    val stateLiveData = BillingStateLiveData()

    /** The state under the names the screens and callbacks use. */
    val stateData: BillingStateLiveData get() = stateLiveData
    val billingState: BillingStateLiveData get() = stateLiveData
    val purchaseResult: BillingStateLiveData get() = stateLiveData

    val productDetailsLiveData = StateLiveData<List<ProductDetails>>()

    /** The details of the yearly and the monthly plan (the first and the second base plan id). */
    val yearlyProductDetails = StateLiveData<ProductDetails>()
    val monthlyProductDetails = StateLiveData<ProductDetails>()

    val membershipLiveData = StateLiveData<List<MembershipInfo>>()

    /** [membershipLiveData] under the name of the upgrade screen's stream provider (MembershipFlowProvider). */
    val membershipInfos: StateLiveData<List<MembershipInfo>> get() = membershipLiveData

    /** The purchases that the server verified (the first upgrade screen closes on one). */
    val purchasesLiveData = StateLiveData<Purchase>()

    /** The first upgrade screen's names of the state and of the verified purchases. */
    fun state(): BillingStateLiveData = stateLiveData
    fun purchases(): StateLiveData<Purchase> = purchasesLiveData
    val subscriptionStatus: BillingStateLiveData get() = stateLiveData

    val disposables = CompositeDisposable()

    /**
     * The one listener handed to both async queries below: the product details and the restored
     * purchases.
     */
    private val callbacks = BillingCallbacks(this)

    private val packageName = context.packageName

    /**
     * Purchase results come back to onPurchasesUpdated because this manager is the client's
     * listener; pending purchases are enabled for one-time products.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * The init block must follow billingClient's declaration, since Kotlin runs initializers in
     * order. The connection outcome arrives in onBillingSetupFinished or
     * onBillingServiceDisconnected.
     */
    init {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        // A failed setup posts UNAVAILABLE and returns before any product details are queried.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            stateLiveData.postValue(BillingState.UNAVAILABLE)
            return
        }
        // Every id is queried as a subscription (SUBS), and the answer goes to callbacks.
        val products = productIds.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), callbacks)
    }

    override fun onBillingServiceDisconnected() {
        // postValue lets this run off the main thread.
        stateLiveData.postValue(BillingState.UNAVAILABLE)
    }

    /** Keeps the plans' details, and each base plan's under its own name. */
    fun onProductDetails(details: List<ProductDetails>) {
        // The full list goes out first. The yearly and monthly fields are posted only when a
        // product with YEARLY_ID or MONTHLY_ID is in the list, so either may stay unset.
        productDetailsLiveData.postValue(details)
        details.firstOrNull { it.productId == YEARLY_ID }?.let { yearlyProductDetails.postValue(it) }
        details.firstOrNull { it.productId == MONTHLY_ID }?.let { monthlyProductDetails.postValue(it) }
    }

    /** Starts Play's purchase flow of the plan [productId] (its first offer). */
    fun purchase(activity: Activity, productId: String) {
        // The lookup reads productDetailsLiveData's current value, so it finds nothing until
        // details were delivered. An unknown id, or a plan with no offers, sets UNAVAILABLE and
        // launches no flow.
        val details = productDetailsLiveData.value?.firstOrNull { it.productId == productId }
        val offerToken = details?.subscriptionOfferDetails?.firstOrNull()?.offerToken
        if (details == null || offerToken == null) {
            stateLiveData.value = BillingState.UNAVAILABLE
            return
        }
        // INITIATE_PURCHASE is set before the flow launches; Play's result then arrives in
        // onPurchasesUpdated.
        stateLiveData.value = BillingState.INITIATE_PURCHASE
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details)
                        .setOfferToken(offerToken)
                        .build()
                )
            )
            .build()
        billingClient.launchBillingFlow(activity, params)
    }

    /** Opens Google Play's subscription page of the plan [productId] (the first upgrade screen's buttons). */
    fun launchGooglePlaySubscriptionPage(productId: String?) {
        val context = AppGlobals.getContext()
        // A null productId becomes an empty sku; the package comes from the context given at
        // construction.
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + productId.orEmpty() + "&package=" + packageName)
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a context that isn't an Activity start the page. With no
            // app to open the link, the state turns UNAVAILABLE.
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            stateLiveData.value = BillingState.UNAVAILABLE
        }
    }

    fun launchRestorePurchases() = restorePurchases()

    /** Looks for earlier purchases of the plans (BillingCallbacks.onPurchasesQueried). */
    fun restorePurchases() {
        // Only subscriptions are queried, the same product type used for the details.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            callbacks,
        )
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (result.responseCode) {
            // A success with a null list verifies nothing; each listed purchase is verified
            // separately.
            BillingClient.BillingResponseCode.OK -> purchases?.forEach { verify(it) }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> stateLiveData.postValue(BillingState.FAILURE_ALREADY_OWNED)
            // Both unavailable codes give FAILURE_HARD; any code not named here, such as
            // USER_CANCELED, falls through to FAILURE_WAIT.
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> stateLiveData.postValue(BillingState.FAILURE_HARD)
            else -> stateLiveData.postValue(BillingState.FAILURE_WAIT)
        }
    }

    /**
     * Sends the purchase to the app's server; only a purchase that the server verified is
     * acknowledged and counts as bought.
     */
    private fun verify(purchase: Purchase) {
        // Only the purchase's first product id is sent to the server; a purchase with no products
        // is dropped without a state change.
        val productId = purchase.products.firstOrNull() ?: return
        // VERIFYING covers the server round trip and ends in PURCHASED or FAILURE_VERIFY, unless
        // the ViewModel is cleared first and the request disposed.
        stateLiveData.postValue(BillingState.VERIFYING)
        val api = ApiClient.getInstance()
        // The query runs on the io scheduler and its result is observed on the main thread, so the
        // setValue calls below need no posting. A missing or null isVerified counts as not
        // verified.
        disposables.add(
            RxUtils.toObservable(api.apolloClient().query(VerifyPurchaseQuery(packageName, productId, purchase.purchaseToken)).toFlow())
                .flatMap { api.handleResponse(it) }
                .map { (it.data as VerifyPlayStorePurchaseData).verifyPlayStorePurchase?.isVerified == true }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ verified ->
                    if (verified) {
                        // Acknowledgement happens only after the server confirmed, and only if
                        // Play hasn't already recorded it. The state turns PURCHASED before the
                        // purchase is published.
                        if (!purchase.isAcknowledged) acknowledgePurchase(productId, purchase.purchaseToken)
                        stateLiveData.value = BillingState.PURCHASED
                        purchasesLiveData.value = purchase
                    } else {
                        stateLiveData.value = BillingState.FAILURE_VERIFY
                    }
                }, { error ->
                    AppGlobals.reportException(error)
                    // A network or response error is reported and then treated the same as a
                    // refused verification.
                    stateLiveData.value = BillingState.FAILURE_VERIFY
                })
        )
    }

    fun acknowledgePurchase(productId: String, purchaseToken: String) {
        // Runs asynchronously; a failure is only reported, with the product id, response code and
        // debug message, and the state isn't changed.
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()) { result ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                AppGlobals.reportException(Throwable("Acknowledging $productId failed. Code ${result.responseCode} - ${result.debugMessage}"))
            }
        }
    }

    /** A verified purchase: the user's membership is loaded again. */
    fun onPurchased() {
        // The refresh's disposable joins disposables, so onCleared cancels it.
        disposables.add(ApiClient.getInstance().refreshMembership())
    }

    override fun onCleared() {
        // Disposing first drops pending verifications before the client's connection ends;
        // anything added to a disposed CompositeDisposable is disposed at once.
        disposables.dispose()
        billingClient.endConnection()
    }

    /** LiveData of the purchase state that remembers the state before the current one. */
    class BillingStateLiveData : StateLiveData<BillingState>() {
        var lastState: BillingState? = null

        override fun setValue(value: BillingState?) {
            // Captures the current value before replacing it: setting PURCHASED while VERIFYING is
            // held leaves lastState at VERIFYING.
            lastState = getValue()
            super.setValue(value)
        }
    }

    /** Builds the manager with the application context and the plans (SwitchSupplier case 1). */
    class Factory : ViewModelProvider.Factory {
        /**
         * Factory is a nested, not inner, class, so productIds here is the companion's list. Each
         * create builds a new manager.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            BillingManager(AppGlobals.getContext(), productIds) as T
    }

    companion object {
        /**
         * Matched against ProductDetails.productId in onProductDetails to fill the yearly and
         * monthly fields.
         */
        const val MONTHLY_ID = "com.500px.memberships.awesome.one_month"
        const val YEARLY_ID = "com.500px.memberships.awesome.one_year"

        /** The paid plans, with their discounted variants. */
        @JvmStatic
        val productIds: List<String>
            get() = (SwitchSupplier(1).invoke() as ListHolder).list.filterIsInstance<String>()
    }
}
