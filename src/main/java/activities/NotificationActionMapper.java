/*
 * Builds two lookup tables once, when the class is first loaded, that turn a position into a small
 * case number for switch code elsewhere. sequenceMap is filled at fixed slots, while the action
 * table is indexed by NotificationAction ordinal, so a reader looks up table[action.ordinal()] and
 * branches on 1 to 10, with 0 meaning no case. The class holds only static members, so every
 * reader shares the same arrays.
 */
package activities;

import com.ixnoto.core.graphql.type.NotificationAction;

import app.util.CountUtil;

public abstract class NotificationActionMapper {
    /**
     * Sized by the array CountUtil.values(7) returns; slots 3, 2, 0, 5 and 4 get 1 to 5 in that
     * order, and every other slot stays 0.
     */
    public static final int[] sequenceMap;
    /**
     * Indexed by NotificationAction ordinal: the licensing actions take 1 to 5, the comment and
     * mention actions 6 to 9, and the reward claim 10.
     */
    public static final int[] $SwitchMap$com$ixnoto$core$graphql$type$NotificationAction;

    static {
        sequenceMap = new int[CountUtil.values(7).length];
        // Each store has its own try, so a NoSuchFieldError on one entry leaves that slot at 0 and
        // the later stores still run.
        try {
            sequenceMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sequenceMap[2] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            sequenceMap[0] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            sequenceMap[5] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            sequenceMap[4] = 5;
        } catch (NoSuchFieldError e5) {
        }
        // Sized from values(), so every ordinal is a valid index, including constants with no case
        // below, which read 0.
        $SwitchMap$com$ixnoto$core$graphql$type$NotificationAction = new int[NotificationAction.values().length];
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$NotificationAction[NotificationAction.LICENSING_SUGGEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$NotificationAction[NotificationAction.LICENSING_CR_TWO_WEEKS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$NotificationAction[NotificationAction.LICENSING_CR_THREE_MONTHS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$NotificationAction[NotificationAction.LICENSING_CR_SIX_MONTHS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$NotificationAction[NotificationAction.LICENSING_CR_REMAIN_TWO_WEEKS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$NotificationAction[NotificationAction.PHOTO_COMMENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$NotificationAction[NotificationAction.PHOTO_COMMENT_MENTION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$NotificationAction[NotificationAction.PHOTO_STORY_COMMENT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$NotificationAction[NotificationAction.PHOTO_STORY_COMMENT_MENTION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$NotificationAction[NotificationAction.PULSEPX_REWARD_CLAIM.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
    }

    /** The action table under the name that the notifications screen reads. */
    public static final int[] notificationActionSwitchMap = $SwitchMap$com$ixnoto$core$graphql$type$NotificationAction;
}
