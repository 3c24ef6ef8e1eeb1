/*
 * Models one photo as decoded by Gson from the service's JSON fields, and exposes it through
 * accessors that tidy display values such as aperture, focal length, shutter speed and the
 * full-size image URL. Photos compare and hash by id together with size, so the same id at two
 * sizes counts as two distinct objects. Instances move between components as parcels, with
 * writeToParcel and the parcel constructor walking the fields in one fixed order, and copy builds
 * a duplicate through the setters. The nested License enum turns a license code into a localized
 * name and a set of badge icons.
 */
package com.ixnoto.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.ixnoto.viewer.DateHelper;
import com.ixnoto.viewer.ParcelUtils;
import com.ixnoto.viewer.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

/**
 * A class which represents the Photo object returned by the services. Makes use of Gson to
 * serialize and deserialize it.
 */
public class Photo implements Parcelable {
    public static final int PHOTO_VERY_SMALL = 1;
    public static final int PHOTO_SMALL = 2;
    public static final int PHOTO_MEDIUM = 3;
    public static final int PHOTO_LARGE = 4;
    public static final int PHOTO_XLARGE = 5;
    public static final int PHOTO_200 = 200;
    public static final int PHOTO_2048 = 2048;
    /**
     * Public position value; copy carries it over and it is the last value written to the parcel.
     */
    public int index;
    @SerializedName("id")
    private String _id;
    @SerializedName("name")
    private String _name;
    @SerializedName("description")
    private String _description;
    @SerializedName("category")
    private int _category;
    /**
     * Two-slot array: index 0 holds the thumbnail URL and index 1 the full image URL, as the
     * accessors and setters use it.
     */
    @SerializedName("image_url")
    private String _imageUrl[];
    @SerializedName("votes_count")
    private int _votesCount;
    @SerializedName("favorites_count")
    private int _favouritesCount;
    @SerializedName("comments_count")
    private int _commentsCount;
    @SerializedName("rating")
    private double _rating;
    @SerializedName("highest_rating")
    private double _highest_rating;
    @SerializedName("created_at")
    private String _createdAt;
    @SerializedName("status")
    private int _status;
    @SerializedName("user")
    private User _user;
    @SerializedName("camera")
    private String _camera;
    @SerializedName("lens")
    private String _lens;
    @SerializedName("aperture")
    private String _aperture;
    @SerializedName("focal_length")
    private String _focalLength;
    @SerializedName("iso")
    private String _iso;
    @SerializedName("shutter_speed")
    private String _shutterSpeed;
    @SerializedName("taken_at")
    private String _takenAtTime;
    @SerializedName("location")
    private String _location;
    @SerializedName("latitude")
    private String _latitude;
    @SerializedName("longitude")
    private String _longitude;
    @SerializedName("times_viewed")
    private int _timesViewed;
    @SerializedName("voted")
    private boolean _voted;
    @SerializedName("favorited")
    private boolean _favourited;
    @SerializedName("tags")
    private ArrayList<String> _tags;
    @SerializedName("license_type")
    private int _licenseType;
    /**
     * Defaults to PHOTO_200 and, together with the id, decides equality and the hash.
     */
    private int _size = PHOTO_200;

    /**
     * Two photos are equal when they share class, size and id, the same two fields hashCode uses.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Comparing getClass values means an instance of a subclass never equals a plain Photo.
        if (obj.getClass() == getClass()) {
            final Photo other = (Photo) obj;
            return this.size() == other.size()
                   && this.id().equals(other.id());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For id "42" and size 200 the hashed string is "42_200", so photos that are equal always
        // hash alike.
        String hashString = _id + "_" + Integer.toString(_size);

        return hashString.hashCode();
    }

    public String id() {

        return _id;
    }

    public String name() {
        return _name;
    }

    public String description() {
        return _description;
    }

    /**
     * Converts the stored numeric code through Category.fromId on each call.
     */
    public Category category() {
        return Category.fromId(_category);
    }

    public String imageUrl() {
        // Fewer than two URLs yields an empty string rather than an index error.
        if (_imageUrl == null || _imageUrl.length < 2) {
            return "";
        }
        // placeholder image: derive the URL from the thumbnail URL instead
        if (_imageUrl[1].indexOf("placeholder") != -1) {
            // Every digits-then-jpg run in the thumbnail URL is replaced with the PHOTO_XLARGE
            // code, so a thumbnail ending in 2.jpg gives a URL ending in 5.jpg.
            return _imageUrl[0].replaceAll("[0-9]+.jpg", Integer.toString(PHOTO_XLARGE) +
                                                         ".jpg");
        }

        return _imageUrl[1];
    }

    /**
     * Reads slot 0 directly, so the array must exist and hold at least one entry.
     */
    public String imageThumbnailUrl() {
        return _imageUrl[0];
    }

    public int votesCount() {
        return _votesCount;
    }

    public int favouritesCount() {
        return _favouritesCount;
    }

    public int commentsCount() {
        return _commentsCount;
    }

    public double rating() {
        return _rating;
    }

    public double highestRating() {
        return _highest_rating;
    }

    /**
     * A null or empty string yields null, and so does a parse failure, which is logged; callers
     * must handle a null Date.
     */
    public Date createdAt() {
        Date date = null;
        try {
            if (!TextUtils.isEmpty(_createdAt)) {
                date = DateHelper.getDate(_createdAt);
            }
        } catch (Exception ex) {
            // The raw string is appended to the message to show which value failed to parse.
            Log.e(this.getClass().getName(), "Error parsing created_at date." + _createdAt,
                  ex);
        }
        return date;
    }

    public int status() {
        return _status;
    }

    public User user() {
        return _user;
    }

    public String camera() {
        return _camera;
    }

    public String lens() {
        return _lens;
    }

    /**
     * Adds the f/ prefix when it is missing: "2.8" becomes "f/2.8", while "f/2.8" is returned as
     * is; null or empty gives an empty string.
     */
    public String aperture() {
        if (_aperture == null || _aperture.length() == 0) {
            return "";
        }
        if (_aperture.length() != 0 && _aperture.indexOf("f/") < 0) {
            return "f/" + _aperture;
        }
        return _aperture;
    }

    /**
     * "50" becomes "50mm" and "50mm" is kept; because the check wants mm after the first
     * character, a value that starts with mm still gets the suffix.
     */
    public String focalLength() {
        if (_focalLength == null || _focalLength.length() == 0) {
            return "";
        }

        if (_focalLength.indexOf("mm") > 0) {
            return _focalLength;
        }
        return _focalLength + "mm";
    }

    public String iso() {
        return _iso;
    }

    /**
     * "1/250" becomes "1/250 sec"; a value containing sec after its first character is kept, and
     * null or empty gives an empty string.
     */
    public String shutterSpeed() {
        if (_shutterSpeed == null || _shutterSpeed.length() == 0) {
            return "";
        }
        if (_shutterSpeed.length() != 0 && _shutterSpeed.indexOf("sec") <= 0) {
            return _shutterSpeed + " sec";
        }
        return _shutterSpeed;
    }

    /**
     * Same null-on-empty and null-on-failure behaviour as createdAt, applied to the taken-at
     * string.
     */
    public Date takenAtTime() {
        Date date = null;
        try {
            if (!TextUtils.isEmpty(_takenAtTime)) {
                date = DateHelper.getDate(_takenAtTime);
            }
        } catch (Exception ex) {
            Log.e(this.getClass().getName(), "Error parsing created_at date." +
                                             _takenAtTime, ex);
        }
        return date;
    }

    public String location() {
        return _location;
    }

    public String latitude() {
        return _latitude;
    }

    public String longitude() {
        return _longitude;
    }

    public int timesViewed() {
        return _timesViewed;
    }

    /**
     * Returns the size code set by setSize or the PHOTO_200 default.
     */
    public int size() {
        return _size;
    }

    public ArrayList<String> tags() {
        return _tags;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show here.
     */
    public void setTags(ArrayList<String> tags) {
        this._tags = tags;
    }

    public void setId(String _id) {
        this._id = _id;
    }

    public void setName(String _name) {
        this._name = _name;
    }

    public void setDescription(String _description) {
        this._description = _description;
    }

    /**
     * Takes the raw numeric code; category() converts it on each read.
     */
    public void setCategory(int _category) {
        this._category = _category;
    }

    /**
     * Writes slot 1 of the existing array, so the array must already have two slots.
     */
    public void setImageUrl(String imageUrl) {
        _imageUrl[1] = imageUrl;
    }

    public void setImageThumbnailUrl(String url) {
        _imageUrl[0] = url;
    }

    public void setVotesCount(int _votesCount) {
        this._votesCount = _votesCount;
    }

    public void setFavouritesCount(int _favouritesCount) {
        this._favouritesCount = _favouritesCount;
    }

    public void setCommentsCount(int _commentsCount) {
        this._commentsCount = _commentsCount;
    }

    public void setRating(double _rating) {
        this._rating = _rating;
    }

    public void setHighestRating(double _rating) {
        this._highest_rating = _rating;
    }

    public void setCreatedAt(String _createdAt) {
        this._createdAt = _createdAt;
    }

    /**
     * A null Integer leaves the current status unchanged.
     */
    public void setStatus(Integer _status) {
        if (_status == null) {
            return;
        }
        this._status = _status;
    }

    public void setUser(User _user) {
        this._user = _user;
    }

    public void setCamera(String _camera) {
        this._camera = _camera;
    }

    public void setLens(String _lens) {
        this._lens = _lens;
    }

    public void setAperture(String _aperture) {
        this._aperture = _aperture;
    }

    public void setFocalLength(String _focalLength) {
        this._focalLength = _focalLength;
    }

    public void setIso(String _iso) {
        this._iso = _iso;
    }

    public void setShutterSpeed(String _shutterSpeed) {
        this._shutterSpeed = _shutterSpeed;
    }

    public void setTakenAtTime(String _takenAtTime) {
        this._takenAtTime = _takenAtTime;
    }

    public void setLocation(String _location) {
        this._location = _location;
    }

    public void setLatitude(String _latitude) {
        this._latitude = _latitude;
    }

    public void setLongitude(String _longitude) {
        this._longitude = _longitude;
    }

    public void setTimesViewed(int _timesViewed) {
        this._timesViewed = _timesViewed;
    }

    /**
     * Equality and the hash depend on this value, so changing it moves the photo to a different
     * hash bucket in any hash-based collection holding it.
     */
    public void setSize(int size) {
        this._size = size;
    }

    public void setFavourited(boolean _favourited) {
        this._favourited = _favourited;
    }

    public void setVoted(boolean _voted) {
        this._voted = _voted;
    }

    public boolean favourited() {
        return _favourited;
    }

    public boolean voted() {
        return _voted;
    }

    public int licenseType() {
        return _licenseType;
    }

    public void setLicenseType(int _licenseType) {
        this._licenseType = _licenseType;
    }

    /**
     * Duplicates the fields through the setters; the User and the tag list are shared by reference
     * rather than duplicated, and the new photo's own two-slot array receives this photo's full
     * and thumbnail URLs.
     */
    public Photo copy() {
        Photo photo = new Photo();
        photo.setId(_id);
        photo.setName(_name);
        photo.setDescription(_description);
        photo.setCategory(_category);
        photo.setImageUrl(_imageUrl[1]);
        photo.setImageThumbnailUrl(_imageUrl[0]);
        photo.setVotesCount(_votesCount);
        photo.setFavouritesCount(_favouritesCount);
        photo.setCommentsCount(_commentsCount);
        photo.setRating(_rating);
        photo.setCreatedAt(_createdAt);
        photo.setStatus(_status);
        photo.setUser(_user);
        photo.setCamera(_camera);
        photo.setLens(_lens);
        photo.setAperture(_aperture);
        photo.setFocalLength(_focalLength);
        photo.setIso(_iso);
        photo.setShutterSpeed(_shutterSpeed);
        photo.setTakenAtTime(_takenAtTime);
        photo.setLocation(_location);
        photo.setLatitude(_latitude);
        photo.setLongitude(_longitude);
        photo.setTimesViewed(_timesViewed);
        photo.setSize(_size);
        photo.setFavourited(_favourited);
        photo.setVoted(_voted);
        photo.setTags(_tags);
        photo.setLicenseType(_licenseType);
        photo.index = this.index;
        return photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nullable strings go through the ParcelUtils helpers and booleans are written as 1 or 0; the
     * parcel constructor reads in exactly this order, so a field must be added or removed on both
     * sides together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeStringToParcel(dest, _id);
        ParcelUtils.writeStringToParcel(dest, _name);
        ParcelUtils.writeStringToParcel(dest, _description);
        dest.writeInt(_category);
        // The URL array goes through the array helper, so both slots travel together.
        ParcelUtils.writeStringArrayToParcel(dest, _imageUrl);
        dest.writeInt(_votesCount);
        dest.writeInt(_favouritesCount);
        dest.writeInt(_commentsCount);
        dest.writeDouble(_rating);
        dest.writeDouble(_highest_rating);
        ParcelUtils.writeStringToParcel(dest, _createdAt);
        dest.writeInt(_status);
        // The user is nested as its own Parcelable and read back with User's class loader.
        dest.writeParcelable(_user, 0);
        ParcelUtils.writeStringToParcel(dest, _camera);
        ParcelUtils.writeStringToParcel(dest, _lens);
        ParcelUtils.writeStringToParcel(dest, _aperture);
        ParcelUtils.writeStringToParcel(dest, _focalLength);
        ParcelUtils.writeStringToParcel(dest, _iso);
        ParcelUtils.writeStringToParcel(dest, _shutterSpeed);
        ParcelUtils.writeStringToParcel(dest, _takenAtTime);
        ParcelUtils.writeStringToParcel(dest, _location);
        ParcelUtils.writeStringToParcel(dest, _latitude);
        ParcelUtils.writeStringToParcel(dest, _longitude);
        dest.writeInt(_timesViewed);
        dest.writeInt(_size);
        dest.writeInt(_voted ? 1 : 0);
        dest.writeInt(_favourited ? 1 : 0);
        ParcelUtils.writeStringArrayListToParcel(dest, _tags);
        dest.writeInt(_licenseType);
        // index is written last and read last by the parcel constructor.
        dest.writeInt(index);
    }

    /**
     * Allocates the two URL slots so the URL setters and copy have an array to write into.
     */
    public Photo() {
        this._imageUrl = new String[2];
    }

    private Photo(Parcel in) {
        this._imageUrl = new String[2];
        this._id = ParcelUtils.readStringFromParcel(in);
        this._name = ParcelUtils.readStringFromParcel(in);
        this._description = ParcelUtils.readStringFromParcel(in);
        this._category = in.readInt();
        // The array read from the parcel replaces the one allocated at the start of this
        // constructor.
        this._imageUrl = ParcelUtils.readStringArrayFromParcel(in);
        this._votesCount = in.readInt();
        this._favouritesCount = in.readInt();
        this._commentsCount = in.readInt();
        this._rating = in.readDouble();
        this._highest_rating = in.readDouble();
        this._createdAt = ParcelUtils.readStringFromParcel(in);
        this._status = in.readInt();
        this._user = in.readParcelable(User.class.getClassLoader());
        this._camera = ParcelUtils.readStringFromParcel(in);
        this._lens = ParcelUtils.readStringFromParcel(in);
        this._aperture = ParcelUtils.readStringFromParcel(in);
        this._focalLength = ParcelUtils.readStringFromParcel(in);
        this._iso = ParcelUtils.readStringFromParcel(in);
        this._shutterSpeed = ParcelUtils.readStringFromParcel(in);
        this._takenAtTime = ParcelUtils.readStringFromParcel(in);
        this._location = ParcelUtils.readStringFromParcel(in);
        this._latitude = ParcelUtils.readStringFromParcel(in);
        this._longitude = ParcelUtils.readStringFromParcel(in);
        this._timesViewed = in.readInt();
        this._size = in.readInt();
        // Any stored value other than 1 reads back as false.
        this._voted = in.readInt() == 1;
        this._favourited = in.readInt() == 1;
        this._tags = ParcelUtils.readStringArrayListFromParcel(in);
        this._licenseType = in.readInt();
        this.index = in.readInt();
    }

    /**
     * Lets Parcel rebuild Photo objects, as FlowGroup's readList and FlowPhoto's readParcelable do
     * with Photo's class loader.
     */
    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
    /**
     * Pairs each license code, 0 to 6, with the string resource for its display name.
     */
    public enum License {
        STANDARD(0, R.string.photo_license_standard),
        CC_NON_COMM(1, R.string.photo_license_cc_non_comm),
        CC_NON_COMM_NO_DERIVS(2, R.string.photo_license_cc_non_comm_no_derivs),
        CC_NON_COMM_SHARE(3, R.string.photo_license_cc_non_comm_share),
        CC(4, R.string.photo_license_cc),
        CC_NO_DERIVS(5, R.string.photo_license_cc_non_comm_no_derivs),
        CC_SHARE(6, R.string.photo_license_cc_share);

        public int id;
        public int name;

        License(int id, int name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Unknown codes give an empty string; known codes resolve the matching constant's string,
         * so 4 gives the CC name.
         */
        public static String getName(Context context, int id) {
            String name;
            switch (id) {
                case 0:
                    name = context.getString(STANDARD.name);
                    break;
                case 1:
                    name = context.getString(CC_NON_COMM.name);
                    break;
                case 2:
                    name = context.getString(CC_NON_COMM_NO_DERIVS.name);
                    break;
                case 3:
                    name = context.getString(CC_NON_COMM_SHARE.name);
                    break;
                case 4:
                    name = context.getString(CC.name);
                    break;
                case 5:
                    name = context.getString(CC_NO_DERIVS.name);
                    break;
                case 6:
                    name = context.getString(CC_SHARE.name);
                    break;
                default:
                    name = "";
            }
            return name;
        }

        /**
         * Returns the badge drawables for a license code, with license_by first for codes 1 to 6;
         * code 2 gives three icons, and any code outside 0 to 6 returns null, which callers must
         * check.
         */
        public static int[] getIcons(int id) {
            int[] icons;
            switch (id) {
                case 0:
                    // all rights reserved
                    icons = new int[1];
                    icons[0] = R.drawable.license_copyright;
                    break;
                case 1:
                    // non-comm, by
                    icons = new int[2];
                    icons[0] = R.drawable.license_by;
                    icons[1] = R.drawable.license_nc;
                    break;
                case 2:
                    // non-comm, no derivs, by
                    icons = new int[3];
                    icons[0] = R.drawable.license_by;
                    icons[1] = R.drawable.license_nc;
                    icons[2] = R.drawable.license_nd;
                    break;
                case 3:
                    // non-comm, share-a-like, by
                    icons = new int[3];
                    icons[0] = R.drawable.license_by;
                    icons[1] = R.drawable.license_nc;
                    icons[2] = R.drawable.license_sa;
                    break;
                case 4:
                    // creative commons, by
                    icons = new int[1];
                    icons[0] = R.drawable.license_by;
                    break;
                case 5:
                    // no derivs, by
                    icons = new int[2];
                    icons[0] = R.drawable.license_by;
                    icons[1] = R.drawable.license_nd;
                    break;
                case 6:
                    // share-a-like, by
                    icons = new int[2];
                    icons[0] = R.drawable.license_by;
                    icons[1] = R.drawable.license_sa;
                    break;
                default:
                    icons = null;
            }
            return icons;
        }
    }
}
