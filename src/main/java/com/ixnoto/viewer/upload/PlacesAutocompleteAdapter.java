/*
 * Serves a filterable drop-down of place predictions. The filter's performFiltering calls search,
 * which builds one request from the query, the session token and the type filter, then blocks on
 * the Places task. publishResults, on the UI thread, hands a non-empty answer to setResultList,
 * which copies it and refreshes the list. getView and convertResultToString both use a
 * prediction's full text, so a row and the text it puts in the field match.
 */
package com.ixnoto.viewer.upload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.ixnoto.ui.PlaceTypeFilter;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The place search's drop-down: each typed query asks the Places client for the matching places of
 * the filter's kind, in the search's session, and lists their full names. A failed search leaves
 * the list empty.
 */
public class PlacesAutocompleteAdapter extends BaseAdapter implements Filterable {

    /**
     * Longest wait for one search; past it Tasks.await throws a TimeoutException, which search
     * turns into null.
     */
    private static final long SEARCH_TIMEOUT_SECONDS = 30;

    private final Context context;
    private final PlacesClient placesClient;
    private final PlaceTypeFilter placeTypeFilter;
    private final AutocompleteSessionToken sessionToken;
    /**
     * Only ever replaced here, never edited, so a list obtained from getResultList is not changed
     * by later searches.
     */
    private ArrayList<AutocompletePrediction> resultList = new ArrayList<>();

    public PlacesAutocompleteAdapter(Context context, PlacesClient placesClient, PlaceTypeFilter placeTypeFilter,
                                     AutocompleteSessionToken sessionToken) {
        this.context = context;
        this.placesClient = placesClient;
        this.placeTypeFilter = placeTypeFilter;
        this.sessionToken = sessionToken;
    }

    public ArrayList<AutocompletePrediction> getResultList() {
        return resultList;
    }

    /** The predictions of an earlier search (restored with the screen); null clears the list. */
    public void setResultList(List<AutocompletePrediction> predictions) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter.
        resultList = predictions == null ? new ArrayList<>() : new ArrayList<>(predictions);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a different place once a new search replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; otherwise inflates without attaching, as the
        // parent adds rows itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.place_autocomplete_item, parent, false);
        ((TextView) view.findViewById(R.id.place_autocomplete_text)).setText(getItem(position).getFullText(null));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the filter's worker thread, so it waits for the search's answer here.
                FilterResults results = new FilterResults();
                // A null constraint skips the search and a failed search returns null; either way
                // results keep count 0 and no values.
                List<AutocompletePrediction> predictions = constraint == null ? null : search(constraint.toString());
                if (predictions != null) {
                    results.values = predictions;
                    results.count = predictions.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only a non-empty answer replaces the list; a null constraint, a failed search
                // and zero predictions all take the else branch.
                if (results != null && results.count > 0) {
                    setResultList((List<AutocompletePrediction>) results.values);
                } else {
                    // Keeps the last list when nothing matched, so the drop-down does not flicker away.
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // A chosen prediction becomes its full text, the same text its row shows; any
                // other object gets Filter's default string.
                return resultValue instanceof AutocompletePrediction
                        ? ((AutocompletePrediction) resultValue).getFullText(null) : super.convertResultToString(resultValue);
            }
        };
    }

    private List<AutocompletePrediction> search(String query) {
        // Every request carries the constructor's session token and the type filter's Places
        // filter, so only the query changes between searches.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setQuery(query)
                .setSessionToken(sessionToken)
                .setTypeFilter(placeTypeFilter.getTypeFilter())
                .build();
        try {
            // Tasks.await may not be called on the main thread, so search is only reached through
            // performFiltering.
            FindAutocompletePredictionsResponse response = Tasks.await(
                    placesClient.findAutocompletePredictions(request), SEARCH_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            return response.getAutocompletePredictions();
        } catch (Exception e) {
            // Any failure, such as a timeout, an interrupt or a failed task, yields null instead
            // of an exception.
            return null;
        }
    }
}
