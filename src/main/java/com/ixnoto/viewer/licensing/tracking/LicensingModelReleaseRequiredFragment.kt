/*
 * Shows the screen listing the model releases a photo needs, backed by a view model scoped to the
 * host activity. makeArgs builds the arguments and newInstance attaches them; onCreateView reads
 * them to get the view model and create the release adapter, and onViewCreated wires the toolbar,
 * description link, recycler and buttons, then observes photoData and modelReleasesData. When a
 * release comes back through onActivityResult, it is appended to the photo's releases and the list
 * is refreshed. If the release has an invitation link, a permission sheet is built there and only
 * added later, in onResume, through the showPermissionDialogOnResume flag. Dialogs opened from
 * this screen are dismissed in onDestroyView.
 */
package com.ixnoto.viewer.licensing.tracking

import adapters.LicensingReleaseAdapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.LicensingRelease
import com.ixnoto.core.rest.RestQueryMap
import com.ixnoto.viewer.R

import app.session.ApiEnvironment as AppEnvironment

import databinding.LicensingModelReleaseRequiredBinding

import androidx.appcompat.app.AlertDialog

import licensing.DialogButtonListener
import licensing.FragmentClickListener
import licensing.LicensingObserver
import app.licensing.ReleaseUploadViewModel as LicensingTrackingViewModel
import app.licensing.ReleaseUploadViewModelFactory as LicensingViewModelFactory

import androidx.lifecycle.Observer

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import app.core.AppGlobals as Preferences

import spans.LinkSpan

class LicensingModelReleaseRequiredFragment :
    BaseViewBindingFragment<LicensingModelReleaseRequiredBinding>() {
    /**
     * Set in onCreateView from the activity's ViewModelProvider, so an instance already stored for
     * that activity is reused; being lateinit, it must not be read before onCreateView.
     */
    lateinit var licensingTrackingViewModel: LicensingTrackingViewModel
    /**
     * Created in onCreateView, attached to the recycler in onViewCreated, and refilled by
     * onActivityResult.
     */
    lateinit var licensingReleaseAdapter: LicensingReleaseAdapter
    /**
     * Built in onActivityResult and added to childFragmentManager in onResume; the reference is
     * kept after it is shown.
     */
    var permissionDialogFragment: LicensingGetPermissionDialogFragment? = null
    /**
     * Set in onActivityResult and cleared in onResume before the sheet is added, so each result
     * adds the sheet at most once.
     */
    var showPermissionDialogOnResume = false
    /**
     * Assigned by showReleaseRequiredDialog so onDestroyView can dismiss it; each call replaces
     * the reference.
     */
    var requiredDialog: AlertDialog? = null
    var pendingDialog: AlertDialog? = null

    companion object {
        /**
         * Written by makeArgs and read with getInt in onCreateView, which yields 0 when the bundle
         * lacks this key.
         */
        const val licensingIdKey =
            "LicensingModelReleaseRequiredFragment.KEY_LICENSING_ID"
        /**
         * Read back in onCreateView with a non-null cast, so the arguments must carry a
         * RestQueryMap under this key.
         */
        const val queryMapKey =
            "LicensingModelReleaseRequiredFragment.KEY_QUERY_MAP"
        const val digitalReleasesAllSignedKey =
            "LicensingModelReleaseRequiredFragment.KEY_IS_DIGITAL_RELEASES_ALL_SIGNED"

        /**
         * Returns false when the intent has no such extra.
         */
        fun getIntentIsDigitalReleasesAllSigned(intent: Intent): Boolean =
            intent.getBooleanExtra(digitalReleasesAllSignedKey, false)

        /**
         * Pair with makeArgs; the bundle is set as arguments before the fragment is attached.
         */
        fun newInstance(args: Bundle): LicensingModelReleaseRequiredFragment {
            val fragment = LicensingModelReleaseRequiredFragment()
            fragment.arguments = args

            return fragment
        }

        fun makeArgs(
            licensingId: Int,
            queryMap: RestQueryMap
        ): Bundle {
            val bundle = Bundle()
            bundle.putInt(licensingIdKey, licensingId)
            bundle.putSerializable(queryMapKey, queryMap)

            return bundle
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 2333 is handled; other codes do nothing beyond the super call.
        if (requestCode == 2333) {
            if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
                // Reads the release parcelled under CreateModelReleaseFragment.RELEASE, which is
                // null when absent.
                var newRelease = if (data.extras != null) {
                    data.extras?.getParcelable<LicensingRelease>(CreateModelReleaseFragment.RELEASE)
                } else {
                    null
                }
                // Add the returned release to the current photo's model releases
                if (newRelease != null) {
                    // Appends only when every link of the photoData chain is non-null; otherwise
                    // the release is not stored, but the refresh below still runs.
                    licensingTrackingViewModel.photoData.getValue()?.data?.licensing?.modelReleases?.add(
                        newRelease
                    )
                }
                // Refresh the release list
                licensingTrackingViewModel.photoData.getValue()?.data?.licensing?.let { data ->
                    licensingReleaseAdapter.setItems(data.modelReleases)
                    // Example: a first added release turns an empty list into one item, hiding the
                    // add button and showing the releases layout.
                    updateReleaseVisibility(data.modelReleases)
                }
                // A non-blank link leads to the permission sheet even when the release could not
                // be appended above.
                val invitationLink = newRelease?.modelReleaseMetadata?.invitationLink
                if (!invitationLink.isNullOrBlank()) {
                    // Base URL depends on the selected API environment
                    val environment = if (Preferences.getInstance() == null) {
                        AppEnvironment.PRODUCTION
                    } else {
                        AppEnvironment.valueOf(
                            app.util.CommonHelpers.getStoredString(
                                0,
                                "use_api_store",
                                "use_api_key",
                                "PRODUCTION"
                            ) ?: "PRODUCTION"
                        )
                    }
                    // Chosen by declaration position: ordinals 0, 1 and 2 pick the three base
                    // addresses in order, so ordinal 1 picks the second, and any later constant
                    // throws.
                    val baseUrl = when (environment.ordinal) {
                        0 -> "https://app.example/"
                        1 -> "https://stage.app.example/"
                        2 -> "https://dev.app.example/"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The link is appended as-is to a base that already ends in a slash.
                    val url = baseUrl + invitationLink

                    // The sheet only gets the full URL through its arguments here; it is not shown
                    // until onResume.
                    val args = LicensingGetPermissionDialogFragment.makeArgs(url)
                    permissionDialogFragment = LicensingGetPermissionDialogFragment().apply {
                        arguments = args
                    }
                    // The dialog is shown from onResume
                    showPermissionDialogOnResume = true
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Falls back to -1 only when arguments is null; a bundle missing the key gives 0.
        val licensingId = arguments?.getInt(licensingIdKey) ?: -1
        val factory = LicensingViewModelFactory(licensingId, 0)
        val queryMap = arguments?.getSerializable(queryMapKey) as RestQueryMap
        // Keyed by the activity, so the instance outlives this fragment's view and is shared with
        // other fragments of the activity that ask for the same class.
        licensingTrackingViewModel = ViewModelProvider(requireActivity(), factory)
            .get(LicensingTrackingViewModel::class.java)
        // Overwrites the shared view model's query map each time the view is created.
        licensingTrackingViewModel.queryMap = queryMap
        val context = requireContext()
        licensingReleaseAdapter =
            LicensingReleaseAdapter(this, context)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requiredDialog?.dismiss()
        pendingDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()

        if (showPermissionDialogOnResume) {
            showPermissionDialogOnResume = false
            permissionDialogFragment?.let { dialogFragment ->
                val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
                // The tag lets the sheet be found later through findFragmentByTag.
                transaction.add(
                    0,
                    dialogFragment,
                    "LicensingGetPermissionDialogFragment",
                    // (no container: the sheet shows as a dialog)
                )
                transaction.commit()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        app.util.ViewHelpers.setElevation(requireContext(), binding.toolbar, 4f)
        // Each click listener gets this fragment and its own integer; the four buttons use 0
        // through 3.
        binding.toolbar.setNavigationOnClickListener(
            FragmentClickListener(
                this,
                0
            )
        )

        binding.descriptionText.run {
            val fullDescriptionText = getString(R.string.licensing_model_release_description)
            val descriptionSpannable = SpannableString(fullDescriptionText)
            val rowNameString = getString(R.string.general_minimum_requirements)
            // indexOf returns -1 when the description lacks the requirements phrase; the text and
            // movement method are then left as the layout set them.
            val rowNameIndex = fullDescriptionText.indexOf(rowNameString)

            if (rowNameIndex >= 0) {
                // Example: a phrase found at index 10 with length 20 gets a span over characters
                // 10 up to 30, end excluded.
                descriptionSpannable.setSpan(
                    LinkSpan(
                        this@LicensingModelReleaseRequiredFragment,
                        3
                    ),
                    rowNameIndex,
                    rowNameIndex + rowNameString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                binding.descriptionText.text = descriptionSpannable
                // LinkMovementMethod is what lets the LinkSpan receive taps.
                binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        binding.releasesRecycler.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = licensingReleaseAdapter
        }

        binding.getPermissionButton.setOnClickListener(FragmentClickListener(this, 1))
        binding.addReleaseButton.setOnClickListener(
            FragmentClickListener(
                this,
                2
            )
        )
        app.util.ViewHelpers.setElevation(requireContext(), binding.releasesLayout, 8f)

        binding.skipButton.setOnClickListener(FragmentClickListener(this, 3))

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered afresh on the next onViewCreated without stacking up.
        licensingTrackingViewModel.photoData.observe(
            this.viewLifecycleOwner,
            Observer { LicensingObserver(this, 0).invoke(it) }
        )
        licensingTrackingViewModel.modelReleasesData.observe(
            this.viewLifecycleOwner,
            Observer { LicensingObserver(this, 1).invoke(it) }
        )
    }

    /**
     * An empty list shows the add button and hides the releases layout; any item reverses both.
     */
    fun updateReleaseVisibility(list: List<LicensingRelease>) {
        binding.addReleaseButton.visibility =
            if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.releasesLayout.visibility =
            if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    fun showReleaseRequiredDialog() {
        // Returns without showing anything when the fragment is detached.
        context ?: return

        val alertDialogBuilder =
            MaterialAlertDialogBuilder(requireContext(), 0).apply {
                setTitle(R.string.taking_licensing_group_model_title)
                setMessage(R.string.taking_licensing_group_model_message)
                // A null listener lets the cancel button just close the dialog.
                setNegativeButton(R.string.general_cancel, null)
                setPositiveButton(
                    R.string.licensing_add_model_release,
                    DialogButtonListener(this@LicensingModelReleaseRequiredFragment, 0)
                )
            }
        requiredDialog = alertDialogBuilder.create()
        requiredDialog?.show()
    }

    /**
     * Inflates without attaching to the container, leaving attachment to the caller that receives
     * the root.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LicensingModelReleaseRequiredBinding =
        LicensingModelReleaseRequiredBinding.inflate(inflater, container, false)
}
