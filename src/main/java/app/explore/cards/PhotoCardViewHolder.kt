package app.explore.cards

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The holder of a photo card (or its loading placeholder) in explore's rows and grids. */
class PhotoCardViewHolder(view: View) : RecyclerView.ViewHolder(view)
