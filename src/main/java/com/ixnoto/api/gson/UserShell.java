/*
 * Gson wrapper that unpacks the object under the user key of a response straight into the User
 * model.
 */
package com.ixnoto.api.gson;

import com.ixnoto.model.User;
import com.google.gson.annotations.SerializedName;

public class UserShell {
	@SerializedName("user")
	public User user;
}
