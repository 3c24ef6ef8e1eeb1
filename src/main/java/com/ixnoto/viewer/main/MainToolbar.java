/*
 * A custom Toolbar that inflates its own layout, binds six required child views and switches which
 * of them show for the selected navigation tab. The constructor must find every child, or it fails
 * before any listener is attached. It then leaves the search field expanded but unfocused, and
 * wires focus and click handlers that receive this toolbar. applyTab records the tab and sets
 * visibility from it, and both setTitle overrides write into the bound title view and reveal it.
 */
package com.ixnoto.viewer.main;

import views.ViewFinder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.ixnoto.viewer.R;

import focus.SearchFocusChangeListener;

import click.ToolbarClickListener;

import toolbar.ToolbarListener;

import binding.MainToolbarBinding;

public final class MainToolbar extends Toolbar {
    public ToolbarListener listener;
    /**
     * Written only by applyTab, even for the upload tab whose visibility it leaves untouched.
     */
    public int currentTabId;

    public final MainToolbarBinding binding;

    /**
     * Equals the default value of currentTabId, so getCurrentTabId returns it until applyTab first
     * runs.
     */
    public static final int TAB_NONE = 0;

    public MainToolbar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.main_toolbar, this);
        // Holds the id being looked up at each step, so when a lookup returns null the exception
        // names the first missing view rather than a later one.
        int i11 = R.id.messenger_button;
        ImageView messengerButton = (ImageView) ViewFinder.findChildViewById(this, R.id.messenger_button);
        if (messengerButton != null) {
            i11 = R.id.toolbar_logo;
            ImageView toolbarLogo = (ImageView) ViewFinder.findChildViewById(this, R.id.toolbar_logo);
            if (toolbarLogo != null) {
                i11 = R.id.toolbar_progress_bar;
                ProgressBar toolbarProgressBar = (ProgressBar) ViewFinder.findChildViewById(this, R.id.toolbar_progress_bar);
                if (toolbarProgressBar != null) {
                    i11 = R.id.toolbar_search_view;
                    SearchView toolbarSearchView = (SearchView) ViewFinder.findChildViewById(this, R.id.toolbar_search_view);
                    if (toolbarSearchView != null) {
                        i11 = R.id.toolbar_title;
                        TextView toolbarTitle = (TextView) ViewFinder.findChildViewById(this, R.id.toolbar_title);
                        if (toolbarTitle != null) {
                            i11 = R.id.unread_badge;
                            View unreadBadge = ViewFinder.findChildViewById(this, R.id.unread_badge);
                            if (unreadBadge != null) {
                                MainToolbarBinding binding = new MainToolbarBinding(this, messengerButton, toolbarLogo, toolbarProgressBar, toolbarSearchView, toolbarTitle, unreadBadge, 7);

                                this.binding = binding;
                                // setIconified(false) opens the text field instead of showing only
                                // the search icon, and clearFocus then keeps it from taking focus
                                // when the toolbar is built.
                                toolbarSearchView.setIconified(false);
                                toolbarSearchView.clearFocus();
                                toolbarSearchView.setOnQueryTextFocusChangeListener(new SearchFocusChangeListener(1, this));
                                messengerButton.setOnClickListener(new ToolbarClickListener(3,this));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Only reached when one of the nested lookups fails, with i11 still set to that view's id.
        String resourceName = getResources().getResourceName(i11);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final int getCurrentTabId() {
        return currentTabId;
    }

    public final ToolbarListener getListener() {
        return listener;
    }

    public final void setListener(ToolbarListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTitle(int resId) {
        ((TextView) binding.toolbarTitle).setText(resId);
        TextView textView = (TextView) binding.toolbarTitle;
        // Zero is View.VISIBLE, so setting a title always reveals the title view, even on a tab
        // where applyTab had hidden it.
        textView.setVisibility(0);
    }

    // Shows the toolbar elements that belong to the selected navigation tab.
    public final void applyTab(final int tabId) {
        currentTabId = tabId;
        // For the upload tab the id is stored but every child keeps its current visibility.
        if (tabId == R.id.navbar_upload) return;
        ProgressBar progressBar = (ProgressBar) binding.toolbarProgressBar;
        // Progress bar and title are hidden on each other tab, so a title set earlier disappears
        // after a tab change until setTitle is called again.
        progressBar.setVisibility(GONE);
        TextView textView = (TextView) binding.toolbarTitle;
        textView.setVisibility(GONE);
        ImageView imageView = (ImageView) binding.toolbarLogo;
        // The logo shows only on the for-you tab, and the search field only on the explore tab.
        imageView.setVisibility(tabId == R.id.navbar_for_you ? VISIBLE : GONE);
        SearchView searchView = (SearchView) binding.toolbarSearchView;
        searchView.setVisibility(tabId == R.id.navbar_explore ? VISIBLE : GONE);
        ImageView imageView2 = (ImageView) binding.messengerButton;
        // The messenger button is the inverse of the search field, so for example on explore the
        // search shows and the button hides, and on any other tab the reverse.
        imageView2.setVisibility(tabId != R.id.navbar_explore ? VISIBLE : GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        ((TextView) binding.toolbarTitle).setText(title);
        TextView textView = (TextView) binding.toolbarTitle;
        // Same as the resource-id overload, so both paths reveal the title.
        textView.setVisibility(0);
    }
}
