/*
 * Builds two lookup tables that turn a feed-type or liked-resource enum constant into a small case
 * number, indexed by the constant's ordinal. A switch reads table[value.ordinal()] and branches on
 * 1 to 4 for feed types or 1 to 3 for liked resources. Any constant not set here keeps the array
 * default of 0, which matches no numbered case.
 */
package app.feed.images;

import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum;
import com.ixnoto.core.graphql.type.LikedResourceType;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$ixnoto$core$graphql$type$ForYouFeedTypeEnum;
    public static final int[] $SwitchMap$com$ixnoto$core$graphql$type$LikedResourceType;

    static {
        // Sizing the array from values().length gives every ordinal of the enum present at run
        // time a slot, including constants this table does not list.
        int length = ForYouFeedTypeEnum.values().length;
        $SwitchMap$com$ixnoto$core$graphql$type$ForYouFeedTypeEnum = new int[length];
        // Each assignment is guarded on its own. If a constant is absent from the loaded enum
        // class, only that entry raises NoSuchFieldError and is skipped, and the rest still fill
        // in.
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$ForYouFeedTypeEnum[ForYouFeedTypeEnum.FEATURED_BLOG.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$ForYouFeedTypeEnum[ForYouFeedTypeEnum.STORY.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$ForYouFeedTypeEnum[ForYouFeedTypeEnum.MOOD_GALLERY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$ForYouFeedTypeEnum[ForYouFeedTypeEnum.GALLERY.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        int length2 = LikedResourceType.values().length;
        $SwitchMap$com$ixnoto$core$graphql$type$LikedResourceType = new int[length2];
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$LikedResourceType[LikedResourceType.PHOTO.ordinal()] = 1;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$LikedResourceType[LikedResourceType.PHOTO_STORIES.ordinal()] = 2;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$LikedResourceType[LikedResourceType.FEATURED_GALLERIES.ordinal()] = 3;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
