/*
 * Builds one grouped activity entry, one actor doing one action to one or more photos, from a flow
 * API result, and turns it into HTML-tagged description text. The API constructor copies the actor
 * into a new User and keeps the first photo's name and owner name for single-item wording, while
 * the photo list is supplied later through setPhotos. The static helpers combine the stored action
 * code, item count and names with localized strings from FlowAction and the number resources. The
 * whole group, photo list included, travels through parcels in one fixed field order.
 */
package com.ixnoto.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixnoto.api.gson.FlowItemResult;
import com.ixnoto.viewer.DateHelper;
import com.ixnoto.viewer.R;

import java.util.ArrayList;

public class FlowGroup implements Parcelable {
    private User mActor;
    private String mDate;
    /**
     * Above 1 the descriptions show a count; otherwise they show the first item's name.
     */
    private int mTotalItems;
    private int mAction;
    private String mFirstItemName;
    /**
     * Written to the parcel right after the first item name, so it survives a round trip.
     */
    private String mFirstItemUserName; // for tablet only
    private ArrayList<Photo> mPhotos;

    public static final Parcelable.Creator<FlowGroup> CREATOR = new Parcelable.Creator<FlowGroup>() {
        @Override
        public FlowGroup createFromParcel(Parcel in) {
            return new FlowGroup(in);
        }

        @Override
        public FlowGroup[] newArray(int size) {
            return new FlowGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order the parcel constructor reads them; changing one side
        // alone shifts every later field.
        dest.writeParcelable(mActor, 0);
        dest.writeString(mDate);
        dest.writeInt(mTotalItems);
        dest.writeInt(mAction);
        dest.writeString(mFirstItemName);
        dest.writeString(mFirstItemUserName);
        dest.writeList(mPhotos);
    }


    private FlowGroup(Parcel in) {
        mActor = in.readParcelable(User.class.getClassLoader());
        mDate = in.readString();
        mTotalItems = in.readInt();
        mAction = in.readInt();
        mFirstItemName = in.readString();
        mFirstItemUserName = in.readString();
        // The field has no initializer, so a list is created here for readList to fill.
        mPhotos = new ArrayList<Photo>();
        in.readList(mPhotos, Photo.class.getClassLoader());
    }


    public FlowGroup(FlowItemResult flowItem) {
        mActor = new User();
        this.mActor.setFirstName(flowItem.actor.firstName());
        this.mActor.setFullName(flowItem.actor.fullName());
        this.mActor.setLastName(flowItem.actor.lastName());
        this.mActor.setUserName(flowItem.actor.userName());
        this.mActor.setUpgradeStatus(flowItem.actor.upgradeStatus());
        this.mActor.setId(flowItem.actor.id());
        this.mActor.setUserPictureUrl(flowItem.actor.userPictureUrl());
        this.mDate = flowItem.date;
        this.mTotalItems = flowItem.totalItems;
        this.mAction = flowItem.action;
        // flowItem.photos must hold at least one entry, because the first one supplies both the
        // single-item name and the owner name.
        this.mFirstItemName = flowItem.photos.get(0).name();
        this.mFirstItemUserName = flowItem.photos.get(0).user().fullName();
    }

    public ArrayList<Photo> getPhotos() {
        return mPhotos;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        mPhotos = photos;
    }

    /**
     * @return User instance of the user that 'did' something
     */
    public User getActor() {
        return mActor;
    }

    public static String getHumanTimestamp(Context context, FlowGroup flowGroup) {
        return DateHelper.getHumanTimestampFromNow(context, flowGroup.mDate);
    }

    /**
     * With 3 items the third part is the flow_photos_count string filled with the R.string.three
     * text; with 1 item it is the first photo's name in bold. The actor's full name is bolded and
     * comes first, followed by the action verb.
     */
    public static String getPhoneDescription(Context context, FlowGroup flowGroup) {
       String actor = "<b>" + flowGroup.mActor.fullName() + "</b>";

        String action = FlowAction.getAction(context, flowGroup.mAction);

        String verbFront = flowGroup.mTotalItems > 1?
                           context.getString(R.string.flow_photos_count, convertNumberToEnglish(context, flowGroup.mTotalItems)) :
                           "<b>" + flowGroup.mFirstItemName +  "</b>";
        return context.getString(R.string.flow_phone_description_format, actor, action, verbFront);
    }

    public static String getTabletDescription(Context context, FlowGroup flowGroup) {
        String actor = "<b>" + flowGroup.mActor.fullName() + "</b>";

        // The appended break puts the item text on a new line when the result is rendered as HTML.
        String action = FlowAction.getAction(context, flowGroup.mAction) + "<br>";

        String verbFront = "<b>" + (flowGroup.mTotalItems > 1 ?
                           context.getString(R.string.flow_photos_count, convertNumberToEnglish(context, flowGroup.mTotalItems)) :
                           flowGroup.mFirstItemName) + "</b>";

        // For UPLOADED nothing is added; every other action appends a space and the flow_photo_by
        // text with the first photo owner's full name, even when a count is shown.
        verbFront += flowGroup.mAction == FlowAction.UPLOADED.id?
                          "" :
                          " " + context.getString(R.string.flow_photo_by, flowGroup.mFirstItemUserName);
        // Uses the same format resource as the phone text; only the action and item parts differ.
        return context.getString(R.string.flow_phone_description_format, actor, action, verbFront);
    }

    /**
     * Numbers 0 to 9 come from word resources, such as R.string.seven for 7; negatives and numbers
     * of 10 or more fall back to digits, so 12 gives "12".
     */
    private static String convertNumberToEnglish(Context context, int number) {
        if (number < 0 || number >= 10)
            return Integer.toString(number);
        switch (number) {
            case 0:
                return context.getString(R.string.zero);
            case 1:
                return context.getString(R.string.one);
            case 2:
                return context.getString(R.string.two);
            case 3:
                return context.getString(R.string.three);
            case 4:
                return context.getString(R.string.four);
            case 5:
                return context.getString(R.string.five);
            case 6:
                return context.getString(R.string.six);
            case 7:
                return context.getString(R.string.seven);
            case 8:
                return context.getString(R.string.eight);
            case 9:
                return context.getString(R.string.nine);
            default:
                return Integer.toString(number);

        }
    }


}
