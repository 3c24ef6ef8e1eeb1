/*
 * Wraps one tracker read as a Callable: endpointIndex picks a fixed explore path, and call passes
 * it to the repository's tracker and returns whatever that read yields.
 */
package app.explore

import java.util.concurrent.Callable

class ExploreEndpointCall(val repository: ExploreViewModel, val endpointIndex: Int) : Callable<Any?> {

    /**
     * The result is untyped, so callers cast it to whatever the chosen path holds.
     */
    override fun call() : Any? {
        // Indices 0 through 11 each select a distinct path; any other value, such as 12 or -1,
        // reads explore/settings.
        return when (endpointIndex) {
            0 -> repository.tracker.read("explore/categories")
            1 -> repository.tracker.read("explore/photographers")
            2 -> repository.tracker.read("explore/quest_winning_photos")
            3 -> repository.tracker.read("explore/galleries")
            4 -> repository.tracker.read("explore/editors_choice_photos")
            5 -> repository.tracker.read("explore/mood_galleries")
            6 -> repository.tracker.read("explore/fresh_photos")
            7 -> repository.tracker.read("explore/popular_photos")
            8 -> repository.tracker.read("explore/quests")
            9 -> repository.tracker.read("explore/banners")
            10 -> repository.tracker.read("explore/stories")
            11 -> repository.tracker.read("explore/upcoming_photos")
            else -> repository.tracker.read("explore/settings")
        }
    }
}
