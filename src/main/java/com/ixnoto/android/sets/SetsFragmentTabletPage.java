/*
 * Shows one set as a page: its title, its photo count and a layout chosen by that count, then
 * fills the image views and, for large lists, a grid. onCreate reads the set from the arguments
 * and finds the tablet sets fragment by tag to reuse any photo list cached for the set. If none is
 * cached, onViewCreated starts GetSetPhotosTask, and onSetPhotoRetrieved stores the result in the
 * parent and loads it into the view. Lists under 16 photos go entirely into fixed image views.
 * Larger lists put the first five there and the rest in SetGridAdapter, which shows up to 18 until
 * the parent marks the set expanded. A tap opens the detail screen through the parent, passing the
 * photo's index in the full list.
 */
package com.ixnoto.android.sets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnoto.android.Application;
import com.ixnoto.android.ui.views.ExpandedGridView;
import com.ixnoto.android.ui.views.FocusableImageView;
import com.ixnoto.api.inflaters.PhotoStreamInflater;
import com.ixnoto.api.tasks.GetSetPhotosTask;
import com.ixnoto.api.tasks.SetPhotosRetrievedListener;
import com.ixnoto.model.Photo;
import com.ixnoto.model.Set;
import com.ixnoto.model.SetWithPhotos;
import com.ixnoto.viewer.R;

import java.util.ArrayList;

/**
 * Class representing the individual set fragment.
 */
public class SetsFragmentTabletPage extends Fragment
        implements SetPhotosRetrievedListener {
    /**
     * Argument keys written by newInstance and read in onCreate.
     */
    public static final String SET_PAGE = "SET_PAGE";
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    public static final String EXTRA_SET = "EXTRA_SET";

    public int mPage;
    private int mUserId;
    private Set mSet;
    private GetSetPhotosTask mTask;
    private SetsFragmentTablet mParentFragment;
    private ArrayList<Photo> mPhotos;

    /**
     * The id parameter is the user id, not the set id. Because the values are kept as arguments, a
     * page recreated by the state pager adapter still has them.
     */
    public static SetsFragmentTabletPage newInstance(final int page,
                                                     final int id,
                                                     final Set set) {
        final SetsFragmentTabletPage fragment = new SetsFragmentTabletPage();

        Bundle bundle = new Bundle();
        bundle.putInt(SET_PAGE, page);
        bundle.putInt(EXTRA_USER_ID, id);
        bundle.putParcelable(EXTRA_SET, set);

        fragment.setArguments(bundle);
        return fragment;
    }

    public int getPage() {
        return mPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null, so pages must be created through newInstance.
        mPage = getArguments().getInt(SET_PAGE);
        mUserId = getArguments().getInt(EXTRA_USER_ID);
        mSet = getArguments().getParcelable(EXTRA_SET);

        // Retrieve parent fragment
        mParentFragment = (SetsFragmentTablet)
                getActivity().getSupportFragmentManager().findFragmentByTag("sets_fragment");
        // The parent must be registered under the tag "sets_fragment" in the activity's fragment
        // manager. A non-null list here means the photos were fetched earlier, for example before
        // this page was destroyed offscreen.
        mPhotos = mParentFragment.getPhotos(mSet.id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_sets_page,
                container, false);

        // Set title
        final TextView title = (TextView) root.findViewById(R.id.set_title);
        title.setText(mSet.title);

        // Set count
        final TextView count = (TextView) root.findViewById(R.id.set_count);
        // The count comes from the set's metadata, not from the loaded list.
        count.setText(getString(R.string.sets_photo_count, mSet.photos_count));

        // Inflate layout into content container
        final int inflatedId;
        final int photoCount = mSet.photos_count;
        final ViewStub contentContainer = (ViewStub) root.findViewById(R.id.set_content);
        // A count n below 16 uses LAYOUT_ID[n-1], and 16 or more uses the last entry. For example,
        // 9 photos give view_sets_09 and 40 photos give index 15.
        if(photoCount == 0) {
            inflatedId = R.layout.view_empty_set_photos;

        } else if (photoCount < 16) {
            inflatedId = SetsFragmentBase.LAYOUT_ID[photoCount - 1];

        } else {
            inflatedId = SetsFragmentBase.LAYOUT_ID[15];

        }
        contentContainer.setLayoutResource(inflatedId);
        // A stub can be inflated only once; this is fine because every onCreateView inflates a
        // fresh root.
        contentContainer.inflate();

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Check if we have photos
        if (mPhotos == null) {
            // Execute task
            mTask = new GetSetPhotosTask(mUserId, mSet.id, this);
            // Loading starts after the view exists so that loadPhotos can find the image views;
            // with a cached list, no request is made.
            mTask.execute();

        } else {
            loadPhotos(view);
        }
    }

    @Override
    public void onSetPhotoRetrieved(SetWithPhotos set) {
        // The list is kept on the page even if its view is gone, so a later onViewCreated loads it
        // without a new request.
        mPhotos = new PhotoStreamInflater().inflate(set.photos);

        // Set user
        if (mParentFragment.getUser() == null) {
            // The first page to get a response stores the shared user; the parent clears it on
            // refresh.
            mParentFragment.setUser(set.user);
        }

        // If activity is destroyed, return
        if (getActivity() == null) {
            Log.d("PAGE_" + mPage, "load_task: complete, null activity");
            // Returning here skips saving to the parent, so the parent's cache stays empty for
            // this set.
            return;
        }

        // Check if we are still attached to parent fragment
        if (mParentFragment != null) {
            // The list is saved under the set id from the response, which later pages read in
            // onCreate.
            Log.d("PAGE_" + mPage, "load_task: complete, save photos");
            // Save photos to parent fragment
            mParentFragment.setPhotos(set.id, mPhotos);
        }

        // Check if view is visible
        if (getView() != null) {
            Log.d("PAGE_" + mPage, "load_task: complete, load photos");
            // getView is null once the page's view is destroyed; the photos are then shown when
            // onViewCreated runs again.
            loadPhotos(getView());
        }
    }

    /**
     * Method to load photos into corresponding views.
     *
     * @param root The root view.
     */
    private void loadPhotos(final View root) {
        final int photoCount = mPhotos.size();
        final int maxPhotos;

        // Determine maximum number of photos to load
        if (photoCount < 16) {
            maxPhotos = photoCount;
        } else {
            // For example, 12 photos fill 12 fixed views, while 30 photos fill 5 fixed views and
            // leave 25 for the grid.
            maxPhotos = 5;
        }

        for (int i = 0; i < maxPhotos; i++) {
            // Fetch photo imageView
            final int finalI = i;
            FocusableImageView photo = (FocusableImageView) root.findViewById(SetsFragmentBase.PHOTO_ID[i]);
            // Null when the inflated layout has no view with this position's id.
            if (photo != null) {
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getActivity(), finalI + "", Toast.LENGTH_SHORT).show();
                    }
                });
                // Load image
                Application.getPicasso(getActivity())
                        .load(mPhotos.get(i).imageThumbnailUrl())
                        .placeholder(R.color.default_grey)
                        .into(photo);

                // Setup photo detail activity
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finalI is the index in the full list, and openPhotoDetailActivity passes
                        // it as the start index together with the parent's cached list for this
                        // set.
                        mParentFragment.openPhotoDetailActivity(mSet.id, finalI, v);
                    }
                });
            }
        }

        // Load gridView
        if (maxPhotos == 5) {
            // Only the layouts for large lists are expected to hold the grid; it is skipped if
            // absent.
            final ExpandedGridView grid = (ExpandedGridView) root.findViewById(R.id.set_photo_grid);
            if (grid != null) {
                grid.setAdapter(new SetGridAdapter());
            }
        }
    }

    /**
     * Helper class to load remaining photos.
     */
    private class SetGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Collapsed, a list of 30 shows min(18, 25) = 18 cells; expanded, it shows 25. A list
            // of 20 shows 15 either way.
            final boolean expanded = mParentFragment.getExpanded(mSet.id);

            // If expanded, return all photos
            // If not, only return a limit of 18 photos to display
            if(expanded) {
                return (mPhotos.size() - 5);

            } else {
                return Math.min(18, mPhotos.size() - 5);
            }
        }

        @Override
        public Photo getItem(int position) {
            // Offset by 5 because the first five photos sit in the fixed views above the grid.
            return mPhotos.get(position + 5);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            final LayoutInflater inflater = getActivity().getLayoutInflater();
            final boolean expanded = mParentFragment.getExpanded(mSet.id);

            // A recycled "show more" TextView cannot hold an image, so a fresh thumbnail view is
            // inflated instead.
            if (convertView == null ||
                    convertView instanceof TextView) {
                convertView = inflater.inflate(R.layout.view_image_thumbnail, null);
                ((FocusableImageView) convertView).setIsSquare(true);
            }

            // Cell 17 is the last of 18 collapsed cells. When the set has more than 23 photos (5
            // fixed + 18), that cell becomes a "show more" button counting the photos not shown,
            // photos_count - 22 (5 fixed + 17 thumbnails). For example, 40 photos show "+18".
            if (!expanded && mSet.photos_count > 23 &&
                    pos == 17) {
                // Show more
                convertView = inflater.inflate(R.layout.view_set_show_more, null);
                ((TextView)convertView).setText("+" + (mSet.photos_count - 22));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mParentFragment.setExpanded(mSet.id, true);
                        // The flag is set in the parent first so that the next getCount returns
                        // the full remaining count.
                        notifyDataSetChanged();

                        // Scroll down to bottom of view
                        scrollToBottom();
                    }
                });

            } else {
                final String url = getItem(pos).imageThumbnailUrl();
                Application.getPicasso(getActivity())
                        .load(url)
                        .placeholder(R.color.default_grey)
                        .into((ImageView) convertView);

                // Setup photo detail activity
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pos + 5 turns the grid position into the index in the full list.
                        mParentFragment.openPhotoDetailActivity(mSet.id, pos + 5, v);
                    }
                });
            }

            return convertView;
        }
    }

    private void scrollToBottom() {
        // Handle scroll requests
        final ScrollView scroll = (ScrollView) getActivity().findViewById(R.id.set_scroll);
        // Both views are looked up in the activity's view tree; scroll may be null and is checked
        // when the runnable runs.
        final ExpandedGridView grid = (ExpandedGridView) getActivity().findViewById(R.id.set_photo_grid);
        if (grid != null) {
            // Scroll after a delay
            grid.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(scroll != null) {
                        // Runs 750 ms later, so the grid has had time to add the extra rows and
                        // getBottom reflects its new height.
                        scroll.smoothScrollTo(0, grid.getBottom());
                    }
                }
            }, 750);
        }
    }
}
