package app.discover;

/**
 * Single-method callback receiving a message string.
 */
public interface SearchResultsFragment {
  void search(String message);
}
