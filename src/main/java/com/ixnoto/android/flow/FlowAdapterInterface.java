/*
 * Two calls an adapter must answer: reset empties it, and addFlow appends one page of groups,
 * which may be empty.
 */
package com.ixnoto.android.flow;

import com.ixnoto.api.gson.FlowItemResult;

import java.util.ArrayList;

/**
 * The adapter of a flow screen (the phone's list, the tablet's pager): it takes each loaded page
 * of the flow's groups, and drops them all on a refresh.
 */
public interface FlowAdapterInterface {

    void reset();

    void addFlow(ArrayList<FlowItemResult> flow);
}
