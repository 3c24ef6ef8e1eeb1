/*
 * Serves as the base fragment for every page of the assignments form. It inflates the page's
 * layout, binds its fields with ButterKnife and reaches the hosting activity through FormPageHost.
 * onAttach casts the context and stores it in four fields that all hold the same object. The form
 * calls isValid before moving on, onPageEnter when it shows a page and onPageExit when it leaves
 * one; each runs a chain of empty hooks for subclasses to fill. A scroll view passed to
 * setScrollView reports to the host whether it is scrolled down, until the page's view is
 * destroyed.
 */
package com.ixnoto.viewer.assignments.form;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.sdk.models.Photographer;

/**
 * One page of the assignments form. The hosting activity is the form's data holder: every page
 * reads and fills the same Photographer through it. A page inflates its layout and binds its
 * views here, is checked by isValid before the form moves on, and saves its input when the form
 * leaves it.
 */
public abstract class FormPage extends Fragment {

    /** Shows the form's messages (in a snackbar, in the activity). */
    public interface FormMessageListener {
        void showMessage(int messageResourceId);

        void showMessageWithAction(int messageResourceId, int actionStringResource,
                                   View.OnClickListener actionListener);
    }

    /** The activity that hosts the pages and holds the photographer being edited. */
    public interface FormPageHost extends FormMessageListener, BaseFormFragment.ErrorDisplay,
            BaseFormFragment.PhotographerProvider {
        @Override
        Photographer getPhotographer();

        void transitionToPage(int pageIndex);

        /** Raises the form's header above a page that is scrolled away from its top. */
        void animateHeader(boolean raise, Fragment page);

        @Override
        default void showError(int messageResourceId) {
            showMessage(messageResourceId);
        }

        default void showActionMessage(int messageResourceId, int actionStringResource,
                                       View.OnClickListener actionListener) {
            // Both action variants end in showMessageWithAction, so an error and a plain message
            // with an action look the same unless the host overrides them.
            showMessageWithAction(messageResourceId, actionStringResource, actionListener);
        }

        default void showErrorWithAction(int messageResourceId, int actionStringResource,
                                         View.OnClickListener actionListener) {
            showMessageWithAction(messageResourceId, actionStringResource, actionListener);
        }
    }

    /** The host, under the names that the pages read it by. */
    protected FormPageHost formData;
    protected FormPageHost photographerHolder;
    protected FormPageHost mHost;
    /**
     * All four are null before onAttach and hold the same object after it.
     */
    protected FormPageHost CurrentUser;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * The scroll view whose observer holds scrollListener, kept so the listener is removed from
     * that same observer.
     */
    private ScrollView observedScrollView;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement FormPageHost makes this throw a ClassCastException on
        // attach.
        formData = (FormPageHost) context;
        photographerHolder = formData;
        mHost = formData;
        CurrentUser = formData;
    }

    public int getLayoutId() {
        // A page must override one of the two layout methods, because inflating resource 0 throws
        // Resources.NotFoundException.
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    public abstract String getTitle();

    public String getSubtitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds the concrete page's annotated fields against the new view; the Unbinder is kept to
        // undo it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The scroll listener goes first, while the page's view tree still exists.
        removeScrollListener();
        super.onDestroyView();
        // Null when this onCreateView did not run.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** Lets the host raise its header while this page's scroll view is scrolled down. */
    protected void setScrollView(final ScrollView scrollView) {
        // Only one scroll view is observed at a time, so any earlier listener is removed first.
        removeScrollListener();
        scrollListener = () -> {
            if (mHost != null) {
                // Any offset below the top raises the header, and scrolling back to 0 lowers it.
                // The null check covers a scroll before onAttach.
                mHost.animateHeader(scrollView.getScrollY() > 0, this);
            }
        };
        observedScrollView = scrollView;
        // A ViewTreeObserver's scroll listener fires for any scroll in the window, not only this
        // scroll view's, and getScrollY still reads this view.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    private void removeScrollListener() {
        if (observedScrollView != null && scrollListener != null) {
            ViewTreeObserver observer = observedScrollView.getViewTreeObserver();
            // A dead observer throws on every call, so removal is skipped once the view tree has
            // replaced it.
            if (observer.isAlive()) {
                observer.removeOnScrollChangedListener(scrollListener);
            }
        }
        // Cleared in every case, so a second call does nothing.
        observedScrollView = null;
        scrollListener = null;
    }

    /** Whether the form may move on from this page. */
    public boolean isValid() {
        // isValid calls validate, which calls hasSelection, so a page can override any of the
        // three. By default every page is valid.
        return validate();
    }

    public boolean validate() {
        return hasSelection();
    }

    /** For a page of choices: whether one is made (else the page shows why it can't go on). */
    public boolean hasSelection() {
        return true;
    }

    /** The form comes to this page: a list page shows the photographer's current entries again. */
    public void onPageEnter() {
        // By default, entering a page only calls loadLanguages, which does nothing here.
        loadLanguages();
    }

    public void loadLanguages() {
    }

    /** The form leaves this page: its input goes into the photographer. */
    public void onPageExit() {
        // All four hooks run in this order on every exit. Each is empty here, so a page fills in
        // whichever ones it uses.
        save();
        saveData();
        savePhotographer();
        saveSpecialties();
    }

    public void save() {
    }

    public void saveData() {
    }

    public void savePhotographer() {
    }

    public void saveSpecialties() {
    }
}
