/*
 * Reacts to page selection in two pagers, with kind choosing the host. Kind 0 sets
 * LoginSignupActivity's action bar title to match the login or sign-up page. Any other kind
 * refreshes SearchActivity's searchable info and search view for the new page, then reruns the
 * query already typed on that page.
 */
package app.login

import androidx.appcompat.widget.SearchView
import androidx.viewpager.widget.ViewPager
import app.discover.SearchResultsFragment
import androidx.appcompat.app.AppCompatActivity
import com.ixnoto.viewer.R
import com.ixnoto.viewer.login.LoginSignupActivity
import com.ixnoto.viewer.search.SearchActivity

class PageChangeListener(
    val host: AppCompatActivity,
    val kind: Int,
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(i: Int, v: Float, pixels: Int) = Unit
    override fun onPageScrollStateChanged(i: Int) = Unit

    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> {
                val activity = host as LoginSignupActivity
                activity.supportActionBar?.setTitle(
                    when (position) {
                        // Positions follow the adapter's order: 0 is log in and 1 is sign up;
                        // other positions pass -1.
                        0 -> R.string.log_in
                        1 -> R.string.sign_up
                        else -> -1
                    }
                )
            }

            else -> {
                val activity = host as SearchActivity
                val b = activity.binding
                val query = (b.searchView as SearchView).query.toString()
                activity.setupSearchableInfo()
                activity.updateSearchViewState()
                // An empty query skips the search. A page that is not a SearchResultsFragment, or
                // whose cached fragment is still null, is also skipped.
                if (query.isNotEmpty()) {
                    (activity.pagerAdapter.fragments[(activity.binding.viewPager as ViewPager).currentItem] as? SearchResultsFragment)?.let {
                        it.search(query)
                    }
                }
            }
        }
    }
}
