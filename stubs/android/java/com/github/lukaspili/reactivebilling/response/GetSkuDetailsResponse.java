/*
 * A response code plus a SKU list.
 */
package com.github.lukaspili.reactivebilling.response;

import com.github.lukaspili.reactivebilling.model.SkuDetails;

import java.util.List;

/** Stand-in for ReactiveBilling's SKU details answer (see ReactiveBilling). */
public class GetSkuDetailsResponse extends Response {

    private final List<SkuDetails> list;

    public GetSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
        super(responseCode);
        this.list = list;
    }

    public List<SkuDetails> getList() {
        return list;
    }
}
