package app.explore

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import com.ixnoto.viewer.bell.ActivityFragment
import com.ixnoto.viewer.explore.ExploreFragment
import com.ixnoto.viewer.search.SearchActivity
import navigation.ActivityNavigator

// actionType picks the header button: 0 opens activity, 1 opens search, anything else goes to the view model
class ExploreHeaderClickListener(private val fragment: ExploreFragment, private val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                // A null argument bundle starts the activity screen with no extras.
                ActivityNavigator.startFragment(fragment.requireContext(), ActivityFragment::class.java, null)
            }
            1 -> {
                val activity = fragment.requireActivity()
                val intent = Intent(activity, SearchActivity::class.java)
                // Search type 0 is passed as is; its meaning is defined by SearchActivity.
                intent.putExtra(SearchActivity.KEY_SEARCH_CONTENT_TYPE, 0)
                // The clicked view is shared with the search screen's transition
                activity.startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(activity, view, "search_view").toBundle()
                )
            }
            else -> {
                // Any actionType other than 0 or 1 lands here, so an unexpected value is not
                // ignored.
                fragment.exploreViewModel.onActionClick()
            }
        }
    }
}
