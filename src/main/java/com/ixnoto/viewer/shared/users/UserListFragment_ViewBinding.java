/*
 * Generated ButterKnife binder for UserListFragment. The constructor finds the PxRecyclerView by
 * id and stores it in mRecyclerView, and unbind, allowed only once, sets that field back to null.
 */
package com.ixnoto.viewer.shared.users;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.ui.recyclerview.PxRecyclerView;
import com.ixnoto.viewer.R;

public class UserListFragment_ViewBinding implements Unbinder {
  public UserListFragment target;

  public UserListFragment_ViewBinding(UserListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", PxRecyclerView.class);
  }

  @Override
  public void unbind() {
    UserListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
