/*
 * Models one entry of an activity feed: an action code, the acting user, the type and object it
 * concerns, and a date, with Gson mapping numeric action codes and type strings onto the enums.
 * The id and the localized description are derived on first request and cached in fields, so later
 * calls return the stored value. Description text comes from Phrase templates: reach actions name
 * only the item, while the rest combine user, verb and item according to the item type.
 */
package com.ixnoto.models;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;

import app.diskcache.Identifiable;
import com.ixnoto.viewer.R;
import com.google.gson.annotations.SerializedName;
import com.squareup.phrase.Phrase;

import lombok.Builder;
import lombok.NonNull;

@SuppressWarnings("WeakerAccess")
public class ActivityItem implements Identifiable {

    private Action action;
    /**
     * user and item may be null; getId skips them, and the description builders substitute
     * "Unknown" or an empty description.
     */
    @Nullable private User user;
    private ItemType itemType;
    private String date;
    @Nullable private Identifiable item;

    /**
     * Null until getId builds it, unless the builder supplied a value, which getId then returns
     * unchanged.
     */
    private String id = null;
    private CharSequence description = null;

    /**
     * Lombok generates ActivityItemBuilder around this constructor; builder() returns a fresh one.
     */
    @Builder(builderClassName = "ActivityItemBuilder")
    ActivityItem(Action action, @Nullable User user, ItemType itemType, String date,
                        @Nullable Identifiable item, String id, CharSequence description) {
        this.action = action;
        this.user = user;
        this.itemType = itemType;
        this.date = date;
        this.item = item;
        this.id = id;
        this.description = description;
    }

    public Action getAction() {
        return action;
    }

    @Nullable
    public User getUser() {
        return user;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public String getDate() {
        return date;
    }

    @Nullable
    public Identifiable getItem() {
        return item;
    }

    @Override
    public String getId() {
        // Joins action code, type string, user id and item id with '-', skipping the user and item
        // parts when null. LIKE on "photos" by user u1 for item p9 gives "6-photos-u1-p9", and
        // with neither user nor item it gives "6-photos-". action and itemType must be set, or
        // this throws NullPointerException.
        if (id == null) {
            StringBuilder builder = new StringBuilder();
            builder.append(action.action).append('-');
            builder.append(itemType.type).append('-');

            if (user != null) {
                builder.append(user.getId()).append('-');
            }

            if (item != null) {
                builder.append(item.getId());
            }

            id = builder.toString();
        }

        return id;
    }

    public CharSequence getDescription(Context context) {
        // The first Context wins: its Resources build the text once, and later calls return the
        // cached text even if the locale or configuration has changed.
        if (description == null) {
            description = buildDescription(this, context.getResources());
        }
        return description;
    }

    private static CharSequence buildDescription(ActivityItem activityItem,
            @NonNull Resources resources) {
        if (resources == null) {
            throw new NullPointerException("resources");
        }

        // Actions for which isReachedAction is true get a template that names only the item. All
        // others, including FOLLOW and PHOTO_ADDED_TO_GALLERY, take the verb path. A null action
        // throws NullPointerException here.
        return activityItem.action.isReachedAction() ? buildReachDescription(activityItem,
                resources) : buildVerbDescription(activityItem, resources);
    }

    private static CharSequence buildReachDescription(ActivityItem activityItem, @NonNull
            Resources resources) {
        if (resources == null) {
            throw new NullPointerException("resources");
        }
        // A null stringRes marks an action without a reach template and yields an empty string;
        // itemString stays "Unknown" when the item is missing.
        Integer stringRes = null;
        CharSequence itemString = "Unknown";

        // The item is cast to Photo or Gallery depending on the action, so an item of another
        // class throws ClassCastException. The default case is not reached from buildDescription,
        // which only sends reach actions here.
        switch (activityItem.action) {
            case UPCOMING:
                stringRes = R.string.activity_action_30;

                if (activityItem.item != null) {
                    itemString = ((Photo) activityItem.item).getName();
                }
                break;
            case POPULAR:
                stringRes = R.string.activity_action_31;

                if (activityItem.item != null) {
                    itemString = ((Photo) activityItem.item).getName();
                }
                break;
            case EDITORS:
                stringRes = R.string.activity_action_8;

                if (activityItem.item != null) {
                    itemString = ((Photo) activityItem.item).getName();
                }
                break;
            case GALLERY_SELECTED_BY_EDITOR:
                stringRes = R.string.activity_action_302;

                if (activityItem.item != null) {
                    itemString = ((Gallery) activityItem.item).getName();
                }
                break;
            default:
                break;
        }

        return stringRes != null ? Phrase.from(resources, stringRes)
                .put("item", itemString).format() : "";
    }

    private static CharSequence buildVerbDescription(ActivityItem activityItem, @NonNull
            Resources resources) {
        if (resources == null) {
            throw new NullPointerException("resources");
        }
        CharSequence description;
        CharSequence userString = "Unknown";
        CharSequence itemString;

        if (activityItem.user != null) {
            userString = activityItem.user.getFullname();
        }

        // Only LIKE and COMMENT yield a verb; every other action gets an empty string.
        String verbString = getVerb(activityItem.action, resources);
        ItemType itemType = activityItem.itemType;

        // Each branch needs its object present; without the item (or, for USER, without the user)
        // the chain ends in the empty description. PHOTO and COMMENT share one template, and a
        // comment is described by the name of its photo.
        if (itemType == ItemType.PHOTO && activityItem.item != null) {
            itemString = ((Photo) activityItem.item).getName();

            description = Phrase.from(resources, R.string.activity_action)
                    .put("user", userString)
                    .put("verbs", verbString)
                    .put("item", itemString)
                    .format();
        } else if (itemType == ItemType.COMMENT && activityItem.item != null) {
            itemString = ((Comment) activityItem.item)
                    .getPhoto()
                    .getName();

            description = Phrase.from(resources, R.string.activity_action)
                    .put("user", userString)
                    .put("verbs", verbString)
                    .put("item", itemString)
                    .format();
        } else if (itemType == ItemType.GALLERY_ITEM && activityItem.item != null) {
            // Gallery items name both the pair's photo and its gallery, using template 301 instead
            // of the verb template.
            CharSequence photoNameString = ((GalleryPhotoPair) activityItem.item)
                    .getPhoto()
                    .getName();

            itemString = ((GalleryPhotoPair) activityItem.item)
                    .getGallery()
                    .getName();

            description = Phrase.from(resources, R.string.activity_action_301)
                    .put("user", userString)
                    .put("photo_name", photoNameString)
                    .put("item", itemString)
                    .format();
        } else if (itemType == ItemType.USER &&
                activityItem.getUser() != null) {

            // USER entries fill only the item key, with the attached user's full name, in template
            // 13.
            itemString = activityItem
                    .getUser()
                    .getFullname();

            description = Phrase.from(resources, R.string.activity_action_13)
                    .put("item", itemString)
                    .format();
        } else {
            // Reached for the UNDEFINED and GALLERY types, and whenever the needed object is null.
            description = "";
        }

        return description;
    }

    /**
     * A null action throws NullPointerException from the switch on the enum.
     */
    private static String getVerb(Action action, @NonNull Resources resources) {
        if (resources == null) {
            throw new NullPointerException("resources");
        }

        String verb;

        switch (action) {
            case LIKE:
                verb = resources.getString(R.string.activity_action_verb_liked);
                break;
            case COMMENT:
                verb = resources.getString(R.string.activity_action_verb_commented_on);
                break;
            default:
                verb = "";
                break;
        }

        return verb;
    }


    public static ActivityItemBuilder builder() {
        return new ActivityItemBuilder();
    }

    public enum Action {
        /**
         * SerializedName maps each JSON code string to its constant, and the same int is what
         * asInt and getId expose.
         */
        @SerializedName("6") LIKE(6),
        @SerializedName("5") COMMENT(5),
        @SerializedName("30") UPCOMING(30),
        @SerializedName("31") POPULAR(31),
        @SerializedName("8") EDITORS(8),
        @SerializedName("13") FOLLOW(13),
        @SerializedName("301") PHOTO_ADDED_TO_GALLERY(301),
        @SerializedName("302") GALLERY_SELECTED_BY_EDITOR(302);

        private final int action;

        Action(int action) {
            this.action = action;
        }

        public int asInt() {
            return action;
        }

        /**
         * Returns the codes in declaration order: 6, 5, 30, 31, 8, 13, 301, 302.
         */
        public static int[] allAsIntArray() {
            Action[] values = values();

            int[] intValues = new int[values.length];

            for (int i = 0; i < intValues.length; i++) {
                intValues[i] = values[i].asInt();
            }

            return intValues;
        }

        /**
         * PHOTO_ADDED_TO_GALLERY is in neither this set nor isVerbAction, yet buildDescription
         * still sends it down the verb path.
         */
        public boolean isReachedAction() {
            return this == UPCOMING || this == POPULAR || this == EDITORS ||
                    this == GALLERY_SELECTED_BY_EDITOR;
        }

        public boolean isVerbAction() {
            return this == LIKE || this == COMMENT || this == FOLLOW;
        }
    }

    public enum ItemType {
        /**
         * UNDEFINED has no SerializedName, so Gson matches it only by the constant name; its type
         * string "undefined" still appears in getId.
         */
        UNDEFINED("undefined"),
        @SerializedName("photos") PHOTO("photos"),
        @SerializedName("comments") COMMENT("comments"),
        @SerializedName("users") USER("users"),
        @SerializedName("gallery_items") GALLERY_ITEM("gallery_items"),
        @SerializedName("galleries") GALLERY("galleries");

        private final String type;

        ItemType(String type) {
            this.type = type;
        }

        public static ItemType fromTypeString(String typeString) {
            ItemType itemType;

            // Unknown strings, including "undefined", map to UNDEFINED; a null string throws
            // NullPointerException, because a switch on a String calls hashCode.
            switch (typeString) {
                case "photos":
                    itemType = PHOTO;
                    break;
                case "comments":
                    itemType = COMMENT;
                    break;
                case "users":
                    itemType = USER;
                    break;
                case "gallery_items":
                    itemType = GALLERY_ITEM;
                    break;
                case "galleries":
                    itemType = GALLERY;
                    break;
                default:
                    itemType = UNDEFINED;
                    break;
            }

            return itemType;
        }
    }

}
