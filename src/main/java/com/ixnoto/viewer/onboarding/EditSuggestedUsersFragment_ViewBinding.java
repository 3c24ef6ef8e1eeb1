/*
 * Finds the edit page's user grid and follow button in the fragment's view and stores them in its
 * fields. Follow clicks go, debounced, to onFollowButtonClick. unbind clears both fields once and
 * throws if called again.
 */
package com.ixnoto.viewer.onboarding;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/** Binds the edit page's grid and its follow button's click (written from its $$ViewBinder). */
public class EditSuggestedUsersFragment_ViewBinding implements Unbinder {
  private EditSuggestedUsersFragment target;

  public EditSuggestedUsersFragment_ViewBinding(final EditSuggestedUsersFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView throws with this description if the layout lacks button_follow, naming both
    // the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.button_follow, "field 'mFollowButton' and method 'onFollowButtonClick'");
    target.mFollowButton = Utils.castView(view, R.id.button_follow, "field 'mFollowButton'", Button.class);
    // A quick double tap reaches onFollowButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditSuggestedUsersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat unbind hit the throw above.
    this.target = null;

    target.mRecyclerView = null;
    target.mFollowButton = null;
  }
}
