package app.explore.cards

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The holder of a quest card (or its loading placeholder) in explore's quests row. */
class QuestViewHolder(view: View) : RecyclerView.ViewHolder(view)
