/*
 * Keeps three maps passed in by reference, so the caller's later changes to them show here; a
 * static field can hold one shared instance.
 */
package app.webbridge;

import java.util.HashMap;
import java.util.Map;

public final class RequestCache {
    public static RequestCache instance;
    public static final app.messaging.InAppMessageHandler listenersByKey = new app.messaging.InAppMessageHandler(19);
    public final Map pendingRequests;
    public final Map observers;
    public final Map results;

    public RequestCache(HashMap hashMap, HashMap hashMap2, HashMap hashMap3, String str, String str2, String str3) {
        this.pendingRequests = hashMap;
        this.observers = hashMap2;
        this.results = hashMap3;
    }
}
