/*
 * Binds the links page's portfolio field and its two prefixed profile URL fields into the page,
 * and nulls them on unbind. The portfolio field may be any EditText, while the two profile lookups
 * require PrefixedMaterialEditText, so giving those views another class in the layout makes the
 * constructor throw.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.ui.PrefixedMaterialEditText;
import com.ixnoto.viewer.R;

/**
 * Binds LinksPage's views (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10 looks up
 * beside the class.
 */
public class LinksPage_ViewBinding implements Unbinder {
  private LinksPage target;

  public LinksPage_ViewBinding(final LinksPage target, View source) {
    this.target = target;

    target.mPortfolioEdittext = Utils.findRequiredViewAsType(source, R.id.portfolio_url, "field 'mPortfolioEdittext'", EditText.class);
    target.mInstagramEditText = Utils.findRequiredViewAsType(source, R.id.instagram_url, "field 'mInstagramEditText'", PrefixedMaterialEditText.class);
    target.mFacebookEditText = Utils.findRequiredViewAsType(source, R.id.facebook_url, "field 'mFacebookEditText'", PrefixedMaterialEditText.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds this null and throws IllegalStateException.
    LinksPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPortfolioEdittext = null;
    target.mInstagramEditText = null;
    target.mFacebookEditText = null;
  }
}
