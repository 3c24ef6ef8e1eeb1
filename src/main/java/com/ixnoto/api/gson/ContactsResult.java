/*
 * Gson reads a user's contact links, and convertToRequest turns them back into form pairs for a
 * POST.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A user's contacts: website, Twitter and Facebook.
 */
public class ContactsResult
{
	@SerializedName("website")
	public String website;
	@SerializedName("twitter")
	public String twitter;
	@SerializedName("facebook")
	public String facebook;

	public List<NameValuePair> convertToRequest()
	{
		// Always three pairs in a fixed order; a null field gives a pair with a null value, which
		// PostHelper posts as an empty value.
		List<NameValuePair> result = new ArrayList<NameValuePair>();
		result.add(new BasicNameValuePair("website", this.website));
		result.add(new BasicNameValuePair("twitter", this.twitter));
		result.add(new BasicNameValuePair("facebook", this.facebook));
		return result;
	}
}
