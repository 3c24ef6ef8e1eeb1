/*
 * A hand-written view binding whose bind looks up each quest card child by id once. Holders can
 * then keep direct references instead of calling findViewById repeatedly.
 */
package app.foryou.listeners

import android.view.View
import android.widget.TextView
import com.ixnoto.components.views.photo.PhotoCoverViewV2
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.viewer.R

/** The views of a quest card (layout quest_card, QuestCardView). */
class QuestCardBinding(
    val root: View,
    val title: TextView,
    val creator: TextView,
    val prizeTextView: TextView,
    val coverImageView: PhotoCoverViewV2,
    val timeUntilUpload: PxTextView,
    val entryInfo: TextView,
) {
    companion object {
        /**
         * root must hold every one of these ids: a missing view comes back null and fails the
         * constructor's non-null parameters.
         */
        @JvmStatic
        fun bind(root: View) = QuestCardBinding(
            root,
            root.findViewById(R.id.quest_title),
            root.findViewById(R.id.quest_creator),
            root.findViewById(R.id.quest_prize_text_view),
            root.findViewById(R.id.quest_cover_image_view),
            root.findViewById(R.id.quest_time_until_upload),
            root.findViewById(R.id.quest_entry_info),
        )
    }
}
