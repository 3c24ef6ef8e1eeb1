package com.ixnoto.viewer.search;

/**
 * Interface for searchable fragments
 */
public interface Searcher {

    /**
     * Runs a search for the given query in the implementing view.
     */
    void search(String query);
}
