/*
 * A view binding for the judge item layout, which is inflated straight into its parent. The
 * reported root is that parent, and the four views are found inside it.
 */
package app.quests.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixnoto.viewer.R

/** View binding of layout quest_judge_item, merged into its QuestJudgeView. */
class QuestJudgeBinding(
    private val rootView: View,
    @JvmField val questInfoJudgeAvatar: ImageView,
    @JvmField val questInfoJudgeName: TextView,
    @JvmField val questInfoJudgeDetails: TextView,
    @JvmField val questInfoJudgeBio: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): QuestJudgeBinding {
            // Inflating with a parent and no attach flag attaches the layout's views to the
            // parent, and the lookups below depend on that.
            inflater.inflate(R.layout.quest_judge_item, parent)
            // The parent, not a root view of the item, becomes the binding's root.
            return QuestJudgeBinding(
                parent,
                parent.findViewById(R.id.quest_info_judge_avatar),
                parent.findViewById(R.id.quest_info_judge_name),
                parent.findViewById(R.id.quest_info_judge_details),
                parent.findViewById(R.id.quest_info_judge_bio),
            )
        }
    }
}
