/*
 * Single-method callback interface that is handed one SetsResult value.
 */
package com.ixnoto.api.tasks;

import com.ixnoto.api.gson.SetsResult;

public interface SetsRetrievedListener {
	public void onSetsRetrieved(SetsResult setsResult);
}
