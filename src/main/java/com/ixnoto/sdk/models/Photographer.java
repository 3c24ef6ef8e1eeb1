/*
 * Models a photographer profile as plain fields with getters and setters, plus nested Camera,
 * Language and Specialty value types. A few methods derive values. getDisplayName falls back to
 * first and last name, getServiceType folds two service flags into one key, and addLanguages
 * merges a language list by ISO code. Two static maps translate specialty keys to indexes 0 to 16
 * and back. Collection getters return the stored lists and map themselves, and setters keep the
 * caller's collection rather than a copy, so changes on either side show through.
 */
package com.ixnoto.sdk.models;

import android.net.Uri;
import android.text.TextUtils;

import com.ixnoto.viewer.R;
import com.google.gson.annotations.SerializedName;

import com.ixnoto.android.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Photographer {
    public static final String DEFAULT_AVATAR = "default";
    public static final String LARGE_AVATAR = "large";
    /**
     * Maps each of the 17 specialty keys to an index from 0 to 16 and is filled in the static
     * block. The map is final but still mutable, so any code can add or change entries.
     */
    public static final HashMap<String, Integer> specialtiesMap = new HashMap();
    /**
     * Inverse of specialtiesMap, written out by hand. An entry added to one map needs the matching
     * key and index added to the other, or lookups in that direction come back null.
     */
    public static final HashMap<Integer, String> specialtiesMapReversed;
    public static final String SMALL_AVATAR = "small";
    public static final String TINY_AVATAR = "tiny";
    /**
     * The location is held as five administrative-area levels plus locality, country and
     * coordinates. Latitude and longitude are kept as strings, not parsed numbers.
     */
    String administrativeArea1;
    String administrativeArea2;
    String administrativeArea3;
    String administrativeArea4;
    String administrativeArea5;
    /**
     * Maps avatar size names to URLs. It starts empty and can be replaced as a whole by
     * setAvatarUrls.
     */
    Map<String, String> avatarUrls;
    Integer avatarVersion;
    String biography;
    String birthday;
    ArrayList<Photographer.Camera> cameras;
    String country;
    String countryCode;
    String currency;
    String currencyDisplayString;
    String displayName;
    String email;
    /**
     * Boxed flags like this one stay null until set, because the constructor sets only
     * isForServer. Code that unboxes them, as getServiceType does, needs them set first.
     */
    Boolean externalFlash;
    String facebookpage;
    String firstname;
    String formattedAddress;
    Boolean haveServiceRates;
    /**
     * Primitive fields default to false, and locationId defaults to 0, never null.
     */
    boolean hasProfile;
    Integer id;
    String instagram;
    Boolean isForServer;
    boolean isInProgress;
    ArrayList<Photographer.Language> languages;
    String lastname;
    String latitude;
    ArrayList<Uri> localPhotos;
    String locality;
    int locationId;
    String longitude;
    Boolean panorama360;
    String phoneNumber;
    Boolean photographyService;
    String placeId;
    Boolean postProcessing;
    String serviceRateDaily;
    String serviceRateHourly;
    Integer sex;
    ArrayList<Photographer.Specialty> specialities;
    Boolean tripod;
    Boolean video4k;
    Boolean videographyService;
    String website;
    Boolean weekdayDays;
    Boolean weekdayEvenings;
    Boolean weekendDays;
    Boolean weekendEvenings;
    Boolean wideAngleLens;

    static {
        // Indexes follow the alphabetical order of the keys, from aerial at 0 to wedding at 16.
        specialtiesMap.put("aerial", 0);
        specialtiesMap.put("architecture", 1);
        specialtiesMap.put("automotive", 2);
        specialtiesMap.put("event", 3);
        specialtiesMap.put("fashion", 4);
        specialtiesMap.put("food", 5);
        specialtiesMap.put("interior", 6);
        specialtiesMap.put("lifestyle", 7);
        specialtiesMap.put("maternity_newborn", 8);
        specialtiesMap.put("nature_landscape", 9);
        specialtiesMap.put("pets_animals", 10);
        specialtiesMap.put("photojournalism", 11);
        specialtiesMap.put("portrait_headshots", 12);
        specialtiesMap.put("sports", 13);
        specialtiesMap.put("still_life_product", 14);
        specialtiesMap.put("urban", 15);
        specialtiesMap.put("wedding", 16);
        // The static field initializer of specialtiesMap runs before this block, so both maps are
        // complete before any code can use the class.
        specialtiesMapReversed = new HashMap();
        specialtiesMapReversed.put(0, "aerial");
        specialtiesMapReversed.put(1, "architecture");
        specialtiesMapReversed.put(2, "automotive");
        specialtiesMapReversed.put(3, "event");
        specialtiesMapReversed.put(4, "fashion");
        specialtiesMapReversed.put(5, "food");
        specialtiesMapReversed.put(6, "interior");
        specialtiesMapReversed.put(7, "lifestyle");
        specialtiesMapReversed.put(8, "maternity_newborn");
        specialtiesMapReversed.put(9, "nature_landscape");
        specialtiesMapReversed.put(10, "pets_animals");
        specialtiesMapReversed.put(11, "photojournalism");
        specialtiesMapReversed.put(12, "portrait_headshots");
        specialtiesMapReversed.put(13, "sports");
        specialtiesMapReversed.put(14, "still_life_product");
        specialtiesMapReversed.put(15, "urban");
        specialtiesMapReversed.put(16, "wedding");
    }

    /**
     * Starts every collection empty so callers can add to them without null checks. isForServer
     * starts as false, and every other boxed field starts null.
     */
    public Photographer() {
        this.avatarUrls = new HashMap();
        this.specialities = new ArrayList();
        this.cameras = new ArrayList();
        this.languages = new ArrayList();
        this.isForServer = Boolean.valueOf(false);
        this.localPhotos = new ArrayList();
    }

    // Updates the proficiency of languages already present and appends the rest.
    public void addLanguages(ArrayList<Photographer.Language> languages) {
        // New languages are gathered in toBeAdded and appended only after the loop, so the search
        // scans only the entries present when the call began. For example, with [en basic] stored
        // and input [en fluent, fr basic], en becomes fluent and fr is appended. Input [fr basic,
        // fr fluent] appends both fr entries, because neither is in this.languages during the
        // scan.
        ArrayList<Photographer.Language> toBeAdded = new ArrayList();

        for (Photographer.Language language : languages) {
            int foundIndex = -1;

            for (int i = 0; i < this.languages.size(); ++i) {
                // The match calls equals on the stored entry's ISO code, so each stored language
                // needs a non-null code. Names and proficiencies play no part in the match.
                if (this.languages.get(i).getIsoCode().equals(language.getIsoCode())) {
                    foundIndex = i;
                    break;
                }
            }

            if (foundIndex == -1) {
                toBeAdded.add(language);
            } else {
                // Only the proficiency is copied. The stored entry keeps its name, and the
                // incoming object is not added.
                this.languages.get(foundIndex).setProficiency(language.getProficiency());
            }
        }

        // The appended entries are the caller's own Language objects, not copies.
        this.languages.addAll(toBeAdded);
    }

    public String getAdministrativeArea1() {
        return this.administrativeArea1;
    }

    public String getAdministrativeArea2() {
        return this.administrativeArea2;
    }

    public String getAdministrativeArea3() {
        return this.administrativeArea3;
    }

    public String getAdministrativeArea4() {
        return this.administrativeArea4;
    }

    public String getAdministrativeArea5() {
        return this.administrativeArea5;
    }

    public Map<String, String> getAvatarUrls() {
        return this.avatarUrls;
    }

    public Integer getAvatarVersion() {
        return this.avatarVersion;
    }

    public String getBiography() {
        return this.biography;
    }

    public String getBirthday() {
        return this.birthday;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this Photographer.
     * The other collection getters behave the same way.
     */
    public ArrayList<Photographer.Camera> getCameras() {
        return this.cameras;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getCurrencyDisplayString() {
        return this.currencyDisplayString;
    }

    public String getDefaultAvatar() {
        // Reads the "default" key, which equals DEFAULT_AVATAR, and returns null when the map has
        // no such entry.
        return (String) this.avatarUrls.get("default");
    }

    public String getDisplayName() {
        // TextUtils.isEmpty treats both null and "" as empty, and either one falls back to first
        // and last name joined by a space. For example, an empty displayName with firstname "A"
        // and lastname "B" gives "A B". String concatenation renders a null name part as the text
        // null.
        return TextUtils.isEmpty(this.displayName) ? this.firstname + " " + this.lastname : this.displayName;
    }

    public String getEmail() {
        return this.email;
    }

    public Boolean getExternalFlash() {
        return this.externalFlash;
    }

    public String getFacebookpage() {
        return this.facebookpage;
    }

    public String getFirstname() {
        return this.firstname;
    }

    public String getFormattedAddress() {
        return this.formattedAddress;
    }

    public Boolean getHaveServiceRates() {
        return this.haveServiceRates;
    }

    public Integer getId() {
        return this.id;
    }

    public String getInstagram() {
        return this.instagram;
    }

    public Boolean getIsForServer() {
        return this.isForServer;
    }

    public ArrayList<Photographer.Language> getLanguages() {
        return this.languages;
    }

    public String getLastname() {
        return this.lastname;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public ArrayList<Uri> getLocalPhotos() {
        return this.localPhotos;
    }

    public String getLocality() {
        return this.locality;
    }

    public int getLocationId() {
        return this.locationId;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public Boolean getPanorama360() {
        return this.panorama360;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public Boolean getPhotographyService() {
        return this.photographyService;
    }

    public String getPlaceId() {
        return this.placeId;
    }

    public Boolean getPostProcessing() {
        return this.postProcessing;
    }

    public String getServiceRateDaily() {
        return this.serviceRateDaily;
    }

    public String getServiceRateHourly() {
        return this.serviceRateHourly;
    }

    public String getServiceType() {
        // Both flags are unboxed, so photographyService and videographyService must be non-null
        // here. true/true gives photography_videography, false/true gives videography, true/false
        // gives photography, and false/false falls through to the empty string.
        if (this.photographyService.booleanValue() && this.videographyService.booleanValue()) {
            return "photography_videography";
        } else if (!this.photographyService.booleanValue() && this.videographyService.booleanValue()) {
            return "videography";
        } else {
            return this.photographyService.booleanValue() && !this.videographyService.booleanValue() ? "photography" : "";
        }
    }

    public Integer getSex() {
        return this.sex;
    }

    public ArrayList<Photographer.Specialty> getSpecialities() {
        return this.specialities;
    }

    public Boolean getTripod() {
        return this.tripod;
    }

    public Boolean getVideo4k() {
        return this.video4k;
    }

    public Boolean getVideographyService() {
        return this.videographyService;
    }

    public String getWebsite() {
        return this.website;
    }

    public Boolean getWeekdayDays() {
        return this.weekdayDays;
    }

    public Boolean getWeekdayEvenings() {
        return this.weekdayEvenings;
    }

    public Boolean getWeekendDays() {
        return this.weekendDays;
    }

    public Boolean getWeekendEvenings() {
        return this.weekendEvenings;
    }

    public Boolean getWideAngleLens() {
        return this.wideAngleLens;
    }

    public boolean isHasProfile() {
        return this.hasProfile;
    }

    public boolean isInProgress() {
        return this.isInProgress;
    }

    public void setAdministrativeArea1(String administrativeArea1) {
        this.administrativeArea1 = administrativeArea1;
    }

    public void setAdministrativeArea2(String administrativeArea2) {
        this.administrativeArea2 = administrativeArea2;
    }

    public void setAdministrativeArea3(String administrativeArea3) {
        this.administrativeArea3 = administrativeArea3;
    }

    public void setAdministrativeArea4(String administrativeArea4) {
        this.administrativeArea4 = administrativeArea4;
    }

    public void setAdministrativeArea5(String administrativeArea5) {
        this.administrativeArea5 = administrativeArea5;
    }

    /**
     * Keeps the caller's map, so later changes to it show through getAvatarUrls and
     * getDefaultAvatar.
     */
    public void setAvatarUrls(Map<String, String> avatarUrls) {
        this.avatarUrls = avatarUrls;
    }

    public void setAvatarVersion(Integer avatarVersion) {
        this.avatarVersion = avatarVersion;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Stores the caller's list itself, and getCameras returns that same list.
     */
    public void setCameras(ArrayList<Photographer.Camera> cameras) {
        this.cameras = cameras;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyDisplayString(String currencyDisplayString) {
        this.currencyDisplayString = currencyDisplayString;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExternalFlash(Boolean externalFlash) {
        this.externalFlash = externalFlash;
    }

    public void setFacebookpage(String facebookpage) {
        this.facebookpage = facebookpage;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public void setHasProfile(boolean hasProfile) {
        this.hasProfile = hasProfile;
    }

    public void setHaveServiceRates(Boolean haveServiceRates) {
        this.haveServiceRates = haveServiceRates;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInProgress(boolean inProgress) {
        this.isInProgress = inProgress;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public void setIsForServer(Boolean isForServer) {
        this.isForServer = isForServer;
    }

    /**
     * Replaces the list that addLanguages merges into. Later merges iterate over and append to
     * this caller-supplied list.
     */
    public void setLanguages(ArrayList<Photographer.Language> languages) {
        this.languages = languages;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocalPhotos(ArrayList<Uri> photos) {
        this.localPhotos = photos;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLocationId(int locationID) {
        this.locationId = locationID;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPanorama360(Boolean panorama360) {
        this.panorama360 = panorama360;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Along with setVideographyService, this needs a non-null value before getServiceType is
     * called.
     */
    public void setPhotographyService(Boolean photographyService) {
        this.photographyService = photographyService;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPostProcessing(Boolean postProcessing) {
        this.postProcessing = postProcessing;
    }

    public void setServiceRateDaily(String serviceRateDaily) {
        this.serviceRateDaily = serviceRateDaily;
    }

    public void setServiceRateHourly(String serviceRateHourly) {
        this.serviceRateHourly = serviceRateHourly;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSpecialities(ArrayList<Photographer.Specialty> specialities) {
        this.specialities = specialities;
    }

    public void setTripod(Boolean tripod) {
        this.tripod = tripod;
    }

    public void setVideo4k(Boolean video4k) {
        this.video4k = video4k;
    }

    public void setVideographyService(Boolean videographyService) {
        this.videographyService = videographyService;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWeekdayDays(Boolean weekdayDays) {
        this.weekdayDays = weekdayDays;
    }

    public void setWeekdayEvenings(Boolean weekdayEvenings) {
        this.weekdayEvenings = weekdayEvenings;
    }

    public void setWeekendDays(Boolean weekendDays) {
        this.weekendDays = weekendDays;
    }

    public void setWeekendEvenings(Boolean weekendEvenings) {
        this.weekendEvenings = weekendEvenings;
    }

    public void setWideAngleLens(Boolean wideAngleLens) {
        this.wideAngleLens = wideAngleLens;
    }

    /**
     * Describes a camera. Gson fills it from JSON that uses the keys label and value, and the
     * Parcel wrapper in this package copies it field by field.
     */
    public static class Camera {
        /**
         * The field is public and not final, so any code can reassign it at runtime.
         */
        public static int OTHER_CAMERA_ID = 1589;
        /**
         * The fields are package-private and are read and written directly by
         * Photographer$Camera$$Parcelable in one fixed order. A new field has to be added to both
         * its read and its write at the same position.
         */
        Integer brandId;
        String brandName;
        String cameraType;
        /**
         * Gson fills friendlyName from the JSON key label, and toString returns it.
         */
        @SerializedName("label")
        String friendlyName;
        /**
         * Gson fills id from the JSON key value. Because it is boxed, a missing key leaves it
         * null.
         */
        @SerializedName("value")
        Integer id;
        String name;
        Boolean verified;

        /**
         * The parameter order differs from the field order. Swapping two String or two Integer
         * arguments still compiles, so calls must follow id, name, verified, friendlyName,
         * cameraType, brandId, brandName.
         */
        public Camera(Integer id, String name, Boolean verified, String friendlyName, String cameraType, Integer brandId, String brandName) {
            this.id = id;
            this.name = name;
            this.verified = verified;
            this.friendlyName = friendlyName;
            this.cameraType = cameraType;
            this.brandId = brandId;
            this.brandName = brandName;
        }

        /**
         * The Parcel wrapper's read uses this constructor before it assigns each field.
         */
        public Camera(){}

        public Integer getBrandId() {
            return this.brandId;
        }

        public String getBrandName() {
            return this.brandName;
        }

        public String getCameraType() {
            return this.cameraType;
        }

        public String getFriendlyName() {
            return this.friendlyName;
        }

        public Integer getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public Boolean getVerified() {
            return this.verified;
        }

        public void setBrandId(Integer brandId) {
            this.brandId = brandId;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setCameraType(String cameraType) {
            this.cameraType = cameraType;
        }

        public void setFriendlyName(String friendlyName) {
            this.friendlyName = friendlyName;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVerified(Boolean verified) {
            this.verified = verified;
        }

        public String toString() {
            // Returns only the label, so converting a Camera to a string shows friendlyName, or
            // null when no label was set.
            return this.friendlyName;
        }
    }

    /**
     * A language entry with a name, an ISO code and a proficiency text. Proficiency is stored and
     * compared as text, not as the int constants.
     */
    public static class Language {
        /**
         * The ints 0, 1 and 2 are the levels chosen in getProficiencyDisplayString. The string
         * constants are the three proficiency texts it recognizes.
         */
        public static final int PROFICIENCY_BASIC = 0;
        public static final String PROFICIENCY_BASIC_STRING = "basic";
        public static final int PROFICIENCY_CONVERSATIONAL = 1;
        public static final String PROFICIENCY_CONVERSATIONAL_STRING = "conversational";
        public static final int PROFICIENCY_FLUENT = 2;
        public static final String PROFICIENCY_FLUENT_STRING = "fluent";
        String mIsoCode;
        String mName;
        String mProficiency;

        public Language(String name, String isoCode, String proficiency) {
            this.mName = name;
            this.mIsoCode = isoCode;
            this.mProficiency = proficiency;
        }

        public String getIsoCode() {
            return this.mIsoCode;
        }

        public String getName() {
            return this.mName;
        }

        public String getProficiency() {
            return this.mProficiency;
        }

        public String getProficiencyDisplayString() {
            // Starts at -1 so that text matching none of the three cases reaches the default
            // branch.
            byte proficiencyLevel = -1;
            // Branches on the string's hash code and then confirms with equals, so a different
            // string that shares a hash still leaves the level at -1. mProficiency must be
            // non-null, since hashCode is called on it.
            switch (this.mProficiency.hashCode()) {
                case -1676094482:
                    if (this.mProficiency.equals("conversational")) {
                        proficiencyLevel = 1;
                    }
                    break;
                case -1271467492:
                    if (this.mProficiency.equals("fluent")) {
                        proficiencyLevel = 2;
                    }
                    break;
                case 93508654:
                    if (this.mProficiency.equals("basic")) {
                        proficiencyLevel = 0;
                    }
            }

            // Turns the level into localized text through the application context. For example,
            // "fluent" gives level 2 and the fluent text. "expert" keeps -1 and, like "basic",
            // gives the basic text.
            switch (proficiencyLevel) {
                case 0:
                    return Application.getContext().getString(R.string.assignments_language_basic);
                case 1:
                    return Application.getContext().getString(R.string.assignments_language_conversational);
                case 2:
                    return Application.getContext().getString(R.string.assignments_language_fluent);
                default:
                    return Application.getContext().getString(R.string.assignments_language_basic);
            }
        }

        public void setIsoCode(String isoCode) {
            this.mIsoCode = isoCode;
        }

        public void setName(String name) {
            this.mName = name;
        }

        public void setProficiency(String proficiency) {
            this.mProficiency = proficiency;
        }
    }

    /**
     * Links a specialty key to a gallery id and a gallery token. All three are reference values
     * that may be null and are set through the constructor or the setters.
     */
    public static class Specialty {
        Integer mGalleryId;
        String mGalleryToken;
        String mSpecialtyKey;

        public Specialty(String specialtyKey, Integer galleryId, String galleryToken) {
            this.mSpecialtyKey = specialtyKey;
            this.mGalleryId = galleryId;
            this.mGalleryToken = galleryToken;
        }

        public Integer getGalleryId() {
            return this.mGalleryId;
        }

        public String getGalleryToken() {
            return this.mGalleryToken;
        }

        public String getSpecialtyKey() {
            return this.mSpecialtyKey;
        }

        public void setGalleryId(Integer galleryId) {
            this.mGalleryId = galleryId;
        }

        public void setGalleryToken(String galleryToken) {
            this.mGalleryToken = galleryToken;
        }

        public void setSpecialtyKey(String specialtyKey) {
            this.mSpecialtyKey = specialtyKey;
        }
    }
}
