/*
 * Holds a flow as two lists, the grouped activity entries and the photos to show for them, and
 * carries both across Android parcels. Groups are always written and read before photos, and the
 * getters hand out the live lists, so callers fill them in place.
 */
package com.ixnoto.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Flow implements Parcelable {
    private ArrayList<FlowGroup> mFlowGroups = new ArrayList<FlowGroup>();
    private ArrayList<FlowPhoto> mFlowPhotos = new ArrayList<FlowPhoto>();

    public static final Parcelable.Creator<Flow> CREATOR = new Parcelable.Creator<Flow>() {
        @Override
        public Flow createFromParcel(Parcel in) {
            return new Flow(in);
        }

        @Override
        public Flow[] newArray(int size) {
            return new Flow[size];
        }
    };


    public Flow() {
        mFlowGroups = new ArrayList<FlowGroup>();
        mFlowPhotos = new ArrayList<FlowPhoto>();
    }

    private Flow(Parcel in) {
        // The lists already exist from their field initializers, so readList can fill them
        // directly; the read order must match writeToParcel.
        in.readList(mFlowGroups, FlowGroup.class.getClassLoader());
        in.readList(mFlowPhotos, FlowPhoto.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(mFlowGroups);
        dest.writeList(mFlowPhotos);
    }

    public ArrayList<FlowGroup> getGroups() {
        return mFlowGroups;
    }

    public ArrayList<FlowPhoto> getPhotos() {
        return mFlowPhotos;
    }

    /**
     * Empties both lists in place, so any list reference handed out earlier by the getters now
     * sees them empty.
     */
    public void reset() {
        mFlowGroups.clear();
        mFlowPhotos.clear();
    }


}
