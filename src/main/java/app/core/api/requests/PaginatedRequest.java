package app.core.api.requests;

/** A titled, paged list request: the title that the list shows and its query parameters. */
public final class PaginatedRequest {

    private final String title;
    private final QueryParams queryParams;

    private PaginatedRequest(String title, QueryParams queryParams) {
        this.title = title;
        this.queryParams = queryParams;
    }

    public static PaginatedRequest create(String title, QueryParams queryParams) {
        return new PaginatedRequest(title, queryParams);
    }

    public String getTitle() {
        return title;
    }

    public QueryParams getQueryParams() {
        return queryParams;
    }
}
