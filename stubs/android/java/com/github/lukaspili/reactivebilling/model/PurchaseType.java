/*
 * The two purchase kinds.
 */
package com.github.lukaspili.reactivebilling.model;

/** Stand-in for ReactiveBilling's purchase kinds (see ReactiveBilling). */
public enum PurchaseType {
    PRODUCT, SUBSCRIPTION
}
