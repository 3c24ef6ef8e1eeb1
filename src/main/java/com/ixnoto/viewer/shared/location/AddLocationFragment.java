/*
 * A dialog fragment that searches places through Google Places autocomplete and returns the chosen
 * one to its host activity. onCreate sets up the Places SDK from the app's manifest meta-data and
 * creates the client; onCreateView builds the prediction adapter on that client, so it must run
 * afterwards, then configures and optionally prefills the search bar. Picking a prediction by tap,
 * or by Done while the dropdown shows, fetches that place's id, name and coordinates
 * asynchronously. The result goes to the activity, which must implement LocationSelectionListener.
 */
package com.ixnoto.viewer.shared.location;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import app.util.DensityUtils;
import keyboard.KeyboardHelper;
import app.feed.images.KeyboardToggle;
import com.ixnoto.ui.PlaceTypeFilter;
import com.ixnoto.viewer.R;
import com.ixnoto.components.views.textviews.DelayedAutoCompleteTextView;
import com.ixnoto.viewer.upload.PlacesAutocompleteAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import app.core.AppGlobals;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.parceler.Parcels;

public class AddLocationFragment extends DialogFragment implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Optional string argument placed in the search bar when the view is created.
     */
    public static final String prefillSearchTextKey =
            AddLocationFragment.class.getSimpleName() + ".KEY_PREFILL_SEARCH_TEXT";
    /**
     * Bundle key under which the adapter's prediction list is saved and restored.
     */
    private static final String resultListKey =
            AddLocationFragment.class.getSimpleName() + ".KEY_RESULT_LIST";
    @BindView(R.id.search_bar)
    DelayedAutoCompleteTextView mSearchBarEditText;

    private Unbinder unbinder;
    private PlacesAutocompleteAdapter predictionAdapter;
    /**
     * A new token is made in each onCreateView and passed only to the adapter.
     */
    private AutocompleteSessionToken sessionToken;
    private PlacesClient placesClient;

    /**
     * With null args no arguments are set, and onCreateView then skips the prefill.
     */
    public static AddLocationFragment newInstance(Bundle args) {
        AddLocationFragment fragment = new AddLocationFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * On Done, picks the first prediction only if at least one exists and the dropdown is showing;
     * otherwise it opens the dropdown. Other actions return false and are left to the default
     * handling.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            if (predictionAdapter.getCount() >= 1
                    && mSearchBarEditText.isPopupShowing()) {
                selectPrediction(0);
            } else {
                mSearchBarEditText.showDropDown();
            }

            return true;
        }

        return false;
    }

    public void showKeyboard() {
        KeyboardHelper.toggle(mSearchBarEditText, KeyboardToggle.SHOW);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizes the dialog window from dimension resources once the dialog exists.
        getDialog().getWindow()
                .setLayout(getResources().getDimensionPixelSize(R.dimen.responsive_dialog_width),
                        getResources().getDimensionPixelSize(R.dimen.wrap_content));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PxDialogTheme);
        // A missing API key makes requireNonNull throw, which is caught and logged like a lookup
        // failure; client creation below runs either way.
        try {
            ApplicationInfo appInfo = getActivity().getPackageManager()
                    .getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                Places.initialize(getContext(), Objects.requireNonNull(bundle.getString("com.google.android.geo.API_KEY")));
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        placesClient = Places.createClient(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_location, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Fresh token for each created view; the adapter uses it for its queries.
        sessionToken = AutocompleteSessionToken.newInstance();
        predictionAdapter = new PlacesAutocompleteAdapter(getContext(), placesClient, PlaceTypeFilter.LOCATION,
                sessionToken);
        // Restores the predictions saved in onSaveInstanceState so the list survives recreation.
        if (savedInstanceState != null) {
            predictionAdapter.setResultList(Parcels.unwrap(
                    savedInstanceState.getParcelable(resultListKey)));
        }

        mSearchBarEditText.setDropDownBackgroundResource(android.R.color.transparent);
        mSearchBarEditText.setDropDownVerticalOffset(DensityUtils.dpToPx(0, getContext()));
        mSearchBarEditText.setOnEditorActionListener(this::onEditorAction);
        // Filtering starts only from three characters: "Par" queries, "Pa" does not.
        mSearchBarEditText.setThreshold(3);
        mSearchBarEditText.setAdapter(predictionAdapter);
        mSearchBarEditText.setOnItemClickListener(this::onItemClick);

        String prefillText = getArguments() != null ? getArguments().getString(prefillSearchTextKey) : null;
        if (!TextUtils.isEmpty(prefillText)) {
            mSearchBarEditText.setText(prefillText);
            // Puts the cursor after the prefilled text.
            mSearchBarEditText.setSelection(mSearchBarEditText.length());
        }

        mSearchBarEditText.requestFocus();
        // The keyboard request runs 100 ms later, after the focus request above, rather than
        // during view creation.
        mSearchBarEditText.postDelayed(this::showKeyboard, 100);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound search bar field; the adapter and client fields stay set.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's current results, which onCreateView unwraps again.
        outState.putParcelable(resultListKey,
                Parcels.wrap(predictionAdapter.getResultList()));
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectPrediction(position);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return dialog;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Shows Google Play services' error dialog for the failure code, falling back to a toast
        // when none is returned.
        Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(getActivity(),
                result.getErrorCode(), 150);

        if (errorDialog != null) {
            errorDialog.show();
        } else {
            AppGlobals.showToast(R.string.unable_to_process, Toast.LENGTH_SHORT);
        }
    }

    /**
     * position must be valid in the adapter. Only ID, NAME and LAT_LNG are requested. Success
     * forwards the prediction with the fetched Place; failure shows a toast and logs the
     * exception.
     */
    private void selectPrediction(int position) {
        AutocompletePrediction suggestion =
                predictionAdapter.getItem(position);

        List<Place.Field> placeFields =
                Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);

        FetchPlaceRequest request = FetchPlaceRequest.builder(suggestion.getPlaceId(), placeFields).build();

        Task<FetchPlaceResponse> task = placesClient.fetchPlace(request);

        task.addOnSuccessListener(response -> onPlaceFetched(suggestion, response));
        task.addOnFailureListener(e -> {
            AppGlobals.showToast(R.string.error_setting_location, Toast.LENGTH_SHORT);
            Crashlytics.logException(e);
        });
    }

    public void onPlaceFetched(AutocompletePrediction suggestion, FetchPlaceResponse placeResponse) {
        Place selectedPlace = placeResponse.getPlace();
        // A fetch that ends after the dialog was dismissed or recreated has no host to tell.
        if (getActivity() == null) {
            return;
        }

        ((LocationSelectionListener) getActivity()).onLocationSelected(suggestion, selectedPlace, this);
    }

    /**
     * Implemented by the hosting activity to receive the chosen prediction, its fetched details
     * and this fragment.
     */
    public interface LocationSelectionListener {
        void onLocationSelected(AutocompletePrediction suggestion, Place selectedPlace, AddLocationFragment addLocationFragment);
    }

}
