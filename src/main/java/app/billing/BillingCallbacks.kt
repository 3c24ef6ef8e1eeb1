/*
 * Receives Play Billing query results and turns them into BillingState values posted to the
 * manager's stateLiveData. Product-detail results either mark billing unavailable or are passed to
 * the manager. Purchase-query results mark a restore outcome and ask the manager to acknowledge
 * any matching purchase not yet acknowledged. Failures are also reported through
 * AppGlobals.reportException.
 */
package app.billing

import app.core.AppGlobals
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

class BillingCallbacks(
    private val manager: BillingManager
) : ProductDetailsResponseListener, PurchasesResponseListener {

    override fun onProductDetailsResponse(result: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        val skuDetails = productDetailsList
        // Response code 0 is the library's OK code. An OK result with an empty list is treated the
        // same as a failure.
        if (result.responseCode != 0 ||
            skuDetails.isEmpty()) {
            manager.stateLiveData.postValue(BillingState.UNAVAILABLE)
            AppGlobals.reportException(Throwable("Failed to retrieve product details. " +
                    "Code ${result.responseCode} - ${result.debugMessage}"))
        } else {
            manager.onProductDetails(skuDetails)
        }
    }

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) = onPurchasesQueried(result, purchases)

    fun onPurchasesQueried(result: BillingResult, purchases: MutableList<Purchase>) {
        if (result.responseCode == 0) {
            if (purchases.isEmpty()) {
                manager.stateLiveData.postValue(BillingState.NO_PURCHASE_TO_RESTORE)
            }
            // Every purchase is checked against every id in manager.productIds. Each match posts
            // ALREADY_PURCHASED and, if the purchase is unacknowledged, passes its token on for
            // acknowledgement. A purchase matching two ids therefore triggers two calls.
            purchases.forEach { purchase ->
                manager.productIds.forEach { productId ->
                    purchase.products.forEach { product ->
                        if (product == productId) {
                            manager.stateLiveData.postValue(BillingState.ALREADY_PURCHASED)
                            if (!purchase.isAcknowledged) {
                                val token = purchase.purchaseToken
                                manager.acknowledgePurchase(productId, token)
                            }
                        }
                    }
                }
            }
        } else {
            manager.stateLiveData.postValue(BillingState.ERROR)
            AppGlobals.reportException(Throwable("Purchase restoration failed. Code ${result.responseCode} - ${result.debugMessage}"))
        }
    }
}
