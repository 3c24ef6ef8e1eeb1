/*
 * Lays out a stats highlights banner, with an upgrade call to action above a horizontal list of
 * highlight cards. The hideCTA XML attribute hides the button, title and image; otherwise the
 * image depends on the current user's status. Callers fill the public adapter, which is created
 * for StatHighlightCell rows.
 */
package com.ixnoto.viewer.bell

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.viewer.databinding.CellActivitiesHighlightsBannerBinding
import com.ixnoto.viewer.upgrade.UpgradeActivity
import com.ixnoto.viewer.upgrade.UpgradeSource
import app.recycler.ItemListAdapter

class StatsHighlightsItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    val adapter: ItemListAdapter

    init {
        inflate(getContext(), R.layout.cell_activities_highlights_banner, this)
        val binding = CellActivitiesHighlightsBannerBinding.bind(this)

        binding.button.setOnClickListener {
            context.startActivity(
                UpgradeActivity.newInstance(context, UpgradeSource.SCREEN_STATS_BANNER)
            )
        }

        // Reads attributes from the inflating XML, and recycling in finally returns the TypedArray
        // even if the read throws. A missing attribute leaves hideCTA false.
        val typedArray = getContext().theme.obtainStyledAttributes(attrs, R.styleable.StatsHighlightsItemView, 0, 0)
        val hideCTA = try {
            typedArray.getBoolean(R.styleable.StatsHighlightsItemView_hideCTA, false)
        } finally {
            typedArray.recycle()
        }

        if (hideCTA) {
            binding.apply {
                button.visibility = View.GONE
                title.visibility = View.GONE
                upsellImage.visibility = View.GONE
            }
        } else {
            binding.upsellImage.apply {
                // The trial check comes first, so a trial user gets the trial banner whatever the
                // upgradeStatus. With no current user, both checks fail and the default banner is
                // used.
                val drawableRes = when {
                    User.currentUser?.isTrialUser == true -> R.drawable.upsell_stats_trial_banner
                    User.currentUser?.upgradeStatus.let { it == 3 || it == 4 } -> R.drawable.stats_all_time_swipe
                    else -> R.drawable.upsell_stats_banner
                }

                setImageResource(drawableRes)
                visibility = View.VISIBLE
            }
        }

        adapter = ItemListAdapter(context, StatHighlightCell::class.java)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Inside apply, adapter means the RecyclerView's property, so the qualified name is
            // needed to reach this view's field.
            adapter = this@StatsHighlightsItemView.adapter
        }
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
