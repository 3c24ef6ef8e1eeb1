package com.ixnoto.viewer.search;

/** A page of the search screen that runs a search for the term that the user entered. */
public interface SearchListener {
    void onSearch(String searchTerm);
}
