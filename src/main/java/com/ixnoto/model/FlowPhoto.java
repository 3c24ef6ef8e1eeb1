package com.ixnoto.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents the photo to be displayed on the mosaic. This is separate from the Photo class to
 * implement only the relevant fields. Also, we need to maintain the group_id which is the index for
 * the group to which the photo belongs so it is shown properly on the UI
 */
public class FlowPhoto implements Parcelable {
    /**
     * Creator for rebuilding from a parcel.
     */
    public static final Parcelable.Creator<FlowPhoto> CREATOR = new Parcelable.Creator<FlowPhoto>() {
        @Override
        public FlowPhoto createFromParcel(Parcel in) {
            return new FlowPhoto(in);
        }

        @Override
        public FlowPhoto[] newArray(int size) {
            return new FlowPhoto[size];
        }
    };
    private int mGroupId;
    private Photo mPhoto;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The group index goes first and the photo second; the parcel constructor reads them in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mGroupId);
        dest.writeParcelable(mPhoto, flags);

    }


    private FlowPhoto(Parcel in) {
        this.mGroupId = in.readInt();
        this.mPhoto = in.readParcelable(Photo.class.getClassLoader());
    }

    /**
     * groupId is the position of the owning FlowGroup in Flow.getGroups(), not an id from the
     * data.
     */
    public FlowPhoto(int groupId, Photo photo) {
        this.mGroupId = groupId;
        this.mPhoto = photo;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public Photo getPhoto() {
        return mPhoto;
    }

}
