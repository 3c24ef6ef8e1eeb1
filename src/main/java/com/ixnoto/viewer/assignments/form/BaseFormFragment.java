/*
 * Declares two host interfaces for form pages. setupScrollView lets a subclass hand its scroll
 * view to FormPage's header handling.
 */
package com.ixnoto.viewer.assignments.form;

import android.widget.ScrollView;

import com.ixnoto.sdk.models.Photographer;

/**
 * A form page that shows its errors through the host ({@link ErrorDisplay}) and lets the host's
 * header rise over its scroll view.
 */
public abstract class BaseFormFragment extends FormPage {

    /** The host that shows a page's error messages. */
    public interface ErrorDisplay {
        void showError(int messageResourceId);
    }

    /** The host that holds the photographer being edited. */
    public interface PhotographerProvider {
        Photographer getPhotographer();
    }

    protected void setupScrollView(ScrollView scrollView) {
        // Delegates to FormPage.setScrollView, which removes any earlier scroll listener first.
        setScrollView(scrollView);
    }
}
