/*
 * Gson model that pairs a photo's signed-in details, including its vote and favourite flags, with
 * the list of its comments.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SignedInPhotoCommentsResult
{
	@SerializedName("photo")
	public SignedInPhotoDetailsResult photo;
	@SerializedName("comments")
	public ArrayList<CommentResult> comments;
}
