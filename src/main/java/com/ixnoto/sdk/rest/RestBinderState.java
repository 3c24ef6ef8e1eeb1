/*
 * Holds a RestBinder's request and paging as plain fields. It is Serializable so it can be saved
 * and passed to RestBinder.fromState, which requires every param value to be serializable as well.
 */
package com.ixnoto.sdk.rest;

import java.io.Serializable;
import java.util.LinkedHashMap;

/** What a {@link RestBinder} needs to go on after its screen is recreated: its request and how far it has paged. */
public class RestBinderState implements Serializable {

    String endpoint;
    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    boolean paginated;
    String pageParam;
    int currentPage;
    /**
     * Stays at -1 until an answer gives total_pages; a currentPage of 0 means no page has been
     * loaded yet.
     */
    int totalPages = -1;
    Integer totalResults;
    /** A refresh forgets the paging (RestBinder.Builder.resetOnRefresh). */
    boolean resetOnRefresh;

    // javafeed3: a binder paged by a cursor (RestBinder.Builder.cursorKey): the next page's cursor and the page reached
    public String nextCursor;
    public int page;
    String cursorKey;
    String pageKey;
    String cacheKey;
}
