/*
 * Saves and restores DoughnutProgressBar's seven @State int fields through a Bundle for Icepick,
 * nesting the superclass's saved state as the bundle's parent. save wraps the parent state first,
 * then writes each field under its own name. restore reads the fields back by the same keys and
 * passes the parent state on to the superclass.
 */
package com.ixnoto.ui;

import android.os.Bundle;
import android.os.Parcelable;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class DoughnutProgressBar$$Icepick<T extends DoughnutProgressBar> extends Injector.View<T> {

  /**
   * No custom bundlers are registered here, since every saved field is a plain int.
   */
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  public static final Injector.Helper
          H =
      new Injector.Helper("com.ixnoto.ui.DoughnutProgressBar$$Icepick.", BUNDLERS);

  @Override
  public Parcelable restore(T target, Parcelable state) {
    // The cast is unconditional, so the state passed in must be the Bundle that save returned.
    Bundle bundle = (Bundle) state;
    target.mStrokeWidth = H.getInt(bundle, "mStrokeWidth");
    target.mStrokeColor = H.getInt(bundle, "mStrokeColor");
    target.mStrokeColorFilled = H.getInt(bundle, "mStrokeColorFilled");
    target.mProgress = H.getInt(bundle, "mProgress");
    target.mMaxProgress = H.getInt(bundle, "mMaxProgress");
    target.mStartingDegree = H.getInt(bundle, "mStartingDegree");
    target.mInnerDrawablePadding = H.getInt(bundle, "mInnerDrawablePadding");
    // The superclass receives only the nested parent state, matching how save wrapped it.
    return super.restore(target, H.getParent(bundle));
  }

  @Override
  public Parcelable save(T target, Parcelable state) {
    // The parent state is wrapped before any field is written, so restore can unwrap it with
    // getParent.
    Bundle bundle = H.putParent(super.save(target, state));
    H.putInt(bundle, "mStrokeWidth", target.mStrokeWidth);
    H.putInt(bundle, "mStrokeColor", target.mStrokeColor);
    H.putInt(bundle, "mStrokeColorFilled", target.mStrokeColorFilled);
    H.putInt(bundle, "mProgress", target.mProgress);
    H.putInt(bundle, "mMaxProgress", target.mMaxProgress);
    H.putInt(bundle, "mStartingDegree", target.mStartingDegree);
    H.putInt(bundle, "mInnerDrawablePadding", target.mInnerDrawablePadding);
    return bundle;
  }
}
