/*
 * Single-method callback interface that is handed one User value.
 */
package com.ixnoto.api.tasks;

import com.ixnoto.model.User;

public interface UserRetrievedListener {
	public void onUserRetrieved(User user);
}
