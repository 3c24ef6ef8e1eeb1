/*
 * Loads one page of a photo's comments, nested and sorted by creation time, together with its top
 * comments, and delivers them as a CommentsPage to a weakly held listener. doInBackground packs
 * the two lists with top comments at index 0 and the page's comments at index 1, and onPostExecute
 * unpacks them by those indexes, so both sides must keep that order. The page number is kept in a
 * field so the result can be labelled with it. The listener is also called from the background
 * thread for the total page count and for a missing stream.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.ixnoto.api.GsonHelper;
import com.ixnoto.api.RequestHelper;
import com.ixnoto.api.gson.CommentsResult;
import com.ixnoto.api.inflaters.CommentsInflater;
import com.ixnoto.api.listeners.PhotoAndCommentsListener;
import com.ixnoto.model.Comment;
import com.ixnoto.model.CommentsPage;
import com.ixnoto.model.Photo;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GetPhotoCommentsTask extends
		AsyncTask<Integer, Void, List<List<Comment>>> {
	
	private static final String TAG = "PhotoBars.GetPhotoCommentsTask";
	
	private Photo mPhoto;
	private int mCurrentPage;
	private WeakReference<PhotoAndCommentsListener> mDelegate;
	
	public GetPhotoCommentsTask(Photo photo, PhotoAndCommentsListener d) {
		mPhoto = photo;
		mDelegate = new WeakReference<PhotoAndCommentsListener>(d);
	}
	@Override
	protected List<List<Comment>> doInBackground(Integer... pageNumber) {
		// No request is made if there is no photo or the listener is already gone.
		if (mPhoto == null || mDelegate.get() == null) {
			return null;
		}
		mCurrentPage = pageNumber[0];
		String url = "/photos/" + mPhoto.id() + "/comments?nested=1&page=" + mCurrentPage + "&sort=created_at&top_comments=1";
		
		InputStream source = null;
		try
		{			
			List<List<Comment>> commentsList = new ArrayList<List<Comment>>();
			
			source = RequestHelper.INSTANCE.retrieveStreamWithOAuth(url);
			if (source == null) {
				// This callback, and setTotalCommentPages below, run on the worker thread, not the
				// UI thread.
				mDelegate.get().photoDetailFail(url);
				return null;
			}
			Gson gson = GsonHelper.getInstance();
			Reader reader = new InputStreamReader(source);
			CommentsInflater inflater = new CommentsInflater();
			CommentsResult cr = gson.fromJson(reader, CommentsResult.class);
			mDelegate.get().setTotalCommentPages(cr.totalPages);
			List<Comment> commentsList2 = inflater.inflate(cr.comments);
			List<Comment> topComments = inflater.inflate(cr.top_comments);
			commentsList.add(topComments);
			commentsList.add(commentsList2);
			
			return commentsList;
		}
		catch(Exception e)
		{
			Log.e(TAG, "Unable to get photo comments: " + mPhoto.id(), e);
			return null;
		}
		finally
		{
			if (source != null)
			{
				try
				{
					source.close();
				}
				catch(IOException e)
				{
					Log.e(TAG, "Unable to close source", e);
				}
			}
		}
	}
	
	@Override
	protected void onPostExecute(List<List<Comment>> comments)
	{
		// A null result, from any failure path, produces no update.
		if(comments != null)
		{
			if (mDelegate != null && mDelegate.get() != null) {
				CommentsPage p = new CommentsPage();
				p.setPage(mCurrentPage);
				p.setComments(comments.get(1));
				p.setTopComments(comments.get(0));
				mDelegate.get().update(p);
			}
		}
	}

}
