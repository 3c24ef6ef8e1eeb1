/*
 * Fills the section view's five view fields from a source view by id and nulls them in unbind.
 * findRequiredViewAsType fails immediately if any id is missing or has the wrong view type, so
 * this binding and the section layout must agree.
 */
package com.ixnoto.viewer.discover;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class DiscoverGallerySectionView_ViewBinding implements Unbinder {
  private DiscoverGallerySectionView target;

  public DiscoverGallerySectionView_ViewBinding(DiscoverGallerySectionView target, View source) {
    this.target = target;

    target.mIconView = Utils.findRequiredViewAsType(source, R.id.section_icon_view, "field 'mIconView'", ImageView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.section_description, "field 'mDescriptionView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'mTitleView'", TextView.class);
    target.mMoreButton = Utils.findRequiredViewAsType(source, R.id.button_more, "field 'mMoreButton'", Button.class);
    target.mGalleriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mGalleriesRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiscoverGallerySectionView target = this.target;
    // unbind can succeed only once, because the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the section's child views for garbage collection.
    target.mIconView = null;
    target.mDescriptionView = null;
    target.mTitleView = null;
    target.mMoreButton = null;
    target.mGalleriesRecyclerView = null;
  }
}
