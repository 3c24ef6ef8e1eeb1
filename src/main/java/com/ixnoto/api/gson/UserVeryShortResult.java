/*
 * Gson model of the minimal user fields that every user result type shares. It is also the root of
 * the convertToRequest chain that turns a user into form pairs.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserVeryShortResult
{
	@SerializedName("username")
	public String username;
	@SerializedName("firstname")
	public String firstname;	
	@SerializedName("lastname")
	public String lastname;
	@SerializedName("id")
	public Integer id;
	@SerializedName("userpic_url")
	public String userpic_url;
	@SerializedName("fullname")
	public String fullname;
	@SerializedName("upgrade_status") 
	public Integer upgrade_status;
	@SerializedName("admin")
	public Integer admin;
		
	/**
	 * Creates a new mutable list on each call because subclasses append to it. Only the first and
	 * last names are sent, and a null name still adds a pair whose value is null.
	 */
	public List<NameValuePair> convertToRequest()
	{
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("firstname", this.firstname));
		data.add(new BasicNameValuePair("lastname", this.lastname));
		return data;
	}
}
