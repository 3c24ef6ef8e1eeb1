/*
 * Builds the bundle the story comments screen reads its story slug from.
 */
package helpers

import android.os.Bundle
import com.ixnoto.viewer.story.StoryCommentListFragment

/** Arguments of the story screens. */
object ServiceLocator {
    /** The comments of the story named by [slug]. */
    @JvmStatic
    fun makeStoryArgs(slug: String?): Bundle = Bundle().apply { putString(StoryCommentListFragment.ARG_STORY_SLUG, slug) }

    /**
     * Same as makeStoryArgs; a null slug is stored as a null string.
     */
    @JvmStatic
    fun bundleFor(slug: String?): Bundle = makeStoryArgs(slug)
}
