/*
 * A pager page that only shows the progress bar layout. It is inflated without attaching, because
 * the fragment manager adds the returned view itself.
 */
package com.ixnoto.android.flow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoto.viewer.R;

/** The tablet flow's last page while more of the flow may load: a spinner. */
public class EmptyFlowFragmentTabletPage extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_progress_bar, container, false);
    }
}
