/*
 * Holds one User from a response, exposed only through getUser.
 */
package com.ixnoto.models;

public class UserResult {

    private User user;

    public User getUser() {
        return user;
    }
}
