/*
 * Maps the integer action codes of flow items to localized verb strings; each constant pairs a
 * code with its string resource.
 */
package com.ixnoto.model;

import android.content.Context;

import com.ixnoto.viewer.R;

public enum FlowAction {
    UNKNOWN(0, R.string.flow_action_unknown), COMMENT(1, R.string.flow_action_commented),
    FAVOURITE(2, R.string.flow_action_favorited), LIKE(3, R.string.flow_action_liked),
    UPLOADED(4, R.string.flow_action_uploaded);

    public int id;
    public int verb;

    FlowAction(int id, int verb) {
        this.id = id;
        this.verb = verb;
    }

    /**
     * Returns true for any code other than 0, including codes outside 1 to 4.
     */
    public static boolean isValidAction(int action) {
        return action != UNKNOWN.id;
    }

    /**
     * Picks the string by the numeric code rather than by constant, so a code outside 0 to 4
     * yields an empty string instead of failing; for example 3 resolves the LIKE verb.
     */
    public static String getAction(Context context, int id) {
        String action;
        switch (id) {
            case 0:
                action = context.getString(UNKNOWN.verb);
                break;
            case 1:
                action = context.getString(COMMENT.verb);
                break;
            case 2:
                action = context.getString(FAVOURITE.verb);
                break;
            case 3:
                action = context.getString(LIKE.verb);
                break;
            case 4:
                action = context.getString(UPLOADED.verb);
                break;
            default:
                action = "";

        }
        return action;
    }
}
