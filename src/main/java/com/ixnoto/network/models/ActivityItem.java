/*
 * Represents one activity entry: an action, the user who acted, the kind of item acted on, a date
 * string and the item itself, created through the nested builder. The id and the description are
 * computed the first time they are requested and then cached in fields, unless the builder already
 * supplied them. Description building chooses by action group: reach actions, quest actions, and
 * all others, which are handled by item type. The two enums hold each action's integer code and
 * each item type's string, and these values also form the generated id.
 */
package com.ixnoto.network.models;

import android.content.Context;
import android.content.res.Resources;

import com.ixnoto.sdk.a.a_2;
import com.ixnoto.sdk.models.Comment;
import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.sdk.models.GalleryPhotoPair;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.User;
import com.ixnoto.viewer.R;
import com.google.a.a.c_2;

import java.util.EnumSet;
import java.util.Locale;

import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

/**
 * Fields are set only through the constructor and have no setters, so the item is fixed once
 * built, apart from the two lazily filled caches.
 */
@ToString
public class ActivityItem implements a_2 {

    /**
     * Must be non-null for getId, because asInt() is called on it without a check.
     */
    @Getter
    private Action action;

    @Getter
    private User user;

    @Getter
    private ItemType itemType;

    /**
     * Kept as the string that was given and never parsed here.
     */
    @Getter
    private String date;

    /**
     * The runtime class must match what the description code casts it to: Photo, Gallery, Comment,
     * GalleryPhotoPair or Quest, depending on the action and itemType.
     */
    @Getter
    private a_2 item;

    /**
     * Null means it has not been computed yet; getId fills it on the first call.
     */
    private String id = null;

    /**
     * Once set, it is reused on every later getDescription call.
     */
    private CharSequence description = null;

    /**
     * Package-private, so code outside the package creates instances through builder().
     */
    ActivityItem(Action action, User user, ItemType itemType, String date, a_2 item, String id, CharSequence description) {
        this.action = action;
        this.user = user;
        this.itemType = itemType;
        this.date = date;
        this.item = item;
        this.id = id;
        this.description = description;
    }

    public static ActivityItemBuilder builder() {
        return new ActivityItemBuilder();
    }

    /**
     * Joins the action code, the type string, the user id and the item id with '-'. For example,
     * LIKE (6) with PHOTO, user id u1 and item id p9 gives "6-photos-u1-p9". With no user this
     * becomes "6-photos-p9", and with no item it is "6-photos-u1-", keeping the trailing dash.
     */
    @Override
    public String getId() {
        if (id == null) {
            StringBuilder builder = new StringBuilder();

            builder.append(action.asInt()).append('-');
            // itemType must be non-null here as well, otherwise reading .type throws.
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

    /**
     * The first call builds the text from this context's resources and caches it. Later calls
     * return the cached text whatever context they pass, so a later locale change is not
     * reflected.
     */
    public CharSequence getDescription(Context context) {
        if (description == null) {
            description = buildDescription(this, context.getResources());
        }

        return description;
    }

    /**
     * The three action groups do not overlap, so the order of the checks does not change the
     * result. A null action, or any other null met during building, throws a NullPointerException
     * that is caught here.
     */
    private static CharSequence buildDescription(ActivityItem activityItem, @NonNull Resources resources) {
        CharSequence description;

        try {
            if (activityItem.action.isReachedAction()) {
                description = buildReachDescription(activityItem, resources);
            } else if (activityItem.action.isQuestAction()) {
                description = buildQuestDescription(activityItem);
            } else {
                description = buildVerbDescription(activityItem, resources);
            }
        } catch (NullPointerException npe) {
            com.c.a.a_2.a("buildDescription() : activityItem.action == null; " + activityItem);
            com.c.a.a_2.a(npe);

            // This empty result is cached by getDescription like any other, so building is not
            // retried.
            description = "";
        }

        return description;
    }

    /**
     * Chooses a string resource for each reach action and passes the item's name under the key
     * "item". The item is cast to Photo for UPCOMING, POPULAR and EDITORS, and to Gallery for
     * GALLERY_SELECTED_BY_EDITOR. A null item leaves the name as "Unknown".
     */
    private static CharSequence buildReachDescription(ActivityItem activityItem, @NonNull Resources resources) {
        Integer resId = null;
        String itemName = "Unknown";

        switch (activityItem.action) {
            case UPCOMING:
                resId = R.string.activity_action_30;

                if (activityItem.item != null) {
                    itemName = ((Photo) activityItem.item).getName();
                }

                break;
            case POPULAR:
                resId = R.string.activity_action_31;

                if (activityItem.item != null) {
                    itemName = ((Photo) activityItem.item).getName();
                }

                break;
            case EDITORS:
                resId = R.string.activity_action_8;

                if (activityItem.item != null) {
                    itemName = ((Photo) activityItem.item).getName();
                }

                break;
            case GALLERY_SELECTED_BY_EDITOR:
                resId = R.string.activity_action_302;

                if (activityItem.item != null) {
                    itemName = ((Gallery) activityItem.item).getName();
                }

                break;
        }

        // resId stays null only for an action outside the four cases, and then the result is "".
        return resId != null ?
                com.squareup.b.a_2.a(resources, resId).a("item", itemName).a() :
                "";
    }

    /**
     * Chooses by itemType rather than by action. For example, a like on a PHOTO passes the user's
     * full name, the "liked" verb and the photo name to activity_action under the keys user, verbs
     * and item.
     */
    private static CharSequence buildVerbDescription(ActivityItem activityItem, @NonNull Resources resources) {
        String userFullname = "Unknown";
        if (activityItem.user != null) {
            userFullname = activityItem.user.getFullname();
        }

        String verb = getVerb(activityItem.action, resources);

        ItemType itemType = activityItem.itemType;
        CharSequence description;

        if (itemType == ItemType.PHOTO && activityItem.item != null) {
            String itemName = ((Photo) activityItem.item).getName();

            description = com.squareup.b.a_2.a(resources, R.string.activity_action)
                    .a("user", userFullname)
                    .a("verbs", verb)
                    .a("item", itemName)
                    .a();
        } else if (itemType == ItemType.COMMENT && activityItem.item != null) {
            // A comment's item name is the name of the photo it belongs to, so getPhoto() must be
            // non-null.
            String itemName = (((Comment) activityItem.item).getPhoto().getName());
            // Only an exact de_DE locale takes this branch, because Locale.equals also compares
            // the country. Here the photo name goes inside the commented-on verb string and the
            // outer item slot gets "", so the precomputed verb is not used.
            if (resources.getConfiguration().locale.equals(Locale.GERMANY)) {
                CharSequence verbWithPhoto = com.squareup.b.a_2.a(
                            resources,
                            R.string.activity_action_verb_commented_on)
                        .a("item", itemName)
                        .a();

                description = com.squareup.b.a_2.a(resources, R.string.activity_action)
                        .a("user", userFullname)
                        .a("verbs", verbWithPhoto)
                        .a("item", "")
                        .a();
            } else {
                description = com.squareup.b.a_2.a(resources, R.string.activity_action)
                        .a("user", userFullname)
                        .a("verbs", verb)
                        .a("item", itemName)
                        .a();
            }
        } else if (itemType == ItemType.GALLERY_ITEM && activityItem.item != null) {
            // The item must be a GalleryPhotoPair, and both names are passed: photo_name and item.
            String photoName = ((GalleryPhotoPair) activityItem.item).getPhoto().getName();
            String galleryName = ((GalleryPhotoPair) activityItem.item).getGallery().getName();

            description = com.squareup.b.a_2.a(resources, R.string.activity_action_301)
                    .a("user", userFullname)
                    .a("photo_name", photoName)
                    .a("item", galleryName)
                    .a();
        } else if (itemType == ItemType.USER && activityItem.getUser() != null) {
            // The name shown comes from the acting user field, not from item. userFullname and
            // verb are not used in this branch.
            String itemName = activityItem.getUser().getFullname();

            description = com.squareup.b.a_2.a(resources, R.string.activity_action_13)
                    .a("item", itemName)
                    .a();
        } else {
            // Reached for UNDEFINED, GALLERY and QUEST types, a null itemType, or a null item (a
            // null user for USER).
            description = "";
        }

        return description;
    }

    /**
     * Has no Resources parameter. It reads resources from com.ixnoto.core.a_2.a(), so it ignores
     * the context given to getDescription. For the three quest actions the item is cast to Quest
     * and its title is passed as "item".
     */
    private static CharSequence buildQuestDescription(ActivityItem activityItem) {
        Integer resId = null;
        switch (activityItem.getAction()) {
            case QUEST_STARTED:
                resId = R.string.activity_quest_started;
                break;
            case QUEST_WINNERS_SELECTED:
                resId = R.string.activity_quest_winners_selected;
                break;
            case QUEST_NON_WINNERS_SELECTED:
                resId = R.string.activity_quest_non_winners_selected;
                break;
        }

        CharSequence description;

        if (resId != null) {
            String itemName = ((Quest) activityItem.getItem()).getTitle();

            Resources resources = com.ixnoto.core.a_2.a().getResources();
            description = com.squareup.b.a_2.a(resources, resId)
                    .a("item", itemName)
                    .a();
        } else {
            description = "";
        }

        return description;
    }

    /**
     * Only LIKE and COMMENT map to a verb string. FOLLOW and every other action give "", so their
     * PHOTO and COMMENT descriptions have an empty verb slot.
     */
    private static String getVerb(Action action, @NonNull Resources resources) {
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

    /**
     * Each constant holds an integer code, and its annotation carries the same number as text. The
     * codes do not follow declaration order: QUEST_WINNERS_SELECTED is 420, after QUEST_STARTED at
     * 321. PHOTO_ADDED_TO_GALLERY is in none of the three groups below, so its description takes
     * the verb path.
     */
    public enum Action {

        @c_2(a = "6")
        LIKE(6),
        @c_2(a = "5")
        COMMENT(5),
        @c_2(a = "30")
        UPCOMING(30),
        @c_2(a = "31")
        POPULAR(31),
        @c_2(a = "8")
        EDITORS(8),
        @c_2(a = "13")
        FOLLOW(13),
        @c_2(a = "301")
        PHOTO_ADDED_TO_GALLERY(301),
        @c_2(a = "302")
        GALLERY_SELECTED_BY_EDITOR(302),
        @c_2(a = "321")
        QUEST_STARTED(321),
        @c_2(a = "420")
        QUEST_WINNERS_SELECTED(420),
        @c_2(a = "320")
        QUEST_NON_WINNERS_SELECTED(320);

        private final int action;

        Action(int action) {
            this.action = action;
        }

        public int asInt() {
            return action;
        }

        /**
         * Returns the codes in declaration order: 6, 5, 30, 31, 8, 13, 301, 302, 321, 420, 320.
         */
        public static int[] allAsIntArray() {
            Action[] values = Action.values();
            int[] actions = new int[values.length];

            for (int i = 0; i < actions.length; i++) {
                actions[i] = values[i].asInt();
            }

            return actions;
        }

        /**
         * Each call returns a new set that the caller can change without affecting later calls.
         */
        public static EnumSet<Action> allAsEnumSet() {
            return EnumSet.allOf(Action.class);
        }

        public boolean isReachedAction() {
            return this == UPCOMING ||
                    this == POPULAR ||
                    this == EDITORS ||
                    this == GALLERY_SELECTED_BY_EDITOR;
        }

        public boolean isVerbAction() {
            return this == LIKE ||
                    this == COMMENT ||
                    this == FOLLOW;
        }

        public boolean isQuestAction() {
            return this == QUEST_STARTED ||
                    this == QUEST_WINNERS_SELECTED ||
                    this == QUEST_NON_WINNERS_SELECTED;
        }
    }

    /**
     * The type string is used in getId. UNDEFINED is the only constant with no annotation.
     */
    public enum ItemType {

        UNDEFINED("undefined"),
        @c_2(a = "photos")
        PHOTO("photos"),
        @c_2(a = "comments")
        COMMENT("comments"),
        @c_2(a = "users")
        USER("users"),
        @c_2(a = "gallery_items")
        GALLERY_ITEM("gallery_items"),
        @c_2(a = "galleries")
        GALLERY("galleries"),
        @c_2(a = "quests")
        QUEST("quests");

        private final String type;

        ItemType(String type) {
            this.type = type;
        }

        /**
         * The match is exact and case-sensitive, so "Photos" or "undefined" falls to UNDEFINED. A
         * null argument throws NullPointerException from the string switch.
         */
        public static ItemType fromTypeString(String type) {

            ItemType itemType;

            switch (type) {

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
                case "quests":
                    itemType = QUEST;
                    break;
                default:
                    itemType = UNDEFINED;
                    break;
            }

            return itemType;
        }
    }

    /**
     * Fields that are never set stay null, and build() does no validation. Each build() call makes
     * a new item sharing the same references.
     */
    public static class ActivityItemBuilder {

        private Action action;
        private User user;
        private ItemType itemType;
        private String date;
        private a_2 item;
        private String id;
        private CharSequence description;

        ActivityItemBuilder() {

        }

        public ActivityItemBuilder action(Action action) {
            this.action = action;
            return this;
        }

        public ActivityItemBuilder user(User user) {
            this.user = user;
            return this;
        }

        public ActivityItemBuilder itemType(ItemType itemType) {
            this.itemType = itemType;
            return this;
        }

        public ActivityItemBuilder date(String date) {
            this.date = date;
            return this;
        }

        public ActivityItemBuilder item(a_2 item) {
            this.item = item;
            return this;
        }

        public ActivityItemBuilder id(String id) {
            this.id = id;
            return this;
        }

        public ActivityItemBuilder description(CharSequence description) {
            this.description = description;
            return this;
        }

        public ActivityItem build() {
            return new ActivityItem(action, user, itemType, date, item, id, description);
        }

        public String toString() {
            return "ActivityItem.ActivityItemBuilder(action=" + this.action + ", user=" + this.user + ", itemType=" + this.itemType + ", date=" + this.date + ", item=" + this.item + ", id=" + this.id + ", description=" + this.description + ")";
        }
    }
}
