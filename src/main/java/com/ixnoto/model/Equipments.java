/*
 * Holds a photographer's gear as three string lists, camera, lens and misc, which Gson maps from
 * JSON and which pass between Android components as a Parcelable.
 */
package com.ixnoto.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Equipments implements Parcelable {

    @SerializedName("camera")
    private ArrayList<String> camera = new ArrayList<>();

    @SerializedName("lens")
    private ArrayList<String> lens = new ArrayList<>();

    @SerializedName("misc")
    private ArrayList<String> misc = new ArrayList<>();


    public Equipments() {
    }

    /**
     * Fills the pre-created lists in the same order in which writeToParcel writes them; a null
     * parcel leaves all three empty.
     */
    public Equipments(Parcel parcel) {
        if (parcel != null) {
            parcel.readStringList(camera);
            parcel.readStringList(lens);
            parcel.readStringList(misc);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(camera);
        parcel.writeStringList(lens);
        parcel.writeStringList(misc);
    }

    /**
     * Required by Parcelable; Android finds it by its field name.
     */
    public static final Creator<Equipments> CREATOR = new Creator<Equipments>() {
        public Equipments createFromParcel(Parcel in) {
            return new Equipments(in);
        }

        public Equipments[] newArray(int size) {
            return new Equipments[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public ArrayList<String> getCamera() {
        return camera;
    }

    /**
     * The setters may store null, and getAllGear allows for that.
     */
    public void setCamera(ArrayList<String> camera) {
        this.camera = camera;
    }

    public ArrayList<String> getLens() {
        return lens;
    }

    public void setLens(ArrayList<String> lens) {
        this.lens = lens;
    }

    public ArrayList<String> getMisc() {
        return misc;
    }

    public void setMisc(ArrayList<String> misc) {
        this.misc = misc;
    }

    /**
     * Builds a new list on each call, with cameras, then lenses, then misc, and skips any null
     * list; for example camera [A], lens null and misc [B, C] give [A, B, C].
     */
    public List<String> getAllGear() {
        List<String> gear = new ArrayList<>();

        if (camera != null)
            gear.addAll(camera);

        if (lens != null)
            gear.addAll(lens);

        if (misc != null)
            gear.addAll(misc);

        return gear;
    }
}
