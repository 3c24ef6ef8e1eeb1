package widgets

import androidx.constraintlayout.widget.ConstraintLayout

/** The layout params of a ConstraintLayout child, under the name that the row views use. */
typealias ConstraintLayoutParams = ConstraintLayout.LayoutParams
