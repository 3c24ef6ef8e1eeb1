/*
 * Saves and restores PeopleFragment's mEmptyHeaderHeight through a Bundle under the key
 * "mEmptyHeaderHeight", using a helper built with a class-name prefix. restore does nothing for a
 * null bundle and sets the field before calling the parent restore; save calls the parent save
 * first.
 */
package com.ixnoto.viewer.shared.users;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class PeopleFragment$$Icepick<T extends PeopleFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper H = new Injector.Helper("com.ixnoto.viewer.shared.users.PeopleFragment$$Icepick.", BUNDLERS);

  public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mEmptyHeaderHeight = H.getInt(state, "mEmptyHeaderHeight");
    super.restore(target, state);
  }

  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "mEmptyHeaderHeight", target.mEmptyHeaderHeight);
  }
}
