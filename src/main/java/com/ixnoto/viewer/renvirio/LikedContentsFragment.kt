/*
 * Shows liked content in a two-card pager and lets the user pick photos and send them to
 * AddToGalleryActivity. onViewCreated wires the pager, tabs, both toolbars and the click
 * listeners. setMultiSelectMode switches which toolbar and overlays are shown, then passes the
 * mode to the cached MostLikedCard pages at positions 0 and 1. addPhotosToGallery starts the
 * gallery activity with request code 100, and onActivityResult leaves multi-select mode when that
 * result reports photos added. syncLikeState either starts a membership fetch through a shared
 * MembershipRepository or posts the negated isMember value to membershipState.
 */
package com.ixnoto.viewer.renvirio

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import bindings.FragmentLikedContentsBinding
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.galleries.AddToGalleryActivity
import common.InsetsListener as ViewInsetsHelper
import app.home.tabs.LikedContentsClickListener
import app.home.tabs.RenviRioPagerAdapter
import app.home.tabs.MembershipViewModel
import app.home.tabs.MostLikedCard
import app.home.tabs.PagerChangeListener
import repositories.MembershipRepository
import app.gallery.detail.FragmentRunnable
import ui.ServiceLocator as ViewUtils

class LikedContentsFragment : BaseViewBindingFragment<FragmentLikedContentsBinding>() {

    lateinit var renviRioPagerAdapter: RenviRioPagerAdapter

    private val viewModel: MembershipViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLikedContentsBinding {
        return FragmentLikedContentsBinding.inflate(inflater, container, false)
    }

    /**
     * The overlay is shown when the current page is not a cached MostLikedCard or has no selected
     * photos; a null or empty selection both count as empty.
     */
    fun updateAddToGalleryVisibility(photo: Photo) {
        val currentFragment =
            renviRioPagerAdapter.getCachedFragment(binding!!.viewPager.currentItem)
        binding!!.addToGalleryDisableView.apply {
            val cardFragment = currentFragment as? MostLikedCard
            val selectedPhotos = cardFragment?.selectedPhotos
            isVisible = selectedPhotos.isNullOrEmpty()
        }
    }

    // Gallery
    fun addPhotosToGallery(photoIds: ArrayList<Int>) {
        // An empty list returns at once, so no activity is started.
        if (photoIds.isEmpty()) {
            return
        }
        val activity = requireActivity()
        val bundle = Bundle()
        bundle.putBoolean(AddToGalleryActivity.EXTRA_IS_PHOTO, true)
        bundle.putIntArray(
            AddToGalleryActivity.EXTRA_PHOTO_IDS,
            photoIds.toIntArray()
        )
        bundle.putBoolean(AddToGalleryActivity.EXTRA_CLOSE_ON_EXIT, true)
        val intent = Intent(activity, AddToGalleryActivity::class.java)
        intent.putExtras(bundle)
        // The host activity starts the screen, using the companion's request code 100, which
        // onActivityResult checks for.
        activity.startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and a non-null intent are required. A missing EXTRA_PHOTO_ADDED
        // reads as false, so multi-select mode stays on.
        if (LikedContentsFragment.requestCode == requestCode && data != null) {
            if (data.getBooleanExtra(AddToGalleryActivity.EXTRA_PHOTO_ADDED, false)) {
                setMultiSelectMode(false)
            }
        }
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView, while the binding is still read here.
        binding!!.viewPager.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root, ViewInsetsHelper(4))

        // Set up viewpager.
        renviRioPagerAdapter = RenviRioPagerAdapter(requireContext(), childFragmentManager)
        binding!!.viewPager.adapter = renviRioPagerAdapter
        // The pager keeps up to two pages on each side of the current one, so once pages 0 and 1
        // are created they stay available to setMultiSelectMode.
        binding!!.viewPager.offscreenPageLimit = 2
        binding!!.viewPager.addOnPageChangeListener(PagerChangeListener(1, this))

        // Set up tab layout.
        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)

        // Set up toolbar.
        val parentActivity = activity
        if (parentActivity is AppCompatActivity) {
            // The multi-select toolbar becomes the support action bar and is hidden straight away.
            // From then on it appears only through setMultiSelectMode.
            parentActivity.setSupportActionBar(binding!!.multiSelectToolbar)
            parentActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            parentActivity.supportActionBar?.hide()
        }

        binding!!.toolbar.setNavigationOnClickListener(LikedContentsClickListener(this, 0))

        binding!!.selectButton.setOnClickListener(LikedContentsClickListener(this, 1))

        binding!!.multiSelectToolbar.setNavigationOnClickListener(LikedContentsClickListener(this, 2))

        ViewUtils.applyElevation(requireContext(), binding!!.multiSelectToolbar, 4.0f)

        binding!!.addToGalleryButton.setOnClickListener(LikedContentsClickListener(this, 3))

        binding!!.viewPager.post(FragmentRunnable(4, this))

    }

    fun setMultiSelectMode(multiSelectMode: Boolean) {
        binding!!.disableView.isVisible = multiSelectMode
        binding!!.multiSelectToolbar.isVisible = multiSelectMode
        // The normal toolbar is set INVISIBLE rather than GONE, so it keeps its layout space while
        // the multi-select toolbar is shown.
        binding!!.toolbar.visibility = if (multiSelectMode) View.INVISIBLE else View.VISIBLE
        binding!!.selectButton.isVisible = !multiSelectMode

        // Cards are looked up by pager position. A page that is not cached or is not a
        // MostLikedCard gives null and is skipped.
        val mostLikedCard0 =
            (renviRioPagerAdapter.getCachedFragment(0)).run { this as? MostLikedCard }
        val mostLikedCard1 =
            (renviRioPagerAdapter.getCachedFragment(1)).run { this as? MostLikedCard }

        mostLikedCard0?.setupMultiSelect(multiSelectMode)
        mostLikedCard1?.setupMultiSelect(multiSelectMode)
    }

    fun syncLikeState() {
        val model = viewModel
        // Nothing loaded yet: fetch it through the shared repository.
        if (model.membership == null) {
            // The outer check skips the lock once the instance exists. The inner check stops two
            // threads that both passed it from each creating a repository.
            if (MembershipRepository.instance == null) {
                synchronized(MembershipRepository::class.java) {
                    if (MembershipRepository.instance == null) {
                        MembershipRepository.instance = MembershipRepository()
                    }
                }
            }
            val repository = MembershipRepository.instance!!
            val disposable = repository.fetchMembership().subscribe(
                { },
                { }
            )
            model.disposables.add(disposable)
        } else {
            // The value posted is the negation of isMember(), so a member gives success(false).
            model.membershipState.postValue(StateResult.success(!model.isMember()))
        }
    }

    companion object {

        private val TAG = LikedContentsFragment::class.simpleName

        @JvmStatic
        fun newInstance(): LikedContentsFragment {
            return LikedContentsFragment()
        }

        /**
         * Shared by addPhotosToGallery and onActivityResult, so both must use this same value.
         */
        val requestCode = 100

    }


}
