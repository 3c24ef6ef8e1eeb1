/*
 * Shows a frameless tips dialog. Its title, description, read-more label and link, and
 * dismiss-button text all come from the argument bundle. Callers build that bundle with makeArgs
 * and hand it to newInstance. onCreateView inflates the layout into a Binding, and onViewCreated
 * then fills in or hides each view. The binding field is set only in onCreateView, so nothing may
 * read it before the view exists.
 */
package com.ixnoto.viewer.upload

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.ixnoto.viewer.R

class TipsDialogFragment : DialogFragment() {

    /** The dialog's views (layout view_tips_modal). */
    class Binding(val root: View) {
        /**
         * Each view is looked up once, by id, when the Binding is built. Assigning to a non-null
         * Kotlin type means a missing id throws here rather than later.
         */
        val titleText: TextView = root.findViewById(R.id.view_tips_tv_title)
        val subtitleText: TextView = root.findViewById(R.id.view_tips_tv_subtitle)
        val learnMoreText: TextView = root.findViewById(R.id.view_tips_tv_learn_more)
        val button: AppCompatButton = root.findViewById(R.id.view_tips_btn_dismiss)
    }

    lateinit var binding: Binding

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The style has to be set in onCreate, before the dialog is built. STYLE_NO_FRAME removes
        // the default frame, so the inflated layout supplies the whole look.
        setStyle(STYLE_NO_FRAME, R.style.Theme_IxnoTo_TipsDialog)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = Binding(inflater.inflate(R.layout.view_tips_modal, container, false))
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        val title = args?.getString(KEY_TITLE)
        val description = args?.getString(KEY_DESCRIPTION)
        val readMoreTitle = args?.getString(KEY_READ_MORE_TEXT)
        val readMoreLink = args?.getString(KEY_READ_MORE_LINK)
        val buttonText = args?.getString(KEY_BTN_TEXT)

        // Each optional text follows the same rule. A null or empty value sets the view to GONE,
        // so it also takes no space. Any other value becomes the view's text.
        if (title != null && !title.isEmpty()) {
            binding.titleText.setText(title)
        } else {
            binding.titleText.visibility = View.GONE
        }

        if (description != null && !description.isEmpty()) {
            binding.subtitleText.setText(description)
        } else {
            binding.subtitleText.visibility = View.GONE
        }

        if(readMoreTitle != null && !readMoreTitle.isEmpty()) {
            binding.learnMoreText.setText(readMoreTitle)
        } else {
            binding.learnMoreText.visibility = View.GONE
        }

        // The read-more link opens in the browser.
        binding.learnMoreText.setOnClickListener {
            // The link is checked at click time. If a label is shown without a link, tapping it
            // does nothing.
            if (!readMoreLink.isNullOrEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(readMoreLink)))
        }

        // With no button text the button is GONE, so the dismiss listener below can never fire.
        if(buttonText != null && !buttonText.isEmpty()) {
            binding.button.setText(buttonText)
        } else {
            binding.button.visibility = View.GONE
        }

        binding.button.setOnClickListener { dismiss() }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // Runs after the dialog and its window exist. It assumes the fragment is shown as a
        // dialog; otherwise dialog is null and the !! throws.
        val m = dialog

        val window = m!!.window
        // The width fills the screen and the height wraps the content, replacing the theme's
        // default window size.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    companion object {

        /**
         * These keys are shared by makeArgs and onViewCreated. Both must use the same constants.
         */
        @JvmField val KEY_TITLE = "TipsDialogFragment.KEY_TITLE"
        @JvmField val KEY_DESCRIPTION = "TipsDialogFragment.KEY_DESCRIPTION"
        @JvmField val KEY_READ_MORE_TEXT = "TipsDialogFragment.KEY_READ_MORE_TEXT"
        @JvmField val KEY_READ_MORE_LINK = "TipsDialogFragment.KEY_READ_MORE_LINK"
        @JvmField val KEY_BTN_TEXT = "TipsDialogFragment.KEY_BTN_TEXT"

        @JvmStatic
        fun newInstance(args: Bundle): TipsDialogFragment {

            val fragment = TipsDialogFragment()
            // Arguments are set before the fragment is attached, so the framework restores them
            // when the fragment is recreated.
            fragment.arguments = args

            return fragment
        }

        @JvmStatic
        fun makeArgs(title: String?, description: String?, readMoreTitle: String?, readMoreLink: String?,
                     buttonText: String?): Bundle {

            // Null arguments are stored as null, and onViewCreated treats null like empty, so
            // passing null hides that view.
            return Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_DESCRIPTION, description)
                putString(KEY_READ_MORE_TEXT, readMoreTitle)
                putString(KEY_READ_MORE_LINK, readMoreLink)
                putString(KEY_BTN_TEXT, buttonText)
            }
        }
    }
}
