/*
 * A bottom sheet offering camera or library upload. Each option's click goes to
 * UploadOptionClickListener with kind 1 or 2, this fragment and the request code from the
 * arguments. checkMembershipAndRun fetches the membership off the main thread, disables the tapped
 * view meanwhile and passes the membership to checkMembership. checkMembership either runs the
 * action or shows an upgrade dialog. A failed fetch is logged and shown in a snackbar, which
 * triggerGAEvent dismisses.
 */
package com.ixnoto.viewer.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import app.core.AppGlobals
import app.graphql.operations.ApiClient
import app.main.ui.UploadOptionClickListener
import app.main.ui.UploadSheetAction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.ixnoto.core.models.Membership
import com.ixnoto.viewer.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The upload button's sheet (the middle item of the main screen's navigation): take a photo or
 * pick photos to upload. Uploading needs upload quota; a free member without any is offered the
 * upgrade instead.
 */
class UploadSelectorBottomFragment : BottomSheetDialogFragment() {

    /** Told which upload action the user chose. */
    interface Listener {
        fun onPhotoUploadAction(action: Int)
    }

    var listener: Listener? = null

    /** The membership that the last check read. */
    var membership: Membership? = null

    var selectedMembership: Membership? = null

    var snackbar: Snackbar? = null

    /**
     * Set in onViewCreated. The error snackbar is shown only while this is present.
     */
    private var snackbarLayout: CoordinatorLayout? = null

    /**
     * Cleared when the view goes, so a fetch in flight cannot reach a destroyed view, and the
     * composite still accepts later fetches.
     */
    private val disposables = CompositeDisposable()

    /**
     * False when there are no arguments or the key is absent; the show methods here always store
     * false.
     */
    val isQuest: Boolean
        get() = arguments?.getBoolean(KEY_IS_QUEST, false) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.upload_selector_bottom_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        snackbarLayout = view.findViewById(R.id.snackbar_layout)
        // Defaults to 0, and the show methods here never set KEY_REQUEST_CODE.
        val requestCode = arguments?.getInt(KEY_REQUEST_CODE, 0) ?: 0
        view.findViewById<View>(R.id.upload_option_camera).setOnClickListener(UploadOptionClickListener(1, this, requestCode))
        view.findViewById<View>(R.id.upload_option_library).setOnClickListener(UploadOptionClickListener(2, this, requestCode))
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** Runs [action] once the membership allows an upload; [view] stays disabled while it is read. */
    fun checkMembershipAndRun(view: View, action: () -> Unit) {
        // Disabled first so repeated taps cannot start several fetches. Both the success and the
        // error path enable it again.
        view.isEnabled = false
        disposables.add(
            ApiClient.getInstance().getMembership()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    membership = it
                    checkMembership(it, action)
                    // Enabled only after checkMembership returns, so the view stays disabled while
                    // a synchronous action runs.
                    view.isEnabled = true
                }, {
                    AppGlobals.logError(it)
                    snackbarLayout?.let { layout ->
                        snackbar = Snackbar.make(layout, R.string.upload_selector_error, Snackbar.LENGTH_LONG).also { bar -> bar.show() }
                    }
                    view.isEnabled = true
                }),
        )
    }

    /** Runs [action], unless [membership] is free and has no upload quota left: then the upgrade is offered. */
    fun checkMembership(membership: Membership, action: () -> Unit) {
        // A null quota counts as 0: a free member with a null or 0 quota gets the dialog. Quota 3,
        // or a membership that is not free, runs the action.
        if (membership.isFree && (membership.uploadQuota ?: 0) <= 0) {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.upload_selector_limit_reached)
                .setPositiveButton(R.string.upload_selector_upgrade) { _, _ -> UploadSheetAction(this, 0).invoke() }
                .setNegativeButton(R.string.not_now, null)
                .show()
        } else {
            // Runs on the main thread, because the fetch is observed there.
            action()
        }
    }

    /** The retry of a failed membership check. */
    fun triggerGAEvent() {
        snackbar?.dismiss()
    }

    companion object {
        const val KEY_CATEGORY = "UploadSelectorBottomFragment.KEY_CATEGORY"
        const val KEY_IS_QUEST = "UploadSelectorBottomFragment.KEY_IS_QUEST"
        const val KEY_REQUEST_CODE = "UploadSelectorBottomFragment.KEY_REQUEST_CODE"

        /** Shows the sheet for photos of [category]; with bit 2 of [flags] set the category is left open (0). */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, category: Int, flags: Int) {
            UploadSelectorBottomFragment().apply {
                arguments = Bundle().apply {
                    // Tests the bit with value 2: flags 2, 3 or 6 store category 0, while flags 1
                    // keeps the given category.
                    putInt(KEY_CATEGORY, if (flags and 2 != 0) 0 else category)
                    putBoolean(KEY_IS_QUEST, false)
                }
            }.show(fragmentManager, "uploadBottomModal")
        }

        /** Shows the sheet with no category chosen (the stats screen's and the feed's upload buttons). */
        @JvmStatic
        fun show(fragmentManager: FragmentManager) = show(fragmentManager, 0, 0)
    }
}
