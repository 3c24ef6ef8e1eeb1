/*
 * Names where a user list was opened; HOMEFEED is its only value.
 */
package app.core.util.analytics;

/** Where a user list was opened from (tracked with it). */
public enum UserListSource {
    HOMEFEED
}
