package app.quests.views

import androidx.constraintlayout.widget.ConstraintLayout

/** The plain container that a quest section header's layout is inflated into. */
typealias ListItemView = ConstraintLayout
