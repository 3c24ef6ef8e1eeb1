/*
 * Gson model that adds the signed-in user's voted and favorited flags to the photo details; both
 * stay null when missing.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

public class SignedInPhotoDetailsResult extends PhotoDetailsResult{
	
	@SerializedName("voted")
	public Boolean voted;
	
	@SerializedName("favorited")
	public Boolean favorited;

}
