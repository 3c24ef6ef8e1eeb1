package app.scroll;

/**
 * A screen that can scroll its content back to the top. Screens name the hook scrollToTop or
 * onRefresh; each name calls the other unless overridden.
 */
public interface ScrollToTop {
    default void scrollToTop() {
        onRefresh();
    }

    default void onRefresh() {
        scrollToTop();
    }
}
