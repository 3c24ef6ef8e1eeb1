/*
 * Connects the four view fields of ReleaseTemplateView to their layout ids and clears them again.
 * The constructor looks up each id under source and casts it, throwing if the view is absent or of
 * another type; unbind nulls every field and works only once.
 */
package com.ixnoto.viewer.pod.releases;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReleaseTemplateView_ViewBinding implements Unbinder {
  private ReleaseTemplateView target;

  public ReleaseTemplateView_ViewBinding(ReleaseTemplateView target, View source) {
    this.target = target;

    target.mLogoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogoView'", ImageView.class);
    target.mTermsView = Utils.findRequiredViewAsType(source, R.id.release_terms_view, "field 'mTermsView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", CircleImageView.class);
    target.mModelInfoView = Utils.findRequiredViewAsType(source, R.id.model_info_view, "field 'mModelInfoView'", TextView.class);
  }

  @Override
  public void unbind() {
    ReleaseTemplateView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoView = null;
    target.mTermsView = null;
    target.mAvatarView = null;
    target.mModelInfoView = null;
  }
}
