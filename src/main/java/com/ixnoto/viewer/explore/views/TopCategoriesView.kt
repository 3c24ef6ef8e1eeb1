/*
 * Lays out onboarding categories in a horizontally scrolling grid of three rows under a title row
 * and sizes itself to its content in both directions. The adapter is created before init, then
 * attached to the list there, with its card listener set to an ActionDispatcher built over this
 * view. The title's view-all event goes to onViewAllListener, which is looked up when the click
 * happens.
 */
package com.ixnoto.viewer.explore.views

import app.explore2.FeedAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.explore.ActionCallback
import com.ixnoto.viewer.R
import app.binding.ExploreCardBinding as TopCategoriesViewBinding
import decorations.SpacingItemDecoration as GridSpacingDecoration
import app.util.dipToPx
import app.explore.TopCategoriesListener as PhotoSuccessHandler
import app.onboarding.support.ActionDispatcher
import com.ixnoto.core.models.OnboardingCategory

class TopCategoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var listener: PhotoSuccessHandler? = null
    var onViewAllListener: ActionCallback? = null
    val adapter = FeedAdapter<OnboardingCategory>(0, 0)

    init {
        val binding = TopCategoriesViewBinding.bind(inflate(context, R.layout.top_categories_view, this))
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.titleView.title = context.resources.getString(R.string.top_categories)
        with(binding.list) {
            // With horizontal orientation the span count of 3 sets the number of rows, so items
            // fill column by column.
            layoutManager = GridLayoutManager(context, 3, RecyclerView.HORIZONTAL, false)
            adapter = this@TopCategoriesView.adapter
            addItemDecoration(GridSpacingDecoration(0, dipToPx(16), 1))
        }
        binding.titleView.viewAllEvent = { onViewAllListener?.onViewAll() }

        adapter.listener = ActionDispatcher(8, this)
    }

}
