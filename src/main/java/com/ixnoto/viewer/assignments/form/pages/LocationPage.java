/*
 * Fragment that lets the user pick a city with Google Places autocomplete and returns the choice
 * to its host activity. onCreate builds a GoogleApiClient for the Places geo-data API, and onStart
 * and onStop connect and disconnect it. The autocomplete adapter is created and attached to the
 * location field only once onConnected runs. Picking a drop-down item, or pressing Done while
 * exactly one prediction is listed, puts the place's full text and id into a result Intent under
 * KEY_LOCATION_NAME and KEY_PLACE_ID, sets RESULT_OK and finishes the activity. Cancel finishes
 * without setting a result here.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.FormPage;
import com.ixnoto.viewer.assignments.form.PlacesAutocompleteAdapter;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

public class LocationPage extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{

    private static final String TAG = LocationPage.class.getSimpleName();

    /**
     * Keys are prefixed with the simple class name, giving for example
     * "LocationPage.KEY_PLACE_ID". KEY_CURRENT_LOCATION is read from the arguments, and the other
     * two are written to the result Intent.
     */
    public static final String KEY_CURRENT_LOCATION = TAG + ".KEY_CURRENT_LOCATION";
    public static final String KEY_LOCATION_NAME = TAG + ".KEY_LOCATION_NAME";
    public static final String KEY_PLACE_ID = TAG + ".KEY_PLACE_ID";

    /**
     * Bounds handed to the autocomplete adapter in onConnected: latitude from -85 to 85, southwest
     * longitude 180 and northeast longitude -180.
     */
    private static final LatLngBounds WORLD_BOUNDS = new LatLngBounds(
            new LatLng(-85, 180), new LatLng(85, -180));

    @Bind(R.id.edittext_location) MaterialAutoCompleteTextView mLocationEditText;

    /**
     * Built once in onCreate; onStart connects it and onStop disconnects it.
     */
    private GoogleApiClient apiClient;

    private Unbinder unbinder;

    /**
     * Stays null until onConnected runs, so the Done handler checks it and shows the
     * cannot-contact-server message in the meantime.
     */
    PlacesAutocompleteAdapter placesAdapter;
    /**
     * Last prediction chosen by the user; it is assigned before the result Intent is built.
     */
    com.google.android.libraries.places.api.model.AutocompletePrediction selectedPrediction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        apiClient = new GoogleApiClient.Builder(getContext())
                .addApi(com.google.android.gms.location.places.Places.GEO_DATA_API)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_location_page, container, false);
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        // Pre-fills the field with the location passed through newInstance; without arguments the
        // field starts empty.
        if (getArguments() != null) {
            mLocationEditText.setText(getArguments().getString(KEY_CURRENT_LOCATION));
        }

        // From API 23 the status bar turns white with dark icons; the light status bar flag does
        // not exist below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().setStatusBarColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.pxWhite));
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        mLocationEditText.setDropDownBackgroundResource(android.R.color.transparent);
        mLocationEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Done action is handled; returning false for any other action leaves it
                // to the default behaviour.
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    if (placesAdapter == null){
                        ((FormPage.FormPageHost)getActivity()).showMessage(R.string.assignments_cannot_contact_server);
                        return false;
                    }

                    // Done picks automatically only when the list holds exactly one prediction.
                    // With zero or several predictions it returns false and the page stays open.
                    if (placesAdapter.getCount() == 1){
                        selectedPrediction = placesAdapter.getPrediction(0);

                        Intent intent = new Intent();
                        intent.putExtra(KEY_LOCATION_NAME, selectedPrediction.getFullText(null).toString());
                        intent.putExtra(KEY_PLACE_ID, selectedPrediction.getPlaceId());
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                        return true;
                    }
                }

                return false;
            }
        });

        // The title is blanked, so the host activity shows no title while this page is displayed.
        setHasOptionsMenu(true);
        getActivity().setTitle("");

        return rootView;
    }

    @OnClick(R.id.cancel_button)
    void onCancelButtonClick(){
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references once the view is gone; they stay null until
        // onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects on every start; the outcome arrives in onConnected or onConnectionFailed.
        if (apiClient != null){
            apiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnects only when connected, because the connect call may still be pending or may
        // have failed.
        if (apiClient != null && apiClient.isConnected()){
            apiClient.disconnect();
        }
    }

    /**
     * Factory that attaches the given Bundle, which may carry KEY_CURRENT_LOCATION, as the
     * fragment's arguments.
     */
    public static LocationPage newInstance(Bundle args){
        LocationPage locationPage = new LocationPage();
        locationPage.setArguments(args);
        return locationPage;
    }

    // Reports that the server could not be reached
    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
        ((FormPage.FormPageHost)getActivity()).showMessage(R.string.assignments_cannot_contact_server);
    }

    // Sets up the place autocomplete adapter
    @Override
    public void onConnected(Bundle bundle) {
        // Restricts predictions to cities.
        AutocompleteFilter placeFilter = new AutocompleteFilter.Builder()
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES)
                .build();

        placesAdapter = new PlacesAutocompleteAdapter(getContext(), apiClient,
                WORLD_BOUNDS, placeFilter);
        placesAdapter.setDropDownViewResource(R.layout.autocomplete_list_item);

        // Suggestions start after three typed characters: "Par" triggers a query, "Pa" does not.
        mLocationEditText.setThreshold(3);
        mLocationEditText.setAdapter(placesAdapter);
        mLocationEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A click takes the prediction at the clicked position and returns it the same way
                // as the Done action.
                selectedPrediction = placesAdapter.getPrediction(position);

                Intent intent = new Intent();
                com.google.android.libraries.places.api.model.AutocompletePrediction prediction = placesAdapter.getPrediction(position);
                intent.putExtra(KEY_LOCATION_NAME, prediction.getFullText(null).toString());
                intent.putExtra(KEY_PLACE_ID, prediction.getPlaceId());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    /**
     * A suspended connection leaves the adapter in place; nothing is reset.
     */
    @Override
    public void onConnectionSuspended(int i) {
        // Do nothing
    }
}
