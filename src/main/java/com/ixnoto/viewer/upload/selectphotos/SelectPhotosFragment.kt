/*
 * Shows a tabbed pager of photo sources, but only once media read access is available. On view
 * creation it checks the API-level permission list and then takes one of three paths: if
 * everything is granted it builds the pager; on Android 14+ with only user-selected media access
 * it shows the access-more container and still builds the pager; otherwise it requests the missing
 * permissions. onRequestPermissionsResult repeats the same decision. setupPager can run again
 * after a later grant because it first removes earlier page fragments. The Done action asks the
 * view model to save, and the selectedAlbumId observer finishes the activity.
 */
package com.ixnoto.viewer.upload.selectphotos

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import albumphotos.SelectPhotosPagerAdapter
import albumphotos.SelectPhotosViewModel
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.R
import app.core.AppGlobals.postToMain
import databinding.SelectPhotosBinding
import app.explore2.ObserverAdapter
import ui.setRoundedOutlineCorners

/**
 * Fragment that houses a view pager with different photo source tabs for selecting photos.
 */
class SelectPhotosFragment : BaseViewBindingFragment<SelectPhotosBinding>() {
    private val viewModel by viewModels<SelectPhotosViewModel>()
    private lateinit var selectPhotosPagerAdapter: SelectPhotosPagerAdapter
    /**
     * Read lazily from the arguments; it is null when there are no arguments or no KEY_TITLE
     * entry.
     */
    private val title by lazy { arguments?.getString(KEY_TITLE) }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): SelectPhotosBinding {
        return SelectPhotosBinding.inflate(inflater, parent, false)
    }

    /**
     * Rebuilds the pager from scratch, so it is safe to call again after the permission state
     * changes.
     */
    private fun setupPager() {
        // Remove previous pager fragments before initializing again.
        val pageCount = binding.pager.adapter?.count ?: 0
        // On the first call the pager has no adapter, so pageCount is 0 and this loop is skipped.
        for (index in 0 until pageCount) {
            // Matches the tag format FragmentPagerAdapter gives its pages, so a pager with two
            // pages yields tags ending in :0 and :1.
            val fragment = childFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:$index")
            if (fragment != null) {
                childFragmentManager.commit { remove(fragment) }
            }
        }
        // Pops the top child back stack entry at once; if the stack is empty, nothing is popped.
        childFragmentManager.popBackStackImmediate()

        // The boolean stored under KEY_SELECTION_LIMIT is passed to the adapter as
        // onSelectCallback and defaults to false when absent.
        val onSelectCallback = arguments?.getBoolean(KEY_SELECTION_LIMIT, false) ?: false
        // Titles of the tabs/sources for selecting photos, in tab order.
        val tabTitles = intArrayOf(R.string.camera_roll, R.string.internet_images)

        // Set up the view pager with the appropriate photo source fragments.
        selectPhotosPagerAdapter =
            SelectPhotosPagerAdapter(onSelectCallback, tabTitles, childFragmentManager)
        binding.pager.adapter = selectPhotosPagerAdapter
        // Keeps every tab's page alive; with two tabs, a limit of 2 means switching tabs never
        // destroys the other page.
        binding.pager.offscreenPageLimit = selectPhotosPagerAdapter.tabList.size
        binding.tabs.setupWithViewPager(binding.pager)
    }

    override fun onDestroyView() {
        // Detaches the adapter before the base class tears the view down.
        binding.pager.adapter = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            READ_EXTERNAL_STORAGE_REQUEST_CODE -> {
                // Kotlin's all returns true on an empty array, so an empty grantResults takes the
                // granted path.
                val permissionsGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                if (permissionsGranted) {
                    binding.accessMoreContainer.isVisible = false
                    setupPager()
                } else {
                    // This is Android 14+ partial access: the user granted only selected media, so
                    // the pager is usable but the access-more prompt stays visible.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                        ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
                    ) {
                        binding.accessMoreContainer.isVisible = true
                        setupPager()
                    } else {
                        binding.accessMoreContainer.isVisible = false
                        // Reached when neither full nor partial access is held; the pager stays
                        // unbuilt.
                        postToMain(
                            R.string.toast_read_external_storage_error,
                            0
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setRoundedOutlineCorners(requireContext(), binding.parentTopCard, 8f)
        setRoundedOutlineCorners(requireContext(), binding.tabs, 8f)
        binding.toolbar.title = String.format(
            getString(R.string.selected_x_of_y),
            1,
            3
        )
        binding.toolbar.title = title
        // Returns false for every item; only actionDone has an effect, which is starting the save.
        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.actionDone) {
                viewModel.saveSelectedPhotos()
            }
            false
        }

        viewModel.selectedAlbumId.observe(
            viewLifecycleOwner,
            Observer {
                // Calls the emitted value and finishes the host activity only when that call
                // returns non-null; a null emission is ignored.
                it?.run { it.invoke()?.run { requireActivity().finish() } }
            }
        )

        viewModel.postUiEvents.observe(
            viewLifecycleOwner,
            Observer { }
        )

        // Collects only the permissions not yet held. For example, on Android 13 with
        // READ_MEDIA_IMAGES granted but ACCESS_MEDIA_LOCATION not, the list holds just
        // ACCESS_MEDIA_LOCATION.
        val writeExternalStoragePermissionsNeeded = SELECT_PHOTO_PERMISSIONS
            .filterNot {
                ContextCompat.checkSelfPermission(requireActivity(), it) == PackageManager.PERMISSION_GRANTED
            }

        if (writeExternalStoragePermissionsNeeded.isEmpty()) {
            binding.accessMoreContainer.isVisible = false
            setupPager()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
        ) {
            binding.accessMoreContainer.isVisible = true
            setupPager()
        } else {
            binding.accessMoreContainer.isVisible = false
            requestPermissions(
                writeExternalStoragePermissionsNeeded.toTypedArray(),
                READ_EXTERNAL_STORAGE_REQUEST_CODE
            )
        }

        // Requests the full list, including permissions already held, so a user on partial access
        // can widen it; the result returns through the same request code.
        binding.accessMoreButton.setOnClickListener {
            requestPermissions(SELECT_PHOTO_PERMISSIONS.toTypedArray(), READ_EXTERNAL_STORAGE_REQUEST_CODE)
        }
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to tell this fragment's request apart from others.
         */
        private const val READ_EXTERNAL_STORAGE_REQUEST_CODE = 1001
        const val KEY_SELECTION_LIMIT = "SelectPhotosFragment.KEY_SELECTION_LIMIT"
        const val KEY_TITLE = "SelectPhotosFragment.KEY_TITLE"

        /**
         * Chosen once when the companion initializes, by the device's API level; the first
         * matching branch wins.
         */
        private val SELECT_PHOTO_PERMISSIONS = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                listOf(
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.ACCESS_MEDIA_LOCATION,
                    android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                listOf(
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.ACCESS_MEDIA_LOCATION
                )
            }
            // Because the branches are checked in order, the upper bound here is already implied
            // by the previous branch.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
                listOf(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.ACCESS_MEDIA_LOCATION
                )
            }
            else -> {
                // Below Android Q, this single permission is the only one requested.
                listOf(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }

        @JvmStatic
        fun makeArgs(onSelectCallback: Boolean, title: String): Bundle {
            val bundle = Bundle()
            bundle.putBoolean(KEY_SELECTION_LIMIT, onSelectCallback)
            bundle.putString(KEY_TITLE, title)
            return bundle
        }

        @JvmStatic
        fun newInstance(args: Bundle): SelectPhotosFragment {
            return SelectPhotosFragment().apply {
                arguments = args
            }
        }
    }
}
