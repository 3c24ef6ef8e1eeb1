/*
 * Handles PhotoDetailView's one-argument actions, where kind decides how p1 is read. Kind 0 takes
 * a quest title, kind 1 takes a Boolean for the quest-winner section's expanded state, and any
 * other value takes a tag string. Each branch reaches the activity by casting the view's listener
 * to FocusViewSessionListener, and does nothing when that listener is null.
 */
package photodetail.focus

import app.diskcache.FeedStore
import app.focusview.FocusViewSessionListener
import app.navigation.Dispatcher
import app.utils.parcel.ParcelUtils
import app.util.ParcelHelper
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.viewer.photodetail.views.PhotoDetailView
import com.ixnoto.viewer.quests.QuestDetailsFragment

class PhotoDetailSelectAction(
    private val view: PhotoDetailView,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val questTitle = p1 as String
                view.photoDetailViewListener?.let { listener ->
                    val activity = (listener as FocusViewSessionListener).activity
                    // Only the first won quest whose title matches exactly is used, and no match
                    // does nothing. Quests where isPulsepxType is true open a bottom sheet with
                    // their advertisingUrl, and all others launch QuestDetailsFragment with a
                    // bundle built from the quest.
                    activity.currentPhoto?.wonQuests?.firstOrNull { it.title == questTitle }?.let { quest ->
                        if (quest.isPulsepxType()) {
                            ParcelHelper
                                .newEntranceBottomSheet(quest.advertisingUrl)
                                .show(activity.supportFragmentManager, null)
                        } else {
                            Dispatcher.startActivityWithSharedElements(
                                activity,
                                Dispatcher.newHeadlessIntent(
                                    activity,
                                    QuestDetailsFragment::class.java,
                                    ParcelUtils.createQuestBundle(quest),
                                ),
                            )
                        }
                    }
                }
            }
            1 -> {
                val bool = p1 as Boolean
                view.photoDetailViewListener?.let { listener ->
                    FeedStore.getInstance().updateItem(
                        (listener as FocusViewSessionListener).activity.currentPhoto?.copy(questWinnerExpand = bool),
                        false,
                    )
                }
            }
            else -> {
                val tag = p1 as String
                // The tag branch uses the view's own photo rather than the activity's current
                // photo, and skips when that photo is null.
                val photo = view.photo
                if (photo != null) {
                    view.photoDetailViewListener?.let { listener ->
                        (listener as FocusViewSessionListener).openPhotosHeader(DiscoverItemV2.fromTagAndPhoto(tag, photo))
                    }
                }
            }
        }
    }
}
