/*
 * Shows a bottom sheet for sharing a story, photo, gallery or profile link, optionally with a
 * preview image, and copies that link to the clipboard. onViewCreated reads the argument Bundle
 * once, using the keys that the companion factories fill. The type argument picks the heading,
 * option labels and displayed link, and the copy button uses the same type to choose which link to
 * copy. onCreateDialog and fitSheetToContent make the sheet open expanded at its content height.
 * The fragment-scoped ItemViewModel is asked to load the item, and its LiveData is observed for
 * the lifetime of the view.
 */
package com.ixnoto.core.utils

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.ixnoto.core.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.binding.ShareSelectorBinding

import app.feed.images.ItemViewModel
import app.gallery.FunctionObserver
import app.viewer.callbacks.CallbackDispatcher
import app.feed.images.ShareLinks

class ShareSelectorBottomSheetV2 : BottomSheetDialogFragment() {
    /**
     * Set from the arguments in onViewCreated and read again by the copy button listener. A value
     * other than the four handled types leaves the inflated texts unchanged and makes the copy
     * button only dismiss the sheet.
     */
    var type: String? = null
    /**
     * Assigned in onCreateView, which runs before onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ShareSelectorBinding
    var previewBitmap: Bitmap? = null
    private val viewModel: ItemViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The state is set in the show listener, once the dialog window exists, so the sheet opens
        // expanded instead of at its collapsed peek height.
        dialog.setOnShowListener {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ShareSelectorBinding.inflate(inflater, container, false)
        fitSheetToContent(binding.root)
        return binding.root
    }

    /**
     * The root's parent is the sheet container. If the root has no View parent when the posted
     * block runs, the peek height is left as it is.
     */
    private fun fitSheetToContent(view: View) {
        // Once laid out, let the sheet open at the full height of its content
        view.post {
            (view.parent as? View)?.let { BottomSheetBehavior.from(it).peekHeight = view.height }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so -1 results only when there are no
        // arguments at all. A sheet built by newInstance with a null legacyId therefore reads 0.
        val photoId = arguments?.getInt(LEGACY_ID_ARG) ?: -1
        type = arguments?.getString(TYPE_ARG)
        val previewUrl = arguments?.getString(PREVIEW_URL_ARG)
        val slug = arguments?.getString(SLUG_ARG)
        val username = arguments?.getString(USERNAME_ARG)
        val canonicalPath = arguments?.getString(CANONICAL_PATH_ARG)

        // Configure dialog
        when (type) {
            "story" -> {
                with(binding) {
                    tvDialogTitle.text = getString(R.string.share_sheet_story_heading)
                    tvDialogSubtitle.text = getString(R.string.share_sheet_story_message)
                    rbThisVersion.text = getString(R.string.share_option_story_link)
                    rbAllVersions.text = getString(R.string.share_option_story_with_image)
                    tvShareLinkDisclaimer.text = getString(R.string.story_link_note)
                    // With no canonical path, the link line is left blank.
                    linkTextView.text = if (canonicalPath != null) ShareLinks.absoluteUrl(canonicalPath) else ""
                }
            }
            "photo" -> {
                with(binding) {
                    tvDialogTitle.text = getString(R.string.share_sheet_photo_heading)
                    tvDialogSubtitle.text = getString(R.string.share_sheet_photo_message)
                    rbThisVersion.text = getString(R.string.share_option_photo_link)
                    rbAllVersions.text = getString(R.string.share_option_photo_with_image)
                    // photoId is an Int and needs no null check, so an id of 42 is appended to
                    // photoUrlBase as "42".
                    linkTextView.text = ShareLinks.photoUrlBase + photoId
                }
            }
            "gallery" -> {
                with(binding) {
                    tvDialogTitle.text = getString(R.string.share_sheet_gallery_heading)
                    tvDialogSubtitle.text = getString(R.string.share_sheet_gallery_message)
                    rbThisVersion.text = getString(R.string.share_option_gallery_link)
                    rbAllVersions.text = getString(R.string.share_option_gallery_with_image)
                    tvShareLinkDisclaimer.text = getString(R.string.gallery_link_note)
                    // Both slug and username are needed. createShareSheetDefaults passes neither,
                    // so a gallery sheet built that way shows a blank link.
                    linkTextView.text =
                        if (slug != null && username != null) ShareLinks.galleryUrl(slug, username) else ""
                }
            }
            "profile" -> {
                with(binding) {
                    tvDialogTitle.text = getString(R.string.share_sheet_profile_heading)
                    tvDialogSubtitle.text = getString(R.string.share_sheet_profile_message)
                    rbThisVersion.text = getString(R.string.share_option_profile_link)
                    rbAllVersions.text = getString(R.string.share_option_profile_with_image)
                    // A sheet from createShareSheetDefaults has no username, so its profile link
                    // is blank.
                    linkTextView.text = if (username != null) ShareLinks.profileUrl(username) else ""
                }
            }
        }

        // Visibility follows the checked option and whether a preview URL was given, not whether a
        // bitmap has been decoded.
        binding.sharingVersionRadioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            // The second option shares the link together with the preview image
            val withPreview = radioGroup.indexOfChild(radioGroup.findViewById(checkedId)) == 1
            // Index 1 shows the group only when a preview URL exists; index 0, or no matching
            // child, hides it.
            binding.previewGroup.visibility =
                if (withPreview && previewUrl != null) View.VISIBLE else View.GONE
        }

        binding.copyLinkButton.setOnClickListener {
            // Built by the same rules as the displayed link, except that a missing part yields
            // null instead of an empty string.
            val link = when (type) {
                "story" -> canonicalPath?.let { ShareLinks.absoluteUrl(it) }
                "photo" -> ShareLinks.photoUrlBase + photoId
                "gallery" -> if (slug != null && username != null) ShareLinks.galleryUrl(slug, username) else null
                "profile" -> username?.let { ShareLinks.profileUrl(it) }
                else -> null
            }
            if (link != null) {
                val clipboard = requireContext().getSystemService(ClipboardManager::class.java)
                // The link is used both as the clip label and as the copied text.
                clipboard?.setPrimaryClip(ClipData.newPlainText(link, link))
            }
            // The sheet is dismissed even when no link could be built and nothing was copied.
            dismiss()
        }

        // A null type is sent as an empty string, and photoId is sent for every type, not only for
        // photos.
        viewModel.loadItem(photoId, type ?: "", slug, username)
        // The preview arrives as a Base64 data URI; CallbackDispatcher 8 decodes it into previewBitmap.
        viewModel.liveData.observe(viewLifecycleOwner, FunctionObserver(CallbackDispatcher(8, this)))
    }

    companion object {
        /**
         * Each key is prefixed with the class's simple name, giving for example
         * "ShareSelectorBottomSheetV2.TYPE_ARG", so the keys stay distinct inside the shared
         * Bundle.
         */
        val LEGACY_ID_ARG = "${ShareSelectorBottomSheetV2::class.java.simpleName}.LEGACY_ID_ARG"
        val TYPE_ARG = "${ShareSelectorBottomSheetV2::class.java.simpleName}.TYPE_ARG"
        val PREVIEW_URL_ARG = "${ShareSelectorBottomSheetV2::class.java.simpleName}.PREVIEW_URL_ARG"
        val SLUG_ARG = "${ShareSelectorBottomSheetV2::class.java.simpleName}.SLUG_ARG"
        val USERNAME_ARG = "${ShareSelectorBottomSheetV2::class.java.simpleName}.USERNAME_ARG"
        val CANONICAL_PATH_ARG =
            "${ShareSelectorBottomSheetV2::class.java.simpleName}.CANONICAL_PATH_ARG"

        /** The share sheet of a photo, gallery ("type") or profile, with the arguments it reads. */
        @JvmStatic
        fun newInstance(legacyId: Int?, type: String?, previewUrl: String?, slug: String?, username: String?): ShareSelectorBottomSheetV2 =
            ShareSelectorBottomSheetV2().apply {
                arguments = Bundle().apply {
                    // When legacyId is null the key is left out instead of stored, which is why
                    // onViewCreated then reads 0.
                    legacyId?.let { putInt(LEGACY_ID_ARG, it) }
                    // Null strings are stored as null and read back as null, which the link
                    // builders in onViewCreated treat as missing.
                    putString(TYPE_ARG, type)
                    putString(PREVIEW_URL_ARG, previewUrl)
                    putString(SLUG_ARG, slug)
                    putString(USERNAME_ARG, username)
                }
            }

        /** The share sheet of the item [legacyId] of [type] ("photo"...) previewed by [previewUrl]. */
        @JvmStatic
        fun createShareSheetDefaults(legacyId: Int, type: String?, previewUrl: String?): ShareSelectorBottomSheetV2 =
            newInstance(legacyId, type, previewUrl, null, null)
    }
}
