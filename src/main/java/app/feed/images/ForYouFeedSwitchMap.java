/*
 * Maps each listed feed-type constant, by ordinal, to a case number from 1 to 7 so a switch can
 * branch on table[type.ordinal()]. The numbering differs from the feed-type table in
 * EnumSwitchMaps: FEATURED_BLOG gives 2 here but 1 there, so each switch must read the table it
 * was written against. Unlisted constants stay 0.
 */
package app.feed.images;

import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum;

public abstract class ForYouFeedSwitchMap {
    public static final int[] $SwitchMap$com$ixnoto$core$graphql$type$ForYouFeedTypeEnum;

    static {
        int length = ForYouFeedTypeEnum.values().length;
        $SwitchMap$com$ixnoto$core$graphql$type$ForYouFeedTypeEnum = new int[length];
        // As in the other tables, a per-entry catch of NoSuchFieldError keeps one absent constant
        // from stopping the whole static initializer.
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$ForYouFeedTypeEnum[ForYouFeedTypeEnum.PHOTO.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$ForYouFeedTypeEnum[ForYouFeedTypeEnum.FEATURED_BLOG.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$ForYouFeedTypeEnum[ForYouFeedTypeEnum.GALLERY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$ForYouFeedTypeEnum[ForYouFeedTypeEnum.STORY.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$ForYouFeedTypeEnum[ForYouFeedTypeEnum.FOLLOWING_PROFILE.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$ForYouFeedTypeEnum[ForYouFeedTypeEnum.FEATURED_PHOTOGRAPHER.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$ForYouFeedTypeEnum[ForYouFeedTypeEnum.MOOD_GALLERY.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
