/*
 * Binds LinksPage's three link text fields by id and clears them in unbind. The portfolio field is
 * cast to EditText, and the Instagram and Facebook fields to PrefixedMaterialEditText, each
 * checked against the field's declared type.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class LinksPage$$ViewBinder<T extends com.ixnoto.viewer.assignments.form.pages.LinksPage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws when its id is missing and names the field in the message. A layout that
    // lacks any of the three ids therefore fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.portfolio_url, "field 'mPortfolioEdittext'");
    target.mPortfolioEdittext = finder.castView(view, R.id.portfolio_url, "field 'mPortfolioEdittext'");
    view = finder.findRequiredView(source, R.id.instagram_url, "field 'mInstagramEditText'");
    target.mInstagramEditText = finder.castView(view, R.id.instagram_url, "field 'mInstagramEditText'");
    view = finder.findRequiredView(source, R.id.facebook_url, "field 'mFacebookEditText'");
    target.mFacebookEditText = finder.castView(view, R.id.facebook_url, "field 'mFacebookEditText'");
  }

  @Override
  public void unbind(T target) {
    target.mPortfolioEdittext = null;
    target.mInstagramEditText = null;
    target.mFacebookEditText = null;
  }
}
