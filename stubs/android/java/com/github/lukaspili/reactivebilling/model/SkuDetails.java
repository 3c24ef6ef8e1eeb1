/*
 * Holds only a price string.
 */
package com.github.lukaspili.reactivebilling.model;

/** Stand-in for ReactiveBilling's SKU details (see ReactiveBilling): the called members only. */
public class SkuDetails {

    private final String price;

    public SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
