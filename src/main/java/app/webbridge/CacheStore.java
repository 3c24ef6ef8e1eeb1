/*
 * Holds two static caches shared by all instances, plus one map owned by each instance.
 */
package app.webbridge;

import java.util.HashMap;

public final class CacheStore {
    public static final messenger.LruCache defaultLock = new messenger.LruCache(18);
    public static final HashMap sharedCache = new HashMap();
    public final HashMap localCache = new HashMap();
}
