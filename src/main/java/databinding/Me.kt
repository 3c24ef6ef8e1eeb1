/*
 * Binds the photos filter sheet. inflate creates the layout unattached, adds it to parent if asked
 * and looks up every view by id. The four sections, quality, type, achievements and category,
 * share one shape: a title container, an arrow ImageView and a RecyclerView of tags. The clear and
 * done buttons follow them.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/**
 * The views of the photos filter sheet (layout photos_filter_bottom_sheet): the four sections'
 * titles with their arrows and tag lists, and the clear and done buttons.
 */
class Me(
    private val rootView: View,
    @JvmField val bottomSheetContainer: View,
    @JvmField val qualityTitleContainer: View,
    @JvmField val qualityArrow: ImageView,
    @JvmField val qualityRecyclerView: RecyclerView,
    @JvmField val typeTitleContainer: View,
    @JvmField val typeArrow: ImageView,
    @JvmField val typeRecyclerView: RecyclerView,
    @JvmField val achievementsTitleContainer: View,
    @JvmField val achievementsArrow: ImageView,
    @JvmField val achievementsRecyclerView: RecyclerView,
    @JvmField val categoryTitleContainer: View,
    @JvmField val categoryArrow: ImageView,
    @JvmField val categoryRecyclerView: RecyclerView,
    @JvmField val clearButton: Button,
    @JvmField val doneButton: Button,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): Me {
            // Inflated with false, so root is the sheet layout itself and every lookup below
            // searches it.
            val root = inflater.inflate(R.layout.photos_filter_bottom_sheet, parent, false)
            // With a null parent nothing is attached, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            // The lookups run in constructor order, three per section and sections in the same
            // order as the parameters. Each section's title, arrow and list share types with the
            // others, so swapping two sections' ids here would compile and bind the wrong section.
            return Me(
                root,
                root.findViewById(R.id.filter_sheet_container),
                root.findViewById(R.id.filter_quality_title),
                root.findViewById(R.id.filter_quality_arrow),
                root.findViewById(R.id.filter_quality_list),
                root.findViewById(R.id.filter_type_title),
                root.findViewById(R.id.filter_type_arrow),
                root.findViewById(R.id.filter_type_list),
                root.findViewById(R.id.filter_achievements_title),
                root.findViewById(R.id.filter_achievements_arrow),
                root.findViewById(R.id.filter_achievements_list),
                root.findViewById(R.id.filter_category_title),
                root.findViewById(R.id.filter_category_arrow),
                root.findViewById(R.id.filter_category_list),
                root.findViewById(R.id.filter_clear_button),
                root.findViewById(R.id.filter_done_button),
            )
        }
    }
}
