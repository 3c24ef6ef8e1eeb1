/*
 * Lets the user build a list of the cameras they own. loadCameras fetches the camera catalogue
 * from ApiService and, on the main thread, stores it in cameras and wraps it in a filtering
 * CameraAdapter for the autocomplete field. Tapping a suggestion or pressing Enter moves a camera
 * into formAdapter. formAdapter backs the recycler view and holds the selection that validate
 * counts and save writes into the shared photographer. One subscription field tracks the request,
 * so a retry replaces it and onDestroyView cancels it.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import butterknife.Bind;

import com.ixnoto.sdk.models.Photographer;
import com.ixnoto.sdk.rest.ApiService;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.FormAdapter;
import com.ixnoto.viewer.assignments.form.FormPage;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

import java.util.ArrayList;
import java.util.regex.Pattern;

import retrofit.RetrofitError;

public class CamerasPage extends FormPage {
    @Bind(R.id.camera_edittext)
    MaterialAutoCompleteTextView mCameraEditText;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created once in onCreate, so the chosen cameras outlive a rebuilt view; each new recycler
     * view is reattached to it in onCreateView.
     */
    FormAdapter formAdapter;
    ArrayList<Photographer.Camera> cameras;
    ArrayAdapter<Photographer.Camera> cameraAdapter;

    private rx.Subscription subscription;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formAdapter = new FormAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, viewGroup, savedInstanceState);
        // Runs on every view creation. On the first one, cameraAdapter stays null until the
        // catalogue arrives, so Enter adds nothing before then.
        loadCameras();
        mCameraEditText.setOnItemClickListener((parent, itemView, position, id) -> {
            // position indexes the adapter's currently shown matches, so getItem returns the
            // camera that was tapped.
            formAdapter.addCamera(cameraAdapter.getItem(position));
            mCameraEditText.setText("");
        });
        mCameraEditText.setOnKeyListener((v, keyCode, event) -> {
            boolean handled = false;
            // Only the key-down of Enter is acted on, and it is consumed even when nothing is
            // added, such as when three cameras match. Other keys return false so they still reach
            // the text field.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter adds the only match, or the "other" camera when nothing matches
                if (cameraAdapter != null && cameraAdapter.getCount() == 1) {
                    formAdapter.addCamera(cameraAdapter.getItem(0));
                    mCameraEditText.setText("");
                }
                // getCount is the size of the last published filter result. Text that matches no
                // friendly name gives 0, so the catalogue entry with OTHER_CAMERA_ID is added.
                if (cameraAdapter != null && cameraAdapter.getCount() == 0) {
                    formAdapter.addCamera(findOtherCamera());
                    mCameraEditText.setText("");
                }
                handled = true;
            }
            return handled;
        });
        mCameraEditText.setDropDownBackgroundResource(android.R.color.transparent);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(formAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling keeps a late catalogue response from being delivered after the view is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    final void loadCameras() {
        // A still-running earlier request is cancelled first, so a retry does not leave two
        // callbacks replacing the adapter.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = ApiService.getInstance()
                .getCameras()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    cameras = result;
                    // Each successful load builds a new adapter over the same list; suggestions
                    // appear once two characters are typed.
                    cameraAdapter = new CameraAdapter(getContext(), R.layout.autocomplete_list_item,
                            android.R.id.text1, cameras);
                    mCameraEditText.setAdapter(cameraAdapter);
                    mCameraEditText.setThreshold(2);
                }, throwable -> {
                    if (throwable instanceof RetrofitError) {
                        RetrofitError error = (RetrofitError) throwable;
                        // Only a network failure without a response offers a retry action that
                        // calls loadCameras again. HTTP errors and other throwables show nothing.
                        if (error.getResponse() == null && error.getKind() == RetrofitError.Kind.NETWORK) {
                            ((FormPageHost) getActivity()).showActionMessage(
                                    R.string.assignments_cannot_retrieve_cameras, R.string.retry,
                                    v -> loadCameras());
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cameras_page;
    }

    public static CamerasPage newInstance() {
        CamerasPage fragment = new CamerasPage();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.assignments_what_camera_you_have);
    }

    /**
     * Scans from the end, so it returns the last entry whose id equals OTHER_CAMERA_ID, or null if
     * none does. The Enter handler calls it only after checking that cameraAdapter is set, which
     * means cameras is set too.
     */
    final Photographer.Camera findOtherCamera() {
        Photographer.Camera result = null;
        for (int i = cameras.size() - 1; i >= 0; i--) {
            Photographer.Camera camera = cameras.get(i);
            if (camera.getId() == Photographer.Camera.OTHER_CAMERA_ID) {
                result = camera;
                break;
            }
        }
        return result;
    }

    @Override
    public boolean validate() {
        boolean result = true;
        if (formAdapter.getCameraCount() == 0) {
            result = false;
            ((FormPageHost) getActivity()).showMessage(R.string.select_one);
        }
        return result;
    }

    @Override
    public void save() {
        formData.getPhotographer().setCameras(formAdapter.getCameras());
    }

    /**
     * Keeps the full catalogue in allCameras and the current matches in shownCameras. getCount and
     * getItem read only the matches, so the dropdown and the Enter handler see just those. Both
     * lists start as the same list, so every camera shows before any filtering.
     */
    class CameraAdapter extends ArrayAdapter implements Filterable {
        private ArrayList<Photographer.Camera> shownCameras;
        private ArrayList<Photographer.Camera> allCameras;
        private Filter filter;

        public CameraAdapter(Context context, int resource, int textViewResourceId, ArrayList<Photographer.Camera> cameras) {
            super(context, resource, textViewResourceId, cameras);
            this.allCameras = cameras;
            this.shownCameras = cameras;
        }

        @Override
        public int getCount() {
            return shownCameras.size();
        }

        @Override
        public Object getItem(int position) {
            return shownCameras.get(position);
        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        FilterResults filterResults = new FilterResults();
                        // Non-empty text keeps the cameras whose friendly name contains it,
                        // ignoring case, with the text quoted literally. For example, "cam"
                        // matches "My CAM 2", and a typed "." matches only a real dot. Empty text
                        // restores the whole catalogue.
                        if(!TextUtils.isEmpty(constraint)) {
                            ArrayList<Photographer.Camera> selectedCameras = new ArrayList<>();
                            final String matchRegex = "(?i:.*" + Pattern.quote(constraint.toString()) + ".*)";
                            for (Photographer.Camera camera : allCameras) {
                                if (camera.getFriendlyName().matches(matchRegex)) {
                                    selectedCameras.add(camera);
                                }
                            }
                            filterResults.values = selectedCameras;
                            filterResults.count = selectedCameras.size();
                        } else {
                            filterResults.values = allCameras;
                            filterResults.count = allCameras.size();
                        }
                        return filterResults;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                        // Called on the UI thread after performFiltering; swapping the list and
                        // notifying refreshes the dropdown.
                        shownCameras = (ArrayList<Photographer.Camera>) results.values;
                        notifyDataSetChanged();
                    }
                };
            }
            return filter;
        }


    }
}
