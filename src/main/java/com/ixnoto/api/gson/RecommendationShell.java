/*
 * Gson reads the recommended users from the answer's "result" array.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the photographers recommended to the signed-in user.
 */
public class RecommendationShell {
    @SerializedName("result")
    public List<RecommendedUserResult> result;
}
