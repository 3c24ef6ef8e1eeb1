/*
 * Receives Google Cloud Messaging pushes and turns them into one grouped inbox-style notification.
 * onHandleIntent drops a message when no user is signed in, when its action is disabled in
 * preferences, or when the same actor, photo and action was already seen. Otherwise it calls
 * generateNotification and broadcasts the new total through CommonUtilities. Static stores keyed
 * by photo id times 100 plus the action code hold per-key counts, actions and photo names, and
 * they last for the process until clearNotification empties them. Each accepted message rebuilds
 * and re-posts the single notification from all stored keys.
 */
package com.ixnoto.viewer;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixnoto.android.Application;
import com.ixnoto.android.notifications.NotificationsActivity;
import com.ixnoto.core.models.Subscriptions;
import com.ixnoto.api.RequestHelper;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.model.Notification;
import com.ixnoto.model.Notification.Action;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GCMIntentService extends IntentService {
    /**
     * All grouped messages share this id, so each notify replaces the previous notification
     * instead of adding another.
     */
    private static final int NOTIFICATION_ID = 500; 
    /**
     * Message count per key (photoId * 100 + action code); the same keys index actionArray and
     * photoNameArray.
     */
    private static Map<Integer, Integer> countMap = new HashMap<Integer, Integer>();
    private static SparseArray<Action> actionArray = new SparseArray<Notification.Action>();
    private static SparseArray<String> photoNameArray = new SparseArray<String>();
    /**
     * Keys are actor id, photo id and action code joined as text; a present key marks a message
     * already shown, and entries are removed only by clearNotification.
     */
    private static Map<String, Boolean> duplicateMap = new HashMap<String, Boolean>();

    public GCMIntentService() {
        super(Application.getContext().getString(R.string.google_cloud_messaging_sender_id));
    }
    
    /**
     * Empties all four static stores, so the next message starts a fresh group and
     * actor/photo/action combinations seen before are accepted again.
     */
    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager)
            context.getSystemService(Context.NOTIFICATION_SERVICE);
        for(Integer key : countMap.keySet()) {
        	manager.cancel(key);
        }
        countMap.clear();
        duplicateMap.clear();
        actionArray.clear();
        photoNameArray.clear();
    }
    
    public static boolean hasNotifications() {
    	return !countMap.isEmpty();
    }
    
    /**
     * Sum of counts across all keys, which is the number of messages accepted since the last
     * clear, not the number of distinct keys.
     */
    public static int numNotifications() {
    	int total = 0;
    	for(Integer key : countMap.keySet()) {
    		total += countMap.get(key);
        }
    	return total;
    }
    
    /**
     * Each preference defaults to true when unset. A code that matches none of the seven listed
     * actions returns false, so such messages are never shown.
     */
    private boolean shouldShowNotificationForAction(int action) {
    	Context context = Application.getContext();
    	SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
    	return (preference.getBoolean(context.getResources().getString(R.string.pref_notifi_like), true) && 
    			Notification.Action.LIKE.getCode() == action) ||
    			(preference.getBoolean(context.getResources().getString(R.string.pref_notifi_fav), true) && 
    					Notification.Action.FAV.getCode() == action) ||
    			(preference.getBoolean(context.getResources().getString(R.string.pref_notifi_comment), true) && 
    					Notification.Action.COMMENT.getCode() == action) ||
    					(preference.getBoolean(context.getResources().getString(R.string.pref_notifi_follow), true) && 
    							Notification.Action.FOLLOW.getCode() == action)||
    			(preference.getBoolean(context.getResources().getString(R.string.pref_notifi_popular), true) && 
    			    	Notification.Action.POPULAR.getCode() == action) ||
    		(preference.getBoolean(context.getResources().getString(R.string.pref_notifi_editor), true) && 
    		    	Notification.Action.EDITOR.getCode() == action) ||
    	(preference.getBoolean(context.getResources().getString(R.string.pref_notifi_upcoming), true) && 
    	    	Notification.Action.UPCOMING.getCode() == action);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type. Since it is likely that GCM
             * will be extended in the future with new message types, just ignore
             * any message types you're not interested in, or that you don't
             * recognize.
             */
            if (!CredentialsManager.isUserSignedIn500px()) {
                /* ignore if no user is signed in */
            } else if (GoogleCloudMessaging.
                    MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // The action extra must be a decimal integer string; if it is missing or
                // non-numeric, parseInt throws.
                int action = Integer.parseInt(intent.getStringExtra("action")); 
                if(shouldShowNotificationForAction(action)) {
                	String photoIdStr = intent.getStringExtra("photo_id");
                	String actorId = intent.getStringExtra("actor_id");
                	if(actorId==null){
                		actorId="";
                	}
                	//Action id is photo actor_id + photo_id + action
                	Integer photoId = 1000;
                	
                	if(photoIdStr != null) {
                		photoId = Integer.parseInt(photoIdStr);
                	}
                	
                	String photoName = intent.getStringExtra("photo_name");
                	Action parsedAction = Action.valueFromCode(action);
                	// Built by string concatenation, e.g. actor "42", photo 7 and code 3 give
                	// "4273".
                	String actionId=actorId + photoId + parsedAction.getCode();
                	if(!duplicateMap.containsKey(actionId)) {
                		generateNotification(this, photoId, photoName, 
                    			actorId, Action.valueFromCode(action));
                		// Recorded only after generateNotification returns, so if building the
                		// notification throws, the key is left unmarked.
                		duplicateMap.put(actionId, true);
                		
                		// Repeats the sum from numNotifications, now including the message just
                		// added.
                		int totalNotifications = 0;
                		for(Integer key: countMap.keySet())
                			totalNotifications += countMap.get(key);
                    	CommonUtilities.receivedNotification(this, totalNotifications);
                	}
                }
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }

    private static void generateNotification(Context context, Integer photoId, String photoName, 
    		String actorId, Action action) {
        // E.g. photo 7 with action code 3 gives key 703.
        int actionId = (photoId * 100) + action.getCode();
        Integer newCount = GCMIntentService.countMap.get(actionId);
        if(newCount == null) {
        	newCount = 0;
        }
        // Updated before the style is built, so the new message is included in the lines and
        // totals below.
        GCMIntentService.countMap.put(actionId, newCount + 1);
        GCMIntentService.actionArray.put(actionId, action);
        GCMIntentService.photoNameArray.put(actionId, photoName);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        Intent notificationIntent = new Intent(context, NotificationsActivity.class);
        // Tapping opens NotificationsActivity; the intent carries no extras identifying which
        // message was tapped.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        // count is the running sum of messages covered by the lines added so far, not the number
        // of lines.
        int currentTotal, count = 0, maxNotifs = 7;
        currentTotal = numNotifications();
        NotificationCompat.InboxStyle detailedStyle = new NotificationCompat.InboxStyle();
        for(Map.Entry<Integer, Integer> pairs : countMap.entrySet()) {
        	// A key is listed while fewer than seven messages are covered, so the last listed key
        	// can push count past 7. With counts 5, 4 and 2 in iteration order, the first two are
        	// listed (count 9) and the third is not; HashMap iteration order decides which keys
        	// appear.
        	if(count < maxNotifs) {
        		Integer key = pairs.getKey();
                Integer value = pairs.getValue();
                
                Action act = GCMIntentService.actionArray.get(key);
                String pname = GCMIntentService.photoNameArray.get(key);
                count += value;
                
                detailedStyle.addLine(Html.fromHtml(GCMIntentService.getActionMessage(context, 
                		act, value, pname)));
        	}
            
        }
        // Messages under unlisted keys are summed into the summary: a total of 11 with 9 listed
        // passes 2.
        if(currentTotal - count > 0) {
        	detailedStyle.setSummaryText(context.getString(R.string.notification_more,
        			(currentTotal - count)));
        }
        // The title shows the overall total. setAutoCancel removes the notification when it is
        // tapped, but the static stores are reset only by clearNotification.
        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(context, Subscriptions.NEW_GENERAL_CHANNEL.getValue()).
                setContentTitle(context.getString(R.string.notification_item_title, 
                		currentTotal)).
                setContentText(context.getString(R.string.notification_see_more)).setAutoCancel(true).
                setSmallIcon(R.drawable.notification_icon).setContentIntent(intent).setStyle(detailedStyle);
        
        android.app.Notification notification = notifBuilder.build();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }
    
    private static String getImageUrl(Integer photoId) {
    	String imageUrl = "/photos/" + photoId + "?image_size[]=2";
    	InputStream response = RequestHelper.INSTANCE.retrieveStream(imageUrl);
		BufferedReader r = new BufferedReader(new InputStreamReader(response));
		StringBuilder total = new StringBuilder();
		String line;
		try {
		while ((line = r.readLine()) != null) {
		    total.append(line);
		}
		} catch (Exception e) {
			return null;
		}
		String finalImgUrl;
		 try {
		 finalImgUrl = new JSONObject(total.toString()).getJSONObject("photo").
				 getJSONArray("image_url").get(0).toString();
		 } catch (Exception e) {
			 return null;
		 }
		return finalImgUrl;
    }
    
    private static String getUserPicUrl(String userId) {
    	String imageUrl = "/users/show" + "?id=" + userId;
    	InputStream response = RequestHelper.INSTANCE.retrieveStream(imageUrl);
		BufferedReader r = new BufferedReader(new InputStreamReader(response));
		StringBuilder total = new StringBuilder();
		String line;
		try {
		while ((line = r.readLine()) != null) {
		    total.append(line);
		}
		} catch (Exception e) {
			return null;
		}
		String finalImgUrl;
		 try {
		 finalImgUrl = new JSONObject(total.toString()).getJSONObject("user").
				 getString("userpic_url");
		 } catch (Exception e) {
			 return null;
		 }
		return finalImgUrl;
    }
    
    private static Bitmap getBitmapFromImageUrl(String url) {
    	Bitmap bmp = null;
    	if(TextUtils.isEmpty(url)) {
    		bmp = BitmapFactory.decodeResource(
    					Application.getContext().getResources(), R.drawable.ab_bg_black);
    	}
    	else {
	    	try {
	    	    URL imageUrl = new URL(url);
	    	    bmp = BitmapFactory.decodeStream((InputStream)imageUrl.getContent());
	    	} catch (Exception e) {
	    	    return null;
	    	}
    	}
    	return bmp;
    }
    
    /**
     * Falls back to the untitled string when the photo name is null or empty; an action not
     * covered by the switch keeps the generic message, which uses only the photo name.
     */
    private static String getActionMessage(Context context, Action action, int count, 
    		String photoName) {
    	String countStr;
    	if(photoName == null || photoName.length() == 0) {
    		photoName = context.getString(R.string.untitled);
    	}
    	countStr = GCMIntentService.getActorCountString(context, action, count);
    	String message = context.getString(R.string.notification_generic_msg, photoName);
        switch(action) {
            case LIKE:
	    		message = context.getString(R.string.notification_like_msg, countStr, photoName);
	    		break;
	    	case FAV:
	    		message = context.getString(R.string.notification_favorite_msg, countStr, photoName);
	    		break;
	    	case COMMENT:
	    		message = context.getString(R.string.notification_comment_msg, countStr, photoName);
	    		break;
	    	case FOLLOW:
	    		message = context.getString(R.string.notification_follow_msg, countStr);
	    		break;
	    	case EDITOR:
	    		message = context.getString(R.string.notification_editors_msg, photoName);
	    		break;
	    	case POPULAR:
	    		message = context.getString(R.string.notification_popular_msg, photoName);
	    		break;
	    	case UPCOMING:
	    		message = context.getString(R.string.notification_upcoming_msg, photoName);
	    		break;
    	}
    	
    	return message;
    }
    
    /**
     * Only LIKE, FAV, COMMENT and FOLLOW get a people-count phrase, using the singular resource
     * for exactly 1; every other action gets an empty string. The grouped cases fall through to
     * the default label, which does nothing.
     */
    private static String getActorCountString(Context context, Action action, int count) {
    	String countStr = "";
        switch(action) {
        	case LIKE:
        	case FAV:
        	case COMMENT:
        	case FOLLOW: 
	    	   countStr = context.getString(
	    				(count == 1) ? R.string.notification_person: R.string.notification_people, 
						count);
          default:
        }    	
    	
    	return countStr;
    }
}
