/*
 * Serializable name and value pair whose package-private fields QuestRequest.Builder reads
 * directly.
 */
package com.ixnoto.sdk.rest;

import java.io.Serializable;

/** One query parameter of a {@link QuestRequest}. */
public class RequestParam implements Serializable {

    final String name;
    final Object value;

    public RequestParam(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
