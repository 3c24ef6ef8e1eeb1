/*
 * Validates form input: a password passes when it is non-null and has at least MIN_PASSWORD_LENGTH
 * chars.
 */
package com.ixnoto.sdk.util;

/** Checks of what a user types in the account forms. */
public final class ValidationUtils {

    /** The shortest password the app accepts, as the change-password form asks (PasswordFormValidator). */
    public static final int MIN_PASSWORD_LENGTH = 8;

    private ValidationUtils() {
    }

    public static boolean isValidPassword(String password) {
        // For example, seven characters fail and eight pass.
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }
}
