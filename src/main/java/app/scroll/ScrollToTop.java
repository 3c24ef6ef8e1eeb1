package app.scroll;

/**
 * A single refresh hook with no arguments or result.
 */
public interface ScrollToTop {
    void onRefresh();
}
