/*
 * Callback for flow results, with one call for the first load and another for later loads.
 */
package com.ixnoto.api.listeners;

import com.ixnoto.api.gson.FlowResult;

public interface FlowListener {
    void onFlowLoadedFirstTime(FlowResult flowResult);

    void onFlowLoaded(FlowResult flowResult);
}
