/*
 * Lets a search page be called either directly through onSearch or, as a Searcher, through search;
 * both paths end in onSearch.
 */
package com.ixnoto.viewer.search;

/** A page of the search screen that runs a search for the term that the user entered. */
public interface SearchListener extends Searcher {
    void onSearch(String searchTerm);

    /** As a {@link Searcher} (the search pager's tabs), the same search. */
    @Override
    default void search(String query) {
        onSearch(query);
    }
}
