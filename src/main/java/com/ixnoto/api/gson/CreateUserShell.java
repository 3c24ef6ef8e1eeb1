/*
 * Gson reads the sign-up answer, whose new user sits under "user".
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a sign-up: the new user.
 */
public class CreateUserShell
{
	@SerializedName("user")
	public UserShortResult user;
}
