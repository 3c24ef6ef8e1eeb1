/*
 * Points the three view fields of TwitterLoginInfoFragment at views found by id in an inflated
 * layout, and later clears them. The constructor fails if a view is missing or has the wrong type.
 */
package com.ixnoto.viewer.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class TwitterLoginInfoFragment_ViewBinding implements Unbinder {

  private TwitterLoginInfoFragment target;

  public TwitterLoginInfoFragment_ViewBinding(TwitterLoginInfoFragment target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'",
        ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'",
        TextView.class);
    target.messageView = Utils
        .findRequiredViewAsType(source, R.id.message_view, "field 'messageView'",
            TextView.class);
  }

  @Override
  public void unbind() {
    TwitterLoginInfoFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iconView = null;
    target.titleView = null;
    target.messageView = null;
  }
}
