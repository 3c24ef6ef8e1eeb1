/*
 * Holds one activity notification and turns it into display text. buildDescription sends the four
 * reach actions to buildReachDescription and every other verb to buildVerbDescription. Each
 * builder picks a string resource by verb, target type and the class of target, then passes named
 * values such as item, user and verbs to `a` along with that resource text. getDescription runs
 * this once per instance and caches the result in description. getVerb and getTargetType map null
 * to UNKNOWN, getId derives and caches an id when none was set, and the extras getters fall back
 * to empty or zero.
 */
package com.ixnoto.network.models.activities;

import android.content.Context;
import android.content.res.Resources;

import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.Quest;
import com.ixnoto.sdk.models.User;
import com.ixnoto.viewer.R;

import app.core.logging.Logger;
import app.core.data.model.Identifiable;
import j.l.c.d0.c;
import j.l.c.s_2;
import j.t.a.a;

import java.util.EnumSet;
import java.util.Locale;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

@Getter
@Builder
@AllArgsConstructor
public class ActivityNotificationItem implements Identifiable {

    /**
     * actor supplies the display name for the user value in verb descriptions; user and photo feed
     * the derived id, and photo's name is the item for COMMENT and GALLERY_ITEM targets.
     */
    public User actor;
    public User user;
    public Photo photo;
    public String publishedAt;
    /**
     * The builders cast target by verb or targetType: Photo for PHOTO targets and for the
     * upcoming, popular and editors actions, Gallery for GALLERY_ITEM targets and
     * GALLERY_SELECTED_BY_EDITOR, and Quest for QUEST targets.
     */
    @Setter
    public Object target;
    public boolean unread;

    /**
     * Read only through getExtraAsString and getExtraAsInt; QUEST_7_DAYS_UNLICENSED reads its
     * photo_count from here.
     */
    @c("notification_extras")
    public s_2 extras;

    public Action verb;
    public TargetType targetType;
    public String id;

    /**
     * Lombok makes no getter for this field, so callers go through getDescription(Context), which
     * fills it on first use.
     */
    @Getter(lombok.AccessLevel.NONE)
    public CharSequence description;

    /**
     * Each constant carries the int code given in its annotation, except UNKNOWN, which
     * getTargetType returns when targetType is null.
     */
    public enum TargetType {
        UNKNOWN(0),
        @c("1") PHOTO(1),
        @c("7") USER(7),
        @c("8") COMMENT(8),
        @c("13") GALLERY(13),
        @c("14") GALLERY_ITEM(14),
        @c("18") QUEST(18);

        public final int targetType;


        TargetType(int targetType) {
            this.targetType = targetType;
        }

        public int asInt() {
            return targetType;
        }
    }
    /**
     * asInt returns the constructor value, which matches the annotation code for each constant;
     * UNKNOWN, code 0, is what getVerb returns for a null verb.
     */
    public enum Action {
        UNKNOWN(0),
        //verbs
        @c("6") LIKE(6),
        @c("5") COMMENT(5),
        @c("214") COMMENT_MENTION(214),
        //reach actions
        @c("30") UPCOMING(30),
        @c("31") POPULAR(31),
        @c("8") EDITORS(8),
        //follow
        @c("13") FOLLOW(13),
        //gallery/collections
        @c("301") PHOTO_ADDED_TO_GALLERY(301),
        @c("302") GALLERY_SELECTED_BY_EDITOR(302),
        //quest
        @c("321") QUEST_STARTED(321),
        @c("420") QUEST_WINNERS_SELECTED(420),
        @c("320") QUEST_NON_WINNERS_SELECTED(320),
        @c("328") QUEST_7_DAYS_UNLICENSED(328),
        //licensing
        @c("502") LICENSING_CHANGE_REQUIRED(502),
        @c("503") LICENSING_ACCEPTED(503),
        @c("505") LICENSING_RELEASE_SIGNED(505),
        @c("506") LICENSING_RELEASE_REJECTED(506),
        @c("507") LICENSING_RELEASE_REQUIRED(507),
        //Featured Photographer
        @c("600") FEATURED_PHOTOGRAPHER(600),
        //earnings
        @c("52") EARNINGS_PHOTO_SOLD(52),
        @c("508") EARNINGS_PAYOUT_REQUEST(508);

        public final int action;

        Action(int action) {
            this.action = action;
        }

        public int asInt() {
            return action;
        }

        /**
         * Codes come out in declaration order, so the array starts 0, 6, 5, 214 and has one entry
         * per constant.
         */
        public static int[] allAsIntArray () {
            Action[] values = Action.values();
            int[] allOptions = new int[values.length];

            for (int i = 0; i < allOptions.length; i++) {
                allOptions[i] = values[i].asInt();
            }
            return allOptions;
        }

        public static EnumSet<Action> allAsEnumSet() {
            return EnumSet.allOf(Action.class);
        }

        /**
         * FOLLOW counts here but COMMENT_MENTION does not, even though it sits with the verbs
         * above.
         */
        public boolean isVerbAction() {
            return this == Action.LIKE || this == Action.COMMENT || this ==
                Action.FOLLOW;
        }

        /**
         * These four are exactly the cases buildReachDescription fills, and buildDescription uses
         * this test to route to it.
         */
        public boolean isReachedAction() {
            return this == Action.UPCOMING || this == Action.POPULAR ||
                this == Action.EDITORS || this == Action.GALLERY_SELECTED_BY_EDITOR;
        }

        /**
         * Covers the same four quest actions that the QUEST branch of buildVerbDescription
         * handles.
         */
        public boolean isQuestAction() {
            return this == Action.QUEST_STARTED || this == Action.QUEST_WINNERS_SELECTED
                || this == Action.QUEST_NON_WINNERS_SELECTED || this == Action.QUEST_7_DAYS_UNLICENSED;
        }

        public boolean isEarningsAction() {
            return this == Action.EARNINGS_PHOTO_SOLD || this == Action.EARNINGS_PAYOUT_REQUEST;
        }
    }

    /**
     * Only LIKE, COMMENT and COMMENT_MENTION have a verb string; every other action gives "". For
     * example, FOLLOW on a PHOTO target yields activity_action with an empty verbs value.
     */
    public static String getVerb(Action verb, @NonNull Resources resources) {
        switch (verb) {
            case LIKE:
                return resources.getString(R.string.activity_action_verb_liked);

            case COMMENT:
                return resources.getString(R.string.activity_action_verb_commented_on);

            case COMMENT_MENTION:
                return resources.getString(R.string.activity_action_verb_mentioned_comment);

            case UNKNOWN:
            default:
                return "";
        }
    }

    /**
     * Any NullPointerException from either builder, such as a COMMENT target whose photo is null,
     * is logged and turned into "". Other exceptions, such as a target of the wrong class, are not
     * caught here.
     */
    public static CharSequence buildDescription(ActivityNotificationItem activityItem, @NonNull Resources resources) {
        try {
            if (activityItem.getVerb().isReachedAction()) {
                return buildReachDescription(activityItem, resources);

            } else {
                return buildVerbDescription(activityItem, resources);
            }
        } catch (NullPointerException npe) {
            Logger.instance.log("buildDescription() : activityItem.action == null; " + activityItem);
            Logger.instance.logException(npe);
            return "";
        }
    }

    /**
     * The verb picks both the string resource and the class the target is cast to, and a null
     * target leaves item as "Unknown". Actions outside the reach group leave action null and give
     * "".
     */
    public static CharSequence buildReachDescription(ActivityNotificationItem activityItem, @NonNull Resources resources) {
        Integer action = null;
        String item = "Unknown";

        switch (activityItem.getVerb()) {
            case UPCOMING:
                action = R.string.activity_action_30;
                if (activityItem.getTarget() != null) {
                    item = ((Photo) activityItem.getTarget()).getNameTrimmed();
                }
                break;
            case POPULAR:
                action = R.string.activity_action_31;
                if (activityItem.getTarget() != null) {
                    item = ((Photo) activityItem.getTarget()).getNameTrimmed();
                }
                break;
            case EDITORS:
                action = R.string.activity_action_8;
                if (activityItem.getTarget() != null) {
                    item = ((Photo) activityItem.getTarget()).getNameTrimmed();
                }
                break;
            // This is the only reach case whose target is a Gallery rather than a Photo.
            case GALLERY_SELECTED_BY_EDITOR:
                action = R.string.activity_action_302;
                if (activityItem.getTarget() != null) {
                    item = ((Gallery) activityItem.getTarget()).getNameTrimmed();
                }
                break;
            case LIKE:
            case COMMENT:
            case COMMENT_MENTION:
            case FOLLOW:
            case UNKNOWN:
            case PHOTO_ADDED_TO_GALLERY:
            case QUEST_STARTED:
            case QUEST_WINNERS_SELECTED:
            case QUEST_NON_WINNERS_SELECTED:
            case QUEST_7_DAYS_UNLICENSED:
            case LICENSING_CHANGE_REQUIRED:
            case LICENSING_ACCEPTED:
            case LICENSING_RELEASE_SIGNED:
            case LICENSING_RELEASE_REJECTED:
            case LICENSING_RELEASE_REQUIRED:
            case FEATURED_PHOTOGRAPHER:
            case EARNINGS_PHOTO_SOLD:
            case EARNINGS_PAYOUT_REQUEST:
            default:
                break;
        }

        // The text gets a single value under the key item before b() makes the result; POPULAR
        // with a Photo target, for instance, passes that photo's trimmed name.
        if (action != null) {//string was found above
            a template = new a(resources.getText(action));
            return template.a("item", item).b();
        }

        return "";
    }

    /**
     * Branches are tried in order, and the first match returns: PHOTO target, COMMENT target,
     * GALLERY_ITEM target with a photo, FOLLOW with an actor, QUEST target, FEATURED_PHOTOGRAPHER,
     * then EARNINGS_PAYOUT_REQUEST. Because target type is checked first, a FOLLOW item whose
     * targetType is PHOTO takes the photo branch. The target-type branches also need a non-null
     * target; without one, the item falls through to the later checks.
     */
    public static CharSequence buildVerbDescription(ActivityNotificationItem activityItem, @NonNull Resources resources) {
        // Stays "Unknown" when there is no actor; the FOLLOW branch requires an actor, so it never
        // uses this default.
        String user = "Unknown";

        if (activityItem.getActor() != null) {
            user = activityItem.getActor().getDisplayName();
        }

        String verbs = getVerb(activityItem.getVerb(), resources);

        if (activityItem.targetType == TargetType.PHOTO && activityItem.getTarget() != null) {
            String item = ((Photo) activityItem.getTarget()).getNameTrimmed();
            // On a photo target, each licensing action and EARNINGS_PHOTO_SOLD has its own
            // resource that takes only item; any other verb falls to the generic activity_action
            // with user, verbs and item.
            if (activityItem.getVerb() == ActivityNotificationItem.Action.LICENSING_CHANGE_REQUIRED) {
                a template = new a(resources.getText(R.string.activity_licensing_change_required));
                return template.a("item", item).b();

            } else if (activityItem.getVerb() == ActivityNotificationItem.Action.LICENSING_ACCEPTED) {
                a template = new a(resources.getText(R.string.activity_licensing_accepted));
                return template.a("item", item).b();

            } else if (activityItem.getVerb() == ActivityNotificationItem.Action.LICENSING_RELEASE_SIGNED) {
                a template = new a(resources.getText(R.string.activity_licensing_release_signed));
                return template.a("item", item).b();

            } else if (activityItem.getVerb() == ActivityNotificationItem.Action.LICENSING_RELEASE_REJECTED) {
                a template = new a(resources.getText(R.string.activity_licensing_release_rejected));
                return template.a("item", item).b();

            } else if (activityItem.getVerb() == ActivityNotificationItem.Action.LICENSING_RELEASE_REQUIRED) {
                a template = new a(resources.getText(R.string.activity_licensing_release_required));
                return template.a("item", item).b();

            } else if (activityItem.getVerb() == ActivityNotificationItem.Action.EARNINGS_PHOTO_SOLD) {
                a template = new a(resources.getText(R.string.activity_earnings_photo_sold));
                return template.a("item", item).b();
            }
            a template = new a(resources.getText(R.string.activity_action));
            return template
                .a("user", user)
                .a("verbs", verbs)
                .a("item", item).b();

        } else if (activityItem.targetType == TargetType.COMMENT && activityItem.getTarget() != null) {
            // For comments the item is the name of photo, not of target, so photo must be non-null
            // here; otherwise the NullPointerException ends in buildDescription's empty result.
            String item = activityItem.getPhoto().getNameTrimmed();

            // Only the exact German-Germany locale takes this route. The item name goes into the
            // commented-on text itself, that text becomes the verbs value, and item is passed as
            // empty. Other locales use the verb from getVerb and pass the item separately.
            if (resources.getConfiguration().locale.equals(Locale.GERMANY)) {
                a commentTemplate = new a(resources.getText(R.string.activity_action_verb_commented_on));
                CharSequence userVerbs = commentTemplate.a("item", item).b();

                a template = new a(resources.getText(R.string.activity_action));
                return template
                    .a("user", user)
                    .a("verbs", userVerbs)
                    .a("item", "").b();

            } else {
                a template = new a(resources.getText(R.string.activity_action));
                return template
                    .a("user", user)
                    .a("verbs", verbs)
                    .a("item", item).b();
            }

        } else if (activityItem.targetType == TargetType.GALLERY_ITEM && activityItem.getTarget() != null &&
            activityItem.getPhoto() != null) {
            // photo is the added photo and target is the gallery, so this text gets three values:
            // user, photo_name and item.
            String item = activityItem.getPhoto().getNameTrimmed();
            String name = ((Gallery) activityItem.getTarget()).getNameTrimmed();

            a template = new a(resources.getText(R.string.activity_action_301));
            return template
                .a("user", user)
                .a("photo_name", item)
                .a("item", name)
                .b();

        } else if (activityItem.getVerb() == ActivityNotificationItem.Action.FOLLOW && activityItem.getActor() != null) {
            user = activityItem.getActor().getDisplayName();

            // Only the actor's name is passed, under the key item.
            a template = new a(resources.getText(R.string.activity_action_13));
            return template.a("item", user).b();

        } else if (activityItem.targetType == TargetType.QUEST && activityItem.getTarget() != null) {
            // Quest items show the quest title rather than a trimmed name; a verb other than the
            // four checked below matches nothing and reaches the final "".
            String item = ((Quest) activityItem.getTarget()).getTitle();

            if (activityItem.getVerb() == ActivityNotificationItem.Action.QUEST_STARTED) {
                a template = new a(resources.getText(R.string.activity_quest_started));
                return template
                    .a("item", item)
                    .b();

            } else if (activityItem.getVerb() == ActivityNotificationItem.Action.QUEST_WINNERS_SELECTED) {
                a template = new a(resources.getText(R.string.activity_quest_winners_selected));
                return template
                    .a("item", item)
                    .b();

            } else if (activityItem.getVerb() == ActivityNotificationItem.Action.QUEST_NON_WINNERS_SELECTED) {
                a template = new a(resources.getText(R.string.activity_quest_non_winners_selected));
                return template
                    .a("item", item)
                    .b();
            } else if (activityItem.getVerb() == Action.QUEST_7_DAYS_UNLICENSED) {
                // A missing or unreadable photo_count reads as 0, so 0 and 1 both take the single
                // text, while 3 takes the plural text with entries_count 3.
                int entriesCount = activityItem.getExtraAsInt("photo_count");

                if (entriesCount > 1) {
                    a template = new a(resources.getText(R.string.activity_quest_licensing_plural));
                    return template
                        .a("item", item)
                        .a("entries_count", entriesCount)
                        .b();
                } else {
                    a template = new a(resources.getText(R.string.activity_quest_licensing_single));
                    return template
                        .a("item", item)
                        .b();
                }
            }
            //ignore unknown Quest actions

        } else if (activityItem.getVerb() == Action.FEATURED_PHOTOGRAPHER) {
            // The only value comes from another string resource, the featured photographers feed
            // title, not from the item.
            a template = new a(resources.getText(R.string.activity_featured_photographer));
            return template
                .a("featured_photographers", resources.getString(R.string.feed_featured_photographers_title))
                .b();

        } else if (activityItem.getVerb() == Action.EARNINGS_PAYOUT_REQUEST) {
            // The payout text is used as is, with no values passed before b().
            a template = new a(resources.getText(R.string.activity_earnings_payout_request));
            return template.b();
        }
        //else UNKNOWN verb or unknown target_type
        return "";
    }

    /**
     * The description is built on the first call and then kept, so later changes to target or
     * other fields do not show. An empty result is cached too, since only null triggers a rebuild.
     */
    public CharSequence getDescription(Context context) {
        if (description == null) {
            description = buildDescription(this, context.getResources());
        }
        return description;
    }

    /**
     * Returns "" when there are no extras or when the lookup or conversion throws; the failure is
     * logged with the key, and the exception is not passed on.
     */
    public String getExtraAsString(String key) {
        if (extras == null) {
            return "";
        }
        try {
            //noinspection ConstantConditions
            return extras.a.get(key).h();

        } catch (Exception e) {
            Logger.instance.logException(new Throwable("Could not get activity item extra " + key + " as string"));
            return "";
        }
    }

    /**
     * Uses the same fallbacks as getExtraAsString but returns 0, so callers cannot tell a stored 0
     * from a missing key.
     */
    public int getExtraAsInt(String key) {
        if (extras == null) {
            return 0;
        }
        try {
            //noinspection ConstantConditions
            return extras.a.get(key).d();

        } catch (Exception e) {
            Logger.instance.logException(new Throwable("Could not get activity item extra " + key + " as int"));
            return 0;
        }
    }

    /**
     * The description builders rely on this never being null, which keeps their switch and
     * comparisons from throwing on a missing verb.
     */
    public Action getVerb() {
        return verb != null? verb: Action.UNKNOWN;
    }

    /**
     * The builders read the raw targetType field instead of this method, so a null target type
     * there simply matches no branch.
     */
    public TargetType getTargetType() {
        return targetType != null? targetType: TargetType.UNKNOWN;
    }

    @Override
    public String getId() {
        // built lazily from verb, target type, user and photo when no id was set
        if (id == null) {
            // For LIKE on a PHOTO target with user u1 and photo p9, the id is "6-PHOTO-u1-p9".
            // With no user it is "6-PHOTO-p9", and with no photo it ends in the user part plus a
            // trailing dash.
            StringBuilder builder = new StringBuilder();
            // This reads the verb through getVerb(), so a null verb reads as UNKNOWN here.
            builder.append(getVerb().action);
            builder.append('-');
            builder.append(targetType);
            builder.append('-');
            if (user != null) {
                builder.append(user.getId());
                builder.append('-');
            }
            if (photo != null) {
                builder.append(photo.getId());
            }
            // Stored so that later calls return the same string even if verb, user or photo change
            // afterwards.
            id = builder.toString();
        }
        return id;
    }
}
