/*
 * Likes one comment with an OAuth POST to "/comments/<id>/like" and reports whether it worked. The
 * comment comes in as the execute argument, and success means the JSON response carried status
 * 200. On the UI thread the optional listener gets the result, and a short toast is shown either
 * way.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ixnoto.android.Application;
import com.ixnoto.android.ui.views.ButtonCommentLike;
import com.ixnoto.api.PostHelper;
import com.ixnoto.model.Comment;
import com.ixnoto.viewer.R;

import org.json.JSONObject;

public class LikeCommentTask extends AsyncTask<Comment, Void, Boolean> {
    private Comment mComment;
    private ButtonCommentLike.OnCommentLikedListener mListener;

    @Override
    protected Boolean doInBackground(Comment... params) {
        mComment = params[0];

        if (mComment == null) {
            return false;
        }

        String url = "/comments/" + mComment.id() + "/like";

        try {
            JSONObject response = PostHelper.INSTANCE.postDataWithOAuthForResult(url, null);
            // A null response or any other status counts as failure. A missing status key makes
            // getInt throw, which is logged below and also gives false.
            return response == null ? false : response.getInt("status") == 200;
        } catch (Exception e) {
            Log.e(getClass().getName(), "Unable to retrieve photo stream metadata", e);
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (mListener != null) {
            mListener.onCommentLiked(result);
        }

        // The toast uses the application context, so no activity reference is needed.
        int message = result ? R.string.voted_success : R.string.voted_comment_failed;
        Toast.makeText(Application.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Optional; it must be set before the task finishes for the callback to arrive.
     */
    public void setOnCommentLikedListener(ButtonCommentLike.OnCommentLikedListener listener) {
        mListener = listener;
    }
}
