/*
 * Lets the user pick a photo privacy name and returns it to the calling activity. startInstance
 * opens the fragment in a HeadlessFragmentStackActivity, and makeArgs passes in the current name.
 * savePhotoPrivacy sends the choice back as a RESULT_OK extra under the same key, and
 * getPrivacyName reads it from that result intent.
 */
package com.ixnoto.viewer.upload.photoprivacy

import app.ui.MostLikedAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.graphql.type.PhotoPrivacy
import app.binding.LinearEmptyStateBinding
import app.update.BackPressHandler
import app.feed.images.PhotoPrivacyMapper
import privacy.PrivacyOption
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.viewer.R

class SelectPhotoPrivacyFragment : BaseViewBindingFragment<LinearEmptyStateBinding>(),
    BackPressHandler {

    /**
     * Closes the host activity without setting a result intent, and plays the same fade-out as a
     * save.
     */
    override fun handleBackPressed(): Boolean {
        activity?.finish()
        activity?.overridePendingTransition(0, R.anim.fade_out_for_up_navigation)
        return true
    }

    companion object Factory {
        /**
         * The same key is used for the incoming argument and for the outgoing result extra.
         */
        private const val privacyNameKey = "SelectPhotoPrivacyFragment.KEY_PRIVACY_NAME"

        @JvmStatic
        fun makeArgs(privacyName: String?) =
            bundleOf(privacyNameKey to privacyName)

        /**
         * Returns an empty string when the result intent has no privacy extra.
         */
        @JvmStatic
        fun getPrivacyName(intent: Intent): String = intent.getStringExtra(privacyNameKey).orEmpty()

        @JvmStatic
        fun newInstance(args: Bundle): SelectPhotoPrivacyFragment {
            val fragment = SelectPhotoPrivacyFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun startInstance(activity: Activity, fragmentArgs: Bundle, requestCode: Int) {
            HeadlessFragmentStackActivity.startActivity(activity, SelectPhotoPrivacyFragment::class.java, fragmentArgs, requestCode)
        }
    }

    private lateinit var photoPrivacySelectAdapter: MostLikedAdapter

    /**
     * Hands the chosen name back to the caller and closes the host activity.
     */
    fun savePhotoPrivacy(privacyName: String) {
        val intent = Intent()
        intent.putExtra(privacyNameKey, privacyName)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
        activity?.overridePendingTransition(0, R.anim.fade_out_for_up_navigation)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LinearEmptyStateBinding {
        return LinearEmptyStateBinding.inflate(inflater, container, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(false)
        requireActivity().title = getString(R.string.photo_privacy)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no name argument, the PROFILE privacy's name is preselected.
        val selectedPrivacyName: String = arguments?.getString(privacyNameKey)
            ?: PhotoPrivacyMapper.nameFromPrivacy(PhotoPrivacy.PROFILE)
        // Offers one option for each key of privacyMap, with none selected at first.
        val items = PhotoPrivacyMapper.privacyMap.keys.map { PrivacyOption(it, false) }
        // Only the first option whose name matches is marked; if no name matches, nothing is
        // selected.
        items.firstOrNull { it.name == selectedPrivacyName }?.also { it.selected = true }

        // The adapter receives this fragment along with the context.
        photoPrivacySelectAdapter = MostLikedAdapter(this,  requireContext()).apply {
            setItems(items)
        }

        binding.emptyList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = photoPrivacySelectAdapter
        }
    }
}
