/*
 * Shows two paged grids of users: the people the profile's user follows and the people who follow
 * them, switched by a radio toggle. initAdapters builds fresh UsersAdpater instances and starts
 * page-1 fetches for both lists. Results come back through onUsersRetrieved, which appends the
 * users and stores the server total. onScroll requests the next page when a grid nears its end and
 * no fetch for it is running. Each user cell fetches up to four of that user's photos once and
 * caches them in the adapter by user id. The spinner and empty-state panel are shared by both
 * grids, so callbacks check which tab is checked before showing them.
 */
package com.ixnoto.android.profile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnoto.android.Application;
import com.ixnoto.android.friendfinder.FriendFinderActivity;
import com.ixnoto.android.main.MainActivityBase;
import com.ixnoto.android.photodetail.PhotoDetailActivity;
import com.ixnoto.android.ui.views.Avatar;
import com.ixnoto.android.ui.views.FocusableImageView;
import com.ixnoto.api.gson.UserShortResult;
import com.ixnoto.api.listeners.GetPhotoStreamDelegate;
import com.ixnoto.api.tasks.GetPhotoStreamMetadataTask;
import com.ixnoto.api.tasks.GetUserFollowersTask;
import com.ixnoto.api.tasks.GetUserFriendsTask;
import com.ixnoto.api.tasks.UsersRetrievedListener;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.model.Photo;
import com.ixnoto.model.PhotoStream;
import com.ixnoto.model.User;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "CanBeFinal"})
public class UserProfileFriendsFragment extends Fragment implements MainActivityBase.RefreshableFragment,
        RadioGroup.OnCheckedChangeListener, UsersRetrievedListener, AbsListView.OnScrollListener {

    // Bundle key that carries the profile's user id from newInstance to onCreate.
    private static final String KEY_USER_ID = "KEY_USER_ID";

    private ProgressBar mLoading;

    private ViewGroup mEmpty;
    private TextView mEmptyMessage;
    private TextView mEmptyTitle;
    private Button mFindFriends;

    private GridView mGvFollowing;
    private UsersAdpater mFollowingAdapter;
    private GetUserFriendsTask mFollowingTask;

    private GridView mGvFollowers;
    private UsersAdpater mFollowersAdapter;
    private GetUserFollowersTask mFollowersTask;

    private int mUserId;

    private RadioGroup mToggle;

    // Read from resources in onCreateView; the adapter treats the value 2 specially for its
    // progress cells and its empty-photos label.
    private int mColumns;

    // Set in onCreate whenever an arguments bundle exists; when true, setupEmptyViews hides the
    // empty message and the find-friends button.
    private boolean mIsOtherUser = false;

    // A null id falls back to the signed-in user from CredentialsManager. When nobody is signed in
    // this returns null, so callers must handle a missing fragment.
    public static UserProfileFriendsFragment newInstance(Integer userId) {
        if (userId == null) {
            User currentUser = CredentialsManager.get500pxUser();
            if (currentUser == null) {
                return null;
            }
            userId = currentUser.id();
        }
        UserProfileFriendsFragment f = new UserProfileFriendsFragment();
        Bundle b = new Bundle();
        b.putInt(KEY_USER_ID, userId);
        f.setArguments(b);
        return f;
    }

    public UserProfileFriendsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The instance survives configuration changes, so the user id, tasks and adapters persist
        // while onCreateView rebuilds the views.
        setRetainInstance(true);
        // Any arguments bundle marks the profile as another user's; without one the signed-in
        // user's id is used.
        if (getArguments() != null) {
            mUserId = getArguments().getInt(KEY_USER_ID);
            mIsOtherUser = true;
        } else {
            mUserId = CredentialsManager.get500pxUser().id();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_profile_friends, null);
        // Read before initAdapters so that getView sees the current column count.
        mColumns = getResources().getInteger(R.integer.friend_list_cols);
        // Following
        mGvFollowing = (GridView) v.findViewById(R.id.following_grid);
        // Followers
        mGvFollowers = (GridView) v.findViewById(R.id.followers_grid);

        mLoading = (ProgressBar) v.findViewById(R.id.loading_friends);
        mEmpty = (ViewGroup) v.findViewById(R.id.empty_friends);
        mEmptyTitle = (TextView) v.findViewById(R.id.empty_following_title);
        mEmptyMessage = (TextView) v.findViewById(R.id.empty_following_message);
        mFindFriends = (Button) v.findViewById(R.id.find_friends);

        mGvFollowing.setClipChildren(false);
        mGvFollowers.setClipChildren(false);
        // Both grids share one scroll listener, and onScroll tells them apart by view id.
        mGvFollowing.setOnScrollListener(this);
        mGvFollowers.setOnScrollListener(this);
        mToggle = (RadioGroup) v.findViewById(R.id.friends_toggle);
        mToggle.setOnCheckedChangeListener(this);

        // Loading starts as soon as the views exist; initAdapters needs mLoading, mEmpty and both
        // grids to be found already.
        initAdapters();

        setupEmptyViews();

        return v;
    }

    private void setupEmptyViews() {
        if (mIsOtherUser) {
            mEmptyMessage.setVisibility(View.GONE);
            mFindFriends.setVisibility(View.GONE);
        } else {
            mFindFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CredentialsManager.get500pxUser() != null) {
                        startActivity(new Intent(getActivity(), FriendFinderActivity.class));
                    }
                }
            });
        }
    }

    // Restarts both lists from page 1: it shows the spinner, cancels any task still held, and
    // installs new adapters that start at page 0 with a total of 0. Both fetches then run side by
    // side, and each reports back to onUsersRetrieved.
    public void initAdapters() {
        mLoading.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
        if (mFollowingTask != null) {
            mFollowingTask.cancel(true);
        }
        if (mFollowersTask != null) {
            mFollowersTask.cancel(true);
        }
        mFollowingAdapter = new UsersAdpater();
        mFollowersAdapter = new UsersAdpater();
        mGvFollowing.setAdapter(mFollowingAdapter);
        mGvFollowers.setAdapter(mFollowersAdapter);
        mFollowingTask = new GetUserFriendsTask(mUserId, 1, this);
        mFollowersTask = new GetUserFollowersTask(mUserId, 1, this);
        mFollowingTask.execute();
        mFollowersTask.execute();
    }

    @Override
    public void refresh() {
        initAdapters();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_refresh, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        mLoading.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
        switch (i) {
            case R.id.profile_toggle_following:
                mGvFollowing.setVisibility(View.VISIBLE);
                mGvFollowers.setVisibility(View.GONE);
                if (isFollowingLoading() && mFollowingAdapter.getActualCount() == 0) {
                    mLoading.setVisibility(View.VISIBLE);
                } else if (mFollowingAdapter.getTotalAvailable() == 0) {
                    showEmptyViews(i);
                }
                break;
            case R.id.profile_toggle_followers:
                mGvFollowing.setVisibility(View.GONE);
                mGvFollowers.setVisibility(View.VISIBLE);
                if (isFollowersLoading() && mFollowersAdapter.getActualCount() == 0) {
                    mLoading.setVisibility(View.VISIBLE);
                } else if (mFollowersAdapter.getTotalAvailable() == 0) {
                    showEmptyViews(i);
                }
                break;
        }
    }

    // Fills the shared panel with tab-specific texts; any id other than the two toggles leaves it
    // hidden.
    private void showEmptyViews(int i) {
        switch (i) {
            case R.id.profile_toggle_following:
                mEmptyTitle.setText(R.string.no_friends);
                mEmptyMessage.setText(R.string.following_empty_msg);
                mEmpty.setVisibility(View.VISIBLE);
                break;
            case R.id.profile_toggle_followers:
                mEmptyTitle.setText(R.string.no_followers);
                mEmptyMessage.setText(R.string.followers_empty_msg);
                mEmpty.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onUsersRetrieved(int user_type, List<UserShortResult> user, int total) {
        mLoading.setVisibility(View.GONE);
        // 0: following, 1: followers
        if (user_type == 0) {
            mFollowingAdapter.addFriends(user);
            mFollowingAdapter.setTotalAvailable(total);
            if (total == 0 &&
                    mToggle.getCheckedRadioButtonId() == R.id.profile_toggle_following) {
                showEmptyViews(R.id.profile_toggle_following);
            }
        }
        if (user_type == 1) {
            mFollowersAdapter.addFriends(user);
            mFollowersAdapter.setTotalAvailable(total);
            if (total == 0 &&
                    mToggle.getCheckedRadioButtonId() == R.id.profile_toggle_followers) {
                showEmptyViews(R.id.profile_toggle_followers);
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    // Counts a task as loading from creation until it finishes, including the pending state before
    // execute.
    private boolean isFollowingLoading() {
        return (mFollowingTask != null && mFollowingTask.getStatus() != AsyncTask.Status.FINISHED);
    }

    private boolean isFollowersLoading() {
        return (mFollowersTask != null && mFollowersTask.getStatus() != AsyncTask.Status.FINISHED);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (absListView.getId() == R.id.following_grid) {
            boolean isFollowingLoading = isFollowingLoading();
            if (visibleItemCount > 0 &&
                    (totalItemCount - absListView.getLastVisiblePosition()) < 2 && !isFollowingLoading &&
                    mFollowingAdapter.getActualCount() < mFollowingAdapter.getTotalAvailable()) {
                mFollowingTask = new GetUserFriendsTask(mUserId, mFollowingAdapter.getPage() + 1,
                        this);
                mFollowingTask.execute();
            }
        } else {
            boolean isFollowersLoading = isFollowersLoading();
            if (visibleItemCount > 0 &&
                    (totalItemCount - absListView.getLastVisiblePosition()) < 2 && !isFollowersLoading &&
                    mFollowersAdapter.getActualCount() < mFollowersAdapter.getTotalAvailable()) {
                mFollowersTask = new GetUserFollowersTask(mUserId, mFollowersAdapter.getPage() + 1,
                        this);
                mFollowersTask.execute();
            }
        }
    }

    // Backs one grid: the loaded users, a page counter, the server total, and per-user photo data
    // keyed by user id.
    private class UsersAdpater extends BaseAdapter {

        /**
         * Marks progress-cell views so that getView never reuses them as user cells.
         */
        public final Integer PROGRESS_BAR_TAG = 999;

        private List<UserShortResult> users = new ArrayList<UserShortResult>();
        /**
         * An entry, even an empty list, means that user's photo fetch has completed; a missing
         * entry triggers a fetch on the next bind.
         */
        private SparseArray<List<Photo>> photos = new SparseArray<List<Photo>>();
        /**
         * Streams are kept per user so that the photo detail screen can receive the same stream
         * that produced the thumbnails.
         */
        private SparseArray<GetPhotoStreamDelegate> delagates = new SparseArray<GetPhotoStreamDelegate>();
        private SparseArray<PhotoStream> streams = new SparseArray<PhotoStream>();

        private int page = 0;
        private int totalAvailable = 0;

        /**
         * A null or empty page is dropped without advancing page, so page counts only the pages
         * that brought users.
         */
        public void addFriends(List<UserShortResult> results) {
            if (results == null || results.size() <= 0) {
                return;
            }
            page++;
            users.addAll(results);
            notifyDataSetChanged();
        }

        public void setTotalAvailable(int total) {
            totalAvailable = total;
        }

        public int getTotalAvailable() {
            return totalAvailable;
        }

        public int getPage() {
            return page;
        }

        public int getActualCount() {
            return users.size();
        }

        @Override
        public int getCount() {
            // While more users remain, one row's worth of extra cells is appended to hold the
            // progress indicator. Example: with 2 columns and 20 of 45 loaded, the count is 22,
            // and positions 20 and 21 are progress cells. With no users, or with all users loaded,
            // the count is just users.size().
            return (users.size() > 0 && users.size() < totalAvailable) ? users.size() + getResources().getInteger(R.integer.friend_list_cols) : users.size();
        }

        @Override
        public UserShortResult getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Cells are not selectable as grid items; the thumbnails handle taps through their own
         * listeners.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Positions past the loaded users are the extra cells from getCount, and each one is
            // freshly inflated instead of recycled.
            if (position >= users.size()) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.view_progress_bar, parent, false);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                        AbsListView.LayoutParams.FILL_PARENT);
                convertView.setTag(PROGRESS_BAR_TAG);
                // With 2 columns, the second extra cell is hidden and the first is sized to the
                // screen width, so one indicator spans the row. For example, with 20 users,
                // position 21 is hidden.
                if (users.size() + 1 == position && mColumns == 2) {
                    convertView.setVisibility(View.GONE);
                }
                if (mColumns == 2) {
                    params.height = getResources().getDimensionPixelSize(R.dimen.progress_bar_height) * 2;
                    params.width = getResources().getDisplayMetrics().widthPixels;
                } else {
                    params.height = getResources().getDimensionPixelSize(R.dimen.progress_bar_height) * 2;
                }
                convertView.setLayoutParams(params);
            } else {
                final UserShortResult userItem = getItem(position);
                final UserItemViewHolder holder;
                // A recycled progress cell holds PROGRESS_BAR_TAG instead of a holder, so it is
                // replaced by a freshly inflated user cell.
                if (convertView == null || convertView.getTag() == PROGRESS_BAR_TAG) {
                    holder = new UserItemViewHolder();
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.view_user_item, null, false);
                    holder.ivAvatar = (Avatar) convertView.findViewById(R.id.avatar);
                    holder.tvUserName = (TextView) convertView.findViewById(R.id.user_name);
                    holder.tvEmpty = (TextView) convertView.findViewById(R.id.empty_user_photos);
                    holder.ivPhoto = new FocusableImageView[4];
                    holder.ivPhoto[0] = (FocusableImageView) convertView.findViewById(R.id.photo_0);
                    holder.ivPhoto[1] = (FocusableImageView) convertView.findViewById(R.id.photo_1);
                    holder.ivPhoto[2] = (FocusableImageView) convertView.findViewById(R.id.photo_2);
                    holder.ivPhoto[3] = (FocusableImageView) convertView.findViewById(R.id.photo_3);
                    holder.vPhotos = convertView.findViewById(R.id.user_item_photos);
                    for (FocusableImageView iv : holder.ivPhoto) {
                        iv.setIsSquare(true);
                    }
                    convertView.setTag(holder);
                } else {
                    holder = (UserItemViewHolder) convertView.getTag();
                }
                // Records which user this view now shows; photo callbacks compare against it
                // before filling the cell.
                holder.id = userItem.id;
                holder.ivAvatar.setUser(userItem, true, true, false);
                holder.tvUserName.setText(userItem.fullname);
                holder.tvEmpty.setVisibility(View.GONE);
                holder.vPhotos.setVisibility(View.VISIBLE);
                // Resets all four thumbnails to grey and unclickable, so images or clicks left
                // from a previously bound user never carry over.
                for (FocusableImageView iv : holder.ivPhoto) {
                    iv.setImageResource(R.color.default_grey);
                    iv.setEnabled(false);
                    iv.setOnClickListener(null);
                }
                // Without a cache entry the fetch starts; a cached entry, even an empty one, goes
                // straight to loadThumbnails.
                if (photos.get(userItem.id) == null) {
                    setupPhotos(userItem.id, userItem.username, convertView);
                } else {
                    loadThumbnails(userItem.id, holder);
                }
            }
            return convertView;
        }

        /**
         * Requests a user-specific stream of four photos for the username. On success it caches
         * the list, with null stored as empty, and fills the view if it still shows this user. A
         * failed download stores nothing, so a later bind tries again.
         */
        private void setupPhotos(final int id, String username, final View convertView) {
            PhotoStream stream = new PhotoStream("user", 2);
            stream.setResultsPerPage(4);
            stream.setUserName(username);
            stream.setIsUserSpecific(true);
            GetPhotoStreamDelegate delegate = new GetPhotoStreamDelegate() {
                @Override
                public void onPrePhotoStreamParse() {

                }

                @Override
                public void onPhotoStreamParsed(PhotoStream stream, List<Photo> items) {
                    photos.put(id, items == null ? new ArrayList<Photo>() : items);
                    // The view may have been recycled for another user while the fetch ran; the id
                    // check keeps this user's photos out of that cell.
                    UserItemViewHolder ivh = (UserItemViewHolder) convertView.getTag();
                    if (ivh.id == id) {
                        loadThumbnails(id, ivh);
                    }
                }

                @Override
                public void onPhotoStreamDownloadFailed(PhotoStream stream) {

                }
            };
            delagates.put(id, delegate);
            streams.put(id, stream);
            new GetPhotoStreamMetadataTask(delagates.get(id)).execute(streams.get(id));
        }

        /**
         * The empty label copies the photo strip's current height so that it fills the same space
         * when swapped in, and it appears only with 2 columns. The loop indexes the four-slot
         * ivPhoto array by photo position, and the stream asks for four results.
         */
        private void loadThumbnails(final int id, UserItemViewHolder holder) {
            List<Photo> p = photos.get(id);
            boolean isEmpty = p == null || p.size() == 0;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvEmpty.getLayoutParams();
            layoutParams.height = holder.vPhotos.getHeight();
            holder.tvEmpty.setLayoutParams(layoutParams);
            holder.vPhotos.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            if (mColumns == 2) {
                holder.tvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            } else {
                holder.tvEmpty.setVisibility(View.GONE);
            }
            for (int j = 0; j < p.size(); j++) {
                Application.getPicasso(getActivity())
                        .load(p.get(j).imageThumbnailUrl())
                        .placeholder(R.color.default_grey)
                        .error(R.color.default_grey)
                        .into(holder.ivPhoto[j]);
                // Captured per iteration so that each click listener opens its own photo.
                final int photoIndex = j;
                holder.ivPhoto[j].setEnabled(true);
                holder.ivPhoto[j].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the tapped index, this user's stream, and a copy of the cached
                        // photo list to the detail screen.
                        Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);
                        intent.putExtra("INTENT_KEY_PHOTO_INDEX", photoIndex);
                        intent.putExtra("INTENT_KEY_PHOTO_STREAM", (Parcelable) streams.get(id));
                        intent.putParcelableArrayListExtra("INTENT_KEY_PHOTO_ITEMS", new ArrayList<Photo>(photos.get(id)));
                        startActivity(intent);
                    }
                });
            }
        }
    }

    // Caches a cell's child views together with the id of the user the cell currently shows.
    private class UserItemViewHolder {
        int id;
        Avatar ivAvatar;
        TextView tvUserName;
        TextView tvEmpty;
        View vPhotos;
        FocusableImageView[] ivPhoto;
    }

}
