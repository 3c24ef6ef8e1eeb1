/*
 * Process-wide singleton that looks up CachedResource objects by string key in a BoundedCache
 * created with capacity 20.
 */
package app.cache;

import app.tasks.CachedResource;

import lru.BoundedCache;

public final class ResourceCache {
  public static final ResourceCache INSTANCE = new ResourceCache();
  public final BoundedCache cache = new BoundedCache(20);

  public final CachedResource get(String key) {
    // A null key returns null straight away, before the cache is touched.
    if (key == null) {
      return null;
    }
    // A stored value that is not a CachedResource makes this cast throw ClassCastException.
    return (CachedResource) this.cache.get(key);
  }
}
