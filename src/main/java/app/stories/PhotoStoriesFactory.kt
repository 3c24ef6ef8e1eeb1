/*
 * Java-callable shortcuts that forward to PhotoStoriesFragment's own builders: one makes the
 * arguments bundle, and the other makes the fragment that takes it.
 */
package app.stories

import android.os.Bundle
import com.ixnoto.viewer.explore.indexpage.PhotoStoriesFragment

/** Builds the photo stories list page (the liked stories tab, a profile's stories tab). */
object PhotoStoriesFactory {
    @JvmStatic
    fun createArguments(userId: Int, category: String, source: Any?): Bundle =
        PhotoStoriesFragment.buildArguments(userId, category, source)

    @JvmStatic
    fun createFragment(arguments: Bundle?): PhotoStoriesFragment = PhotoStoriesFragment.newInstance(arguments)
}
