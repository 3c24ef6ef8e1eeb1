/*
 * Gson reads the field-to-messages map of a refused sign-up; callers ask whether the username was
 * refused and turn the map into display text.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The server's refusal of a sign-up: the messages by field ({"errors": {"username": ["has already been taken"]}}).
 */
public class CreateUserError
{
	@SerializedName("errors")
	public Map<String, List<String>> errors;

	/** Whether the username is the field refused (the account exists). */
	public boolean userExists()
	{
		return errors != null && errors.containsKey("username");
	}

	/** One line a message, each after its field's name. */
	public String toString()
	{
		StringBuilder message = new StringBuilder();
		if (errors != null) {
			for (Map.Entry<String, List<String>> field : errors.entrySet()) {
				for (String error : field.getValue()) {
					if (message.length() > 0) {
						message.append('\n');
					}
					// E.g. username: [has already been taken] gives "username has already been
					// taken"; lines follow the map's order, and a missing map gives an empty
					// string.
					message.append(field.getKey()).append(' ').append(error);
				}
			}
		}
		return message.toString();
	}
}
