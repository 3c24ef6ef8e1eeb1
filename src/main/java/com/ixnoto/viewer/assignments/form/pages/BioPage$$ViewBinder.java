/*
 * Binds BioPage's biography text field to the view with id bio, failing with the quoted
 * description if it is missing. unbind sets that field back to null.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class BioPage$$ViewBinder<T extends com.ixnoto.viewer.assignments.form.pages.BioPage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bio, "field 'mBioEdittext'");
    target.mBioEdittext = finder.castView(view, R.id.bio, "field 'mBioEdittext'");
  }

  @Override
  public void unbind(T target) {
    target.mBioEdittext = null;
  }
}
