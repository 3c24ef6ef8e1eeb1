/*
 * Gson model of a recommended user: the short user fields plus following, affection and follower
 * counts, each left null when its key is missing.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

public class RecommendedUserResult extends UserShortResult
{
	@SerializedName("following")
	public Integer following;
	@SerializedName("affection")
	public Integer affection;
	@SerializedName("followers_count")
	public Integer followers_count;
}
