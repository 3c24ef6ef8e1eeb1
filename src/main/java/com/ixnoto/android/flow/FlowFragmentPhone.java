/*
 * Shows the activity flow on phones as a list with sticky headers: each row is one photo, and each
 * header is the group (actor plus action) that the photo belongs to. onCreate builds the adapter
 * and starts a FlowTask. addFlow appends valid groups to mFlow and flattens their photos into
 * FlowPhoto entries tagged with the group's index. That index serves as both item id and header
 * id, so consecutive photos from one group share a header, and clicking a header opens that
 * actor's profile. Scrolling near the end calls loadNextPage, and the empty view depends on
 * whether any photo has been loaded.
 */
package com.ixnoto.android.flow;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnoto.android.Application;
import com.ixnoto.android.friendfinder.FriendFinderActivity;
import com.ixnoto.android.profile.UserProfileActivity;
import com.ixnoto.android.ui.views.ImageThumbnailSquareWithRoundedCornersVoteButtons;
import com.ixnoto.api.gson.FlowItemResult;
import com.ixnoto.api.gson.FlowResult;
import com.ixnoto.api.tasks.FlowTask;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.model.FlowAction;
import com.ixnoto.model.FlowGroup;
import com.ixnoto.model.FlowPhoto;
import com.ixnoto.model.Photo;
import com.ixnoto.viewer.R;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FlowFragmentPhone extends FlowFragment implements StickyListHeadersListView.OnHeaderClickListener {

    private View mEmpty;
    private StickyListHeadersListView mList;
    private ProgressBar mProgressBar;
    /**
     * Find-friends button inside the empty view; it gets a click handler only when mUserName is
     * empty.
     */
    private Button mFindFriends;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created before the task is executed, so there is an adapter for loaded
        // results to be added to.
        mAdapter = new FlowListViewAdapter();
        mFlowTask = new FlowTask(this, mUserName);
        mFlowTask.execute();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mList != null) {
            // Only the first visible row is saved; onCreateView passes it back through
            // setNewPosition.
            outState.putInt("instance_key_current_item", mList.getFirstVisiblePosition());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        mLayout = inflater.inflate(R.layout.fragment_flow, container, false);
        mEmpty = mLayout.findViewById(R.id.flow_empty);

        // With a user name set, the empty view shows neither the message nor the find-friends
        // button.
        if (!TextUtils.isEmpty(mUserName)) {
            mEmpty.findViewById(R.id.empty_flow_message).setVisibility(View.GONE);
            mEmpty.findViewById(R.id.find_friends).setVisibility(View.GONE);
        }
        mFindFriends = (Button) mLayout.findViewById(R.id.find_friends);

        if (TextUtils.isEmpty(mUserName)) {
            mFindFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The friend finder opens only when CredentialsManager returns a user;
                    // otherwise the tap does nothing.
                    if (CredentialsManager.get500pxUser() != null) {
                        startActivity(new Intent(getActivity(), FriendFinderActivity.class));
                    }
                }
            });
        }

        mProgressBar = (ProgressBar) mLayout.findViewById(R.id.flow_progress_bar);
        mList = (StickyListHeadersListView) mLayout.findViewById(R.id.flow_list);
        mList.setOnScrollListener(new FlowScrollListener());
        mList.setOnHeaderClickListener(this);
        mList.setAdapter((FlowListViewAdapter) mAdapter);

        if (savedInstanceState != null) {

            setNewPosition(savedInstanceState.getInt("instance_key_current_item"));
        }

        return mLayout;
    }

    @Override
    public void onFlowLoadedFirstTime(FlowResult flowWrapper) {
        // The first load hides the spinner, and a result with null groups shows the empty view.
        mProgressBar.setVisibility(View.GONE);
        onFlowLoaded(flowWrapper);

        if (flowWrapper.getGroups() == null) {
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Hides the empty view and shows the spinner again while the flow reloads.
        mEmpty.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setNewPosition(int newPosition) {
        // Puts the row one actor-header height above the list's top edge; for example, a 48px
        // header dimension gives setSelectionFromTop(position, -48).
        mList.setSelectionFromTop(
                newPosition, -getResources().getDimensionPixelSize(R.dimen.flow_actor_container_height));
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
            boolean currentlySticky) {
        // headerId comes from getHeaderId, which returns the photo's group index, so it indexes
        // mFlow's group list directly.
        FlowGroup headerInfo = ((FlowListViewAdapter) mAdapter).getGroup((int) headerId);
        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        intent.putExtra("USER_OBJECT", headerInfo.getActor());
        startActivity(intent);
    }

    private class FlowScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            // Loads more once the last visible row is within 8 rows of the end; for example, with
            // first 10, visible 5 and total 22, 15 > 14 triggers. It can fire on every scroll
            // event inside that window.
            if (firstVisibleItem + visibleItemCount > (totalItemCount - 8)) {
                loadNextPage();
            }
        }

    }

    /**
     * Maps list positions to flattened FlowPhoto entries, and maps headers to the FlowGroup that
     * each photo's group index points to.
     */
    private class FlowListViewAdapter extends BaseAdapter implements FlowAdapterInterface, StickyListHeadersAdapter {

        @Override
        public int getCount() {

            // While the flow has not ended, one extra trailing row is counted for the loading
            // footer. Before any photos exist, the count is 0.
            return mFlowEnded ?
                    mFlow.getPhotos().size() : (mFlow.getPhotos() == null ? 0 : mFlow.getPhotos().size() + 1);
        }

        @Override
        public void reset() {
            mFlow.reset();
            notifyDataSetChanged();
        }

        @Override
        public void addFlow(ArrayList<FlowItemResult> flow) {

            // New groups are numbered after those already stored. For example, with 3 stored
            // groups and a batch of [valid, invalid, valid], the valid groups get indices 3 and 4.
            // Invalid actions are skipped without using an index, so each FlowPhoto's index
            // matches its group's slot in mFlow.
            int prevLastGroupIndex = mFlow.getGroups().size();
            int currentGroupCount = 0;

            for (int i = 0; i < flow.size(); i++) {

                FlowItemResult currentGroup = flow.get(i);

                if (FlowAction.isValidAction(currentGroup.action)) {
                    mFlow.getGroups().add(new FlowGroup(currentGroup));

                    for (int j = 0; j < currentGroup.photos.size(); j++) {
                        Photo p = currentGroup.photos.get(j);
                        mFlow.getPhotos().add(new FlowPhoto(prevLastGroupIndex + currentGroupCount, p));
                    }
                    currentGroupCount++;
                }
            }

            toogleEmptyViews();
            notifyDataSetChanged();
        }

        /**
         * Once any photo exists, the find-friends button is hidden, and this method never shows it
         * again.
         */
        private void toogleEmptyViews() {
            if (mFlow.getPhotos().size() == 0) {
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                mEmpty.setVisibility(View.GONE);
                mFindFriends.setVisibility(View.GONE);
            }
        }

        @Override
        public long getItemId(int position) {
            // All photos of one group return the same id, for example 2 for every photo of group
            // 2. Positions outside the photo list return 0.
            return position < 0 || position >= mFlow.getPhotos().size() || mFlow.getPhotos() == null
                    ? 0 : ((FlowPhoto) mFlow.getPhotos().get(position)).getGroupId();
        }

        @Override
        public Object getItem(int position) {
            return position < 0 || position >= mFlow.getPhotos().size() || mFlow.getPhotos() == null
                    ? null : ((FlowPhoto) mFlow.getPhotos().get(position)).getPhoto();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View v;

            // A position past the photos is either the only row, when there are no photos
            // (position 0 gives a blank view), or the trailing loading footer.
            if (position >= mFlow.getPhotos().size()) {

                if (position == 0) {
                    v = getActivity().getLayoutInflater().inflate(R.layout.view_empty, parent, false);
                } else {
                    v = getActivity().getLayoutInflater().inflate(R.layout.view_progress_bar, parent, false);
                }

            } else {

                // Only a recycled thumbnail view is reused, because footer rows are inflated from
                // different layouts.
                if (convertView != null && convertView instanceof ImageThumbnailSquareWithRoundedCornersVoteButtons) {
                    v = (ImageThumbnailSquareWithRoundedCornersVoteButtons) convertView;
                } else {
                    v = new ImageThumbnailSquareWithRoundedCornersVoteButtons(getActivity());
                }

                Photo photo = (Photo) getItem(position);
                ((ImageThumbnailSquareWithRoundedCornersVoteButtons) v).setPhoto(photo, CredentialsManager.isUserSignedIn500px());

                // The final copies of the view and the position let the click listener open the
                // detail screen for this exact row.
                final View itemView = v;

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPhotoDetailActivity(position, itemView);
                    }
                });
            }
            return v;
        }

        public FlowGroup getGroup(int groupId) {
            // Returns null only when the group list itself is null.
            return mFlow.getGroups() == null ? null : mFlow.getGroups().get(groupId);
        }

        @Override
        public long getHeaderId(int position) {
            // Because the header id equals the item id, one header covers each run of photos from
            // the same group.
            return getItemId(position);
        }

        @Override
        public View getHeaderView(final int position, View convertView, ViewGroup parent) {
            View v;

            // The footer row gets a blank header.
            if (position >= mFlow.getPhotos().size()) {
                v = getActivity().getLayoutInflater().inflate(R.layout.view_empty, parent, false);
            } else {

                // A recycled header is reused only if it is a RelativeLayout; otherwise
                // view_flow_header is inflated.
                if (convertView != null && convertView instanceof RelativeLayout) {
                    v = convertView;
                } else {
                    v = getActivity().getLayoutInflater().inflate(R.layout.view_flow_header, parent, false);
                }

                int headerId = ((FlowPhoto) mFlow.getPhotos().get(position)).getGroupId();
                FlowGroup headerInfo = mFlow.getGroups().get(headerId);
                String avatarUrl = headerInfo.getActor().userPictureUrl();

                ((TextView) v.findViewById(R.id.flow_actor_description)).setText(Html.fromHtml(
                        FlowGroup.getPhoneDescription(getActivity(), headerInfo)));

                ((TextView) v.findViewById(R.id.flow_actor_timestamp))
                        .setText(FlowGroup.getHumanTimestamp(getActivity(), headerInfo));

                // The tag holds the last avatar URL set on this view. A recycled header whose tag
                // is the same reference skips a new Picasso load.
                if (v.getTag() != avatarUrl) {

                    // An empty or invalid URL loads the placeholder avatar drawable instead.
                    if (!TextUtils.isEmpty(avatarUrl) && URLUtil.isValidUrl(avatarUrl)) {

                        Application
                                .getPicasso(getActivity())
                                .load(avatarUrl)
                                .into((ImageView) v.findViewById(R.id.image_view));

                    } else {
                        Application
                                .getPicasso(getActivity())
                                .load(R.drawable.avatar_empty)
                                .into((ImageView) v.findViewById(R.id.image_view));
                    }

                    v.setTag(avatarUrl);
                }
            }

            return v;
        }
    }
}
