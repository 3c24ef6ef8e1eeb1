/*
 * A form page with three text fields for portfolio, Instagram and Facebook links. onCreateView
 * binds them and sets the two prefixes, and savePhotographer copies their text as plain strings
 * onto the host's Photographer.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.sdk.models.Photographer;
import com.ixnoto.ui.PrefixedMaterialEditText;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.FormPage;

public class LinksPage extends FormPage {

    @Bind(R.id.portfolio_url) EditText mPortfolioEdittext;
    @Bind(R.id.instagram_url) PrefixedMaterialEditText mInstagramEditText;
    @Bind(R.id.facebook_url) PrefixedMaterialEditText mFacebookEditText;

    public LinksPage() {
        // Required empty public constructor
    }

    public static LinksPage newInstance() {
        return new LinksPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_links_page, container, false);
        ButterKnife.bind(this, view);
        // The prefixes are set after binding, since these fields are null before ButterKnife.bind.
        // They are set again each time the view is created.
        mInstagramEditText.setPrefix("instagram.com/");
        mFacebookEditText.setPrefix("facebook.com/");
        return view;
    }

    @Override
    public String getTitle() {
        return getString(R.string.assignments_links_page_title);
    }

    @Override
    public void savePhotographer() {
        // The text is stored as typed, with no trimming and no prefix added here. An empty field
        // writes an empty string.
        Photographer photographer = mHost.getPhotographer();
        photographer.setWebsite(mPortfolioEdittext.getText().toString());
        photographer.setInstagram(mInstagramEditText.getText().toString());
        photographer.setFacebookpage(mFacebookEditText.getText().toString());
    }
}
