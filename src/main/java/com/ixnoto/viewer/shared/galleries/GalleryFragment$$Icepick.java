/*
 * Copies the fragment's mLiveRequestCount into and out of a state Bundle under the key
 * "mLiveRequestCount" through the shared helper H. Both directions also call the parent injector,
 * and restore does nothing when the bundle is null.
 */
package com.ixnoto.viewer.shared.galleries;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class GalleryFragment$$Icepick<T extends GalleryFragment> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  public static final Injector.Helper H = new Injector.Helper("com.ixnoto.viewer.shared.galleries.GalleryFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) { return; }
    target.mLiveRequestCount = H.getInt(state, "mLiveRequestCount");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "mLiveRequestCount", target.mLiveRequestCount);
  }
}
