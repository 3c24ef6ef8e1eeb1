/*
 * Decides once how a list of activity groups is laid out on one tablet flow page, and carries that
 * decision through a Parcel. The constructor picks a PageType from the group count, then picks an
 * ItemType for each group from its photo count, capped by the page type's per-slot maximum. Random
 * is used wherever more than one arrangement fits. The choices are written to the Parcel and read
 * back rather than regenerated, so a restored page keeps its arrangement. getItemLayout adapts the
 * stored item type to orientation for single-group pages.
 */
package com.ixnoto.android.flow;

import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixnoto.model.FlowGroup;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FlowTabletLayout implements Parcelable {
    private List<FlowGroup> mFlowGroups;
    private List<ItemType> mItemTypes;
    private PageType mPageType;

    /**
     * The order matters: the item types depend on the page type's per-slot limits, so the page
     * type is picked first.
     */
    public FlowTabletLayout(List<FlowGroup> activities) {
        mFlowGroups = activities;
        mPageType = generatePageType(mFlowGroups.size());
        mItemTypes = generateItemTypes(mPageType);
    }

    public List<FlowGroup> getFlowGroups() {
        return mFlowGroups;
    }

    public int getSize() {
        return mFlowGroups.size();
    }

    /**
     * A count of 3 picks between the two three-slot types by ordinal (2 or 3) at random. Counts
     * outside 1 to 4 fall through to ONE.
     */
    private PageType generatePageType(int size) {
        Random rand = new Random();
        PageType type = PageType.ONE;
        switch (size) {
            case 1:
                type = PageType.ONE;
                break;
            case 2:
                type = PageType.TWO;
                break;
            case 3:
                type = PageType.values()[rand.nextInt(2) + 2];
                break;
            case 4:
                type = PageType.FOUR;
                break;
        }

        return type;
    }

    public PageType getPageLayoutType() {
        return mPageType;
    }

    /**
     * Caps each group's photos by its slot limit. For example, on a TWO page a group with 5 photos
     * gets min(5, 2) = 2, so it is TWO_HORI or TWO_VERT at random. Three photos pick one of
     * ordinals 3 to 6, the four three-photo variants. A group with no photos matches no case and
     * adds nothing, so later groups shift down in the list.
     */
    public ArrayList<ItemType> generateItemTypes(PageType pageType) {
        ArrayList<ItemType> itemTypes = new ArrayList<ItemType>(mFlowGroups.size());
        for (int i = 0; i < mFlowGroups.size(); i++) {
            int numOfPhotos = Math.min(mFlowGroups.get(i).getPhotos().size(), pageType.maxs[i]);
            Random rand = new Random();
            switch (numOfPhotos) {
                case 4:
                    itemTypes.add(i, ItemType.FOUR);
                    break;
                case 3:
                    itemTypes.add(i, ItemType.values()[rand.nextInt(4) + 3]);
                    break;
                case 2:
                    itemTypes.add(i, ItemType.values()[rand.nextInt(2) + 1]);
                    break;
                case 1:
                    itemTypes.add(i, ItemType.ONE);
                    break;
            }
        }
        return itemTypes;
    }

    /**
     * Only single-group pages are reoriented: portrait turns left/right and horizontal variants
     * into top/bottom and vertical ones, and landscape does the reverse. Other page types and
     * unmatched item types return the stored type unchanged.
     */
    public ItemType getItemLayout(int i, int orientation) {
        if (mPageType == PageType.ONE) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (mItemTypes.get(i) == ItemType.THREE_LEFT) {
                    return ItemType.THREE_TOP;
                } else if (mItemTypes.get(i) == ItemType.THREE_RIGHT) {
                    return ItemType.THREE_BOTTOM;
                } else if (mItemTypes.get(i) == ItemType.TWO_HORI) {
                    return ItemType.TWO_VERT;
                }
            } else {
                if (mItemTypes.get(i) == ItemType.THREE_TOP) {
                    return ItemType.THREE_LEFT;
                } else if (mItemTypes.get(i) == ItemType.THREE_BOTTOM) {
                    return ItemType.THREE_RIGHT;
                } else if (mItemTypes.get(i) == ItemType.TWO_VERT) {
                    return ItemType.TWO_HORI;
                }
            }
        }
        return mItemTypes.get(i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeList(mFlowGroups);
        parcel.writeList(mItemTypes);
        // Only the id is written, and the reading constructor uses it as an index into values().
        // This works only while every PageType id equals its ordinal.
        parcel.writeInt(mPageType.id);
    }

    public static final Parcelable.Creator<FlowTabletLayout> CREATOR =
        new Parcelable.Creator<FlowTabletLayout>() {
            public FlowTabletLayout createFromParcel(Parcel in) {
                return new FlowTabletLayout(in);
            }

            public FlowTabletLayout[] newArray(int size) {
                return new FlowTabletLayout[size];
            }
        };

    private FlowTabletLayout(Parcel in) {
        mFlowGroups = new ArrayList<FlowGroup>();
        in.readList(mFlowGroups, FlowGroup.class.getClassLoader());
        mItemTypes = new ArrayList<ItemType>();
        in.readList(mItemTypes, ItemType.class.getClassLoader());
        mPageType = PageType.values()[in.readInt()];
    }


    /**
     * Each variant pairs an item layout resource with count, the number of photo slots that
     * inflatePhotoItem fills from the group.
     */
    public enum ItemType {
        ONE(0, R.layout.view_flow_item_1, 1),
        TWO_HORI(1, R.layout.view_flow_item_2_hori, 2),
        TWO_VERT(2, R.layout.view_flow_item_2_vert, 2),
        THREE_TOP(3, R.layout.view_flow_item_3_top, 3),
        THREE_BOTTOM(4, R.layout.view_flow_item_3_bottom, 3),
        THREE_LEFT(5, R.layout.view_flow_item_3_left, 3),
        THREE_RIGHT(6, R.layout.view_flow_item_3_right, 3),
        FOUR(7, R.layout.view_flow_item_4, 4);

        int id;
        int layout;
        int count;

        ItemType(int id, int layout, int count) {
            this.id = id;
            this.layout = layout;
            this.count = count;
        }
    }

    /**
     * maxs gives, for each slot on the page, the most photos that slot's group may show. For
     * example, THREE_LEFT_OR_TOP lets its first, larger block show 2 photos and the two quarters 1
     * each.
     */
    public enum PageType {
        ONE(0, new int[]{4}),
        TWO(1, new int[]{2, 2}),
        THREE_LEFT_OR_TOP(2, new int[]{2, 1, 1}),
        THREE_RIGHT_OR_BOTTOM(3, new int[]{1, 1, 2}),
        FOUR(4, new int[]{1, 1, 1, 1});

        int id;
        int[] maxs;

        PageType(int id, int[] maxs) {
            this.id = id;
            this.maxs = maxs;
        }
    }
}
