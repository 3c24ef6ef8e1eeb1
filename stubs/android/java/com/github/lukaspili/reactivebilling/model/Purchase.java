/*
 * Holds the three values its constructor is given.
 */
package com.github.lukaspili.reactivebilling.model;

/** Stand-in for ReactiveBilling's purchase record (see ReactiveBilling): the called members only. */
public class Purchase {

    private final String orderId;
    private final String productId;
    private final String purchaseToken;

    public Purchase(String orderId, String productId, String purchaseToken) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
