/*
 * Builds User models from parsed user results, copying the shared fields and normalising the
 * picture URL and the admin flag.
 */
package com.ixnoto.api.inflaters;

import com.ixnoto.api.gson.UserShortResult;
import com.ixnoto.api.gson.UserVeryShortResult;
import com.ixnoto.model.User;

public class UserInflater {
    /**
     * Entry point for results that carry a location. A null argument gives null; otherwise it
     * returns the basic fields plus city and country. Which overload runs depends on the
     * argument's declared type.
     */
    public User inflate(UserShortResult parsedUser) {
        User result;
        if (parsedUser == null) {
            result = null;
        } else {
            result = inflateBasic(parsedUser);

            result.setCity(parsedUser.city);
            result.setCountry(parsedUser.country);
        }
        return result;
    }

    /**
     * The argument must be non-null, because inflateBasic reads its fields right away.
     */
    public User inflate(UserVeryShortResult parsedUser) {
        return inflateBasic(parsedUser);
    }

    private User inflateBasic(UserVeryShortResult parsedUser) {
        User result = new User();
        result.setId(parsedUser.id);
        result.setUserName(parsedUser.username);
        result.setFirstName(parsedUser.firstname);
        result.setFullName(parsedUser.fullname);
        result.setLastName(parsedUser.lastname);

        String userPicUrl = parsedUser.userpic_url;
        // A missing picture, or one that already points at a userpic.png default, is replaced with
        // the fixed default picture URL, so every User gets a non-null URL.
        if (userPicUrl == null || userPicUrl.indexOf("userpic.png") != -1) {
            userPicUrl = "https://500px.com/graphics/userpic.png";
        }
        result.setUserPictureUrl(userPicUrl);

        result.setUpgradeStatus(parsedUser.upgrade_status);
        // A missing admin value becomes 0.
        result.setAdmin(parsedUser.admin == null ? 0 : parsedUser.admin);
        return result;
    }
}
