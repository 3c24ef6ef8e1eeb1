/*
 * Shows a title-less dialog where the user picks a reason to report a photo, a gallery or a user.
 * The companion factories store the user id, content id and content type in the fragment
 * arguments, and onCreate reads them back into fields. onCreateView must assign the binding before
 * onViewCreated reads it; it looks up every child view and throws if any is missing. onViewCreated
 * picks the title from the content type, gives each reason button its ReportReason tag, and
 * attaches one shared listener to all of them; onDestroyView disposes any held disposable.
 */
package com.ixnoto.components.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixnoto.components.R
import com.ixnoto.core.models.ReportReason
import app.binding.ReportContentBinding as Callback2
import io.reactivex.rxjava3.disposables.Disposable
import views.ViewFinder
import app.quests.ui.ClickDispatcher
import views.ViewFinder as ServiceLocator
import report.ReportContentType as ContentType

class ReportContentFragment : DialogFragment() {

    companion object {
        /**
         * Each key is prefixed with the class name, so it cannot clash with other entries in the
         * same arguments Bundle.
         */
        @JvmField
        val USER_ID_KEY = ReportContentFragment::class.java.name + ".ARG_USER_ID"
        @JvmField
        val CONTENT_ID_KEY = ReportContentFragment::class.java.name + ".ARG_CONTENT_ID"
        @JvmField
        val CONTENT_TYPE_KEY = ReportContentFragment::class.java.name + ".ARG_CONTENT_TYPE"

        @JvmStatic
        fun newPhotoInstance(userId: Int, photoId: Int): ReportContentFragment =
            newInstance(userId, photoId, ContentType.PHOTO)

        @JvmStatic
        fun newGalleryInstance(userId: Int, galleryId: Int): ReportContentFragment =
            newInstance(userId, galleryId, ContentType.GALLERY)

        /**
         * A user report has no separate content, so the content id is 0; onCreate never reads it
         * for USER anyway.
         */
        @JvmStatic
        fun newUserInstance(userId: Int): ReportContentFragment = newInstance(userId, 0, ContentType.USER)

        /** The report dialog about [contentId] (a photo or gallery; 0 for a user) of [userId]. */
        private fun newInstance(userId: Int, contentId: Int, type: ContentType): ReportContentFragment =
            ReportContentFragment().apply {
                // The values go into the arguments rather than constructor fields because the
                // framework keeps arguments when it re-creates the fragment through the
                // no-argument constructor.
                arguments = Bundle().apply {
                    putInt(USER_ID_KEY, userId)
                    putInt(CONTENT_ID_KEY, contentId)
                    // The type is stored as a Serializable, and onCreate reads it back with a cast
                    // to ContentType.
                    putSerializable(CONTENT_TYPE_KEY, type)
                }
            }
    }

    /**
     * This is assigned only when onCreateView finds every view, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: Callback2

    /**
     * This stays null when there are no arguments; onViewCreated then sets no title and leaves the
     * messenger button unwired.
     */
    @JvmField
    var contentType: ContentType? = null

    /**
     * This stays 0 for USER reports and when arguments are absent.
     */
    @JvmField
    var contentId: Int = 0

    @JvmField
    var userId: Int = 0

    /**
     * onDestroyView disposes this when the view goes away.
     */
    @JvmField
    var disposable: Disposable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The feature has to be requested before the dialog gets its content, so it is done right
        // after the base dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // By this point the dialog window exists, so its width can be stretched to full while its
        // height follows the content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogBottomSheetAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            contentType = it.getSerializable(CONTENT_TYPE_KEY) as ContentType?
            userId = it.getInt(USER_ID_KEY)

            // The content id is read only for PHOTO and GALLERY; for USER it keeps its default of
            // 0 whatever the Bundle holds.
            if (contentType == ContentType.PHOTO || contentType == ContentType.GALLERY) {
                contentId = it.getInt(CONTENT_ID_KEY)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view is inflated with attachToRoot false because the dialog fragment attaches the
        // returned root itself.
        val view = inflater.inflate(2131558545, container, false)
        // Every child view is required; the id of the first missing one is reported
        var missingId = 2131362071
        val copyrightButton = ViewFinder.findChildViewById(view, 2131362071) as Button?
        if (copyrightButton != null) {
            missingId = 2131362077
            val messengerButton = ViewFinder.findChildViewById(view, 2131362077) as Button?
            if (messengerButton != null) {
                missingId = 2131362078
                val adultContentButton = ViewFinder.findChildViewById(view, 2131362078) as Button?
                if (adultContentButton != null) {
                    missingId = 2131362080
                    val offensiveButton = ViewFinder.findChildViewById(view, 2131362080) as Button?
                    if (offensiveButton != null) {
                        missingId = 2131362082
                        val offtopicButton = ViewFinder.findChildViewById(view, 2131362082) as Button?
                        if (offtopicButton != null) {
                            missingId = 2131362091
                            val spamButton = ViewFinder.findChildViewById(view, 2131362091) as Button?
                            if (spamButton != null) {
                                missingId = 2131362096
                                val wrongContentButton = ViewFinder.findChildViewById(view, 2131362096) as Button?
                                if (wrongContentButton != null) {
                                    missingId = 2131363716
                                    val titleView = ViewFinder.findChildViewById(view, 2131363716) as TextView?
                                    if (titleView != null) {
                                        // This cast throws ClassCastException if the layout's root
                                        // is not a LinearLayout.
                                        binding = Callback2(
                                            view as LinearLayout,
                                            copyrightButton,
                                            messengerButton,
                                            adultContentButton,
                                            offensiveButton,
                                            offtopicButton,
                                            spamButton,
                                            wrongContentButton,
                                            titleView,
                                            5,
                                        )
                                        val root = binding.root as LinearLayout
                                        val context = requireContext()
                                        // The view returned to the framework is the root after
                                        // setRoundedCorners has been applied to it with 24f.
                                        ServiceLocator.setRoundedCorners(context, root, 24f)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resources.getResourceName throws NotFoundException if the id is unknown, and that
        // exception replaces the NullPointerException.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The check is true both for a null disposable and for one that is not yet disposed; in
        // the null case the safe call below does nothing.
        if (disposable?.isDisposed != true) {
            disposable?.dispose()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One listener handles every report reason button
        val clickListener = ClickDispatcher(23, this)
        // A null content type falls through to else, which leaves the layout's default title.
        when (contentType) {
            ContentType.PHOTO -> (binding.titleView as TextView).setText(R.string.fragment_report_content_photo_title)
            // Only USER reports make the messenger button visible and give it a tag and listener;
            // for other types it keeps the layout's visibility and stays unwired.
            ContentType.USER -> {
                (binding.titleView as TextView).setText(R.string.fragment_report_content_user_title)
                (binding.messengerButton as Button).visibility = View.VISIBLE
                (binding.messengerButton as Button).tag = ReportReason.MESSENGER
                (binding.messengerButton as Button).setOnClickListener(clickListener)
            }
            ContentType.GALLERY -> (binding.titleView as TextView).setText(R.string.fragment_report_content_gallery_title)
            else -> {}
        }
        (binding.offensiveButton as Button).tag = ReportReason.OFFENSIVE
        (binding.offensiveButton as Button).setOnClickListener(clickListener)
        (binding.spamButton as Button).tag = ReportReason.SPAM
        (binding.spamButton as Button).setOnClickListener(clickListener)
        (binding.offtopicButton as Button).tag = ReportReason.OFFTOPIC
        (binding.offtopicButton as Button).setOnClickListener(clickListener)
        (binding.copyrightButton as Button).tag = ReportReason.COPYRIGHT
        (binding.copyrightButton as Button).setOnClickListener(clickListener)
        (binding.wrongContentButton as Button).tag = ReportReason.WRONG_CONTENT
        (binding.wrongContentButton as Button).setOnClickListener(clickListener)
        (binding.adultContentButton as Button).tag = ReportReason.ADULT_CONTENT
        (binding.adultContentButton as Button).setOnClickListener(clickListener)
    }

}
