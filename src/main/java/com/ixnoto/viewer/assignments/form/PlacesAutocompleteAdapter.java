/*
 * Fits the upload form's place autocomplete adapter to the assignments form's constructor and row
 * layout. The constructor maps the given AutocompleteFilter onto PlaceTypeFilter, creates a Places
 * client from the context, and starts one new session token for every query made through this
 * adapter. getView draws a row from the chosen drop-down layout when one was set and falls back to
 * the parent's row otherwise.
 */
package com.ixnoto.viewer.assignments.form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.ixnoto.ui.PlaceTypeFilter;

/**
 * The assignments form's place search drop-down: the place search of the upload form's adapter, of the
 * filter's kind of place (a city, else any geographic place), in one session, shown in the rows of
 * the drop-down layout that the page picks.
 */
public class PlacesAutocompleteAdapter extends com.ixnoto.viewer.upload.PlacesAutocompleteAdapter {

    private final Context context;
    private int dropDownResource;

    public PlacesAutocompleteAdapter(Context context, GoogleApiClient apiClient, LatLngBounds bounds,
                                     AutocompleteFilter filter) {
        // Only a filter asking for cities gives CITIES; a null filter or any other type gives
        // LOCATION.
        super(context, Places.createClient(context),
                filter != null && filter.getTypeFilter() == AutocompleteFilter.TYPE_FILTER_CITIES
                        ? PlaceTypeFilter.CITIES : PlaceTypeFilter.LOCATION,
                AutocompleteSessionToken.newInstance());
        this.context = context;
    }

    public AutocompletePrediction getPrediction(int position) {
        return getItem(position);
    }

    /** The layout of a row: its text view (android.R.id.text1) shows the place's full name. */
    public void setDropDownViewResource(int resource) {
        dropDownResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Zero means setDropDownViewResource has not been called, since 0 is never a valid
        // resource id.
        if (dropDownResource == 0) {
            return super.getView(position, convertView, parent);
        }
        // Passing null to getFullText returns the full place text with no style spans on the
        // matched part.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(dropDownResource, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getFullText(null));
        return view;
    }
}
