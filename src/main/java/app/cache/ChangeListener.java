/*
 * Callback contract for two events: a dispatched result arriving, and an entry moving to another
 * entry within a table.
 */
package app.cache;

import app.dispatch.DispatchHolder;

import java.util.ArrayList;

public interface ChangeListener {
  void onResult(DispatchHolder dispatchHolder, Object obj);

  void onMove(CacheEntry fromItem, int flags, ArrayList table, CacheEntry toItem);
}
