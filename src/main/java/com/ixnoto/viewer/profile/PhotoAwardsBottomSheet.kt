/*
 * Bottom sheet that titles itself with the winner count and hosts a PhotoAwardsFragment for one
 * user. Both values come lazily from the arguments, which must be set or requireArguments throws;
 * a missing key reads as 0. onCreateView inflates and binds the layout, then onViewCreated sets
 * the title and, on first creation only, adds the child list.
 */
package com.ixnoto.viewer.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixnoto.viewer.profile.PhotoAwardsSheetBinding as BinderProxy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as EllipseSheetController
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.viewer.R

class PhotoAwardsBottomSheet : EllipseSheetController() {
    private val userId by lazy { requireArguments().getInt(KEY_USER_ID) }
    private val winnerCount by lazy { requireArguments().getInt(KEY_WINNER_COUNT) }
    private lateinit var binding: BinderProxy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated unattached because the fragment machinery adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_bottom_sheet_photo_awards, container, false)
        binding = BinderProxy.bind(view)
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleView.apply {
            // winnerCount picks the plural form and also fills its placeholder; with no context
            // the title is set to null.
            text = this@PhotoAwardsBottomSheet.context?.resources?.getQuantityString(
                R.plurals.award_winners_title,
                winnerCount,
                winnerCount,
            )
        }

        // After recreation the child fragment manager restores the list on its own, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().apply {
                val args = Bundle().apply {
                    putInt(PhotoAwardsFragment.KEY_USER_ID, userId)
                    // The user id is copied under the child's own key, and refresh is turned off
                    // for the embedded list.
                    putBoolean(ListFragment.REFRESH_ENABLED_ARG, false)
                }
                val fragment = PhotoAwardsFragment()
                fragment.arguments = args
                replace(
                    R.id.cardContainerFragment,
                    fragment,
                    null,
                )
                commit()
            }
        }
    }

    companion object {
        const val KEY_USER_ID = "PhotoAwardsBottomSheet.ARG_USER_ID"
        const val KEY_WINNER_COUNT =
            "PhotoAwardsBottomSheet.ARG_WINNER_COUNT"
    }
}
