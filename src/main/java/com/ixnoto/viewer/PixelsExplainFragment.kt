/*
 * Shows a static explanation screen inflated from PixelsExplainBinding. Its only behavior is a
 * button that triggers the host activity's back handling, and the button does nothing while the
 * fragment has no activity.
 */
package com.ixnoto.viewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import binding.PixelsExplainBinding
import com.ixnoto.components.fragments.BaseViewBindingFragment

class PixelsExplainFragment : BaseViewBindingFragment<PixelsExplainBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) =
        PixelsExplainBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.button.setOnClickListener { activity?.onBackPressed() }
    }

    companion object {
        /**
         * Passes args through unchanged as the fragment's arguments, so a null args leaves it with
         * none.
         */
        @JvmStatic
        fun newInstance(args: Bundle?): PixelsExplainFragment {
            val fragment = PixelsExplainFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
