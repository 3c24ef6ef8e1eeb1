/*
 * Receives short user results, a type code of FRIENDS or FOLLOWERS, and a total item count.
 */
package com.ixnoto.api.tasks;

import com.ixnoto.api.gson.UserShortResult;

import java.util.List;

public interface UsersRetrievedListener {
	final public int FRIENDS = 0;
	final public int FOLLOWERS = 1;
	
	public void onUsersRetrieved(int type, List<UserShortResult> users, int totalItems);
}
