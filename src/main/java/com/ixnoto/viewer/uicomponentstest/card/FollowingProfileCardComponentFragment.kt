/*
 * Shows a single following-profile card fed from a view model. After the view is created, the card
 * gets a comment-navigation listener, and every profile the view model emits is bound to the card
 * through onProfileLoaded. The activity title is set once in onCreate, before any view exists.
 */
package com.ixnoto.viewer.uicomponentstest.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.foryou.listeners.CommentNavigator
import photo.card.FollowingProfileViewModel
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.viewer.R
import databinding.FollowingProfileCardComponentBinding

/** Fragment to show a following profile card preview. */
class FollowingProfileCardComponentFragment : BaseViewBindingFragment<FollowingProfileCardComponentBinding>() {

    private val viewModel by viewModels<FollowingProfileViewModel>()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FollowingProfileCardComponentBinding {
        // attachToParent is false, so the parent only supplies layout parameters and the root is
        // not added to it here.
        return FollowingProfileCardComponentBinding.inflate(inflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.setTitle(R.string.following_profile_card_component_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers only once the view lifecycle is started, which is after this method
        // returns, so the card already has its listener when bind runs.
        viewModel.profile.observe(viewLifecycleOwner, this::onProfileLoaded)
        // The anonymous subclass overrides nothing, so the card gets CommentNavigator's inherited
        // behaviour unchanged.
        binding.card.listener = object : CommentNavigator() {}
    }

    private fun onProfileLoaded(profileData: FollowingProfile) {
        binding.card.bind(profileData)
    }

    companion object {
        @JvmStatic
        fun newInstance(): FollowingProfileCardComponentFragment {
            return FollowingProfileCardComponentFragment()
        }
    }
}
