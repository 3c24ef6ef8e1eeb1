/*
 * A bottom sheet that shows the link passed in its arguments and lets the user send it on. Each
 * button gets a PermissionDialogClickListener holding this fragment and its own kind, 0 to 3, with
 * 3 on the close button. sendSms is the one action implemented here. Create the sheet with
 * newInstance(makeArgs(link)).
 */
package com.ixnoto.viewer.licensing.tracking

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.licensing.PermissionDialogClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixnoto.viewer.R

/**
 * The sheet that asks the model of a licensing photo to sign its release: the release's link (its invitation link
 * on the site) goes out by text message, through a share, or copied (PermissionDialogClickListener 0-2).
 */
class LicensingGetPermissionDialogFragment : BottomSheetDialogFragment() {

    /**
     * Empty when the arguments lack the link, and the sheet then shows and sends an empty string.
     */
    val permissionLink: String get() = arguments?.getString(KEY_LINK).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.licensing_get_permission_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.licensing_permission_link).text = permissionLink
        view.findViewById<View>(R.id.licensing_permission_sms).setOnClickListener(PermissionDialogClickListener(this, 0))
        view.findViewById<View>(R.id.licensing_permission_share).setOnClickListener(PermissionDialogClickListener(this, 1))
        view.findViewById<View>(R.id.licensing_permission_copy).setOnClickListener(PermissionDialogClickListener(this, 2))
        view.findViewById<View>(R.id.licensing_permission_close).setOnClickListener(PermissionDialogClickListener(this, 3))
    }

    /** Opens the messaging app with the release request and its link. */
    fun sendSms() {
        // smsto: with no number leaves the recipient to the user, and sms_body prefills the
        // message with the link.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
            .putExtra("sms_body", getString(R.string.licensing_permission_share_message, permissionLink))
        startActivity(intent)
    }

    companion object {
        private const val KEY_LINK = "LicensingGetPermissionDialogFragment.KEY_LINK"

        @JvmStatic
        fun makeArgs(link: String): Bundle = Bundle().apply { putString(KEY_LINK, link) }

        @JvmStatic
        fun newInstance(args: Bundle): LicensingGetPermissionDialogFragment =
            LicensingGetPermissionDialogFragment().apply { arguments = args }
    }
}
