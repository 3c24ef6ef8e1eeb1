/*
 * A mutable paging record, shared by a feed and its view model.
 */
package app.core.data.resources;

import com.ixnoto.sdk.models.Photo;

import java.util.ArrayList;
import java.util.List;

/** The paging of a feed request: the last page loaded, whether more exist, and the photos seen so far. */
public class PaginatedRequest<T> {
    public int page;
    public boolean hasMore = true;
    public final List<Photo> photos = new ArrayList<>();

    public boolean isFirstPage() {
        // Page 0, before anything has loaded, also counts as the first page.
        return page <= 1;
    }

    public FocusState toFocusState() {
        // The focus view resumes one page after the last loaded one: page 3 hands over next page
        // 4.
        return new FocusState(photos, page + 1);
    }
}
