/*
 * Exposes the generated styleable array for FeedCardUploadsViewV2 under a plain name. The private
 * constructor keeps the class from being instantiated.
 */
package app.client.viewer;

import com.ixnoto.viewer.R;

/** The styleable attribute arrays that the feedv2 cards read from their XML attributes. */
public final class StyleableIds {
    private StyleableIds() {
    }

    /** FeedCardUploadsViewV2's attributes: index 0 is quest_view_type (1: the quest winners' card). */
    public static final int[] FeedCardUploadsViewV2 = R.styleable.FeedCardUploadsViewV2;
}
