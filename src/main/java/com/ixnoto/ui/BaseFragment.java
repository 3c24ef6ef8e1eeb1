package com.ixnoto.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import icepick.Icepick;

/**
 * The older screens' base fragment: keeps its {@code @State} fields across recreation (Icepick), and holds the
 * list that it shows between attachRecyclerView and detachRecyclerView, which lets the list go with the view.
 */
public class BaseFragment extends com.ixnoto.components.fragments.BaseFragment {

    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    protected void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Lets go of the list: its scroll listeners and adapter are dropped with the view. */
    protected void detachRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            recyclerView.setAdapter(null);
        }
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
