/*
 * Gson model of a full user profile, which adds profile text, counts, settings, contacts and
 * equipment to the short user fields. Its convertToRequest continues the parent chain.
 * UserVeryShortResult adds firstname and lastname, UserShortResult adds city and country, and this
 * class appends state, sex and about, then the pairs from contacts and equipment when they are
 * present. Values are copied as they are, so a null state or about still adds a pair with a null
 * value.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserResult extends UserShortResult
{
	@SerializedName("domain")
	public String domain;
	
	@SerializedName("state")
	public String state;
	@SerializedName("sex")
	public Integer sex;
	@SerializedName("about")
	public String about;
	@SerializedName("followers_count")
	public Integer followers_count;
	@SerializedName("affection")
	public Integer affection;
	@SerializedName("friends_count")
	public Integer friends_count;
	@SerializedName("birthday")
	public String birthday;
	/**
	 * Boolean here, while RecommendedUserResult maps the same key to an Integer.
	 */
	@SerializedName("following")
	public Boolean following;
	@SerializedName("fotomoto_on")
	public Boolean fotomoto_on;
	@SerializedName("registration_date")
	public String registration_date;
	@SerializedName("upload_limit")
	public Integer upload_limit;
	@SerializedName("upload_limit_expiry")
	public String upload_limit_expiry;
	@SerializedName("show_nude")
	public Boolean show_nude;
	@SerializedName("locale")
	public String locale;
	@SerializedName("photos_count")
	public Integer photos_count;
	@SerializedName("in_favorites_count")
	public Integer in_favorites_count;

	/**
	 * Email is read from responses but convertToRequest never sends it.
	 */
	@SerializedName("email")
	public String email;
	
	@SerializedName("equipment")
	public EquipmentResult equipment;
	
	@SerializedName("contacts")
	public ContactsResult contacts;
	
	/**
	 * Appends to the list returned by the parent and returns that same list object, so the order
	 * is firstname, lastname, city, country, state, sex, about, then contact pairs, then equipment
	 * pairs.
	 */
	public List<NameValuePair> convertToRequest()
	{
		List<NameValuePair> result = super.convertToRequest();
		result.add(new BasicNameValuePair("state", this.state));
		// Sex, contacts and equipment may be absent from the response; a missing sex is sent
		// without a value, and missing contacts or equipment add no pairs.
		result.add(new BasicNameValuePair("sex", this.sex == null ? null : this.sex.toString()));
		result.add(new BasicNameValuePair("about", this.about));
		if (this.contacts != null)
			result.addAll(this.contacts.convertToRequest());
		if (this.equipment != null)
			result.addAll(this.equipment.convertToRequest());
		
		for (NameValuePair pair : result)
		{
			if(pair.getValue() != null && pair.getValue().length()>0);
		}
		return result;
	}
}
