package app.common.features.search;

/** A list that the search screen shows results in: it hears which result the user opened. */
public interface Searchable {
    void onSearchResultClicked(int item);
}
