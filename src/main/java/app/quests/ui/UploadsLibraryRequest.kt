/*
 * Wraps one quest details fragment. The fragment field and the target property always return that
 * same object.
 */
package app.quests.ui

import com.ixnoto.viewer.quests.QuestDetailsFragment

/**
 * The quest details screen that a submit sheet acts for: it holds the chosen topic and receives
 * the picked photo (its request code 3861) or starts the upload flow.
 */
class UploadsLibraryRequest(@JvmField val fragment: QuestDetailsFragment) {
    val target: QuestDetailsFragment get() = fragment
}
