package com.github.lukaspili.reactivebilling.response;

import com.github.lukaspili.reactivebilling.model.Purchase;

/** Stand-in for ReactiveBilling's purchase flow result (see ReactiveBilling). */
public class PurchaseResponse extends Response {

    private final Purchase purchase;

    public PurchaseResponse(int responseCode, Purchase purchase) {
        super(responseCode);
        this.purchase = purchase;
    }

    public Purchase getPurchase() {
        return purchase;
    }
}
