/*
 * One shared instance, whatever context is passed, answers every SKU and purchase request at once
 * with BILLING_UNAVAILABLE and keeps only the last product id. deliverPurchase puts that id into
 * purchaseFlow with response code 0.
 */
package com.github.lukaspili.reactivebilling;

import android.content.Context;
import android.os.Bundle;

import com.github.lukaspili.reactivebilling.model.Purchase;
import com.github.lukaspili.reactivebilling.model.PurchaseType;
import com.github.lukaspili.reactivebilling.response.GetSkuDetailsResponse;
import com.github.lukaspili.reactivebilling.response.PurchaseResponse;
import com.github.lukaspili.reactivebilling.response.Response;

import java.util.Collections;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Stand-in for ReactiveBilling (Play Store in-app billing over RxJava 1; no registry here serves it). There is no
 * billing service here: every request answers BILLING_UNAVAILABLE, no SKU is offered and nothing is bought (unpaid).
 * Only a test's own call to {@link #deliverPurchase} puts a purchase (of the product last asked about) into the
 * purchase flow.
 */
public final class ReactiveBilling {

    /** The billing API's "billing unavailable" response code. */
    public static final int BILLING_UNAVAILABLE = 3;

    private static final ReactiveBilling INSTANCE = new ReactiveBilling();

    private final PublishSubject<PurchaseResponse> purchaseFlow = PublishSubject.create();
    private volatile String lastProductId;

    private ReactiveBilling() {
    }

    public static ReactiveBilling getInstance(Context context) {
        return INSTANCE;
    }

    /** The results of started purchases. */
    public Observable<PurchaseResponse> purchaseFlow() {
        return purchaseFlow.asObservable();
    }

    public Observable<GetSkuDetailsResponse> getSkuDetails(PurchaseType type, String productId, String... moreProductIds) {
        lastProductId = productId;
        return Observable.just(new GetSkuDetailsResponse(BILLING_UNAVAILABLE, Collections.emptyList()));
    }

    public Observable<Response> startPurchase(String productId, PurchaseType type, String developerPayload, Bundle extras) {
        lastProductId = productId;
        return Observable.just(new Response(BILLING_UNAVAILABLE));
    }

    /** For tests only: emits a purchase of the product last asked about as a purchase flow result. */
    public static void deliverPurchase(String orderId, String purchaseToken) {
        INSTANCE.purchaseFlow.onNext(new PurchaseResponse(0, new Purchase(orderId, INSTANCE.lastProductId, purchaseToken)));
    }
}
