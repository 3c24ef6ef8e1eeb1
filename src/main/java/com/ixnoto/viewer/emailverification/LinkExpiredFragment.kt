/*
 * Shows the expired-link or incorrect-link screen with one button that asks the activity-scoped
 * EmailVerificationViewModel to resend the verification email, then reflects the result on that
 * button.
 */
package com.ixnoto.viewer.emailverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LinkExpiredBinding
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.R
import verification.EmailVerificationViewModel
import verification.ErrorType
import androidx.lifecycle.ViewModelProvider as ViewModelLookup

class LinkExpiredFragment : BaseViewBindingFragment<LinkExpiredBinding>() {
    lateinit var viewModel: EmailVerificationViewModel

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle): LinkExpiredFragment {
            val linkExpiredFragment = LinkExpiredFragment()
            linkExpiredFragment.arguments = args
            return linkExpiredFragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): LinkExpiredBinding {
        return LinkExpiredBinding.inflate(inflater, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val errorType = arguments?.getSerializable("error_type_key") as ErrorType
        // Only IncorrectLink swaps in its own message and detail texts; any other error type keeps
        // the texts set in the layout.
        if (errorType == ErrorType.IncorrectLink) {
            binding.componentMessageView.setText(getText(R.string.provided_link_incorrect))
            binding.componentDetailView.setText(getText(R.string.close_this_caf_request_new_link))
        }
        viewModel = ViewModelLookup(requireActivity()).get(EmailVerificationViewModel::class.java)
        viewModel.resultLiveData.observe(viewLifecycleOwner) { success ->
            if (success) {
                binding.componentEmailVerifyActionButton.setText(R.string.link_sent)
                return@observe
            }
            binding.componentEmailVerifyActionButton.setBusy(false)
        }
        binding.componentEmailVerifyActionButton.setOnClickListener {
            viewModel.resendVerificationEmail()
        }
    }
}
