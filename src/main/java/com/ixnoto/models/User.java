/*
 * Holds one user profile, filled from JSON through Gson field names, from a Parcel through
 * Parceler, or from SharedPreferences, and manages one process-wide current user. The with*
 * methods return a new User when the given value differs and this otherwise. They pass every field
 * to the all-fields constructor, so the copy shares the same contacts map. The current user is
 * cached in sCurrentUser and loaded lazily from the preferences store KEY_CURRENT_USER_STORE on
 * first access. setCurrentUser replaces and persists it, and clearCurrentUser drops it and wipes
 * the store. Every read and write of the cache holds the User.class lock.
 */
package com.ixnoto.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.core.AppGlobals;
import app.diskcache.Identifiable;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class User implements Identifiable {

    /**
     * The three values of authProvider. A User built without one gets AUTH_PROVIDER_PX through the
     * initializer on the authProvider field.
     */
    public static final int AUTH_PROVIDER_PX = 0;
    public static final int AUTH_PROVIDER_GOOGLE = 1;
    public static final int AUTH_PROVIDER_FACEBOOK = 2;

    public static final int INVALID_USER_ID = -1;

    /**
     * This is the name of the preferences file. Changing the string points at a different file, so
     * a user saved under the old name would no longer be found.
     */
    private static final String KEY_CURRENT_USER_STORE = User.class.getName() + ".v.4.3.current_user";

    /**
     * null means either not loaded yet or no stored user. When the store is empty, each access
     * tries to load from disk again.
     */
    private static volatile User sCurrentUser;
    Integer id;
    String username;
    String firstname;
    String lastname;
    String fullname;
    String city;
    String country;
    String about;
    /**
     * Users made with the no-arg constructor start with a non-null empty map.
     * saveUserToSharedPreferences calls contacts.get, so it needs this map to be non-null.
     */
    Map<String, String> contacts = new HashMap<>();

    /**
     * SerializedName binds the field to a differently named JSON key. The fields without it are
     * matched by their own names under Gson's default naming.
     */
    @SerializedName("userpic_url")
    String avatarUrl;
    @SerializedName("userpic_https_url")
    String avatarHttpsUrl;
    String coverUrl;
    String thumbnailBackgroundUrl;
    @SerializedName("usertype")
    int userType;
    int upgradeStatus;
    int affection;
    int followersCount;
    @SerializedName("friends_count")
    int followingCount;
    boolean following;
    @SerializedName("show_nude")
    boolean showNsfw;
    int authProvider = AUTH_PROVIDER_PX;

    /**
     * The all-fields constructor used by every with* method. It stores the contacts reference as
     * given, without copying it.
     */
    public User(Integer id, String username, String firstname, String lastname, String fullname,
                String city, String country, String about, Map<String, String> contacts,
                String avatarUrl, String avatarHttpsUrl, String coverUrl, String thumbnailBackgroundUrl,
                int userType, int upgradeStatus, int affection, int followersCount, int followingCount,
                boolean following, boolean showNsfw, int authProvider) {
        this.id = id;
        this.username = username;
        this.firstname = firstname;
        this.lastname = lastname;
        this.fullname = fullname;
        this.city = city;
        this.country = country;
        this.about = about;
        this.contacts = contacts;
        this.avatarUrl = avatarUrl;
        this.avatarHttpsUrl = avatarHttpsUrl;
        this.coverUrl = coverUrl;
        this.thumbnailBackgroundUrl = thumbnailBackgroundUrl;
        this.userType = userType;
        this.upgradeStatus = upgradeStatus;
        this.affection = affection;
        this.followersCount = followersCount;
        this.followingCount = followingCount;
        this.following = following;
        this.showNsfw = showNsfw;
        this.authProvider = authProvider;
    }

    @Override
    public Integer getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getFullname() {
        return fullname;
    }

    public User withFullname(String fullname) {
        // Uses != on strings, which compares references. An equal string held in a different
        // object therefore still produces a new User.
        if (this.fullname != fullname) {
            return new User(id, username, firstname, lastname, fullname, city, country, about,
                    contacts, avatarUrl, avatarHttpsUrl, coverUrl, thumbnailBackgroundUrl, userType,
                    upgradeStatus, affection, followersCount, followingCount, following, showNsfw,
                    authProvider);
        }
        return this;
    }

    /**
     * Returns either user's full name (if not empty), a combination of first and last name
     * (if both are present), their first name if nothing else; or username.
     */
    public String getDisplayName() {
        // Empty means null or "" under TextUtils.isEmpty. For example, fullname "", firstname
        // "Ann" and lastname "Lee" gives "Ann Lee". With lastname null it gives "Ann", and if all
        // three are empty it returns username, which may be null.
        return !TextUtils.isEmpty(fullname) ? fullname :
                !TextUtils.isEmpty(firstname) && !TextUtils.isEmpty(lastname) ? firstname + " " + lastname :
                        !TextUtils.isEmpty(firstname) ? firstname : username;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getAbout() {
        return about;
    }

    /**
     * Required by Parceler
     */
    @ParcelConstructor
    public User() {
    }

    public Map<String, String> getContacts() {
        return contacts;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarHttpsUrl() {
        return avatarHttpsUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getThumbnailBackgroundUrl() {
        return thumbnailBackgroundUrl;
    }

    public int getUserType() {
        return userType;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public int getAffection() {
        return affection;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public User withFollowersCount(int followersCount) {
        // Primitive comparison. An unchanged count returns this, so callers can test identity to
        // see whether anything changed.
        if (this.followersCount != followersCount) {
            return new User(id, username, firstname, lastname, fullname, city, country, about,
                    contacts, avatarUrl, avatarHttpsUrl, coverUrl, thumbnailBackgroundUrl, userType,
                    upgradeStatus, affection, followersCount, followingCount, following, showNsfw,
                    authProvider);
        }
        return this;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public User withFollowingCount(int followingCount) {
        if (this.followingCount != followingCount) {
            return new User(id, username, firstname, lastname, fullname, city, country, about,
                    contacts, avatarUrl, avatarHttpsUrl, coverUrl, thumbnailBackgroundUrl, userType,
                    upgradeStatus, affection, followersCount, followingCount, following, showNsfw,
                    authProvider);
        }
        return this;
    }

    public boolean isFollowing() {
        return following;
    }

    public User withFollowing(boolean following) {
        if (this.following != following) {
            return new User(id, username, firstname, lastname, fullname, city, country, about,
                    contacts, avatarUrl, avatarHttpsUrl, coverUrl, thumbnailBackgroundUrl, userType,
                    upgradeStatus, affection, followersCount, followingCount, following, showNsfw,
                    authProvider);
        }
        return this;
    }

    public boolean isShowNsfw() {
        return showNsfw;
    }

    public int getAuthProvider() {
        return authProvider;
    }

    /**
     * Unlike the with* methods this changes the object in place. If it is called on the cached
     * current user, the stored copy changes only when setCurrentUser runs again.
     */
    public void setAuthProvider(int authProvider) {
        this.authProvider = authProvider;
    }

    public boolean isCurrentUser() {
        // Locks User.class explicitly, the same monitor the static synchronized methods use, so
        // this lazy load cannot race with them.
        synchronized (User.class) {
            if (sCurrentUser == null) {
                sCurrentUser = loadUserFromSharedPreferences(AppGlobals.getContext(), KEY_CURRENT_USER_STORE);
            }

            // Integer.equals compares values, and a null this.id yields false.
            return sCurrentUser != null && sCurrentUser.id.equals(this.id);
        }
    }

    /**
     * The cache is dropped before the store is wiped, so a later getCurrentUser finds an empty
     * store and returns null.
     */
    public static synchronized void clearCurrentUser() {
        sCurrentUser = null;
        clearUserFromSharedPreferences(AppGlobals.getContext(), KEY_CURRENT_USER_STORE);
    }

    public static synchronized void setCurrentUser(@NonNull User user) {
        User.sCurrentUser = user;
        // Persisting happens under the class lock as well, so no lazy load can read the store
        // halfway through the write.
        saveUserToSharedPreferences(AppGlobals.getContext(), KEY_CURRENT_USER_STORE, user);
    }

    /**
     * Returns null when nothing has been stored or after clearCurrentUser.
     */
    public static synchronized User getCurrentUser() {
        if (sCurrentUser == null) {
            sCurrentUser = loadUserFromSharedPreferences(AppGlobals.getContext(), KEY_CURRENT_USER_STORE);
        }
        return sCurrentUser;
    }

    public static synchronized boolean isCurrentUser(int userId) {
        if (sCurrentUser == null) {
            sCurrentUser = loadUserFromSharedPreferences(AppGlobals.getContext(), KEY_CURRENT_USER_STORE);
        }

        // Comparing getId() with an int unboxes it, so values are compared. For example, a stored
        // id of 42 with userId 42 gives true.
        return sCurrentUser != null && sCurrentUser.getId() == userId;
    }

    public static boolean isCurrentUser(User user) {
        // getId() is unboxed to int to reach the int overload, so user and its id must both be
        // non-null.
        return isCurrentUser(user.getId());
    }

    /**
     * Only three contact keys survive persistence, and a store saved without showNsfw reads it
     * back as false. putInt unboxes id, so a null id throws here. commit writes synchronously on
     * the calling thread.
     */
    private static void saveUserToSharedPreferences(Context context, String store, User user) {
        // MODE_PRIVATE keeps the file to this app, and each store name maps to its own preferences
        // file.
        SharedPreferences prefs = context.getSharedPreferences(store, Context.MODE_PRIVATE);
        prefs.edit()
                .putInt("id", user.id)
                .putString("username", user.username)
                .putString("firstname", user.firstname)
                .putString("lastname", user.lastname)
                .putString("fullname", user.fullname)
                .putString("city", user.city)
                .putString("country", user.country)
                .putString("about", user.about)
                .putString("facebookpage", user.contacts.get("facebookpage"))
                .putString("twitter", user.contacts.get("twitter"))
                .putString("website", user.contacts.get("website"))
                .putString("avatarUrl", user.avatarUrl)
                .putString("avatarHttpsUrl", user.avatarHttpsUrl)
                .putString("coverUrl", user.coverUrl)
                .putString("thumbnailBackgroundUrl", user.thumbnailBackgroundUrl)
                .putInt("userType", user.userType)
                .putInt("upgradeStatus", user.upgradeStatus)
                .putInt("affection", user.affection)
                .putInt("followersCount", user.followersCount)
                .putInt("followingCount", user.followingCount)
                .putInt("authProvider", user.authProvider)
                .putBoolean("following", user.following)
                .putBoolean("showNsfw", user.showNsfw)
                .commit();
    }

    /**
     * Returns null when the store holds no entries. Otherwise the casts rely on the types written
     * by saveUserToSharedPreferences. The Integer and Boolean values are unboxed into primitive
     * fields, so those keys must all be present. String keys may be absent, because putString with
     * a null value removes the key and get then yields null.
     */
    @Nullable
    private static User loadUserFromSharedPreferences(Context context, @NonNull String store) {
        SharedPreferences prefs = context.getSharedPreferences(store, Context.MODE_PRIVATE);
        // getAll returns the whole store at once. An empty map means nothing was saved or the
        // store was cleared.
        Map<String, ?> preferences = prefs.getAll();

        User user = null;
        if (preferences != null && !preferences.isEmpty()) {
            user = new User();
            user.id = (Integer) preferences.get("id");
            user.username = (String) preferences.get("username");
            user.firstname = (String) preferences.get("firstname");
            user.lastname = (String) preferences.get("lastname");
            user.fullname = (String) preferences.get("fullname");
            user.city = (String) preferences.get("city");
            user.country = (String) preferences.get("country");
            user.about = (String) preferences.get("about");
            // The three keys are put even when their values are null, so a loaded user's contacts
            // map always contains exactly these keys.
            user.contacts.put("facebookpage", (String) preferences.get("facebookpage"));
            user.contacts.put("twitter", (String) preferences.get("twitter"));
            user.contacts.put("website", (String) preferences.get("website"));
            user.avatarUrl = (String) preferences.get("avatarUrl");
            user.avatarHttpsUrl = (String) preferences.get("avatarHttpsUrl");
            user.coverUrl = (String) preferences.get("coverUrl");
            user.thumbnailBackgroundUrl = (String) preferences.get("thumbnailBackgroundUrl");
            user.userType = (Integer) preferences.get("userType");
            user.upgradeStatus = (Integer) preferences.get("upgradeStatus");
            user.affection = (Integer) preferences.get("affection");
            user.followersCount = (Integer) preferences.get("followersCount");
            user.followingCount = (Integer) preferences.get("followingCount");
            user.following = (Boolean) preferences.get("following");
            user.authProvider = (Integer) preferences.get("authProvider");
            user.showNsfw = prefs.getBoolean("showNsfw", false);
        }

        return user;
    }

    private static void clearUserFromSharedPreferences(Context context, @NonNull String store) {
        SharedPreferences prefs = context.getSharedPreferences(store, Context.MODE_PRIVATE);
        // Clearing removes every key, which makes the next load return null. commit finishes the
        // write before returning.
        prefs.edit().clear().commit();
    }
}
