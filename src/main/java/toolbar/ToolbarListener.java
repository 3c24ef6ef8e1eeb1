/*
 * Callbacks that a toolbar's host implements to react to its controls.
 */
package toolbar;

/** Hears the main toolbar's own controls: its search field taking the focus and its messenger button. */
public interface ToolbarListener {
    void onSearchFocused();

    void onMessengerClicked();
}
