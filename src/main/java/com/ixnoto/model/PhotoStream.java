/*
 * Holds the query parameters and paging state for one photo feed request: feature, user name,
 * category filters, sort, current page, page totals, search and user flags, and image sizes.
 * Instances start from constructor defaults, are adjusted through setters, are duplicated with
 * copy, and pass between Android components as a Parcelable. The write and read sequences must
 * stay in the same field order. Hashing rests on feature and page, while equality also compares
 * the two category filters, so streams that differ only in sort, user name or sizes count as
 * equal.
 */
package com.ixnoto.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class representing the photo stream params.
 */
public class PhotoStream implements Parcelable {

    private String mFeature;
    private String mUserName;

    private Category mIncludeCategory;
    private Category mExcludeCategory;
    private Sort mSort;
    private int mPage;
    private int mResultsPerPage;
    private int mTotalPages;
    private int mTotalItems;
    private boolean mIsSearch;
    private boolean mIsUserSpecific;
    private int mPhotoSize;
    private int mThumbSize;

    /**
     * Starts on page 1 with both category filters set to ALL, sort NONE, an empty user name and
     * zero totals; only the feature and thumbnail size come from the caller.
     */
    public PhotoStream(String feature, int thumbSize) {
        mFeature = feature;
        mUserName = "";

        mIncludeCategory = Category.ALL;
        mExcludeCategory = Category.ALL;
        mSort = Sort.NONE;
        mPage = 1;
        mResultsPerPage = 0;
        mTotalPages = 0;
        mTotalItems = 0;
        mIsSearch = false;
        mIsUserSpecific = false;

        // The photo size is not related to the thumbnail size.
        mPhotoSize = assignPhotoSize();
        mThumbSize = thumbSize;
    }

    /**
     * Returns the fixed value 2048 used as every new stream's photo size; copy overwrites it
     * afterwards with the source's own value.
     */
    public static int assignPhotoSize() {
        return 2048;
    }

    /**
     * We need to expose a hashcode that can uniquely identify the photo stream itself.
     * This corresponds to the feature and page of the photo stream.
     */
    @Override
    public int hashCode() {
        // Concatenates feature and page, so feature "popular" on page 3 hashes the string
        // "popular3". Because equals also requires matching feature and page, equal streams always
        // share a hash.
        String allParams = mFeature + Integer.toString(mPage);
        return allParams.hashCode();
    }

    /**
     * Equality based on feature, page, and included and excluded categories.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj == null) {
            return result;
        }

        if (obj == this) {
            result = true;
        } else if (obj.getClass() == getClass()) {
            PhotoStream photoStream = (PhotoStream) obj;

            // Categories are enums compared by identity. This stream's feature must be non-null,
            // since equals is called on it.
            result = (this.getFeature().equals(photoStream.getFeature())
                        && this.getPage() == photoStream.getPage()
                        && this.getIncludeCategory() == photoStream.getIncludeCategory()
                        && this.getExcludeCategory() == photoStream.getExcludeCategory());
        }

        return result;
    }

    /**
     * Generate a copy of this PhotoStream instance.
     * @return Copy of the PhotoStream instance.
     */
    public PhotoStream copy() {
        // The constructor resets photo size to 2048, so the setPhotoSize call below is what
        // carries the source value over. Thumbnail size travels through the constructor itself.
        PhotoStream copyPhotoStream = new PhotoStream(mFeature, mThumbSize);
        copyPhotoStream.setUserName(mUserName);
        copyPhotoStream.setIncludeCategory(mIncludeCategory);
        copyPhotoStream.setExcludeCategory(mExcludeCategory);
        copyPhotoStream.setSort(mSort);
        copyPhotoStream.setPage(mPage);
        copyPhotoStream.setResultsPerPage(mResultsPerPage);
        copyPhotoStream.setTotalPages(mTotalPages);
        copyPhotoStream.setTotalItems(mTotalItems);
        copyPhotoStream.setIsSearch(mIsSearch);
        copyPhotoStream.setIsUserSpecific(mIsUserSpecific);
        copyPhotoStream.setPhotoSize(mPhotoSize);
        return copyPhotoStream;

    }

    /** Parcelling part. **/

    private PhotoStream(Parcel parcel) {
        // Reads must mirror writeToParcel exactly: two strings, three enum names, four ints, two
        // flag bytes, then two ints. Reordering any step shifts every later field.
        mFeature = parcel.readString();
        mUserName = parcel.readString();

        // Enums travel as their name(); valueOf throws IllegalArgumentException if a parcelled
        // name no longer matches a constant.
        mIncludeCategory = Category.valueOf(parcel.readString());
        mExcludeCategory = Category.valueOf(parcel.readString());
        mSort = Sort.valueOf(parcel.readString());
        mPage = parcel.readInt();
        mResultsPerPage = parcel.readInt();
        mTotalPages = parcel.readInt();
        mTotalItems = parcel.readInt();

        byte b = parcel.readByte();
        // Only byte value 1 means true, matching the 1/0 encoding written in writeToParcel.
        mIsSearch = b == 1 ? true : false;
        b = parcel.readByte();
        mIsUserSpecific = b == 1 ? true : false;

        mPhotoSize = parcel.readInt();
        mThumbSize = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mFeature);
        parcel.writeString(mUserName);

        // Both categories and the sort must be non-null when writing, since name() is called on
        // each.
        parcel.writeString(mIncludeCategory.name());
        parcel.writeString(mExcludeCategory.name());
        parcel.writeString(mSort.name());
        parcel.writeInt(mPage);
        parcel.writeInt(mResultsPerPage);
        parcel.writeInt(mTotalPages);
        parcel.writeInt(mTotalItems);

        parcel.writeByte((byte) (mIsSearch ? 1 : 0));
        parcel.writeByte((byte) (mIsUserSpecific ? 1 : 0));
        parcel.writeInt(mPhotoSize);
        parcel.writeInt(mThumbSize);
    }

    /**
     * Parcelable entry point that rebuilds instances through the private parcel constructor.
     */
    public static final Parcelable.Creator<PhotoStream> CREATOR = new Parcelable.Creator<PhotoStream>() {
        public PhotoStream createFromParcel(Parcel in) {
            return new PhotoStream(in);
        }

        public PhotoStream[] newArray(int size) {
            return new PhotoStream[size];
        }
    };

    public void setFeature(String feature) {
        mFeature = feature;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setIncludeCategory(Category includeCategory) {
        mIncludeCategory = includeCategory;
    }

    public void setExcludeCategory(Category excludeCategory) {
        mExcludeCategory = excludeCategory;
    }

    public void setSort(Sort sort) {
        mSort = sort;
    }

    /**
     * Page and feature feed both hashCode and equals, so changing either while a stream sits in a
     * hash-based collection leaves it filed under the old hash.
     */
    public void setPage(int page) {
        mPage = page;
    }

    public void setResultsPerPage(int resultsPerPage) {
        mResultsPerPage = resultsPerPage;
    }

    public void setTotalPages(int totalPages) {
        mTotalPages = totalPages;
    }

    public void setTotalItems(int totalItems) {
        mTotalItems = totalItems;
    }

    public void setIsSearch(boolean isSearch) {
        mIsSearch = isSearch;
    }

    public void setIsUserSpecific(boolean isUserSpecific) {
        mIsUserSpecific = isUserSpecific;
    }

    public void setPhotoSize(int photoSize) {
        mPhotoSize = photoSize;
    }

    public void setThumbSize(int thumbSize) {
        mThumbSize = thumbSize;
    }

    public String getFeature() {
        return mFeature;
    }

    public String getUserName() {
        return mUserName;
    }

    public Category getIncludeCategory() {
        return mIncludeCategory;
    }

    public Category getExcludeCategory() {
        return mExcludeCategory;
    }

    public Sort getSort() {
        return mSort;
    }

    public int getPage() {
        return mPage;
    }

    public int getResultsPerPage() {
        return mResultsPerPage;
    }

    public int getTotalPages() {
        return mTotalPages;
    }

    public int getTotalItems() {
        return mTotalItems;
    }

    public boolean getIsSearch() {
        return mIsSearch;
    }

    public boolean getIsUserSpecific() {
        return mIsUserSpecific;
    }

    public int getPhotoSize() {
        return mPhotoSize;
    }

    public int getThumbSize() {
        return mThumbSize;
    }
}
