/*
 * Models a user account as returned by the API and as passed between Android components. Gson
 * fills the private fields from the JSON keys named in each @SerializedName and writes them
 * directly, so the normalization in setUserPictureUrl and setAboutText applies only when those
 * setters are called. The Parcelable constructor and writeToParcel must list fields in the same
 * order. Two users are equal exactly when their ids match, and the hash comes from the id alone.
 */
package com.ixnoto.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import com.ixnoto.viewer.ParcelUtils;
import com.google.gson.annotations.SerializedName;

/**
 * User account.
 */
public class User implements Parcelable {

    /**
     * User upgrade statuses.
     */
    public static final int UPGRADE_STATUS_PLUS = 1;
    public static final int UPGRADE_STATUS_AWESOME = 2;

    /**
     * Sole basis of equals and hashCode.
     */
    @SerializedName(value = "id")
    private int _id;

    @SerializedName(value = "username")
    private String _userName;

    @SerializedName(value = "firstname")
    private String _firstName;

    @SerializedName(value = "lastname")
    private String _lastName;

    @SerializedName(value = "fullname")
    private String _fullName;

    @SerializedName(value = "userpic_url")
    private String _userPictureUrl;

    /**
     * Kept as the raw integer from the API; no mapping to meanings is done in this class.
     */
    @SerializedName(value = "sex")
    private int _sex;

    @SerializedName(value = "city")
    private String _city;

    @SerializedName(value = "state")
    private String _state;

    @SerializedName(value = "country")
    private String _country;

    @SerializedName(value = "registration_date")
    private String _registrationDate;

    @SerializedName(value = "birthday")
    private String _birthday;

    @SerializedName(value = "about")
    private String _aboutText;

    @SerializedName(value = "upgrade_status")
    private int _upgradeStatus;

    @SerializedName(value = "admin")
    private int _admin;

    @SerializedName(value = "domain")
    private String _domain;

    @SerializedName(value = "fotomoto_on")
    private boolean _fotomotoOn;

    @SerializedName(value = "locale")
    private String _locale;

    @SerializedName(value = "show_nude")
    private boolean _showNude;

    @SerializedName(value = "friends_count")
    private int _friendsCount;

    @SerializedName(value = "followers_count")
    private int _followersCount;

    @SerializedName(value = "photos_count")
    private int _photosCount;

    @SerializedName(value = "in_favorites_count")
    private int _inFavouritesCount;

    @SerializedName(value = "affection")
    private int _affection;

    /**
     * Nested JSON objects; both are parcelled through writeParcelable, so Contacts and Equipments
     * must themselves be Parcelable.
     */
    @SerializedName(value = "contacts")
    private Contacts _contacts;

    @SerializedName(value = "equipment")
    private Equipments _equipments;

    /**
     * Gson fills this from a JSON boolean; setFollowing(int) below accepts the numeric form.
     */
    @SerializedName(value = "following")
    private boolean following;

    public void setFollowing(boolean following) {
        this.following = following;
    }

    /**
     * Overload for integer flags: 0 gives false and any other value, such as 1 or -1, gives true.
     */
    public void setFollowing(int following) {
        this.following = (following == 0 ? false : true);
    }

    /**
     * No file descriptors are parcelled, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    // region Getters

    public int id() {
        return _id;
    }

    public String userName() {
        return _userName;
    }

    public String firstName() {
        return _firstName;
    }

    public String lastName() {
        return _lastName;
    }

    public String userPictureUrl() {
        return _userPictureUrl;
    }

    public int sex() {
        return _sex;
    }

    public String city() {
        return _city;
    }

    public String state() {
        return _state;
    }

    public String country() {
        return _country;
    }

    public String registrationDate() {
        return _registrationDate;
    }

    public String birthday() {
        return _birthday;
    }

    public String aboutText() {
        return _aboutText;
    }

    public int upgradeStatus() {
        return _upgradeStatus;
    }

    public int admin() {
        return _admin;
    }

    public String domain() {
        return _domain;
    }

    public boolean fotomotoOn() {
        return _fotomotoOn;
    }

    public String locale() {
        return _locale;
    }

    public boolean showNude() {
        return _showNude;
    }

    public int friendsCount() {
        return _friendsCount;
    }

    public int followersCount() {
        return _followersCount;
    }

    public int photosCount() {
        return _photosCount;
    }

    public int inFavouritesCount() {
        return _inFavouritesCount;
    }

    public int affection() {
        return _affection;
    }

    public Contacts contacts() {
        return _contacts;
    }

    public String fullName() {
        return _fullName;
    }

    // region Setters

    public void setId(int id) {
        _id = id;
    }

    public void setUserName(String userName) {
        _userName = userName;
    }

    public void setFirstName(String firstName) {
        _firstName = firstName;
    }

    public void setLastName(String lastName) {
        _lastName = lastName;
    }

    public void setUserPictureUrl(String userPictureUrl) {
        // Drops any query string, so "pic.jpg?v=3" becomes "pic.jpg", and a value without '?' is
        // kept whole. A null argument throws NullPointerException because indexOf is called on it
        // directly.
        int paramStartIdx = userPictureUrl.indexOf('?');
        _userPictureUrl = (paramStartIdx != -1 ? userPictureUrl.substring(0, paramStartIdx) : userPictureUrl);
    }

    public void setSex(int sex) {
        _sex = sex;
    }

    public void setCity(String city) {
        _city = city;
    }

    public void setState(String state) {
        _state = state;
    }

    public void setCountry(String country) {
        _country = country;
    }

    public void setRegistrationDate(String registrationDate) {
        _registrationDate = registrationDate;
    }

    public void setBirthday(String birthday) {
        _birthday = birthday;
    }

    public void setAboutText(String aboutText) {
        // Null becomes an empty string. Otherwise the HTML is parsed and only its text is kept, so
        // "<b>Hi</b>" is stored as "Hi".
        _aboutText = aboutText != null ? Html.fromHtml(aboutText).toString() : "";
    }

    public void setUpgradeStatus(int upgradeStatus) {
        _upgradeStatus = upgradeStatus;
    }

    public void setAdmin(int admin) {
        _admin = admin;
    }

    public void setDomain(String domain) {
        _domain = domain;
    }

    public void setFotomotoOn(boolean fotomotoOn) {
        _fotomotoOn = fotomotoOn;
    }

    public void setLocale(String locale) {
        _locale = locale;
    }

    public void setShowNude(boolean showNude) {
        _showNude = showNude;
    }

    public void setFriendsCount(int friendsCount) {
        _friendsCount = friendsCount;
    }

    public void setFollowersCount(int followersCount) {
        _followersCount = followersCount;
    }

    public void setPhotosCount(int photosCount) {
        _photosCount = photosCount;
    }

    public void setInFavouritesCount(int inFavouritesCount) {
        _inFavouritesCount = inFavouritesCount;
    }

    public void setAffection(int affection) {
        _affection = affection;
    }

    public void setContacts(Contacts contacts) {
        _contacts = contacts;
    }

    public void setFullName(String fullName) {
        _fullName = fullName;
    }

    // endregion

    // region Parcelling part

    public User() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Inserting or moving a field in
     * one method without the other corrupts every field after it.
     */
    public User(Parcel parcel) {
        _id = parcel.readInt();
        // Strings go through ParcelUtils in both directions, so reader and writer must keep using
        // the matching pair of helpers.
        _userName = ParcelUtils.readStringFromParcel(parcel);
        _firstName = ParcelUtils.readStringFromParcel(parcel);
        _lastName = ParcelUtils.readStringFromParcel(parcel);
        _fullName = ParcelUtils.readStringFromParcel(parcel);
        _userPictureUrl = ParcelUtils.readStringFromParcel(parcel);
        _sex = parcel.readInt();
        _city = ParcelUtils.readStringFromParcel(parcel);
        _state = ParcelUtils.readStringFromParcel(parcel);
        _country = ParcelUtils.readStringFromParcel(parcel);
        _registrationDate = ParcelUtils.readStringFromParcel(parcel);
        _birthday = ParcelUtils.readStringFromParcel(parcel);
        _aboutText = ParcelUtils.readStringFromParcel(parcel);
        _upgradeStatus = parcel.readInt();
        _domain = ParcelUtils.readStringFromParcel(parcel);
        // Booleans take one byte each, and only 1 reads back as true.
        _fotomotoOn = parcel.readByte() == 1;
        _locale = ParcelUtils.readStringFromParcel(parcel);
        _showNude = parcel.readByte() == 1;
        _friendsCount = parcel.readInt();
        _followersCount = parcel.readInt();
        _photosCount = parcel.readInt();
        _inFavouritesCount = parcel.readInt();
        _affection = parcel.readInt();
        // Each nested object is read with its own class's loader so the parcel can instantiate
        // that type.
        _contacts = parcel.readParcelable(Contacts.class.getClassLoader());
        _equipments = parcel.readParcelable(Equipments.class.getClassLoader());
        // Last field in both sequences; a new field must be added at the same position in
        // writeToParcel.
        following = parcel.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(_id);
        ParcelUtils.writeStringToParcel(parcel, _userName);
        ParcelUtils.writeStringToParcel(parcel, _firstName);
        ParcelUtils.writeStringToParcel(parcel, _lastName);
        ParcelUtils.writeStringToParcel(parcel, _fullName);
        ParcelUtils.writeStringToParcel(parcel, _userPictureUrl);
        parcel.writeInt(_sex);
        ParcelUtils.writeStringToParcel(parcel, _city);
        ParcelUtils.writeStringToParcel(parcel, _state);
        ParcelUtils.writeStringToParcel(parcel, _country);
        ParcelUtils.writeStringToParcel(parcel, _registrationDate);
        ParcelUtils.writeStringToParcel(parcel, _birthday);
        ParcelUtils.writeStringToParcel(parcel, _aboutText);
        parcel.writeInt(_upgradeStatus);
        ParcelUtils.writeStringToParcel(parcel, _domain);
        parcel.writeByte((byte) (_fotomotoOn ? 1 : 0));
        ParcelUtils.writeStringToParcel(parcel, _locale);
        parcel.writeByte((byte) (_showNude ? 1 : 0));
        parcel.writeInt(_friendsCount);
        parcel.writeInt(_followersCount);
        parcel.writeInt(_photosCount);
        parcel.writeInt(_inFavouritesCount);
        parcel.writeInt(_affection);
        // Flags of 0 are passed for the nested objects, and the constructor reads them back with
        // readParcelable in the same order.
        parcel.writeParcelable(_contacts, 0);
        parcel.writeParcelable(_equipments, 0);
        parcel.writeByte((byte) (following ? 1 : 0));
    }

    /**
     * Parcelable entry point that rebuilds users through the public parcel constructor.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj == null) {
            return result;
        }

        if (obj == this) {
            result = true;
        } else if (obj.getClass() == getClass()) {
            User user = (User) obj;

            // Only ids are compared, so two instances with the same id but different names or
            // counts are equal.
            result = (id() == user.id());
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so a user with id 42 hashes to 42, consistent
        // with equals.
        Integer userId = Integer.valueOf(_id);
        return userId.hashCode();
    }

    // endregion

    public Equipments getEquipments() {
        return _equipments;
    }

    /**
     * The parameter shadows the field, so the this. prefix is what makes the assignment reach the
     * field.
     */
    public void setEquipments(Equipments _equipments) {
        this._equipments = _equipments;
    }

    public boolean isFollowing() {
        return following;
    }
}
