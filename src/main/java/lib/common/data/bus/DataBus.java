/*
 * A process-wide singleton holding two copy-on-write lists: kept items and observers. update
 * refreshes a kept item. Then, for each observer, it reads the type argument that the observer's
 * class gives DataObserver and delivers the item when it matches, or always when that type cannot
 * be read. Delivery runs at once on the main thread or is posted there from other threads.
 * Copy-on-write lists let callers iterate while others add or remove.
 */
package lib.common.data.bus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's in-memory data bus: it keeps the items that screens follow, and tells each observer, on the main
 * thread, of every update of an item of the observer's type.
 */
public final class DataBus {

    private static final DataBus INSTANCE = new DataBus();

    /**
     * Lookup is by equals, so what counts as replacing an equal item depends on how each item
     * class defines equals.
     */
    private final List<Object> items = new CopyOnWriteArrayList<>();
    private final List<DataObserver<?>> observers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DataBus() {
    }

    public static DataBus getInstance() {
        return INSTANCE;
    }

    public DataBus addObserver(DataObserver<?> observer) {
        // Compared by equals, so adding the same observer twice keeps it once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
        return this;
    }

    public DataBus removeObserver(DataObserver<?> observer) {
        observers.remove(observer);
        return this;
    }

    /** Keeps {@code item} (replacing an equal one). */
    public DataBus add(Object item) {
        if (item != null) {
            // Removing then adding moves the item to the end and stores the new instance in place
            // of an equal old one whose other fields may differ.
            items.remove(item);
            items.add(item);
        }
        return this;
    }

    /** Drops {@code itemOrKey}: the item itself, or for a key of {@link DataKeys} every item filed under it. */
    public DataBus remove(Object itemOrKey) {
        // A Class removes every item that is an instance of it, subclasses included. For example,
        // remove(DataKeys.UPLOADS) drops all UploadTask items.
        if (itemOrKey instanceof Class) {
            List<Object> filed = new ArrayList<>();
            for (Object item : items) {
                if (((Class<?>) itemOrKey).isInstance(item)) {
                    filed.add(item);
                }
            }
            items.removeAll(filed);
        } else if (itemOrKey != null) {
            items.remove(itemOrKey);
        }
        return this;
    }

    /** Keeps the new state of {@code item} and hands it to the observers of its type, on the main thread. */
    public void update(Object item) {
        if (item == null) {
            return;
        }
        // Only items already kept are refreshed. An item that was never added is still delivered
        // but not stored.
        if (items.contains(item)) {
            add(item);
        }
        for (DataObserver<?> observer : observers) {
            Class<?> type = observedType(observer);
            // Observers whose type cannot be read, such as a lambda, receive every item whatever
            // its class.
            if (type == null || type.isInstance(item)) {
                deliver(observer, item);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(DataObserver<?> observer, Object item) {
        Runnable call = () -> {
            // Checked again when the call runs, so an observer removed before a posted call runs
            // is not told.
            if (observers.contains(observer)) {
                ((DataObserver<Object>) observer).onUpdate(item);
            }
        };
        // On the main thread delivery is synchronous and observers run before update returns. From
        // other threads, update returns before they run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            mainHandler.post(call);
        }
    }

    /** The {@code T} of an observer's class ({@code new DataObserver<UploadTask>() {...}}); null when unknown. */
    private static Class<?> observedType(DataObserver<?> observer) {
        // Only interfaces the observer's own class names directly are looked at. A class that
        // inherits DataObserver from a superclass yields null.
        for (Type type : observer.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == DataObserver.class) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                // An argument such as List<String> is a ParameterizedType, not a Class, so it also
                // gives null.
                return argument instanceof Class ? (Class<?>) argument : null;
            }
        }
        return null;
    }
}
