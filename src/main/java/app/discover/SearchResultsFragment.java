/*
 * Extends Searcher with a search call that takes a single message string.
 */
package app.discover;

public interface SearchResultsFragment extends com.ixnoto.viewer.search.Searcher {
  void search(String message);
}
