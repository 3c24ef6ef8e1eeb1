/*
 * Shows releases as one text row each in a plain ListView, with a separate empty view when there
 * are none. Releases may arrive through setReleases before or after the view exists. They are
 * copied into a field, and show() renders them once onCreateView has created the adapter.
 */
package com.ixnoto.viewer.pod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ixnoto.sdk.models.Release;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.List;

import app.feed.images.DateFormats;

/** The releases tab: each release by its model, date and location. */
public class ReleasesFragment extends Fragment {

    private final List<Release> releases = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_releases, container, false);
        ListView list = view.findViewById(R.id.releases_list);
        emptyView = view.findViewById(R.id.releases_empty);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // Renders releases that were set before the view existed.
        show();
        return view;
    }

    void setReleases(List<Release> releases) {
        // Copies the elements, so later changes to the caller's list appear only after another
        // setReleases.
        this.releases.clear();
        this.releases.addAll(releases);
        show();
    }

    private void show() {
        // Before onCreateView there is no adapter or empty view, and the data waits in releases.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (Release release : releases) {
            // Each row joins the model's name, the display-formatted date and the location with
            // middle dots.
            adapter.add(release.getModel().getName() + " · " + DateFormats.formatDisplayDate(release.getDate())
                    + " · " + release.getLocation());
        }
        // With zero releases only the empty view shows. Otherwise it is GONE and takes no space.
        emptyView.setVisibility(releases.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
