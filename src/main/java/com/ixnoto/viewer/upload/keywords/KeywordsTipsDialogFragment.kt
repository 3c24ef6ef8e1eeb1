/*
 * Shows keyword tips in a frameless dialog stretched to full width, with two controls that both
 * dismiss it. The style is set in onCreate, before the dialog is built. The layout is inflated and
 * bound in onCreateView, then styled and wired up in onViewCreated. The window is resized in
 * onActivityCreated, once the dialog exists.
 */
package com.ixnoto.viewer.upload.keywords

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import binding.KeywordsTipsBinding
import com.ixnoto.viewer.R
import ui.ServiceLocator

class KeywordsTipsDialogFragment : DialogFragment() {

    private lateinit var binding : KeywordsTipsBinding

    companion object {
        @JvmStatic
        fun newInstance(): KeywordsTipsDialogFragment {
            val fragment = KeywordsTipsDialogFragment()
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The size must be set on the window after the dialog exists; the !! operators throw if
        // there is no dialog or window.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.keywords_tips, container, false).apply {
            binding = KeywordsTipsBinding.bind(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val numberOfColumns = 24
        ServiceLocator.applyStyle(requireContext(), view, numberOfColumns.toFloat())

        binding.dismissText.setOnClickListener {
            dismiss()
        }
        binding.gotItButton.setOnClickListener {
            dismiss()
        }
    }
}
