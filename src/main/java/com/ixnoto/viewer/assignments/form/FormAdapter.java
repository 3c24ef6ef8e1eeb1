/*
 * Keeps the picked cameras in insertion order and shows each by its friendly name in a one-line
 * text row. A camera whose id is already listed is skipped. getCameras hands out a copy, so
 * callers cannot change the adapter's list without it knowing.
 */
package com.ixnoto.viewer.assignments.form;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoto.sdk.models.Photographer;

import java.util.ArrayList;

/** The cameras picked on the cameras page, one row each. */
public class FormAdapter extends RecyclerView.Adapter<FormAdapter.CameraHolder> {

    private final ArrayList<Photographer.Camera> cameras = new ArrayList<>();

    /** Adds {@code camera} once; no camera (null) adds nothing. */
    public void addCamera(Photographer.Camera camera) {
        if (camera == null) {
            return;
        }
        for (Photographer.Camera picked : cameras) {
            // Cameras match by id only. A picked camera with a null id never matches, so cameras
            // without ids can be added repeatedly.
            if (picked.getId() != null && picked.getId().equals(camera.getId())) {
                return;
            }
        }
        cameras.add(camera);
        // Only the new last row is announced, so just that row animates in rather than the whole
        // list rebinding.
        notifyItemInserted(cameras.size() - 1);
    }

    public int getCameraCount() {
        return cameras.size();
    }

    public ArrayList<Photographer.Camera> getCameras() {
        // A copy, so changes made to it never reach the adapter.
        return new ArrayList<>(cameras);
    }

    @Override
    public int getItemCount() {
        return cameras.size();
    }

    @Override
    public CameraHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_1's root is a TextView, which is why onBindViewHolder casts itemView to
        // one.
        return new CameraHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(CameraHolder holder, int position) {
        ((TextView) holder.itemView).setText(cameras.get(position).getFriendlyName());
    }

    static class CameraHolder extends RecyclerView.ViewHolder {
        CameraHolder(View itemView) {
            super(itemView);
        }
    }
}
