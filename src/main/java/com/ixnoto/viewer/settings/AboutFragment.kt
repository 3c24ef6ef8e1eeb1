/*
 * Shows the about screen: it sets the activity title, fills the version label from a format string
 * and turns parts of the `version` text into links. Three link texts from string resources are
 * each paired with an integer id in a SparseArray. Each text is marked in a SpannableString copy
 * of the label through KeyNameMapper.applySpan, with a ClickableLinkSpan that carries that id. The
 * span text is then written back, and LinkMovementMethod is installed so that taps reach the
 * spans.
 */
package com.ixnoto.viewer.settings

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.AboutBinding
import app.login.CheckedChangeDispatcher
import app.login.ClickableLinkSpan
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.R
import app.text.KeyNameMapper

class AboutFragment : BaseViewBindingFragment<AboutBinding>() {
    companion object {
        @JvmStatic fun newInstance(): AboutFragment = AboutFragment()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): AboutBinding = AboutBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.about)
        with(binding) {
            // The switch is cleared before its listener is attached, so this reset never reaches
            // CheckedChangeDispatcher.
            width.isChecked = false
            versionName.text = String.format(resources.getString(R.string.currentVersionName), "8.2.2.0")
            width.setOnCheckedChangeListener(CheckedChangeDispatcher(1, this@AboutFragment))
            // A SparseArray walks its entries in ascending key order, not in insertion order, so
            // the spans are applied in key order.
            val htmlLinks = SparseArray<String>()
            htmlLinks.put(14795527, getString(R.string.about_company_info))
            htmlLinks.put(1003632864, getString(R.string.about_terms))
            htmlLinks.put(21958461, getString(R.string.about_privacy))
            // The label's current text is copied into a SpannableString, because spans can only be
            // attached to a spannable copy.
            val settingsString = SpannableString(version.text)
            // Each entry's text becomes a clickable span keyed by its link id
            for (i in 0 until htmlLinks.size()) {
                KeyNameMapper.applySpan(
                    settingsString,
                    htmlLinks.valueAt(i),
                    ClickableLinkSpan(requireActivity(), htmlLinks.keyAt(i)),
                )
            }
            version.text = settingsString
            // Without this movement method, a ClickableLinkSpan draws as a link but never receives
            // taps.
            version.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
