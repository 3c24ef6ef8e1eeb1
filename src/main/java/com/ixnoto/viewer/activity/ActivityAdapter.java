package com.ixnoto.viewer.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixnoto.models.ActivityItem;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ViewHolder> {

    /**
     * May be null when the no-argument constructor is used; it is handed to every item view as is.
     */
    private ActivityItemView.ActivityItemViewListener mActivityItemViewListener;

    private List<ActivityItem> mActivityItems = new ArrayList<>();

    public ActivityAdapter(ActivityItemView.ActivityItemViewListener activityItemViewListener) {
        mActivityItemViewListener = activityItemViewListener;
    }

    public ActivityAdapter() {
        this(null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ActivityItemView activityItemView = new ActivityItemView(context);

        // The listener is attached once when the holder is created, not on each bind.
        return new ViewHolder(activityItemView, mActivityItemViewListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ActivityItem activityItem = mActivityItems.get(position);

        ActivityItemView activityItemView = (ActivityItemView) holder.itemView;
        activityItemView.bind(activityItem);
    }

    @Override
    public int getItemCount() {
        return mActivityItems.size();
    }

    /**
     * Bind a list of data to the adapter.
     *
     * @param activityItems a list of activity items which will show in user's activity
     */
    public void bind(@NonNull List<ActivityItem> activityItems) {
        // Keeps the caller's list itself, so bindNext will add to that same list; an immutable
        // list would make bindNext throw.
        mActivityItems = activityItems;
        notifyDataSetChanged();
    }

    /**
     * Bind the next page of activity items in the adapter.
     *
     * @param activityItems a list of activity items sent as the remaining items
     */
    public void bindNext(@NonNull List<ActivityItem> activityItems) {
        // An empty page skips the redraw and leaves the list unchanged.
        if (activityItems.size() > 0) {
            mActivityItems.addAll(activityItems);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(ActivityItemView view, ActivityItemView.ActivityItemViewListener activityItemViewListener) {
            super(view);

            view.setActivityItemViewListener(activityItemViewListener);
        }
    }
}
