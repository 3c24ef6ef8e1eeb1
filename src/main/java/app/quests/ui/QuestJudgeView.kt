/*
 * Shows one quest judge as a vertical row built from QuestJudgeBinding, with avatar, name, details
 * and bio. bind must run before any click, because onJudgeClicked reads the lateinit questJudge
 * that bind sets. Judges flagged judgeNotIn500px take their avatar, name and personal URL from the
 * judge record, and a tap opens that URL. Other judges take them from the linked user, and a tap
 * goes to the listener.
 */
package app.quests.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.callbacks.CallbackAdapter
import app.diskcache.Identifiable
import app.dispatch.DispatchHolder
import app.feed.images.ShareLinks
import app.recycler.ItemBindable
import app.scroll.ActionListener
import com.ixnoto.core.models.QuestJudge
import com.ixnoto.viewer.R

class QuestJudgeView (context: Context, l: CallbackAdapter) :
    LinearLayout(context), ItemBindable {
    /**
     * Inflating with this as the parent attaches the judge layout straight into this LinearLayout.
     */
    private val binding = QuestJudgeBinding.inflate(LayoutInflater.from(context), this)
    var listener: ActionListener?
    private lateinit var questJudge: QuestJudge
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
        listener = l
        // Click listeners are set only once, here. They read questJudge when clicked, so rebinding
        // the view needs no rewiring.
        bindView()
    }

    private fun bindView() {
        binding.questInfoJudgeAvatar.setOnClickListener(
            QuestJudgeClickListener(this, QuestJudgeClickListener.AVATAR_CLICK)
        )

        binding.questInfoJudgeName.setOnClickListener(
            QuestJudgeClickListener(this, QuestJudgeClickListener.NAME_CLICK)
        )

        binding.questInfoJudgeDetails.setOnClickListener(
            QuestJudgeClickListener(this, QuestJudgeClickListener.GENERAL)
        )
    }

    override fun bind(dataItem: Identifiable) {
        binding.apply {
            // Any item that is not a QuestJudge throws a ClassCastException.
            questJudge = (dataItem as? QuestJudge) ?: run {
                throw ClassCastException("The parameter is not of QuestJudge type")
            }

            // For a flagged judge, the avatar, name and details come from the judge record.
            // Otherwise they come from judge, and are null if it is null.
            val judgeAvatar = if (questJudge.judgeNotIn500px) questJudge.judgeAvatar else questJudge.judge?.avatarUrl
            val judgeName = if (questJudge.judgeNotIn500px) questJudge.judgeName
            else questJudge.judge?.displayName

            val personalUrl = if (questJudge.judgeNotIn500px) questJudge.personalUrl
            else questJudge.judge?.let {
                // For a linked user, the details line is formatted from their username and
                // follower count.
                resources.getString(
                    R.string.judge_profile_details,
                    it.username, it.followersCount)
            }

            // With no avatar URL, no image load is started.
            judgeAvatar?.let {
                DispatchHolder.getInstance().loadWithOptions(
                    it,
                    questInfoJudgeAvatar,
                    R.drawable.placeholder_avatar
                )
            }

            // Gives each judge its own transition name, for example id 7 gives avatar_7.
            questInfoJudgeAvatar.transitionName = "avatar_${questJudge.id}"
            questInfoJudgeName.text = judgeName
            questInfoJudgeDetails.text = personalUrl

            // Flagged judges have their details line hidden, even though its text was just set.
            questInfoJudgeDetails.visibility = if (questJudge.judgeNotIn500px) GONE else VISIBLE
            questInfoJudgeBio.text = questJudge.judgeBio
        }
    }

    fun onJudgeClicked () {
        if (questJudge.judgeNotIn500px) {
            ShareLinks.openUrl(context, questJudge.personalUrl)
        } else {
            // The avatar view is passed along with the linked user.
            listener?.onUserClicked(questJudge.judge, binding.questInfoJudgeAvatar)
        }
    }
}
