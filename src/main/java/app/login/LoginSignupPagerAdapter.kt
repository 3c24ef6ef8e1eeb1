package app.login

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ixnoto.viewer.R
import com.ixnoto.viewer.login.LoginFragment
import com.ixnoto.viewer.login.SignupFragment

/**
 * Pager adapter for the login/signup ViewPager.
 *
 *
 * It handles both the login and signup Fragments, and overrides to keep instances of both
 * stored in [fragments] for future access.
 */
class LoginSignupPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
    /**
     * References to the login and signup Fragments after they've been instantiated.
     */
    val fragments = arrayOfNulls<Fragment>(2)

    /**
     * Records each fragment the pager instantiates, including ones restored by the fragment
     * manager, so fragments stays in step with what is shown.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val `object` =
            super.instantiateItem(container, (position)) as Fragment
        fragments[position] = `object`
        return `object`
    }

    /**
     * The page count comes from titleIds, so it must stay in step with the positions handled in getItem.
     */
    override fun getCount() = titleIds.size

    override fun getItem(position: Int): Fragment {
        val fragment = when (position) {
            0 -> LoginFragment()
            1 -> SignupFragment()
            else -> throw NullPointerException()
        }

        return fragment
    }

    companion object {
        /**
         * Resource ids for the titles of each fragment.
         */
        val titleIds = intArrayOf(R.string.log_in, R.string.sign_up)
    }
}
