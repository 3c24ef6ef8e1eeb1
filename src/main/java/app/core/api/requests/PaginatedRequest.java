/*
 * An immutable pair of a list title and its query parameters, built through create.
 * OfflineDownloads.isSupported checks both before a list may be stored.
 */
package app.core.api.requests;

import com.ixnoto.core.rest.QueryMap;

/** A titled, paged list request: the title that the list shows and its query parameters. */
public final class PaginatedRequest {

    private final String title;
    /**
     * The map is kept exactly as given, not copied, so later changes to it show through here.
     */
    private final QueryMap queryParams;

    private PaginatedRequest(String title, QueryMap queryParams) {
        this.title = title;
        this.queryParams = queryParams;
    }

    public static PaginatedRequest create(String title, QueryMap queryParams) {
        return new PaginatedRequest(title, queryParams);
    }

    public String getTitle() {
        return title;
    }

    public QueryMap getQueryParams() {
        return queryParams;
    }
}
