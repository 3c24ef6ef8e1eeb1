/*
 * Builds the main screen's five tab slots, each a TabFragment wrapping a content fragment. Each
 * real tab is first looked up by its tag in the activity's fragment manager so saved fragments are
 * reused; only missing ones are created. Slot 2 holds an untagged placeholder that is never added
 * to the container. The four real tabs are added in one transaction only when no home fragment
 * exists yet. After that, selectTab switches visibility among the slots and records the chosen
 * index.
 */
package app.main.ui

import androidx.fragment.app.Fragment
import app.scroll.ScrollHideAnimator
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.viewer.explore.ExploreFragment
import com.ixnoto.viewer.home.HomeFragment
import com.ixnoto.viewer.main.MainActivity
import com.ixnoto.viewer.main.TabFragment
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.quests.QuestsHomeFragment

class MainTabsManager(private val activity: MainActivity) {

    /**
     * Indexed by tab position; init fills all five slots.
     */
    val tabs = arrayOfNulls<TabFragment>(5)

    var selectedIndex = 0

    init {
        // restore or create HomeFragment tab
        var homeFragment: TabFragment? = activity.getSupportFragmentManager()
            .findFragmentByTag(TAG_HOME) as TabFragment?
        if (homeFragment == null) {
            val hf = HomeFragment()
            val tf = TabFragment()
            tf.wrappedFragment = hf
            homeFragment = tf
        }
        tabs[0] = homeFragment

        // restore or create ExploreFragment tab
        var exploreFragment: TabFragment? = activity.getSupportFragmentManager()
            .findFragmentByTag(TAG_EXPLORE) as TabFragment?
        if (exploreFragment == null) {
            val ef = ExploreFragment()
            val tf = TabFragment()
            tf.wrappedFragment = ef
            exploreFragment = tf
        }
        tabs[1] = exploreFragment

        // This placeholder is created anew on every construction and is not restored by tag,
        // because it is never added with one.
        val currentFrag = TabFragment()
        currentFrag.wrappedFragment = Fragment()
        tabs[2] = currentFrag

        // restore or create QuestsHomeFragment tab
        var questsFragment: TabFragment? = activity.getSupportFragmentManager()
            .findFragmentByTag(TAG_QUESTS) as TabFragment?
        if (questsFragment == null) {
            val qf = QuestsHomeFragment()
            val tf = TabFragment()
            tf.wrappedFragment = qf
            questsFragment = tf
        }
        tabs[3] = questsFragment

        // build profile args
        val currentUser = User.getCurrentUser()
        // With no signed-in user, the profile args carry -1 as the user id.
        val userId = if (currentUser != null) currentUser.id else -1
        val profileArgs = ProfileFragment.makeArgs(userId, null, null, null)

        // restore or create ProfileFragment tab
        var profileTab: TabFragment? = activity.getSupportFragmentManager()
            .findFragmentByTag(TAG_PROFILE) as TabFragment?
        if (profileTab == null) {
            val pf = ProfileFragment()
            // Arguments are set only on a newly created ProfileFragment; a restored profile tab
            // keeps the arguments it was saved with.
            pf.setArguments(profileArgs)
            val tf = TabFragment()
            tf.wrappedFragment = pf
            profileTab = tf
        }
        tabs[4] = profileTab

        // if home fragment doesn't exist yet, add the tabs to the container
        if (activity.getSupportFragmentManager()
                .findFragmentByTag(TAG_HOME) == null
        ) {
            // The home tag is checked again at this point. On a fresh start none of the tags
            // exist, so all four real tabs are added together. On a restore the fragment manager
            // already holds them and this block is skipped.
            val ft = activity.getSupportFragmentManager()
                .beginTransaction()
            ft.add(R.id.main_tab_container, tabs[0]!!, TAG_HOME)
            ft.add(R.id.main_tab_container, tabs[1]!!, TAG_EXPLORE)
            ft.add(R.id.main_tab_container, tabs[3]!!, TAG_QUESTS)
            ft.add(R.id.main_tab_container, tabs[4]!!, TAG_PROFILE)
            // The initial add can't be placed on the back stack, so back navigation cannot undo
            // it.
            ft.disallowAddToBackStack()
            ft.commit()
            // commit is asynchronous, but selectTab's transaction is queued behind this one, so
            // its hides and show apply to fragments already added. On a restore this call is
            // skipped and selectedIndex stays 0.
            selectTab(0)
        }
    }

    fun selectTab(index: Int) {
        // A null slot returns without changing the selection; an index outside 0..4 throws
        // ArrayIndexOutOfBoundsException.
        val tab: Fragment = tabs[index] ?: return
        selectedIndex = index
        val ft = activity.getSupportFragmentManager()
            .beginTransaction()
        // Every other non-null slot is hidden in the same transaction as the show, so the switch
        // takes effect in one step.
        for (fragment in tabs) {
            if (fragment != null && fragment != tab) {
                ft.hide(fragment)
            }
        }
        // Because the animations are set after the hides, only the show that follows gets the
        // slide-fade; hidden tabs disappear without animation. The zero pop animations leave
        // back-stack pops unanimated.
        ft.setCustomAnimations(
            R.anim.slide_fade_in,
            R.anim.slide_fade_out,
            0,
            0
        )
        ft.show(tab)
        ft.commit()
        // Every tab switch shows the views that scrolling had hidden.
        ScrollHideAnimator.getInstance().reset()
    }

    /**
     * These tags are both the restore lookup keys and the tags used on the first add. If one
     * changed, previously saved fragments would not be found, and new ones would be created
     * instead.
     */
    companion object {
        private const val TAG_EXPLORE = "ExploreFragment"
        private const val TAG_HOME = "HomeFragment"
        private const val TAG_PROFILE = "ProfileFragment"
        private const val TAG_QUESTS = "QuestsHomeFragment"
    }
}
