/*
 * Binds the two service checkboxes of a ServicesPage by resource id and clears them on unbind. Any
 * id missing from the layout, or bound to a widget of the wrong type, fails during bind.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import com.ixnoto.viewer.R;

public class ServicesPage$$ViewBinder<T extends com.ixnoto.viewer.assignments.form.pages.ServicesPage>
        implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
                             Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photography_checkbox, "field 'mPhotographyCheckbox'");
    target.mPhotographyCheckbox = finder.castView(view, R.id.photography_checkbox, "field 'mPhotographyCheckbox'");
    view = finder.findRequiredView(source, R.id.videography_checkbox, "field 'mVideographyCheckbox'");
    target.mVideographyCheckbox = finder.castView(view, R.id.videography_checkbox, "field 'mVideographyCheckbox'");
  }

  /**
   * Nulls both checkbox fields so the page does not keep the old views once the binding is undone.
   */
  @Override public void unbind(T target) {
    target.mPhotographyCheckbox = null;
    target.mVideographyCheckbox = null;
  }
}
