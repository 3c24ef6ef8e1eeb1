/*
 * Posts a new comment on a background thread, either on a photo or as a reply to an existing
 * comment, and then adds it to the caller's comment list. doInBackground chooses the endpoint,
 * sends the body and any parent id through PostHelper with OAuth, and parses the comment object in
 * the response into a CommentResult. onPostExecute builds a Comment and its User from that result.
 * It puts top-level comments first and replies after the parent's existing replies, then hands the
 * list back to the listener. The list given to the constructor is changed in place.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.ixnoto.api.GsonHelper;
import com.ixnoto.api.PostHelper;
import com.ixnoto.api.gson.CommentResult;
import com.ixnoto.api.listeners.CommentsListener;
import com.ixnoto.model.Comment;
import com.ixnoto.model.Photo;
import com.ixnoto.model.User;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommentPhotoTask extends AsyncTask<Object, Void, CommentResult> {

    private static final String TAG = "PhotoBars.CommentPhotoTask";
    /**
     * Weak reference, so a pending task does not keep the listener alive; if the listener has been
     * collected, the result is dropped.
     */
    private WeakReference<CommentsListener> mDelegate;
    /**
     * Shared with the caller and changed in place on the main thread.
     */
    private List<Comment> mCurrentComments;
    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask makes writes done in the
     * background visible to the later callback.
     */
    private Comment mTargetComment;
    private String mBody;

    public CommentPhotoTask(CommentsListener delegate, List<Comment> currentComments) {
        this.mDelegate = new WeakReference<>(delegate);
        mCurrentComments = currentComments;
    }

    @Override
    protected CommentResult doInBackground(Object... params) {
        // Parameters are the photo, the comment text, and the comment being replied to, or null
        // for a top-level comment. When replying, the photo is not used to build the URL.
        Photo photo = (Photo) params[0];
        mBody = (String) params[1];
        mTargetComment = (Comment) params[2];
        String url;
        if (mTargetComment != null) {
            url = "/comments/" + mTargetComment.id() + "/comments";
        } else {
            url = "/photos/" + photo.id() + "/comments";
        }
        CommentResult result;
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("body", mBody));
            // Replies send the parent id in the form as well as in the URL.
            if (mTargetComment != null) {
                nameValuePairs.add(new BasicNameValuePair("parent_id", String.valueOf(mTargetComment.id())));
            }
            String jsonComment;
            // Throws if the response has no comment object; that error, like any network error, is
            // logged and produces null.
            jsonComment = PostHelper.INSTANCE.postDataWithOAuthForResult(url, nameValuePairs).getJSONObject("comment").toString();
            result = GsonHelper.getInstance().fromJson(jsonComment, CommentResult.class);
        } catch (Exception e) {
            Log.e(getClass().getName(), "Unable to comment on Photo", e);
            result = null;
        }
        return result;
    }

    protected void onPostExecute(CommentResult result) {
        // A null result means posting failed, so the list is left unchanged and the listener is
        // not called.
        if (isCancelled() || mDelegate == null || mDelegate.get() == null || result == null) {
            return;
        }
        Comment newComment = new Comment();
        newComment.setId(result.id);
        newComment.setToWhomUserId(result.to_whom_user_id);
        newComment.setBody(result.body);
        // The new comment gets the local current time, not a time taken from the response.
        newComment.setCreatedAt(new Date());
        User user = new User();
        user.setUserName(result.user.username);
        user.setFirstName(result.user.firstname);
        user.setLastName(result.user.lastname);
        user.setFullName(result.user.fullname);
        user.setUpgradeStatus(result.user.upgrade_status);
        // Admin is copied only when present; otherwise the User keeps its default.
        if (result.user.admin != null) {
            user.setAdmin(result.user.admin);
        }
        user.setId(result.user.id);
        user.setUserPictureUrl(result.user.userpic_url);
        newComment.setUser(user);
        // A reply is placed after the parent's existing replies, so the flat list keeps the
        // parent-then-replies order that CommentsInflater produces.
        if (mTargetComment != null) {
            newComment.setNested(true);
            newComment.setParentId(mTargetComment.id());
            mCurrentComments.add(findAvailableIndexAfterParent(mCurrentComments), newComment);
        } else {
            // New top-level comments go to the front of the list.
            mCurrentComments.add(0, newComment);
        }
        // The same list object is handed back after the insert.
        mDelegate.get().setComments(mCurrentComments);
    }

    /**
     * The index returned is one past the last reply to the target. Example: parent at 2 and
     * replies at 3 and 4 give 5. If the target is absent, the result is 0.
     */
    private int findAvailableIndexAfterParent(List<Comment> comments) {
        int availableIndex = 0;
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).id() == mTargetComment.id()) {
                // Steps past consecutive entries whose parent id is the target's id, and stops at
                // the first entry that is null, has no parent id, or belongs to another parent.
                for (i++; i < comments.size() && comments.get(i) != null && comments.get(i).parentId() != null && comments.get(i).parentId() == mTargetComment.id(); i++) ;
                availableIndex = i;
                break;
            }
        }
        return availableIndex;
    }
}
