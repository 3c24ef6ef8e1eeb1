/*
 * Fetches one page of notifications and converts each raw NotificationResult into a Notification
 * model for a weakly held listener. The page number is the first execute argument. On success
 * onNotificationReceived gets the list, which may be empty; failed() is called when the stream is
 * missing or any step throws; if the listener has been collected, neither is called.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.ixnoto.api.GsonHelper;
import com.ixnoto.api.RequestHelper;
import com.ixnoto.api.gson.NotificationResult;
import com.ixnoto.api.gson.NotificationShell;
import com.ixnoto.model.Notification;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GetNotificationsTask extends AsyncTask<Integer, Void, List<Notification>> {
	
	private WeakReference<NotificationReceivedListener> delegate;
	
	public GetNotificationsTask(NotificationReceivedListener delegate)
	{
		this.delegate = new WeakReference<NotificationReceivedListener>(delegate);
	}

	@Override
	protected List<Notification> doInBackground(Integer... pageNumber) {
		List<Notification> list = null;
		InputStream source = null;
		try
		{
			// image_size[] is repeated once per requested size.
			source = RequestHelper.INSTANCE.retrieveStreamWithOAuth("/notifications?page=" + pageNumber[0] + "&image_size[]=200&image_size[]=4");
			
			if(source == null)
				return null;
			
			Gson gson = GsonHelper.getInstance();
			Reader reader = new InputStreamReader(source);
			NotificationShell notificationShell = gson.fromJson(reader, NotificationShell.class);
			
			list = new ArrayList<Notification>();
			for(NotificationResult nr : notificationShell.notifications)
			{
				Notification n = new Notification();
				n.setId(nr.id);
				// Only the first actor is kept; a null or empty actors array leaves the actor
				// unset.
				if (nr.actors != null && nr.actors.length > 0)
					n.setActor(nr.actors[0]);
				n.setCreatedAt(nr.created_at);
				n.setRead(nr.read);
				// The action code is mapped to an Action, and the photo is copied only for actions
				// that report they carry one.
				n.setAction(Notification.Action.valueFromCode(nr.action));
				
				if(n.getAction().hasPhoto())
				{
					n.setPhoto(nr.photo);
				}

				list.add(n);
			}
			source.close();
		}
		catch(Exception e)
		{
			// Returning null here rather than a partial list makes onPostExecute call failed().
			Log.e("GetNotificationsTask", "Failed", e);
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
					Log.e("GetNotificationsTask", "Failed", e);
				}
			}
		}
		return list;
	}
	
	@Override
	protected void onPostExecute(List<Notification> notificationList)
	{
		if(delegate != null && delegate.get() != null)
		{
			if(notificationList != null)
				delegate.get().onNotificationReceived(notificationList);
			else
				delegate.get().failed();
		}
	}
	
	public interface NotificationReceivedListener
	{
		public void onNotificationReceived(List<Notification> list);
		public void failed();
	}
}
