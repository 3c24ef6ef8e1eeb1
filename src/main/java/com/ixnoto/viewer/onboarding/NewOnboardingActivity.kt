/*
 * Runs the onboarding form as a pager of pages behind one next button, locked to portrait.
 * onCreate restores the saved page, attaches the adapter through setPage and sets the button
 * label. The next button, back press and the pages (through the OnboardingActivityHost methods and
 * their aliases) all move through goToPage, which plays an animation on contentView and switches
 * page in its end action. With KEY_ONLY_SHOW_CATEGORIES set, every page move and back press ends
 * the activity instead. In that mode finish also clears the session's onboarding flags before
 * returning RESULT_OK.
 */
package com.ixnoto.viewer.onboarding

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.graphql.operations.ApiClient
import app.update.BaseFragmentActivity
import com.ixnoto.viewer.R
import com.google.android.material.snackbar.Snackbar
import databinding.OnboardingBinding
import results.ActivityResultDispatcher as AlertDialogHelper
import app.ui.messages.Snackbars
import onboarding.OnboardingActivityBase
import onboarding.OnboardingActivityHost
import io.reactivex.rxjava3.schedulers.Schedulers
import app.core.UserSessionStore
import app.onboarding.support.OnboardingPagerAdapter
import app.onboarding.support.PageSwitchRunnable

class NewOnboardingActivity : BaseFragmentActivity(), OnboardingActivityHost, OnboardingActivityBase {

    companion object {
        /**
         * Bundle key for the pager's current item, written in onSaveInstanceState and read back in
         * onCreate.
         */
        const val KEY_FORM_PAGE = "NewOnboardingActivity.KEY_FORM_PAGE"
        /**
         * Intent extra; when true, the activity ends on the first page move or back press instead
         * of paging.
         */
        const val KEY_ONLY_SHOW_CATEGORIES = "NewOnboardingActivity.KEY_ONLY_SHOW_CATEGORIES"

        /** javafeed3: set by the older feed's empty state ("find people"); this onboarding runs its whole flow either way. */
        const val EXTRA_FROM_FEED = "NewOnboardingActivity.EXTRA_FROM_FEED"
    }

    lateinit var binding: OnboardingBinding

    var viewPagerAdapter: OnboardingPagerAdapter? = null

    /**
     * Page saved before recreation, with -1 meaning none; onCreate resets it to -1 once it has
     * been used.
     */
    private var formPage = -1

    private var onlyShowCategories = false

    private var snackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keeps the content clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top and bottom padding follow the system bars; the left and right padding
            // stay as laid out.
            view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, systemBars.bottom)
            // Returning the insets unchanged leaves them available to child views as well.
            insets
        }

        // Set on every create; in this file only finish clears it again, and only when
        // onlyShowCategories is true.
        UserSessionStore.getInstance().setContinueNewOnboarding(true)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        savedInstanceState?.let { savedState ->
            formPage = savedState.getInt(KEY_FORM_PAGE)
        }

        // Created only if none exists yet; each setPage call reattaches this same instance.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = OnboardingPagerAdapter(supportFragmentManager)
        }

        // Page 1 gets the categories label (for example a restored formPage of 1); any other
        // value, including -1, gets the plain continue label.
        binding.nextButton.setText(
            if (formPage == 1) {
                R.string.onboarding_continue_with_categories_button_title
            } else {
                R.string.onboarding_continue_button_title
            }
        )

        intent?.let { intent ->
            onlyShowCategories = intent.getBooleanExtra(KEY_ONLY_SHOW_CATEGORIES, false)
        }

        // Only a saved page 0 or 1 is reopened; with no saved state (-1) or a saved page such as
        // 2, the pager starts at page 0.
        if (formPage in 0..1) {
            setPage(formPage)
            formPage = -1
        } else {
            setPage(0)
        }

        // Enable FeaturedPhotographers on the API
        ApiClient.getInstance()
            .enableFeaturedPhotographers()
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})

        binding.nextButton.setOnClickListener {
            // Moves one page on from the pager's current item, for example from 1 to 2, through
            // the same animated switch the pages use.
            goToPage(binding.viewPager.currentItem + 1)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the item shown now; a switch still waiting on its animation end action is not
        // recorded.
        val page = binding.viewPager.currentItem
        outState.putInt(KEY_FORM_PAGE, page)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapter so the pager no longer holds it once the activity is destroyed.
        binding.viewPager.adapter = null
    }

    override fun onBackPressed() {
        val page = binding.viewPager.currentItem
        // Example: on page 2, back goes to page 1; on page 0, or on any page in categories-only
        // mode, the activity ends.
        if (onlyShowCategories || page <= 0) {
            finish()
        } else {
            goToPage(page - 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is passed to AlertDialogHelper along with the fragment manager; the
        // activity handles none itself.
        AlertDialogHelper.handleResult(supportFragmentManager, requestCode, resultCode, data)
    }

    override fun finish() {
        // super.finish runs only in the end action, so the activity stays open for the 250 ms
        // animation, and the result is set just before it closes.
        binding.contentView.animate()
            .alpha(1.0f)
            .setDuration(250)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction {
                // Only a categories-only run marks onboarding as seen and clears the continue flag
                // set in onCreate.
                if (onlyShowCategories) {
                    UserSessionStore.getInstance().markOnboardingSeen()
                    UserSessionStore.getInstance().setContinueNewOnboarding(false)
                }

                setResult(Activity.RESULT_OK, Intent())
                super.finish()
            }
    }

    fun goToPage(page: Int) {
        // Any snackbar still showing is dismissed before the page moves.
        if (snackbar?.isShown() == true) {
            snackbar?.dismiss()
        }

        // In categories-only mode the requested page is ignored and the activity ends.
        if (onlyShowCategories) {
            finish()
        } else {
            // The label follows the target page and changes at once, while the page itself
            // switches later.
            binding.nextButton.setText(
                if (page == 1) {
                    R.string.onboarding_continue_with_categories_button_title
                } else {
                    R.string.onboarding_continue_button_title
                }
            )

            // The page switch happens in the animation end action, about 250 ms after the call: the overlay
            // covers the pages, the page switches and tells its navigation, and the overlay fades out.
            binding.contentView.animate()
                .alpha(1.0f)
                .setDuration(250)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction(PageSwitchRunnable(this, page, 0))
        }
    }

    fun setPage(page: Int) {
        // Reattaches the same adapter on every call, including after recreation.
        binding.viewPager.adapter = viewPagerAdapter

        // Posted so the current item is set after the adapter is attached and laid out; the page then tells its
        // navigation.
        binding.viewPager.post(PageSwitchRunnable(this, page, 1))
    }

    override fun setButtonVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button gives its space back to the layout.
        binding.nextButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showSnackbar(
        messageId: Int,
        actionLabelId: Int,
        onClickListener: View.OnClickListener?,
        duration: Int,
    ) {
        // Only one snackbar is kept at a time: a shown one is dismissed and the field is replaced.
        if (snackbar?.isShown() == true) {
            snackbar?.dismiss()
        }

        snackbar = Snackbars.makeFromResource(binding.mainLayout, messageId, duration)
        // An action is added only when both a label (not -1) and a listener are given; for
        // example, -1 with a listener shows a plain message.
        if (actionLabelId != -1 && onClickListener != null) {
            snackbar?.setAction(actionLabelId, onClickListener)
        }

        snackbar?.show()
    }

    /** The pages' names for the snackbar, the page change and the next button. */
    fun showMessage(messageId: Int, actionLabelId: Int, onClickListener: View.OnClickListener?, duration: Int) =
        showSnackbar(messageId, actionLabelId, onClickListener, duration)

    /**
     * Same as showMessage; errors get no separate styling here.
     */
    fun showErrorMessage(messageId: Int, actionLabelId: Int, onClickListener: View.OnClickListener?, duration: Int) =
        showSnackbar(messageId, actionLabelId, onClickListener, duration)

    /**
     * Alias of goToPage, so it shares the categories-only finish and the animated switch.
     */
    fun showPage(page: Int) = goToPage(page)

    /**
     * Shows or hides the next button through setButtonVisible.
     */
    fun displayBackButton(visible: Boolean) = setButtonVisible(visible)

    /** The form pages' adapter under the page switch's name for it. */
    val pagerAdapter: OnboardingPagerAdapter? get() = viewPagerAdapter
}
