/*
 * Receives the new page's index, the page count and the page's fragment.
 */
package com.ixnoto.ui;

/** Hears which page of a pager became the current one. */
public interface PageSelectionListener {
    void onPageSelected(int position, int numPages, BaseFragment currentPage);
}
