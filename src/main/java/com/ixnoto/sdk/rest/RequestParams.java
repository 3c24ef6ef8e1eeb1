/*
 * Builds query parameters from alternating keys and values exactly as RestQueryMap does, adding
 * nothing of its own.
 */
package com.ixnoto.sdk.rest;

/** The parameters of an older REST request (key, value, key, value, ...): a {@link RestQueryMap} under the upload form's name. */
public class RequestParams extends RestQueryMap {

    public RequestParams(Object... keysAndValues) {
        super(keysAndValues);
    }
}
