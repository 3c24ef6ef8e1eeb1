/*
 * Builds a screen that finds people to follow from two sources: a recommended list fetched when
 * the fragment first creates its views, and friends found through the user's linked Facebook and
 * Twitter accounts. Background tasks fetch users through the OAuth request helper and hand the
 * lists to FindFriendsAdapter through FindFriendsTaskCallback, which adds one row per user to a
 * LinearLayout whose first child is a loading indicator. An unlinked account is first linked with
 * LinkAccountsTask, after a Facebook login or a Twitter login activity, and then searched. A
 * friend search may answer with a pending job id, and it is then repeated every two seconds with
 * that id until friends arrive. The fragment retains its instance, so the adapters and their last
 * results survive view recreation and are replayed into the new layouts.
 */
package com.ixnoto.android.friendfinder;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;
import com.ixnoto.android.Application;
import com.ixnoto.android.login.TwitterLoginActivity;
import com.ixnoto.android.profile.UserProfileActivity;
import com.ixnoto.android.social.facebook.FacebookConnector;
import com.ixnoto.android.social.facebook.SessionEvents;
import com.ixnoto.android.ui.views.RoundedTransformation;
import com.ixnoto.api.GsonHelper;
import com.ixnoto.api.RequestHelper;
import com.ixnoto.api.gson.RecommendationShell;
import com.ixnoto.api.gson.RecommendedUserResult;
import com.ixnoto.api.tasks.FollowMultipleUserTask;
import com.ixnoto.api.tasks.LinkAccountsTask;
import com.ixnoto.api.tasks.ToggleFollowUserTask;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.model.User;
import com.ixnoto.viewer.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendFinderFragment extends Fragment {

    /**
     * These button fields outlive the view because the instance is retained; onCreateView reads
     * the old buttons' enabled state before replacing them with the new layout's buttons.
     */
    private Button facebookButton;
    private Button twitterButton;
    /**
     * Container for friend rows; child 0 is the loading indicator that getFriends shows and
     * FindFriendsAdapter or onFail hides.
     */
    LinearLayout friends;
    private LinearLayout recPhotographers;
    Button followAllFriends;
    private Button followAllRec;
    /**
     * Root of the current layout; the callbacks look views up through it to hide them.
     */
    View v;
    /**
     * Registered with SessionEvents in onCreate and removed in onDestroy, so a Facebook login
     * completed while this fragment exists leads to linking and a search.
     */
    private FbAPIsAuthListener fbLoginListener;

    /**
     * Both adapters are created on the first onCreateView and kept afterwards; recTask lets
     * getRecommendedPhotographers avoid starting a second fetch while one runs.
     */
    private FindFriendsAdapter recAdapter;
    FindFriendsAdapter friendAdapter;
    private GetRecommendedPhotographerTask recTask;

    /**
     * Signed-in user, read once in onCreate; when it or its contacts are null the provider buttons
     * get no click listener.
     */
    private User currentUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUser = CredentialsManager.get500pxUser();
        fbLoginListener = new FbAPIsAuthListener();
        SessionEvents.addAuthListener(fbLoginListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_friend_finder, container, false);
        recPhotographers = (LinearLayout) v
                .findViewById(R.id.recommended_photographers);
        friends = (LinearLayout) v.findViewById(R.id.friends);
        followAllFriends = (Button) v.findViewById(R.id.follow_all_friends);
        followAllRec = (Button) v.findViewById(R.id.follow_all_recommended);

        // A null recAdapter means this is the first view creation, so the recommendation fetch
        // starts only then; later creations just point the kept adapter at the new container.
        if (recAdapter == null) {
            recAdapter = new FindFriendsAdapter(recPhotographers);
            getRecommendedPhotographers();
        } else {
            recAdapter.view = recPhotographers;
        }

        if (friendAdapter == null) {
            friendAdapter = new FindFriendsAdapter(friends);
        } else {
            friendAdapter.view = friends;
        }

        // Defaults to enabled on the first creation; later the old button's state carries over, so
        // a search still in progress keeps its new button disabled.
        boolean enabled = true;
        if (facebookButton != null) {
            enabled = facebookButton.isEnabled();
        }

        facebookButton = (Button) v.findViewById(R.id.facebook_button);
        facebookButton.setEnabled(enabled);
        // Buttons keep no click listener when the user or its contacts are missing;
        // onActivityCreated skips the automatic scan in that case too.
        if (currentUser != null && currentUser.contacts() != null) {
            // An empty Facebook contact means the account is not linked yet, so a click logs in or
            // links first; otherwise a click searches directly.
            if (TextUtils.isEmpty(currentUser.contacts().facebook())) {
                facebookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FacebookConnector.INSTANCE.getFacebookSession().isSessionValid()) {
                            // already have valid session. just need to be linked in backend
                            fbLoginListener.onAuthSucceed();
                        } else {
                            FacebookConnector.INSTANCE.login(getActivity());
                        }
                    }
                });
            } else {
                facebookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFriends(facebookButton, "facebook", null);
                    }
                });
            }
        }

        if (twitterButton != null) {
            enabled = twitterButton.isEnabled();
        }

        twitterButton = (Button) v.findViewById(R.id.twitter_button);
        twitterButton.setEnabled(enabled);
        if (currentUser != null && currentUser.contacts() != null) {
            // Same split for Twitter: an unlinked account opens the Twitter login activity,
            // started for a result through the host activity, and a linked one searches at once.
            if (TextUtils.isEmpty(currentUser.contacts().twitter())) {
                twitterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent account = new Intent(getActivity(), TwitterLoginActivity.class);
                        getActivity().startActivityForResult(account, 4797);
                    }
                });
            } else {
                twitterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFriends(twitterButton, "twitter", null);
                    }
                });
            }
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance across configuration changes is what lets the adapters, their
        // lastResult lists and the button fields outlive the view.
        setRetainInstance(true);

        // Stored friends are replayed with a null provider, so each User keeps the domain set when
        // it was first shown; the automatic scan runs only when nothing is stored, so recreation
        // does not repeat a finished search.
        if (friendAdapter.lastResult != null && friendAdapter.lastResult.size() > 0) {
            friendAdapter.onSuccess(friendAdapter.lastResult, null);
            followAllFriends.setOnClickListener(new FollowAllListener(friends));
            followAllFriends.setVisibility(View.VISIBLE);
        } else if (currentUser != null && currentUser.contacts() != null) {
            // automatically scan facebook and twitter upon open.
            if (!TextUtils.isEmpty(currentUser.contacts().facebook())) {
                // performClick runs the search listener set in onCreateView, because a non-empty
                // contact selected the getFriends branch there.
                facebookButton.performClick();
            }
            if (!TextUtils.isEmpty(currentUser.contacts().twitter())) {
                twitterButton.performClick();
            }
        }

        // Recommendations are only replayed here; on the first creation they arrive later through
        // the callback in getRecommendedPhotographers.
        if (recAdapter.lastResult != null && recAdapter.lastResult.size() > 0) {
            recAdapter.onSuccess(recAdapter.lastResult, null);
            followAllRec.setOnClickListener(new FollowAllListener(recPhotographers));
            followAllRec.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters so SessionEvents no longer calls into this destroyed fragment.
        SessionEvents.removeAuthListener(fbLoginListener);
        super.onDestroy();
    }

    /**
     * Turns a Facebook login into a linked account and a friend search: fetch the profile for its
     * id, send provider, token and id to LinkAccountsTask, then search. Every failure along the
     * way ends in the same toast.
     */
    public class FbAPIsAuthListener implements SessionEvents.AuthListener {

        @Override
        public void onAuthSucceed() {
            AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(FacebookConnector.INSTANCE.getFacebookSession());
            // The Graph path "me" returns the logged-in user's profile; only its id field is used,
            // as the uid sent to the backend.
            mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {
                @Override
                public void onMalformedURLException(MalformedURLException e, Object o) {
                    onAuthFail("");
                }

                @Override
                public void onIOException(IOException e, Object o) {
                    onAuthFail("");
                }

                @Override
                public void onFileNotFoundException(FileNotFoundException e, Object o) {
                    onAuthFail("");
                }

                @Override
                public void onFacebookError(FacebookError e, Object o) {
                    onAuthFail("");
                }

                @Override
                public void onComplete(String result, Object o) {
                    try {
                        JSONObject me = new JSONObject(result);
                        NameValuePair provider = new BasicNameValuePair("provider",
                                "facebook");
                        NameValuePair accessToken = new BasicNameValuePair(
                                "token",
                                FacebookConnector.INSTANCE.getFacebookSession().getAccessToken());
                        NameValuePair userId = new BasicNameValuePair("uid",
                                me.getString("id"));

                        LinkAccountsTask task = new LinkAccountsTask(new LinkAccountsTask.LinkAccountsCallback() {
                            @Override
                            public void onSuccess() {
                                getFriends(facebookButton, "facebook", null);
                            }

                            @Override
                            public void onFail() {
                                onAuthFail("");
                            }
                        });
                        // Parameters go in the order provider, token, uid; the Twitter path adds
                        // the secret after these.
                        task.execute(provider, accessToken, userId);
                    } catch (JSONException e) {
                        onAuthFail("");
                    }
                }
            });
        }

        @Override
        public void onAuthFail(String error) {
            Application.toast(R.string.friend_finder_facebook_failed_msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * True only while a task exists and has not finished, so a finished or never-started task
     * allows a new fetch.
     */
    private boolean isRecLoading() {
        return recTask != null
                && recTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    /**
     * Starts the recommendation fetch unless one is running; while a fetch is in flight the call
     * does nothing.
     */
    public void getRecommendedPhotographers() {
        if (!isRecLoading()) {
            recTask = new GetRecommendedPhotographerTask(
                    new FindFriendsTaskCallback() {
                        @Override
                        public void onSuccess(List<User> result) {
                            recAdapter.onSuccess(result, null);
                            // GetRecommendedPhotographerTask passes only non-empty lists to
                            // onSuccess, so this check holds on every success and the follow-all
                            // button is shown.
                            if (result.size() > 0) {
                                followAllRec
                                        .setOnClickListener(new FollowAllListener(
                                                recPhotographers));
                                followAllRec.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFail() {
                            // A failed or empty fetch hides the whole recommended section: button,
                            // title and list.
                            v.findViewById(R.id.follow_all_recommended)
                                    .setVisibility(View.GONE);
                            v.findViewById(R.id.recommend_title).setVisibility(
                                    View.GONE);
                            v.findViewById(R.id.recommended_photographers)
                                    .setVisibility(View.GONE);
                        }

                        @Override
                        public void setJobId(String id) {
                        }
                    });
            recTask.execute();
        }
    }

    /**
     * Links Twitter from the given OAuth credentials, using the screen name as uid, and on success
     * searches Twitter friends through the Twitter button.
     */
    public void twitterAccountLinked(String accessToken,
                                     String accessTokenSecret, String screenName) {
        NameValuePair provider = new BasicNameValuePair("provider", "twitter");
        NameValuePair token = new BasicNameValuePair("token", accessToken);
        NameValuePair secret = new BasicNameValuePair("secret",
                accessTokenSecret);
        NameValuePair uid = new BasicNameValuePair("uid", screenName);

        LinkAccountsTask task = new LinkAccountsTask(new LinkAccountsTask.LinkAccountsCallback() {
            @Override
            public void onSuccess() {
                getFriends(twitterButton, "twitter", null);
            }

            @Override
            public void onFail() {
                twitterAccountlinkingFailed();
            }
        });
        task.execute(provider, token, uid, secret);
    }

    /**
     * Shows the Twitter failure toast; it is also the link failure callback above.
     */
    public void twitterAccountlinkingFailed() {
        Application.toast(R.string.friend_finder_twitter_failed_msg, Toast.LENGTH_SHORT);
    }

    /**
     * Runs one friend search for provider, with job_id null for a new search or a pending job's id
     * for a retry. The button shows a loading label and stays disabled until a failure restores
     * it; success replaces the label with a count.
     */
    public void getFriends(final Button b, final String provider, String job_id) {
        b.setText(R.string.friend_finder_loading_label);
        b.setEnabled(false);
        // Child 0 of the friends container is the loading indicator; the adapter hides it on
        // success and onFail hides it on a final failure.
        friendAdapter.view.getChildAt(0).setVisibility(View.VISIBLE);
        FindFriendsTask friendsTask = new FindFriendsTask(
                new FindFriendsTaskCallback() {
                    // Set from the background thread when the server answers with a job id instead
                    // of friends; each retry builds a fresh callback, so this starts null every
                    // time.
                    String jobId = null;

                    @Override
                    public void onSuccess(List<User> result) {
                        // Results that arrive after the fragment detaches or is hidden are
                        // dropped, leaving the button disabled with the loading label.
                        if (getActivity() != null && isVisible()) {
                            // For example, 12 friends from Facebook give the success label
                            // formatted with 12 and "Facebook"; any provider other than "facebook"
                            // is labelled Twitter.
                            b.setText(getString(
                                    R.string.friend_finder_success_label,
                                    result.size(),
                                    provider.equals("facebook") ? "Facebook"
                                            : "Twitter"));
                            friendAdapter.onSuccess(result, provider);
                            // More than one child means at least one friend row besides the
                            // loading indicator, counting rows left from earlier searches too.
                            if (friendAdapter.view.getChildCount() > 1) {
                                followAllFriends
                                        .setOnClickListener(new FollowAllListener(
                                                friends));
                                followAllFriends.setVisibility(View.VISIBLE);
                            } else {
                                v.findViewById(R.id.follow_all_friends)
                                        .setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        // A job id means the server is still collecting friends, so the same
                        // search is repeated after 2000 ms with that id; this goes on for as long
                        // as each answer carries a job id.
                        if (jobId != null) {
                            // job pending, try again
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    getFriends(b, provider, jobId);
                                }
                            }, 2000);
                        } else {
                            // A final failure hides the indicator and resets the button to its
                            // provider label so the user can try again; the toast is skipped when
                            // the fragment is detached.
                            friendAdapter.view.getChildAt(0).setVisibility(
                                    View.GONE);
                            if (getActivity() != null) {
                                Application
                                        .toast(R.string.friend_finder_failed_msg,
                                                Toast.LENGTH_LONG);
                            }
                            b.setText(provider.equals("facebook") ? R.string.friend_finder_facebook
                                    : R.string.friend_finder_twitter);
                            b.setEnabled(true);
                        }
                    }

                    @Override
                    public void setJobId(String jobId) {
                        this.jobId = jobId;
                    }
                });
        friendsTask.execute(provider, job_id);
    }

    /**
     * Fetches up to ten recommended users from /users/recommend and maps each result into a User.
     * Any exception, whether from the request, the parse or a null field, makes doInBackground
     * return null.
     */
    class GetRecommendedPhotographerTask extends
            AsyncTask<Void, Void, List<User>> {

        private FindFriendsTaskCallback callback;

        public GetRecommendedPhotographerTask(FindFriendsTaskCallback delegate) {
            callback = delegate;
        }

        @Override
        protected List<User> doInBackground(Void... params) {
            String url = "/users/recommend?limit=10";
            try {
                InputStream response = RequestHelper.INSTANCE.retrieveStreamWithOAuth(url);
                Reader reader = new InputStreamReader(response);
                RecommendationShell result = GsonHelper.getInstance().fromJson(reader,
                        RecommendationShell.class);
                List<User> list = new ArrayList<>();
                for (RecommendedUserResult userResult : result.result) {
                    User u = new User();
                    u.setId(userResult.id);
                    u.setUserPictureUrl(userResult.userpic_url);
                    u.setUserName(userResult.username);
                    u.setFullName(userResult.fullname);
                    u.setFollowersCount(userResult.followers_count);
                    u.setFollowing(userResult.following.intValue());
                    list.add(u);
                }
                return list;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<User> result) {
            // Null and empty lists both go to onFail, so onSuccess only ever sees at least one
            // user.
            if (result != null && result.size() > 0) {
                callback.onSuccess(result);
            } else {
                callback.onFail();
            }
        }
    }

    /**
     * Shared by both tasks: onSuccess and onFail run on the main thread from onPostExecute, while
     * setJobId is called from doInBackground before onFail runs.
     */
    interface FindFriendsTaskCallback {

        public void onSuccess(List<User> result);

        public void onFail();

        public void setJobId(String id);

    }

    /**
     * Takes params[0] as the provider and params[1] as the job id, which may be null.
     */
    class FindFriendsTask extends AsyncTask<String, Void, List<User>> {

        private FindFriendsTaskCallback callback;

        public FindFriendsTask(FindFriendsTaskCallback delegate) {
            callback = delegate;
        }

        @Override
        protected List<User> doInBackground(String... params) {
            final String provider = params[0];
            String job_id = params[1];
            // For provider "twitter" and no job id the path is
            // /users/friends/find?from=twitter&initial=1; with job id 42 it ends in &job_id=42
            // instead.
            String url = "/users/friends/find?from=" + provider
                    + (job_id == null ? "&initial=1" : "&job_id=" + job_id);
            try {
                InputStream response = RequestHelper.INSTANCE.retrieveStreamWithOAuth(url);
                BufferedReader r = new BufferedReader(new InputStreamReader(
                        response));
                StringBuilder total = new StringBuilder();
                String line;
                // The whole body is read into one string before parsing; line breaks are dropped
                // as lines are joined.
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }
                JSONObject json = new JSONObject(total.toString());
                try {
                    // A body without a friends array, or a friend entry missing a field, lands in
                    // the catch below: its job_id goes to the callback and null is returned, so
                    // onFail retries. If job_id is absent too, the outer catch returns null with
                    // no id set and onFail reports failure.
                    JSONArray result = json.getJSONArray("friends");
                    List<User> list = new ArrayList<User>();
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject userResult = result.getJSONObject(i);
                        User u = new User();
                        u.setId(userResult.getInt("id"));
                        u.setUserPictureUrl(userResult.getString("userpic_url"));
                        u.setUserName(userResult.getString("username"));
                        u.setFullName(userResult.getString("fullname"));
                        u.setFollowersCount(userResult
                                .getInt("followers_count"));

                        // following arrives as a number; only 1 counts as following.
                        u.setFollowing(userResult.getInt("following") == 1);
                        list.add(u);
                    }
                    return list;
                } catch (JSONException e) {
                    callback.setJobId(json.getString("job_id"));
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<User> result) {
            // Unlike recommendations, an empty list counts as success and reports zero friends.
            if (result != null) {
                callback.onSuccess(result);
            } else {
                callback.onFail();
            }
        }
    }

    /**
     * Follows every user in the given container whose row button still shows the follow label,
     * marks those rows followed and sends all their ids in one FollowMultipleUserTask.
     */
    class FollowAllListener implements View.OnClickListener {

        LinearLayout view;

        public FollowAllListener(LinearLayout view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            List<String> userIds = new ArrayList<>();
            for (int i = 0; i < view.getChildCount(); i++) {
                View child = view.getChildAt(i);
                Button followButton = (Button) child
                        .findViewById(R.id.follow_button);
                // The loading indicator has no follow button and is skipped; rows already followed
                // show the unfollow label set by setFollowButtonText and are skipped too.
                if (followButton != null
                        && followButton.getText().equals(
                        getString(R.string.follow))) {
                    userIds.add(String.valueOf(((User) child.getTag()).id()));
                    setFollowButtonText(followButton, true);
                    ((User) child.getTag()).setFollowing(true);
                }
            }

            // The task runs even when no row matched, with an empty id array.
            FollowMultipleUserTask followTask = new FollowMultipleUserTask();
            followTask.execute(userIds.toArray(new String[] {}));
        }
    }

    /*
     * Adds found users to the list. Also updates existing items if already
     * added.
     */
    class FindFriendsAdapter {

        LinearLayout view;
        /**
         * Most recent list passed to onSuccess; each call replaces it, so after searching both
         * providers it holds only the last provider's friends.
         */
        private List<User> lastResult;
        private LayoutInflater inflater;

        public FindFriendsAdapter(LinearLayout view) {
            this.view = view;
            // The inflater comes from the activity at construction; the adapter is kept across
            // view recreation and only its view field is swapped.
            inflater = LayoutInflater.from(getActivity());
        }

        public void onSuccess(List<User> result, String provider) {
            // All work is skipped when detached or finishing, so lastResult is not updated either.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            lastResult = result;
            // Hides the loading indicator at child 0; rows are always inserted after it.
            view.getChildAt(0).setVisibility(View.GONE);

            for (final User u : result) {
                View v = inflater.inflate(R.layout.view_find_friends_friend_item,
                        null);
                // Domain records which provider found the user; a null provider, as in replays and
                // recommendations, leaves any earlier domain as it is.
                if (u.domain() == null && provider != null) {
                    u.setDomain(provider);
                }
                v.setTag(u);

                ImageView actorAvatar = (ImageView) v.findViewById(R.id.actor_avatar);
                int radius = getResources().getDimensionPixelSize(R.dimen.avatar_corner_radius);
                // An empty URL and the default picture path both load the local empty avatar
                // instead of fetching anything.
                if (TextUtils.isEmpty(u.userPictureUrl()) || u.userPictureUrl().equals("/graphics/userpic.png")) {
                    Application.getPicasso(getActivity())
                            .load(R.drawable.avatar_empty)
                            .transform(new RoundedTransformation(radius, 0, true))
                            .into(actorAvatar);
                } else {
                    Application.getPicasso(getActivity())
                            .load(u.userPictureUrl())
                            .placeholder(R.color.black)
                            .transform(new RoundedTransformation(radius, 0, true))
                            .into(actorAvatar);
                }

                actorAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent profileIntent = new Intent(getActivity(), UserProfileActivity.class);
                        profileIntent.putExtra("USER_OBJECT", u);
                        getActivity().startActivity(profileIntent);
                    }
                });

                TextView userName = (TextView) v.findViewById(R.id.user_profile_user_name);
                userName.setText(u.fullName());

                TextView followCount = (TextView) v.findViewById(R.id.follow_count);
                followCount.setText(getString(R.string.friend_finder_count, u.followersCount()));

                final Button followButton = (Button) v.findViewById(R.id.follow_button);
                setFollowButtonText(followButton, u.isFollowing());

                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label flips first, then the toggle task runs with the user id, then
                        // the model flips; once following, setFollowButtonText disables the
                        // button, so a row can only go from follow to following here.
                        setFollowButtonText(followButton, !u.isFollowing());
                        ToggleFollowUserTask task = new ToggleFollowUserTask(null);
                        task.execute(u.id(), false);
                        u.setFollowing(!u.isFollowing());
                    }
                });

                // A user already shown, for example one found through both Facebook and Twitter,
                // keeps its first row and only gets the combined badge; the newly inflated row is
                // discarded.
                if (!updateExisting(u)) {
                    ImageView badge = (ImageView) v.findViewById(R.id.social_badge);
                    badge.setVisibility(View.VISIBLE);
                    if (u.domain() != null && u.domain().equals("facebook")) {
                        badge.setImageResource(R.drawable.friendfinder_avatar_facebook);
                    }
                    if (u.domain() != null && u.domain().equals("twitter")) {
                        badge.setImageResource(R.drawable.friendfinder_avatar_twitter);
                    }
                    // Followed users go to the end and others to index 1, just after the loading
                    // indicator, so users not yet followed come first, the most recently added on
                    // top.
                    if (u.isFollowing()) {
                        view.addView(v);
                    } else {
                        view.addView(v, 1);
                    }
                }
            }
        }

        /**
         * Matches by user id across rows that have a follow button, which leaves out the
         * indicator, and returns true when a row was found. The combined badge is set only when
         * the new user carries a domain, so a user without one leaves the badge as it is.
         */
        private boolean updateExisting(User u) {
            for (int i = 0; i < view.getChildCount(); i++) {
                View child = view.getChildAt(i);
                if (child.findViewById(R.id.follow_button) != null
                        && u.id() == ((User) child.getTag()).id()) {
                    if (u.domain() != null) {
                        ImageView badge = (ImageView) child
                                .findViewById(R.id.social_badge);
                        badge.setVisibility(View.VISIBLE);
                        badge.setImageResource(R.drawable.friendfinder_avatar_both);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Following disables the button and shows the unfollow label; not following shows the follow
     * label without changing the enabled state. FollowAllListener finds unfollowed rows by this
     * label.
     */
    public void setFollowButtonText(final Button followButton, boolean isFollowing) {
        if (isFollowing) {
            followButton.setText(R.string.unfollow);
            followButton.setEnabled(false);
        } else {
            followButton.setText(R.string.follow);
        }
    }
}
