package com.ixnoto.viewer.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.ixnoto.viewer.R
import databinding.BucketBinding
import app.quests.ui.ClickDispatcher
import app.update.BaseFragmentActivity
import app.foryou.listeners.DispatchingClickListener
import ui.ViewInsetsHelper

class TipsDialogFragment : DialogFragment() {

    lateinit var binding: BucketBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // No frame, so the custom theme controls the dialog's look.
        setStyle(STYLE_NO_FRAME, R.style.Theme_IxnoTo_TipsDialog)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.view_tips_modal, container, false)

        // Tracks which id was being looked up so the exception names the first missing view.
        var missingId = R.id.view_tips_btn_dismiss
        val dismissButton = M9.a_2.k(view, R.id.view_tips_btn_dismiss) as AppCompatButton?
        if (dismissButton != null) {
            missingId = R.id.view_tips_tv_learn_more
            val learnMore = M9.a_2.k(view, R.id.view_tips_tv_learn_more) as TextView?
            if (learnMore != null) {
                missingId = R.id.view_tips_tv_subtitle
                val subtitle = M9.a_2.k(view, R.id.view_tips_tv_subtitle) as TextView?
                if (subtitle != null) {
                    missingId = R.id.view_tips_tv_title
                    val title = M9.a_2.k(view, R.id.view_tips_tv_title) as TextView?
                    if (title != null) {
                        // Requires the inflated root to be a LinearLayout; any other root throws
                        // ClassCastException.
                        binding = BucketBinding(view as LinearLayout, dismissButton, learnMore, subtitle, title, 17)
                        return binding.root as LinearLayout
                    }
                }
            }
        }

        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        // Adds insets with a 24 value so content stays clear of system bars.
        ViewInsetsHelper.applyInsets(context, view, 24f)

        val args = arguments
        val title = args?.getString(KEY_TITLE)
        val description = args?.getString(KEY_DESCRIPTION)
        val readMoreTitle = args?.getString(KEY_READ_MORE_TEXT)
        val readMoreLink = args?.getString(KEY_READ_MORE_LINK)
        val buttonText = args?.getString(KEY_BTN_TEXT)

        // Each optional text hides its view when absent or empty instead of showing a blank.
        if (title != null && !title.isEmpty()) {
            (binding.titleText as TextView).setText(title)
        } else {
            (binding.titleText as TextView).visibility = View.GONE
        }

        if (description != null && !description.isEmpty()) {
            (binding.subtitleText as TextView).setText(description)
        } else {
            (binding.subtitleText as TextView).visibility = View.GONE
        }

        if(readMoreTitle != null && !readMoreTitle.isEmpty()) {
            (binding.learnMoreText as TextView).setText(readMoreTitle)
        } else {
            (binding.learnMoreText as TextView).visibility = View.GONE
        }

        (binding.learnMoreText as TextView).setOnClickListener(DispatchingClickListener(23,  readMoreLink, this))

        if(buttonText != null && !buttonText.isEmpty()) {
            (binding.button as AppCompatButton).setText(buttonText)
        } else {
            (binding.button as AppCompatButton).visibility = View.GONE
        }

        (binding.button as AppCompatButton).setOnClickListener(ClickDispatcher(6,  this))

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // Must run after the dialog exists; both dialog and window are asserted non-null.
        val m = dialog

        val window = m!!.window
        // Full width overrides the framed dialog's default narrow width; height wraps content.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    companion object {

        @JvmField val KEY_TITLE = "TipsDialogFragment.KEY_TITLE"
        @JvmField val KEY_DESCRIPTION = "TipsDialogFragment.KEY_DESCRIPTION"
        @JvmField val KEY_READ_MORE_TEXT = "TipsDialogFragment.KEY_READ_MORE_TEXT"
        @JvmField val KEY_READ_MORE_LINK = "TipsDialogFragment.KEY_READ_MORE_LINK"
        @JvmField val KEY_BTN_TEXT = "TipsDialogFragment.KEY_BTN_TEXT"

        @JvmStatic
        fun newInstance(args: Bundle): TipsDialogFragment {

            val fragment = TipsDialogFragment()
            fragment.arguments = args

            return fragment
        }

        @JvmStatic
        fun makeArgs(title: String?, description: String?, readMoreTitle: String?, readMoreLink: String?,
                     buttonText: String?): Bundle {

            return BaseFragmentActivity.buildTipsArgs(title,
                    description, readMoreTitle, readMoreLink, buttonText)
        }
    }
}
