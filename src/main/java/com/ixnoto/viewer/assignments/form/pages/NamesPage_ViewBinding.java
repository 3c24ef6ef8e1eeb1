/*
 * Binds the avatar image and the two name fields under the given root onto the page, and sends
 * avatar taps to the page's avatar handler; unbind clears the fields and the listener. The avatar
 * is looked up once and then cast, so the same view is both the stored field and the click source.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;
import com.rengwuxian.materialedittext.MaterialEditText;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds NamesPage's views and clicks (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10
 * looks up beside the class.
 */
public class NamesPage_ViewBinding implements Unbinder {
  private NamesPage target;

  private View viewImageviewAvatar;

  public NamesPage_ViewBinding(final NamesPage target, View source) {
    this.target = target;
    View view;
    // The description names both the field and the method, so the exception for a missing avatar
    // view reports both uses.
    view = Utils.findRequiredView(source, R.id.imageview_avatar, "field 'mAvatarView' and method 'onAvatarViewClick'");
    target.mAvatarView = Utils.castView(view, R.id.imageview_avatar, "field 'mAvatarView'", CircleImageView.class);
    viewImageviewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarViewClick();
      }
    });
    target.mFirstNameEdit = Utils.findRequiredViewAsType(source, R.id.first_name_edittext, "field 'mFirstNameEdit'", MaterialEditText.class);
    target.mLastNameEdit = Utils.findRequiredViewAsType(source, R.id.last_name_edittext, "field 'mLastNameEdit'", MaterialEditText.class);
  }

  @Override
  public void unbind() {
    NamesPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mFirstNameEdit = null;
    target.mLastNameEdit = null;
    // The listener captures the page, so removing it stops the avatar view from keeping the page
    // reachable after unbind.
    viewImageviewAvatar.setOnClickListener(null);
    viewImageviewAvatar = null;
  }
}
