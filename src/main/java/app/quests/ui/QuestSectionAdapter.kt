/*
 * Shows exactly two fixed section headers: active quests at position 0 and ended quests at
 * position 1. getItemViewType turns a position into a type constant, and onCreateViewHolder turns
 * that constant into a layout, which it inflates into a ListItemView. Any other position or type
 * throws IllegalArgumentException. After inflation, creation stops with an exception if any of
 * five required child views is absent. Binding does nothing, so each header shows only what its
 * layout contains.
 */
package app.quests.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.loading.ProgressViewHolder
import app.quests.views.ListItemView
import com.ixnoto.viewer.R
import widgets.ConstraintLayoutParams

class QuestSectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values link getItemViewType to the layout choice in onCreateViewHolder, so both must
     * change together.
     */
    val ACTIVE_QUEST_SECTION_TYPE = 0
    val ENDED_QUEST_SECTION_TYPE = 1


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = when (viewType) {
            ACTIVE_QUEST_SECTION_TYPE -> R.layout.quest_section_header
            ENDED_QUEST_SECTION_TYPE -> R.layout.quest_section_header_consuming
            else -> throw IllegalArgumentException("Invalid viewType: $viewType")
        }
        // Passing the view as root attaches the inflated layout's children directly inside this
        // ListItemView.
        val view = ListItemView(parent.context, null, 0)
        LayoutInflater.from(parent.context)
            .inflate(layoutId, view)
        // Every section layout must provide these child views
        when {
            // The checks stop at the first failure, so only one missing ID is reported. For
            // example, if both the icon and the title are absent, the message names the icon,
            // because it is checked first.
            view.findViewById<TextView>(R.id.quest_section_subtitle) == null ->
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.quest_section_subtitle))
            view.findViewById<ImageView>(R.id.quest_section_icon) == null ->
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.quest_section_icon))
            view.findViewById<ImageView>(R.id.quest_section_keyboard_arrow) == null ->
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.quest_section_keyboard_arrow))
            view.findViewById<ImageView>(R.id.quest_section_secondary_icon) == null ->
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.quest_section_secondary_icon))
            view.findViewById<TextView>(R.id.quest_section_title) == null ->
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.quest_section_title))
        }
        // The header fills its parent in both width and height.
        view.layoutParams = ConstraintLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return ProgressViewHolder(view)
    }

    /**
     * Must match getItemViewType, which throws for any position from 2 up.
     */
    override fun getItemCount(): Int = 2

    override fun getItemViewType(position: Int): Int =
        when (position) {
            0 -> ACTIVE_QUEST_SECTION_TYPE
            1 -> ENDED_QUEST_SECTION_TYPE
            else -> throw IllegalArgumentException("Invalid position: $position")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }
}
