/*
 * General Runnable whose run method switches on kind and reads its operands from target, first,
 * second and third, with casts that differ per kind. Kinds 0 and 3 build app metadata and queue a
 * PropertyQueryTask on the service client. Kind 1 checks service availability and either sends
 * empty bytes at once or queues a kind 2 runnable, which calls fetchEventBytes and passes the
 * result to the receiver. Kind 4 prepares a cast route transfer, and any other kind closes a
 * cascading menu entry and runs a submenu item. The two extra constructors fill the slots in
 * exactly the layout their cases read.
 */
package app.callbacks;

import android.os.Handler;
import android.os.RemoteException;
import android.view.MenuItem;

import app.castcore.CastLogger;
import app.castcore.SessionUnavailableException;
import app.castmedia.MediaLoadRequest;
import app.castmedia.MediaQueueInfo;
import cast.parcel.MediaStatusInfo;
import app.castmedia.SessionSnapshot;
import app.castsession.CastSessionHandle;
import app.checks.Checks;
import app.menu.CascadingMenuEntry;
import app.menu.CascadingPopup;
import app.menu.MenuModel;
import app.routing.TransferRoute;
import app.support.MenuHoverHandler;
import app.tasks.MainExecutors;
import app.tasks.PendingTask;
import app.tasks.TaskSource;
import app.taskutil.TaskFactory;
import app.transfer.TransferCallback;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.internal.cast.J1_2;
import com.google.android.gms.internal.cast.U1_2;
import com.google.android.gms.internal.measurement.L_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class ServiceTaskRunnable implements Runnable {
    /**
     * Selects the branch in run; the four Object slots hold different types for each kind, so a
     * mismatched kind fails with a ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public ServiceTaskRunnable(int kind, Object target, Object first, Object second, Object third) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // For kind 0, target is a MeasurementHost, first the result reference, second the
                // origin and third the name.
                ServiceClient client = ((AppRuntime) ((MeasurementHost) this.target).runtime).serviceClient();
                client.checkOnWorkerThread();
                client.checkInitialized();
                // The metadata is built on this thread after both checks pass, and then handed to
                // the queued task.
                AppMetadata metadata = client.buildAppMetadata(false);
                String origin = (String) this.second;
                String name = (String) this.third;
                AtomicReference reference = (AtomicReference) this.first;
                // The query runs later through submit, so this runnable returns at once and the
                // answer lands in the reference.
                client.submit(new PropertyQueryTask(client, reference, origin, name, metadata));
                return;
            }
            case 1: {
                ServiceClient client = ((AppMeasurementDynamiteService) this.target).g.serviceClient();
                client.checkOnWorkerThread();
                client.checkInitialized();
                AppRuntime runtime = (AppRuntime) client.runtime;
                MeasurementUtils utils = runtime.utils;
                AppRuntime.ensureComponent(utils);
                // Any nonzero availability code takes the fallback branch below, and only zero
                // lets the event be bundled.
                int availability = com.google.android.gms.common.a_2.b.b(((AppRuntime) utils.runtime).context, 12451000);
                L_2 receiver = (L_2) this.first;
                if (availability != 0) {
                    RuntimeLogger logger = runtime.logger;
                    AppRuntime.ensureLogger(logger);
                    logger.warn.log("Not bundling data. Service unavailable or out of date");
                    MeasurementUtils resultUtils = runtime.utils;
                    AppRuntime.ensureComponent(resultUtils);
                    // The receiver is answered with an empty array rather than null when the
                    // service cannot be used.
                    resultUtils.sendBytes(receiver, new byte[0]);
                } else {
                    EventParcel event = (EventParcel) this.third;
                    String appId = (String) this.second;
                    // The new kind 2 runnable expects the event in first and the app id in second,
                    // which swaps them relative to this kind's layout where the event sat in
                    // third.
                    client.submit(new ServiceTaskRunnable(2, client, event, appId, receiver));
                }
                return;
            }
            case 2: {
                L_2 receiver = (L_2) this.third;
                ServiceClient client = (ServiceClient) this.target;
                // bytes stays null unless the remote call succeeds, so both failure paths deliver
                // null to the receiver.
                byte[] bytes = null;
                try {
                    MeasurementService service = client.service;
                    if (service == null) {
                        RuntimeLogger logger = ((AppRuntime) client.runtime).logger;
                        AppRuntime.ensureLogger(logger);
                        logger.error.log("Discarding data. Failed to send event to service to bundle");
                        // This return still passes through finally, so the receiver gets null when
                        // no service is bound.
                        return;
                    }
                    bytes = service.fetchEventBytes((EventParcel) this.first, (String) this.second);
                    // onServiceCalled runs only after fetchEventBytes has returned without
                    // throwing.
                    client.onServiceCalled();
                } catch (RemoteException e) {
                    RuntimeLogger logger = ((AppRuntime) client.runtime).logger;
                    AppRuntime.ensureLogger(logger);
                    logger.error.logWith(e, "Failed to send event to the service to bundle");
                } finally {
                    // The receiver always gets an answer, even when nothing could be bundled
                    MeasurementUtils utils = ((AppRuntime) client.runtime).utils;
                    AppRuntime.ensureComponent(utils);
                    utils.sendBytes(receiver, bytes);
                }
                return;
            }
            case 3: {
                // Works like kind 0, but the client comes from the dynamite service and the answer
                // goes to the receiver held in first.
                ServiceClient client = ((AppMeasurementDynamiteService) this.target).g.serviceClient();
                client.checkOnWorkerThread();
                client.checkInitialized();
                AppMetadata metadata = client.buildAppMetadata(false);
                String origin = (String) this.second;
                String name = (String) this.third;
                L_2 receiver = (L_2) this.first;
                client.submit(new PropertyQueryTask(client, origin, name, metadata, receiver));
                return;
            }
            case 4: {
                // For kind 4, first is the transfer listener, second the source route, third the
                // destination route and target the callback to release.
                com.google.android.gms.internal.cast.w_2 transferController = ((com.google.android.gms.internal.cast.s_2) this.first).a;
                Set<com.google.android.gms.internal.cast.Y_2> callbacks = transferController.b;
                // The emptiness test runs on a copy of the callback set.
                boolean noCallbacks = new HashSet<>(callbacks).isEmpty();
                CastLogger logger = com.google.android.gms.internal.cast.w_2.i;
                TransferCallback callback = (TransferCallback) this.target;
                // onReady is called at once in three cases: no registered callbacks, a source
                // route whose playbackType is not 1, or no connected session.
                if (noCallbacks) {
                    logger.debug("No need to prepare transfer without any callback");
                    callback.onReady();
                } else if (((TransferRoute) this.second).playbackType != 1) {
                    logger.debug("No need to prepare transfer when transferring from local");
                    callback.onReady();
                } else {
                    CastSessionHandle session = transferController.a();
                    if (session != null && session.isConnected()) {
                        logger.debug("Prepare route transfer for changing endpoint");
                        TransferRoute destination = (TransferRoute) this.third;
                        int transferType;
                        // Worked cases: a destination with playbackType 0 gives type 1; otherwise
                        // extras that yield no CastDevice give 3, and extras that do yield one
                        // give 2.
                        if (destination.playbackType == 0) {
                            J1_2.a(com.google.android.gms.internal.cast.b0_2.CAST_TRANSFER_TO_LOCAL_USED);
                            transferType = 1;
                        } else if (CastDevice.y(destination.extras) == null) {
                            transferType = 3;
                        } else {
                            transferType = 2;
                        }
                        transferController.e = transferType;
                        transferController.g = callback;
                        logger.debug("notify transferring with type = %d", transferType);
                        // Iterating a copy keeps the loop from failing with a
                        // ConcurrentModificationException if a listener changes the set while
                        // being notified.
                        for (com.google.android.gms.internal.cast.Y_2 listener : new HashSet<>(callbacks)) {
                            int type = transferController.e;
                            com.google.android.gms.internal.cast.Z_2.k.debug("onTransferring with type = %d", type);
                            com.google.android.gms.internal.cast.Z_2 analytics = listener.a;
                            analytics.j = true;
                            analytics.c();
                            com.google.android.gms.internal.cast.a0_2 analyticsState = analytics.g;
                            com.google.android.gms.internal.cast.p0_2 eventBuilder = analytics.b.b(analyticsState);
                            U1_2 detailsBuilder = com.google.android.gms.internal.cast.l0_2.m(eventBuilder.d());
                            detailsBuilder.c();
                            com.google.android.gms.internal.cast.l0_2.v((com.google.android.gms.internal.cast.l0_2) detailsBuilder.c,
                                    type);
                            eventBuilder.e((com.google.android.gms.internal.cast.l0_2) detailsBuilder.a());
                            com.google.android.gms.internal.cast.q0_2 event = (com.google.android.gms.internal.cast.q0_2) eventBuilder.a();
                            analytics.a.w(event, 230);
                        }
                        transferController.h = null;
                        // The main-thread check comes before any task is created or listener
                        // attached.
                        Checks.checkMainThread("Must be called from the main thread.");
                        PendingTask task;
                        // Without a remote client the result is an already-failed task carrying
                        // SessionUnavailableException.
                        if (!session.hasRemoteClient()) {
                            task = TaskFactory.forFailure(new SessionUnavailableException());
                        } else {
                            // A fresh TaskSource replaces any earlier one, so each transfer waits
                            // on its own task.
                            session.stateSource = new TaskSource();
                            Object[] args = new Object[0];
                            CastSessionHandle.logger.debug("create SessionState with cached mediaInfo and mediaStatus", args);
                            MediaInfo info = session.mediaInfo();
                            MediaStatusInfo status = session.mediaStatus();
                            SessionSnapshot snapshot = null;
                            // A snapshot is built only when both the cached media info and the
                            // status are present; otherwise the task fails below.
                            if (info != null && status != null) {
                                long position = session.streamPosition();
                                MediaQueueInfo queue = status.queueData;
                                double rate = status.playbackRate;
                                // The rate must lie within 0.5 to 2.0 inclusive, so 1.0 passes
                                // while 2.5 or 0.25 throws IllegalArgumentException out of run.
                                if (Double.compare(rate, 2.0) > 0 || Double.compare(rate, 0.5) < 0) {
                                    throw new IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX");
                                }
                                long[] trackIds = status.activeTrackIds;
                                JSONObject customData = status.customData;
                                // The load request takes the current stream position, queue, rate,
                                // active tracks and custom data from the cached status.
                                MediaLoadRequest request = new MediaLoadRequest(info, queue, Boolean.TRUE, position, rate, trackIds,
                                        customData, null, null, null, null, 0L);
                                snapshot = new SessionSnapshot(request, null);
                            }
                            if (snapshot != null) {
                                session.stateSource.setResult(snapshot);
                            } else {
                                session.stateSource.setFailure(new SessionUnavailableException());
                            }
                            task = session.stateSource.task;
                        }
                        com.google.android.gms.internal.cast.v_2 resultListener = new com.google.android.gms.internal.cast.v_2(transferController);
                        // The success listener is bound to the main executor, and the failure
                        // listener is added without an executor argument.
                        task.addSuccessListener(MainExecutors.main, resultListener);
                        task.addFailureListener(new com.google.android.gms.internal.cast.v_2(transferController));
                        Handler handler = transferController.c;
                        Checks.checkNotNull(handler);
                        com.google.android.gms.internal.cast.u_2 timeout = transferController.d;
                        Checks.checkNotNull(timeout);
                        // A timeout is posted 10000 ms (ten seconds) later whichever way the task
                        // ends, and both the handler and the timeout must be non-null.
                        handler.postDelayed(timeout, 10000L);
                    } else {
                        logger.debug("No need to prepare transfer when there is no media session");
                        callback.onReady();
                    }
                }
                return;
            }
            default: {
                // For the default kind, first is a menu entry that may be null, target the hover
                // handler, second the item and third the menu model.
                CascadingMenuEntry entry = (CascadingMenuEntry) this.first;
                if (entry != null) {
                    MenuHoverHandler hoverHandler = (MenuHoverHandler) this.target;
                    ((CascadingPopup) hoverHandler.popup).closeImmediately = true;
                    entry.menu.close(false);
                    ((CascadingPopup) hoverHandler.popup).closeImmediately = false;
                }
                MenuItem item = (MenuItem) this.second;
                // Only an item that is both enabled and has a submenu is run, with flag 4.
                if (item.isEnabled() && item.hasSubMenu()) {
                    ((MenuModel) this.third).performItemAction(item, null, 4);
                }
                return;
            }
        }
    }

    /**
     * Sets kind 4 and fills the slots as the transfer case reads them, with the callback in
     * target.
     */
    public ServiceTaskRunnable(com.google.android.gms.internal.cast.s_2 transferListener, TransferRoute fromRoute, TransferRoute toRoute, TransferCallback transferCallback) {
        this.kind = 4;
        this.first = transferListener;
        this.second = fromRoute;
        this.third = toRoute;
        this.target = transferCallback;
    }

    /**
     * Sets kind 1 with the receiver in first, the app id in second and the event in third, as case
     * 1 reads them.
     */
    public ServiceTaskRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, L_2 receiver, EventParcel eventParcel, String str) {
        this.kind = 1;
        this.target = appMeasurementDynamiteService;
        this.first = receiver;
        this.third = eventParcel;
        this.second = str;
    }
}
