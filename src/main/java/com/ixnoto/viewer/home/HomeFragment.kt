/*
 * Hosts the home pager and keeps the for-you and following download buttons in step with the pager
 * and with offline-download signals. onCreateView inflates and binds the layout, then
 * onViewCreated builds the pager adapter, handing it one ButtonLoadState listener per button, and
 * wires the tabs and the four click targets. Those listeners call applyButtonState on their own
 * Lottie button and record the state in forYouState or followingState. onSaveInstanceState writes
 * these out and onViewCreated reads them back on recreation. onPageSelected shows only the current
 * page's button, and scrollToTop forwards to the current page's fragment.
 */
package com.ixnoto.viewer.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.ixnoto.core.models.Membership
import com.ixnoto.viewer.R
import com.ixnoto.viewer.databinding.FragmentHomeBinding
import app.util.dipToPx
import helpers.FragmentViewHelper
import app.fragment.viewmodel.LottieUpdateTask as ButtonStateRestorer
import app.fragment.viewmodel.HomeClickListener
import app.fragment.viewmodel.HomePagerAdapter
import app.fragment.viewmodel.TabSelectedListener
import app.core.UserSessionStore as OfflineViewing
import app.scroll.DownloadEventListener
import app.scroll.ScrollToTop

class HomeFragment : Fragment(), ScrollToTop, ViewPager.OnPageChangeListener {

    /**
     * Set in onCreateView, so reading it earlier throws UninitializedPropertyAccessException; it
     * still holds the old binding after onDestroyView.
     */
    lateinit var binding: FragmentHomeBinding
    /**
     * Kept so scrollToTop can reach the page fragments; null until onViewCreated.
     */
    private var homePageAdapter: HomePagerAdapter? = null
    /**
     * The last state applied to the button, 0, 1 or 2 as handled by applyButtonState;
     * onSaveInstanceState saves it.
     */
    var forYouState = INITIAL_STATE
    var followingState = INITIAL_STATE

    /**
     * Each listener updates only its own button and field, so the two pages' download signals
     * never overwrite each other.
     */
    private val forYouLoadStateListener: DownloadEventListener = ButtonLoadState { state -> setForYouButtonState(state) }
    private val followingLoadStateListener: DownloadEventListener = ButtonLoadState { state -> setFollowingButtonState(state) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        binding = FragmentHomeBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter from the destroyed view's pager; onViewCreated builds a fresh
        // adapter each time.
        binding.pager.adapter = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_FOR_YOU_LOAD_STATE, forYouState)
        outState.putInt(KEY_FOLLOWING_LOAD_STATE, followingState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentViewHelper.attach(view, this)

        if (savedInstanceState != null) {
            // These locals shadow the fields, which are not set from the saved values here; a
            // missing key reads as 0, the initial state.
            val forYouState = savedInstanceState.getInt(KEY_FOR_YOU_LOAD_STATE)
            val followingState = savedInstanceState.getInt(KEY_FOLLOWING_LOAD_STATE)
            // Posted to the UI thread's queue, so the restore runs after onViewCreated has
            // returned and the rest of the setup is done.
            binding.followingLottieView.post(ButtonStateRestorer(this, forYouState, followingState))
        }

        binding.pager.apply {
            adapter =
                HomePagerAdapter(childFragmentManager, forYouLoadStateListener, followingLoadStateListener)
                    .also { homePageAdapter = it }
            // Keeps up to two pages on each side of the current one alive, so swiping does not
            // destroy the page that is off screen.
            offscreenPageLimit = 2
            addOnPageChangeListener(this@HomeFragment)
        }

        binding.tabs.run {
            // Tabs are built from the pager's adapter, so the adapter must be set before this
            // call.
            setupWithViewPager(binding.pager)
            addOnTabSelectedListener(TabSelectedListener(this@HomeFragment, binding.pager, 0))
        }

        binding.forYouLottieView.apply {
            setOnClickListener(HomeClickListener(this@HomeFragment, 0))
        }

        binding.followingLottieView
            .setOnClickListener(HomeClickListener(this, 1))
        binding.notificationIcon
            .setOnClickListener(HomeClickListener(this, 2))
        binding.settingIcon
            .setOnClickListener(HomeClickListener(this, 3))
    }

    override fun onPageScrollStateChanged(state: Int) {}

    // Shows the "for you" button on the first page and the "following" button on the others.
    override fun onPageSelected(position: Int) {
        val forYouSelected = position == 0
        binding.forYouLottieView.visibility = if (forYouSelected) View.VISIBLE else View.GONE
        binding.followingLottieView.visibility = if (forYouSelected) View.GONE else View.VISIBLE
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun scrollToTop() {
        // Copied into a local so the null check smart-casts; before onViewCreated the call does
        // nothing.
        val homePagerAdapter = homePageAdapter
        if (homePagerAdapter != null) {
            val position = binding.pager.currentItem
            // A position of 2 or more throws IllegalArgumentException instead of indexing the
            // fragment list.
            require(position < 2) { "There is no tab fragment at position: $position" }
            val child = homePagerAdapter.fragments[position]
            (child as? ScrollToTop)?.scrollToTop()
        }
    }

    /** A tab of the home pager was chosen (TabSelectedListener kind 0): its page goes back to the top. */
    fun onTabSelected() = scrollToTop()

    /**
     * Because of short-circuiting, the store is only asked when the member is not free; a free
     * member counts as off even with the store enabled.
     */
    private fun isOfflineViewingOff(): Boolean =
        Membership.isFreeUser() || !OfflineViewing.getInstance().isEnabled()

    private fun setForYouButtonState(state: Int) {
        applyButtonState(binding.forYouLottieView, state)
        // Recorded after applying, so onSaveInstanceState saves what the button shows.
        forYouState = state
    }

    private fun setFollowingButtonState(state: Int) {
        applyButtonState(binding.followingLottieView, state)
        followingState = state
    }

    /**
     * The offline-download signals of one page, shown on its button: a download beginning plays the
     * animation (1), its end shows the done icon (2), and a reset brings back the static icon (0)
     * while offline viewing is off.
     */
    private inner class ButtonLoadState(private val setState: (Int) -> Unit) : DownloadEventListener {
        override fun reset() {
            if (isOfflineViewingOff()) setState(INITIAL_STATE)
        }

        override fun begin() = setState(1)

        override fun end() = setState(2)
    }

    companion object {
        private const val KEY_FOR_YOU_LOAD_STATE = "HomeFragment.FOR_YOU_LOAD_STATE"
        private const val KEY_FOLLOWING_LOAD_STATE = "HomeFragment.FOLLOWING_LOAD_STATE"

        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }


        /**
         * Equals Bundle.getInt's default for a missing key, so an absent saved value restores the
         * static icon.
         */
        private const val INITIAL_STATE = 0

        // States 0 and 2 show a static icon, state 1 plays the animation.
        @JvmStatic
        fun applyButtonState(button: LottieAnimationView, state: Int) {
            // Any value other than 0, 1 or 2 leaves the button unchanged.
            when (state) {
                INITIAL_STATE -> {
                    button.setImageResource(R.drawable.for_you_default)
                    button.setBackgroundResource(R.drawable.items_background)
                    // 8 dp converted to pixels, so the padding scales with screen density.
                    val padding = dipToPx(8)
                    button.setPadding(padding, padding, padding, padding)
                }
                1 -> {
                    // Image, background and padding are cleared so the animation alone fills the
                    // button.
                    button.setImageResource(0)
                    button.setBackgroundResource(0)
                    button.setPadding(0, 0, 0, 0)
                    button.setAnimation(R.raw.sign_up_button_widget_animation_final)
                    button.playAnimation()
                }
                2 -> {
                    // Stops a running state-1 animation before the static done icon replaces it.
                    button.cancelAnimation()
                    button.setImageResource(R.drawable.combined_shape)
                    button.setBackgroundResource(R.drawable.items_background)
                    button.setPadding(dipToPx(8), dipToPx(8), dipToPx(8), dipToPx(8))
                }
            }
        }
    }
}
