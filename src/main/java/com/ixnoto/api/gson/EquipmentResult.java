/*
 * Gson reads a user's cameras and lenses as lists, and convertToRequest joins them into
 * comma-separated form fields.
 */
package com.ixnoto.api.gson;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A user's equipment: cameras and lenses, sent back comma-separated.
 */
public class EquipmentResult
{
	@SerializedName("camera")
	public List<String> camera;
	@SerializedName("lens")
	public List<String> lens;

	public List<NameValuePair> convertToRequest()
	{
		List<NameValuePair> result = new ArrayList<NameValuePair>();
		// E.g. [A, B] becomes "A,B" and an empty list becomes ""; a null list gives a null value,
		// which PostHelper posts as empty.
		result.add(new BasicNameValuePair("camera", camera == null ? null : TextUtils.join(",", camera)));
		result.add(new BasicNameValuePair("lens", lens == null ? null : TextUtils.join(",", lens)));
		return result;
	}
}
