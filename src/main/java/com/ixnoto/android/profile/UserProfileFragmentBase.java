/*
 * Shows a user's profile: avatar, name, counts and a follow or edit button, plus protected helpers
 * that fill in the about text, equipment list and social links. A partial user passed to setUser
 * starts a GetFullUserObjectTask. Its callback onUserRetrieved stores the full user, marks it
 * fetched and calls setUser again, and that second pass hands off to the subclass hook
 * executeAfterAsyncTasksFinish. mUser and mUserFetchedAlready are the shared state: they survive
 * recreation through the saved-instance bundle, and refresh, a saved profile edit and a successful
 * sign-in all restart the load. Follow toggles change the button and mUser before the server call
 * and undo both on failure.
 */
package com.ixnoto.android.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnoto.android.login.LoginActivity;
import com.ixnoto.android.main.MainActivityBase;
import com.ixnoto.components.activities.FragmentStackActivity;
import com.ixnoto.android.ui.views.Avatar;
import com.ixnoto.api.tasks.GetFullUserObjectTask;
import com.ixnoto.api.tasks.ToggleFollowUserTask;
import com.ixnoto.api.tasks.UserRetrievedListener;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.model.User;
import com.ixnoto.viewer.AnalyticsHelper;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.profile.edit.EditProfileFragment;

public abstract class UserProfileFragmentBase extends Fragment implements UserRetrievedListener, MainActivityBase.RefreshableFragment {

    private static final String TAG = UserProfileFragmentBase.class.getSimpleName();

    /**
     * Bundle keys for the user object and its fetched flag. Both are written together, and only
     * when a user exists.
     */
    protected static final String INSTANCE_KEY_USER_OBJECT = "user";
    protected static final String INSTANCE_KEY_USER_FETCHED_ALREADY = "userFetchedAlready";

    protected static final String FRAGMENT_TAG_VIEW_PAGER = "view_pager";

    /**
     * Request codes told apart in onActivityResult. Both lead to a reload when the result is
     * RESULT_OK.
     */
    protected static final int REQUEST_CODE_EDIT_PROFILE = 0;
    protected static final int REQUEST_CODE_FOLLOW_AFTER_SIGN_IN = 1;

    /**
     * Cached in onCreateView so that setupProfilePicture can skip a view lookup.
     */
    protected Avatar mAvatarView;
    
    /**
     * Holds the partial user given to setUser until the load finishes, then the full object from
     * onUserRetrieved. loadUserInfo reads its user name, so it must be set before a load starts.
     */
    protected User mUser;
    /**
     * True only once a full user has arrived through onUserRetrieved. loadUserInfo sets it back to
     * false each time it starts a new fetch.
     */
    protected boolean mUserFetchedAlready = false;

    protected GetFullUserObjectTask mLoadUserInfoTask;

    /**
     * Set by setupFollowButton and read by trackInfo. trackInfo therefore reflects the most recent
     * follow-button setup and reports false before one has run.
     */
    private boolean mIsMyProfile = false;

    public UserProfileFragmentBase() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked and the refresh menu is not
        // shown.
        setHasOptionsMenu(true);
        
        int avatarCornerRadius = getResources().getDimensionPixelSize(
                R.dimen.profile_picture_size);
        // The user is read back only if its full fetch had finished. If it had not, nothing is
        // taken from the bundle, and the getBoolean default of false keeps the flag off when no
        // user was saved.
        if (savedInstanceState != null) {
            mUserFetchedAlready = savedInstanceState.getBoolean(INSTANCE_KEY_USER_FETCHED_ALREADY);
            if (mUserFetchedAlready)
                mUser = savedInstanceState.getParcelable(INSTANCE_KEY_USER_OBJECT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Nothing is saved when no user has been set, so a recreated fragment starts with an empty
        // bundle state.
        if (mUser != null) {
            savedInstanceState.putParcelable(INSTANCE_KEY_USER_OBJECT, mUser);
            savedInstanceState.putBoolean(INSTANCE_KEY_USER_FETCHED_ALREADY, mUserFetchedAlready);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_profile, null);
        mAvatarView = (Avatar) v.findViewById(R.id.profile_avatar);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_refresh, menu);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both known request codes reload the profile on RESULT_OK: after an edit, so the saved
        // changes show, and after sign-in, so the follow button reflects the new session. Any
        // other code goes to the superclass.
        switch (requestCode) {
            case REQUEST_CODE_EDIT_PROFILE:
                if (resultCode == Activity.RESULT_OK) {
                    refresh();
                }
                break;
                
            case REQUEST_CODE_FOLLOW_AFTER_SIGN_IN:
                if (resultCode == Activity.RESULT_OK) {
                    //Refresh profile after signing in
                    refresh();
                }
                break;
            
            default:
                super.onActivityResult(requestCode, resultCode, data);

        }

    }

    /**
     * Meets the RefreshableFragment contract. A running fetch is cancelled and a fresh one is
     * started.
     */
    @Override
    public void refresh() {
        if (isLoadingUserInfo()) {
            // cancel(true) leaves the task's status at RUNNING until its background work ends.
            // Nulling the field is what lets isLoadingUserInfo return false, so that loadUserInfo
            // starts a new task instead of doing nothing.
            mLoadUserInfoTask.cancel(true);
            mLoadUserInfoTask = null;
        }
        loadUserInfo();
    }
    
    /**
     * A null user is ignored. On the first pass (not fetched yet) the partial user is stored and
     * the full load begins. On the pass that onUserRetrieved triggers, the argument is not stored
     * again and control goes to the subclass hook.
     */
    public void setUser(User user) {
        if (user != null) {
            if (getActivity() instanceof UserProfileActivity) {
                ((UserProfileActivity) getActivity()).updateActionBarOptiopns(user.upgradeStatus(), user.admin());
            }
            if (mUserFetchedAlready) {
                executeAfterAsyncTasksFinish();
            } else {
                mUser = user;
                loadUserInfo();
            }
        }
    }

    /**
     * Subclass hook, run each time setUser is reached after a full user has been fetched.
     */
    protected abstract void executeAfterAsyncTasksFinish();

    @Override
    public void onUserRetrieved(User user) {
        // When the fetched user is the signed-in account (same id), the copy held by
        // CredentialsManager is replaced with the fresh object.
        if (CredentialsManager.get500pxUser() != null
                && CredentialsManager.get500pxUser().id()
                == user.id()) {
            CredentialsManager.set500pxUser(user, getActivity());
        }
        mUser = user;
        // The flag must be set before setUser is called, so that setUser takes the hook branch
        // instead of starting another fetch and looping.
        mUserFetchedAlready = true;
        setUser(user);
    }

    protected void loadUserInfo() {
        // The guard stops two concurrent fetches for the same profile. A second call while one is
        // running does nothing.
        if (!isLoadingUserInfo()) {
            mUserFetchedAlready = false;
            mLoadUserInfoTask = new GetFullUserObjectTask(this);
            mLoadUserInfoTask.execute(mUser.userName());
        }
    }

    /**
     * AsyncTask status is PENDING, RUNNING or FINISHED, so this is true only while the task is
     * RUNNING. A task that was created but not yet executed does not count as loading.
     */
    protected boolean isLoadingUserInfo() {
        return mLoadUserInfoTask != null
                && mLoadUserInfoTask.getStatus() != AsyncTask.Status.FINISHED
                && mLoadUserInfoTask.getStatus() != AsyncTask.Status.PENDING;
    }

    protected void setupProfile() {
        // getView() is null before onCreateView and after the view is destroyed. In that case the
        // stats and follow-button steps do nothing because of their null checks.
        setupProfile(getView());
    }

    protected void setupProfile(View parent) {
        setupProfilePicture(parent);
        setupProfileStats(parent);
        setupFollowButton(parent);
    }

    private void setupProfilePicture(View parent) {
        // Falls back to a lookup in parent when the cached avatar view is not there.
        if (mAvatarView != null) {
            mAvatarView.setUser(mUser, false, true, true);
        } else {
            ((Avatar) parent.findViewById(R.id.profile_avatar))
                    .setUser(mUser, false, true, true);
        }
    }

    private void setupProfileStats(View parent) {
        if (parent!= null) {

            LinearLayout countsContainer = (LinearLayout) parent.findViewById(R.id.profile_counts_container);
            if (countsContainer != null) {
                countsContainer.setVisibility(View.VISIBLE);
            }

            LinearLayout labelsContainer = (LinearLayout) parent.findViewById(R.id.profile_labels_container);
            if (labelsContainer != null) {
                labelsContainer.setVisibility(View.VISIBLE);
            }

            TextView nameText = (TextView) parent.findViewById(R.id.profile_name);
            nameText.setText(mUser.fullName());

            TextView affectionText = (TextView) parent.findViewById(R.id.profile_affection_count);
            affectionText.setText(Integer.toString(mUser.affection()));

            TextView photosCountText = (TextView) parent.findViewById(R.id.profile_photos_count);
            photosCountText.setText(Integer.toString(mUser.photosCount()));

            TextView label = (TextView) parent.findViewById(R.id.profile_photos_label);
            // Only a count of exactly 1 uses the singular label. A count of 0 shows the plural, as
            // in "0 photos".
            if (mUser.photosCount() == 1) {
                label.setText(R.string.profile_photos_singular_label);
            } else {
                label.setText(R.string.profile_photos_label);
            }

            TextView followersCountText = (TextView) parent.findViewById(R.id.profile_followers_count);
            followersCountText.setText(Integer.toString(mUser.followersCount()));

            label = (TextView) parent.findViewById(R.id.profile_followers_label);
            if (mUser.followersCount() == 1) {
                label.setText(R.string.profile_followers_singular_label);
            } else {
                label.setText(R.string.profile_followers_label);
            }
        }
    }

    private void setupFollowButton(View parent) {
        if (parent != null) {
            final Button followButton = (Button) parent.findViewById(R.id.profile_follow_button);
            followButton.setVisibility(View.VISIBLE);
            final User currentLoggedInUser = CredentialsManager.get500pxUser();
            // Ids are compared to decide whether this is the signed-in user's own profile. If it
            // is, the button becomes an edit button; otherwise it is a follow toggle. No signed-in
            // user always means the follow branch.
            if (currentLoggedInUser != null
                    && currentLoggedInUser.id() == mUser.id()) {
                followButton.setBackgroundResource(R.drawable.edit_button_selector);
                followButton.setText(R.string.profile_edit);
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens EditProfileFragment in a FragmentStackActivity. A RESULT_OK coming
                        // back through onActivityResult reloads the profile.
                        Intent userProfileIntent = FragmentStackActivity.newIntent(getActivity(), EditProfileFragment.class, null);
                        startActivityForResult(userProfileIntent, REQUEST_CODE_EDIT_PROFILE);
                    }
                });
                mIsMyProfile = true;
            } else {
                setFollowButtonText(followButton, mUser.isFollowing());
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentLoggedInUser != null) {
                            // Updates are optimistic. Example, not yet following: the button
                            // switches to unfollow, the event is logged as a follow, the task
                            // receives (id, false) and mUser then turns to true.
                            setFollowButtonText(followButton, !mUser.isFollowing());
                            // Track follow/unfollow event
                            AnalyticsHelper.trackEvent(
                                    getActivity(),
                                    R.string.cat_social,
                                    R.string.action_button_press,
                                    !mUser.isFollowing() ? R.string.event_follow : R.string.event_unfollow);
                            // onSuccess needs no work, because the button and mUser already show
                            // the new state from the click.
                            ToggleFollowUserTask task = new ToggleFollowUserTask(
                                    new ToggleFollowUserTask.FollowTaskCallBack() {
                                        @Override
                                        public void onSuccess(boolean isFollowing) {
                                        }

                                        @Override
                                        public void onFailure() {
                                            // isAdded prevents use of getActivity() and resources
                                            // after the fragment has been detached, because the
                                            // callback can arrive late.
                                            if (isAdded()) {
                                                // By this point mUser has already been flipped, so
                                                // negating it gives back the state from before the
                                                // click. Continuing the example: the button shows
                                                // follow again, mUser returns to false and a toast
                                                // appears.
                                                setFollowButtonText(followButton, !mUser.isFollowing());
                                                mUser.setFollowing(mUser.isFollowing() ? false : true);
                                                Toast.makeText(
                                                        getActivity(),
                                                        R.string.profile_follow_failed_msg,
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                            );
                            // The task is given the state from before the toggle. The local flip
                            // comes after this call, so the order of these two lines matters.
                            task.execute(mUser.id(), mUser.isFollowing());
                            mUser.setFollowing(mUser.isFollowing() ? false : true);
                        } else {
                            // A signed-out user is sent to log in. A successful result refreshes
                            // the profile through REQUEST_CODE_FOLLOW_AFTER_SIGN_IN, but the
                            // follow itself is not repeated.
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("LOAD_FROM_OTHER", true);
                            startActivityForResult(intent, REQUEST_CODE_FOLLOW_AFTER_SIGN_IN);
                        }
                    }
                });
                mIsMyProfile = false;
            }
        }
    }

    protected void trackInfo() {
        // The screen name is the my-profile or user-profile string followed by the page_info
        // string.
        String screen = getString((mIsMyProfile ? R.string.screen_my_profile : R.string.screen_user_profile));
        screen += getString(R.string.page_info);
        AnalyticsHelper.trackScreen(getActivity(), screen);
    }

    protected void setupProfileInfo(View parent) {
        if (parent != null) {
            // The gear entries are joined with a newline after each one, and trim drops the
            // trailing newline. Example: two items A and B give "A\nB\n", which displays as
            // "A\nB". A list that is empty or holds only blanks trims to empty and hides the
            // section.
            String equipmentList = "";
            for (String equipment : mUser.getEquipments().getAllGear()) {
                equipmentList += equipment + "\n";
            }
            LinearLayout container = (LinearLayout) parent.findViewById(R.id.profile_about_container);
            // TextUtils.isEmpty counts null as empty, so a missing about text hides its container
            // as well.
            if (!TextUtils.isEmpty(mUser.aboutText())) {
                container.setVisibility(View.VISIBLE);
                TextView text = (TextView) parent.findViewById(R.id.profile_about_text);
                text.setText(mUser.aboutText());
            } else {
                container.setVisibility(View.GONE);
            }
            container = (LinearLayout) parent.findViewById(R.id.profile_equipment_container);
            if (!TextUtils.isEmpty(equipmentList.trim())) {
                container.setVisibility(View.VISIBLE);
                TextView text = (TextView) parent.findViewById(R.id.profile_equipment_list);
                text.setText(equipmentList.trim());
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }

    protected void setupSocialButtons(View parent) {
        if (parent != null) {

            SocialButtonClickListener socialBtnListener = new SocialButtonClickListener();
            ImageButton pxBtn = (ImageButton) parent.findViewById(R.id.profile_social_btn_px);
            ImageButton wwwBtn = (ImageButton) parent.findViewById(R.id.profile_social_btn_www);
            ImageButton twBtn = (ImageButton) parent.findViewById(R.id.profile_social_btn_tw);
            ImageButton fbBtn = (ImageButton) parent.findViewById(R.id.profile_social_btn_fb);

            // The profile-page button is always clickable. The other three are enabled, and given
            // the listener, only when their contact field is not empty.
            pxBtn.setOnClickListener(socialBtnListener);

            if (TextUtils.isEmpty(mUser.contacts().website())) {
                wwwBtn.setImageResource(R.drawable.button_social_website_disabled);
                wwwBtn.setEnabled(false);
            } else {
                wwwBtn.setImageResource(R.drawable.button_social_website);
                wwwBtn.setEnabled(true);
                wwwBtn.setOnClickListener(socialBtnListener);
            }

            if (TextUtils.isEmpty(mUser.contacts().twitter())) {
                twBtn.setImageResource(R.drawable.button_social_twitter_disabled);
                twBtn.setEnabled(false);
            } else {
                twBtn.setImageResource(R.drawable.button_social_twitter);
                twBtn.setEnabled(true);
                twBtn.setOnClickListener(socialBtnListener);
            }

            if (TextUtils.isEmpty(mUser.contacts().facebook())) {
                fbBtn.setImageResource(R.drawable.button_social_facebook_disabled);
                fbBtn.setEnabled(false);
            } else {
                fbBtn.setImageResource(R.drawable.button_social_facebook);
                fbBtn.setEnabled(true);
                fbBtn.setOnClickListener(socialBtnListener);
            }
        }
    }

    private void setFollowButtonText(Button followButton, boolean isFollowing) {
        if (isFollowing) {
            followButton.setBackgroundResource(R.drawable.unfollow_button_selector);
            followButton.setText(R.string.unfollow);
        } else {
            followButton.setBackgroundResource(R.drawable.follow_button_selector);
            followButton.setText(R.string.follow);
        }
    }

    /**
     * One listener serves all four social buttons. It builds a VIEW intent from the id of the
     * clicked view.
     */
    private class SocialButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = null;
            switch (v.getId()) {
                case R.id.profile_social_btn_px:
                    uri = Uri.parse("https://500px.com/" + mUser.userName());
                    break;
                case R.id.profile_social_btn_www:
                    String url = mUser.contacts().website();
                    if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1) {
                        url = "http://" + url;
                    }
                    uri = Uri.parse(url);
                    break;
                case R.id.profile_social_btn_tw:
                    // The Twitter and Facebook handles are formatted into URL string resources.
                    uri = Uri.parse(getString(R.string.twitter_profile_url, mUser.contacts().twitter()));
                    break;
                case R.id.profile_social_btn_fb:
                    uri = Uri.parse(getString(R.string.facebook_profile_url, mUser.contacts().facebook()));
                    break;
                default:
                    // An unknown view id returns without starting any activity.
                    return;
            }
            intent.setData(uri);
            startActivity(intent);
        }
    }

}
