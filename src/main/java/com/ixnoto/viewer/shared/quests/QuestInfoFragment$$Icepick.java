/*
 * Saves the fragment's mEmptyHeaderHeight into its state bundle and restores it, under a key
 * prefixed with this class's name. restore returns early for a null bundle. Both save and restore
 * also call the parent injector, alongside that field.
 */
package com.ixnoto.viewer.shared.quests;

import android.os.Bundle;

import icepick.Injector;

public class QuestInfoFragment$$Icepick<T extends QuestInfoFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.ixnoto.viewer.shared.quests.QuestInfoFragment$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mEmptyHeaderHeight = H.getInt(state, "mEmptyHeaderHeight");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "mEmptyHeaderHeight", target.mEmptyHeaderHeight);
  }
}
