/*
 * Runs one of many small deferred actions, chosen by an integer kind and applied to two stored
 * objects. The actions include dispatching a coordinator request, running a task-producing
 * callable, swapping a loaded drawable into its wrapper, and merging cast status updates into a
 * session or player and notifying its listener. Others deliver store results, cancel a future,
 * finish a service connection, fail a timed-out request, or forward an event. Each branch casts
 * the two objects to the types it expects, so a caller that pairs a kind with the wrong objects
 * only fails with a ClassCastException when run() executes. Branches that touch a connection
 * manager hold its monitor, which keeps connection setup and timeouts from interleaving.
 */
package app.dispatch2;

import app.actions.ActionRunnable;
import app.billing.BillingCallbacks;
import app.billing.BillingManager;
import app.callbacks.CallbackAdapter;
import app.coordination.CoordinatorRequest;
import app.dispatch.DispatchHolder;
import app.events.EventListener;
import app.events.ResultEvent;
import app.feed.images.Transformation;
import app.ipc.ConnectionManager;
import app.ipc.ConnectionTask;
import app.ipc.PendingResponse;
import app.navigation.BinderProxy;
import app.navigation.DrawableCache;
import app.navigation.DrawableCallback;
import app.navigation.DrawableWrapper;
import app.purchases.BillingConstants;
import app.purchases.PurchaseListener;
import app.purchases.StoreClient;
import app.purchases.StoreResult;
import app.results.ResultData;
import app.tasks.Callback2;

import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cast.StatusListener;
import cast.internal.ImageLoader;
import cast.internal.JsonHelper;
import cast.internal.Player;
import cast.internal.StatusData;
import cast.internal.StringHolder;
import cast.parcel.AppMetadata;
import cast.parcel.CastSession;
import cast.parcel.FloatTriplePair;
import cast.parcel.SessionHolder;

import com.google.android.gms.internal.play_billing.q_2;
import com.google.android.gms.internal.play_billing.s_2;
import com.google.android.gms.internal.play_billing.v_2;
import com.google.android.gms.internal.play_billing.w_2;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.Unit;

public final class DispatchRunnable implements Runnable
{
	/**
	 * Selects the branch in run(): kinds 0 through 16 each have their own case, and any other
	 * value falls through to the default event-forwarding branch.
	 */
	public final int kind;
	/**
	 * Its role and type depend on kind; for example, it is the drawable wrapper's pending action
	 * for kind 2 and the incoming status for kinds 5 and 7.
	 */
	public final Object first;
	public final Object second;

	public DispatchRunnable(int kind, Object first, Object second)
	{
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	/**
	 * Looks up the pending response by id under the manager's lock and acts only if the entry is
	 * still registered. A response that was already taken out of the map is left alone, so a late
	 * timeout cannot fail it a second time.
	 */
	private final void onTimeout()
	{
		ConnectionManager manager = (ConnectionManager) this.second;
		int id = ((PendingResponse) this.first).requestId;
		synchronized(manager)
		{
			PendingResponse response = (PendingResponse) manager.pendingRequests.get(id);
			if(response != null)
			{
				manager.pendingRequests.remove(id);
				response.fail(new com.google.firebase.messaging.s_2("Timed out waiting for response", null));
				// Runs after the removal while the lock is still held, so the manager sees the map
				// without this entry.
				manager.onRequestRemoved();
			}
		}
	}

	@Override
	public final void run()
	{
		switch(this.kind)
		{
		case 0:
			 {
				Coordinator.dispatch((Coordinator) this.first, (CoordinatorRequest) this.second);
				return;
			}
		case 1:
			// Any exception from call() or from attaching the completion adapter goes to the
			// failure callback; on success the returned task gets an adapter that holds this
			// runnable.
			try
			{
				((Task) ((Callable) this.second).call()).g(new CallbackAdapter(18, this));
			}
			catch (Exception exception)
			{
				((Callback2) this.first).onFailure(exception);
			}
			return;
		case 2:
			 {
				ActionRunnable runnable = (ActionRunnable) this.first;
				// remove() returns non-null only while the key is still pending, so a second
				// delivery for the same key finds nothing and is ignored.
				if(((DrawableCache) runnable.cache).pendingLoads.remove((String) runnable.key) != null)
				{
					// The target is held weakly; if it has been collected, the loaded drawable is
					// dropped.
					DrawableWrapper wrapper = (DrawableWrapper)((WeakReference) runnable.targetRef).get();
					if(wrapper != null && wrapper.getCallback() != null)
					{
						Drawable prev = wrapper.drawable;
						// Detaching the old drawable stops it from sending invalidations to the
						// wrapper after it is replaced.
						if(prev != null)
							prev.setCallback(null);
                        Drawable drawable = (Drawable) this.second;
						wrapper.drawable = drawable;
                        // The new drawable's callback is attached before the wrapper is notified,
                        // so any redraw triggered by the notification reaches the wrapper.
                        drawable.setCallback(wrapper.innerCallback);
                        wrapper.onDrawableReplaced();
					}
				}
				return;
			}
		case 3:
			((DrawableCallback) this.first).invalidateDrawable((Drawable) this.second);
			return;
		case 4:
			 {
				CastSession cs = ((SessionHolder) this.second).session;
				ImageLoader ilt = CastSession.LOG;
				String s0 = ((StringHolder) this.first).value;
				// The stored status changes only on a real difference. For example, with stored
				// "A" and incoming "A", hasChanged is false, but the listener still fires if this
				// is the first status update.
				boolean bl0 = !JsonHelper.areEqual(s0, cs.applicationStatus);
				if(bl0)
				{
					cs.applicationStatus = s0;
				}
				Object[] argarr0 = new Object[] {Boolean.valueOf(bl0), Boolean.valueOf(cs.firstApplicationStatusUpdate)};
				CastSession.LOG.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", argarr0);
				StatusListener statuslistener0 = cs.listener;
				if(statuslistener0 != null && (bl0 || cs.firstApplicationStatusUpdate))
				{
					statuslistener0.onApplicationStatusChanged();
				}

				// Clearing the flag after the listener check means only the first update notifies
				// unconditionally; later identical statuses stay silent.
				cs.firstApplicationStatusUpdate = false;
				return;
			}
		case 5:
			 {
				CastSession cs = ((SessionHolder) this.second).session;
				ImageLoader ilt = CastSession.LOG;
				StatusData statusdata = (StatusData) this.first;
				AppMetadata deviceStatus = statusdata.applicationMetadata;
				boolean hasMetadataChanged = !JsonHelper.areEqual(deviceStatus, cs.applicationMetadata);
				StatusListener statuslistener0 = cs.listener;
				if(hasMetadataChanged)
				{
					cs.applicationMetadata = deviceStatus;
					// Like the other listener calls, this one is skipped when no listener is set.
					if(statuslistener0 != null)
						statuslistener0.onApplicationMetadataChanged();
				}

				double volume = statusdata.volume;
				boolean hasVolumeChanged;
				// A NaN volume is ignored, and changes of at most 1e-7 count as no change. For
				// example, with 0.5 stored and 0.50000005 arriving, the difference is 5e-8, so the
				// volume stays 0.5.
				if(!Double.isNaN(volume) && Math.abs(volume - cs.volume) > 1.0E-07D)
				{
					cs.volume = volume;
					hasVolumeChanged = true;
				}
				else
				{
					hasVolumeChanged = false;
				}

				// A mute toggle also counts as a volume change, so onVolumeChanged fires even when
				// the level itself is unchanged.
				boolean mute = statusdata.muted;
				if(mute != cs.muted)
				{
					cs.muted = mute;
					hasVolumeChanged = true;
				}

				Object[] argarr1 = new Object[] {Boolean.valueOf(hasVolumeChanged), Boolean.valueOf(cs.firstDeviceStatusUpdate)};
				ilt.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", argarr1);
				if(statuslistener0 != null && (hasVolumeChanged || cs.firstDeviceStatusUpdate))
				{
					statuslistener0.onVolumeChanged();
				}

				Double.isNaN(statusdata.level);
				int kind = statusdata.activeInputState;
				boolean hasActiveInputChanged;
				// The active input state is compared as a plain int; any difference replaces it
				// and triggers the listener below.
				if(kind != cs.activeInputState)
				{
					cs.activeInputState = kind;
					hasActiveInputChanged = true;
				}
				else
				{
					hasActiveInputChanged = false;
				}

				ilt.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", hasActiveInputChanged, cs.firstDeviceStatusUpdate);
				if(statuslistener0 != null && (hasActiveInputChanged || cs.firstDeviceStatusUpdate))
				{
					statuslistener0.onActiveInputStateChanged(cs.activeInputState);
				}

				kind = statusdata.standbyState;
				boolean hasStandbyStateChanged;
				// Standby uses the same rule: store on any difference, and notify on a change or
				// on the first device update.
				if(kind != cs.standbyState)
				{
					cs.standbyState = kind;
					hasStandbyStateChanged = true;
				}
				else
				{
					hasStandbyStateChanged = false;
				}

				ilt.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", hasStandbyStateChanged, cs.firstDeviceStatusUpdate);
				if(statuslistener0 != null && (hasStandbyStateChanged || cs.firstDeviceStatusUpdate))
				{
					statuslistener0.onStandbyStateChanged(cs.standbyState);
				}

				FloatTriplePair temp = cs.triplePair;
				FloatTriplePair triple = statusdata.triplePair;
				// The triple pair is stored without any listener call.
				if(!JsonHelper.areEqual(temp, triple))
				{
					cs.triplePair = triple;
				}

				// Cleared only after all the checks above, so the first device update reaches
				// every listener method once, changed or not.
				cs.firstDeviceStatusUpdate = false;
				return;
			}
		case 6:
			 {
				// The crash is rethrown with the transformation's key in the message and the
				// original exception as the cause, so it propagates out of whatever thread runs
				// this.
				throw new RuntimeException("Transformation " + ((Transformation) this.second).key() + " crashed with exception.", (RuntimeException) this.first);
			}
		case 7:
			 {
				// Applies the same merge rules as kind 5 to a Player: metadata, volume with mute,
				// active input, standby and triple pair, then clears the first-update flag.
				Player player = (Player) this.second;
				ImageLoader ilt = Player.LOG;
				StatusData statusdata = (StatusData) this.first;
				AppMetadata deviceStatus = statusdata.applicationMetadata;
				boolean hasMetadataChanged = !JsonHelper.areEqual(deviceStatus, player.applicationMetadata);
				StatusListener statuslistener0 = player.listener;
				if(hasMetadataChanged)
				{
					player.applicationMetadata = deviceStatus;
					// Same guarded listener call as the session path; skipped when no listener is
					// set.
					if(statuslistener0 != null)
						statuslistener0.onApplicationMetadataChanged();
				}

				double volume = statusdata.volume;
				boolean hasVolumeChanged;
				if(!Double.isNaN(volume) && Math.abs(volume - player.volume) > 1.0E-07D)
				{
					player.volume = volume;
					hasVolumeChanged = true;
				}
				else
				{
					hasVolumeChanged = false;
				}

				boolean mute = statusdata.muted;
				if(mute != player.muted)
				{
					player.muted = mute;
					hasVolumeChanged = true;
				}

				Double.isNaN(statusdata.level);
				Object[] argarr1 = new Object[] {Boolean.valueOf(hasVolumeChanged), Boolean.valueOf(player.firstDeviceStatusUpdate)};
				ilt.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", argarr1);
				if(statuslistener0 != null && (hasVolumeChanged || player.firstDeviceStatusUpdate))
				{
					statuslistener0.onVolumeChanged();
				}

				int kind = statusdata.activeInputState;
				boolean hasActiveInputChanged;
				if(kind != player.activeInputState)
				{
					player.activeInputState = kind;
					hasActiveInputChanged = true;
				}
				else
				{
					hasActiveInputChanged = false;
				}

				ilt.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", hasActiveInputChanged, player.firstDeviceStatusUpdate);
				if(statuslistener0 != null && (hasActiveInputChanged || player.firstDeviceStatusUpdate))
				{
					statuslistener0.onActiveInputStateChanged(player.activeInputState);
				}

				kind = statusdata.standbyState;
				boolean hasStandbyStateChanged;
				if(kind != player.standbyState)
				{
					player.standbyState = kind;
					hasStandbyStateChanged = true;
				}
				else
				{
					hasStandbyStateChanged = false;
				}

				ilt.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", hasStandbyStateChanged, player.firstDeviceStatusUpdate);
				if(statuslistener0 != null && (hasStandbyStateChanged || player.firstDeviceStatusUpdate))
				{
					statuslistener0.onStandbyStateChanged(player.standbyState);
				}

				FloatTriplePair temp = player.triplePair;
				FloatTriplePair triple = statusdata.triplePair;
				if(!JsonHelper.areEqual(temp, triple))
				{
					player.triplePair = triple;
				}

				player.firstDeviceStatusUpdate = false;
				return;
			}
		case 8:
			 {
				Player player = (Player) this.second;
				ImageLoader ilt = Player.LOG;
				StringHolder stringholder = (StringHolder) this.first;
				// Uses the same rule as kind 4, but for a Player's application status.
				boolean hasChanged = !JsonHelper.areEqual(stringholder.value, player.applicationStatus);
				if(hasChanged)
				{
					player.applicationStatus = stringholder.value;
				}

				Object[] argarr0 = new Object[] {Boolean.valueOf(hasChanged), Boolean.valueOf(player.firstApplicationStatusUpdate)};
				Player.LOG.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", argarr0);
				StatusListener statuslistener0 = player.listener;
				if(statuslistener0 != null && (hasChanged || player.firstApplicationStatusUpdate))
				{
					statuslistener0.onApplicationStatusChanged();
				}

				player.firstApplicationStatusUpdate = false;
				return;
			}
		case 9:
			 {
				StoreClient client = (StoreClient) this.second;
				StoreResult result = (StoreResult) this.first;
				// Forwards the result with a null second argument; when no listener is registered,
				// nothing is delivered.
				if((BillingManager) client.updates.listener != null)
				{
					((BillingManager) client.updates.listener).onUpdate(result, null);
				}
				else
				{
					int j = v_2.a;
					Log.isLoggable("BillingClient", 5);
				}

				return;
			}
		case 10:
			 {
				// Cancels only a future that is neither done nor cancelled. The optional runnable
				// in first runs only after a cancellation here, never when the future had already
				// finished.
				if(!((Future) this.second).isDone() && !((Future) this.second).isCancelled())
				{
					((Future) this.second).cancel(true);
					int i0 = v_2.a;
					Log.isLoggable("BillingClient", 5);

					if(this.first != null)
					{
						((Runnable) this.first).run();
					}

					return;
				}

				return;
			}
		case 11:
			 {
				// Both fallback branches log the same fixed result with code 24, then 7 here and 9
				// in the next branch, before handing it to the caller's listener.
				StoreResult result = BillingConstants.FALLBACK_RESULT;
				StoreClient client = (StoreClient) this.second;
				client.logResult(24, 7, result);
				q_2 rsc = s_2.c;
				w_2 res = w_2.f;
				// The listener receives the result together with a wrapper built around the same
				// empty value in both slots.
				BinderProxy wrapper = new BinderProxy(10, res, res);
				((PurchaseListener) this.first).onResult(result, wrapper);
				return;
			}
		case 12:
			 {
				StoreResult result = BillingConstants.FALLBACK_RESULT;
				StoreClient client = (StoreClient) this.second;
				client.logResult(24, 9, result);
				q_2 rsc = s_2.c;
				w_2 res = w_2.f;
				((BillingCallbacks) this.first).onResult(result, res);
				return;
			}
		case 13:
			 {
				// Any Throwable from delivery is caught and logged, so this branch never throws
				// out of run().
				DispatchHolder holder = (DispatchHolder) this.second;
				StoreResult result = (StoreResult) this.first;
				try
				{
					((StoreClient) holder.secondary).resultSink.deliver(result);
				}
				catch(Throwable t)
				{
					v_2.h("BillingClient");
				}

				return;
			}
		case 14:
			 {
				ConnectionManager manager = (ConnectionManager) this.second;
				IBinder service = (IBinder) this.first;
				// The whole connection step runs under the manager's lock, the same lock the
				// timeout path takes. A null binder or a RemoteException while building the proxy
				// fails the connection, and the RemoteException path returns early.
				synchronized(manager)
				{
					if(service == null)
					{
						manager.onConnectionFailed(0, "Null service connection");
					}
					else
					{
						try
						{
							manager.service = new BinderProxy(service);
						}
						catch(RemoteException exception)
						{
							manager.onConnectionFailed(0, exception.getMessage());
							return;
						}

						// State becomes 2 only after the service proxy is assigned, and the
						// follow-up task is queued after that, so the task sees both.
						manager.state = 2;
						((ScheduledExecutorService) manager.owner.executor).execute(new ConnectionTask(manager, 1));
					}

					return;
				}
			}
		case 15:
			 {
				this.onTimeout();
				return;
			}
		case 16:
			 {
				// Here first is the listener and second the event; the default branch reverses
				// these roles.
				Unit unit = Unit.INSTANCE;
				((EventListener) this.first).onEvent((ResultEvent) this.second, unit);
				return;
			}
		default:
			 {
				Unit unit = Unit.INSTANCE;
				((EventListener) this.second).onEvent((ResultData) this.first, unit);
				return;
			}
		}
	}

	// Takes the two objects in the reverse order of the three-argument constructor.
	public DispatchRunnable(int kind, Object second, Object first, boolean reversed)
	{
		// The boolean is never stored; it only selects this overload, which assigns the same
		// fields as the three-argument constructor.
		this.kind = kind;
		this.second = second;
		this.first = first;
	}
}
