/*
 * Gson model that adds city and country to the minimal user fields and appends both to the request
 * pairs.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserShortResult extends UserVeryShortResult
{
	
	@SerializedName("city")
	public String city;
	@SerializedName("country")
	public String country;
	
	/**
	 * Builds on the parent's list, so the pairs come out as firstname, lastname, city, country,
	 * and subclasses append their pairs after these.
	 */
	public List<NameValuePair> convertToRequest()
	{
		List<NameValuePair> result = super.convertToRequest();
		result.add(new BasicNameValuePair("city", this.city));
		result.add(new BasicNameValuePair("country", this.country));
		return result;
	}
}
