/*
 * A form that asks the server to create a model release invitation for a photo and returns the
 * created release to the calling activity. onViewCreated prefills the model's name from the
 * signed-in user and wires up the send button and the location pickers. send() checks the title,
 * runs the GraphQL mutation off the main thread and, on success, finishes the activity with the
 * release. Country and state/province are picked in ChooseLocationFragment screens whose results
 * come back through onActivityResult. The picked nodes are kept in fields and reapplied when the
 * view is created again.
 */
package com.ixnoto.viewer.licensing.tracking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.graphql.operations.ApiClient
import app.graphql.operations.CreateModelReleaseInvitationMutation
import app.graphql.operations.GraphqlMapper
import app.licensing.ReleaseFormCallback
import app.rx.RxUtils
import com.ixnoto.core.models.LocationNode
import com.ixnoto.core.models.User
import com.ixnoto.ui.HeadlessFragmentStackActivity
import com.ixnoto.viewer.R
import databinding.CreateModelReleaseBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The model release form of a licensing photo: the model's release is asked for by an invitation (the server gives
 * its link), and the created release goes back to the caller under [RELEASE].
 */
class CreateModelReleaseFragment : Fragment() {

    /**
     * The running mutation. It is disposed when a new send starts and when the view goes away, so
     * a result never reaches a destroyed view.
     */
    private var subscription: Disposable? = null

    /** The form's views, between onCreateView and onDestroyView. */
    var binding: CreateModelReleaseBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CreateModelReleaseBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no current user, the name fields start empty.
        User.getCurrentUser()?.let { user ->
            field(R.id.create_model_release_first_name).setText(user.firstname)
            field(R.id.create_model_release_last_name).setText(user.lastname)
        }
        view.findViewById<View>(R.id.create_model_release_send).setOnClickListener { send() }
        setUpLocationPickers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
        // Once this is null, setCountry and setStateProvince update only the picked nodes, not the
        // views.
        binding = null
    }

    /**
     * requireView throws outside the view's lifetime, so field and text may only be called while
     * the view exists.
     */
    private fun field(id: Int): EditText = requireView().findViewById(id)

    /**
     * Trimmed, so a title of only spaces counts as empty.
     */
    private fun text(id: Int): String = field(id).text.toString().trim()

    private fun send() {
        val title = text(R.id.create_model_release_title)
        // Stops before any request is made, with the error shown on the title field.
        if (title.isEmpty()) {
            field(R.id.create_model_release_title).error = getString(R.string.create_model_release_title_needed)
            return
        }
        // Arguments follow the mutation's order: photo id as a string, title, first and last name,
        // description, taken-at, country, province and city. requireArguments throws if the
        // fragment has no arguments, and a missing PHOTO_ID reads as 0.
        val mutation = CreateModelReleaseInvitationMutation(
            requireArguments().getInt(PHOTO_ID).toString(), title,
            text(R.id.create_model_release_first_name), text(R.id.create_model_release_last_name),
            text(R.id.create_model_release_description), text(R.id.create_model_release_taken_at),
            text(R.id.create_model_release_country), text(R.id.create_model_release_province),
            text(R.id.create_model_release_city),
        )
        // A second tap cancels the earlier request, so only the latest one reports back.
        subscription?.dispose()
        subscription = RxUtils.toObservable(ApiClient.getInstance().apolloClient().mutation(mutation).toFlow())
            .map { response ->
                val release = response.data?.createModelReleaseInvitation?.modelRelease
                // GraphQL errors or a missing release become an error, so the failure toast shows
                // instead of a result.
                if (response.hasErrors() || release == null) throw IllegalStateException("No model release was created")
                GraphqlMapper.toLicensingRelease(release.modelRelease)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ release ->
                val activity = requireActivity()
                // The caller finds the created release under RELEASE in the activity's result.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(RELEASE, release))
                activity.finish()
            }, {
                // The form stays as it was, so the user can send again.
                Toast.makeText(requireContext(), R.string.create_model_release_failed, Toast.LENGTH_SHORT).show()
            })
    }

    // The country and the state/province (of Canada and the US) are picked from ChooseLocationFragment's lists.
    private var country: LocationNode? = null
    private var stateProvince: LocationNode? = null

    private fun setUpLocationPickers() {
        val binding = binding ?: return
        // The country field cannot be typed into; a tap opens the country list instead.
        binding.countryText.isFocusable = false
        binding.countryText.setOnClickListener {
            pickLocation(ChooseLocationFragment.makeArgsCountry(country), PICK_COUNTRY)
        }
        binding.provinceText.setOnClickListener {
            // For countries other than ca and us, the field is typed into, so a tap opens nothing.
            if (hasStateProvinces()) {
                pickLocation(ChooseLocationFragment.makeArgsStateProvince(country, stateProvince), PICK_STATE_PROVINCE)
            }
        }
        // Reapplies picks made before the view was created again.
        country?.let { setCountry(it) }
        stateProvince?.let { setStateProvince(it) }
    }

    /**
     * Only these two country codes have a list of states/provinces. A null country has none.
     */
    private fun hasStateProvinces() = country?.code == "ca" || country?.code == "us"

    private fun pickLocation(args: Bundle, requestCode: Int) {
        startActivityForResult(Intent(requireContext(), HeadlessFragmentStackActivity::class.java)
            .putExtra(HeadlessFragmentStackActivity.FRAGMENT, ChooseLocationFragment::class.java)
            .putExtra(HeadlessFragmentStackActivity.ARGS, args), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a result without data leaves the form unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // The picked node, if any, goes to ReleaseFormCallback with this fragment; kind 0 is
            // used for the country and kind 1 for the state/province.
            PICK_COUNTRY -> ChooseLocationFragment.getIntentCountry(data)?.let(ReleaseFormCallback(this, 0))
            PICK_STATE_PROVINCE -> ChooseLocationFragment.getIntentStateProvince(data)?.let(ReleaseFormCallback(this, 1))
        }
    }

    /** Shows [node] as the taken country; another country than before clears the state/province. */
    fun setCountry(node: LocationNode) {
        // Codes are compared, so picking the same country again keeps the state/province. Going
        // from us to ca clears it.
        if (node.code != country?.code) {
            stateProvince = null
            binding?.provinceText?.setText("")
        }
        country = node
        binding?.countryText?.setText(node.name)
        // Canada's and the US' states/provinces are picked; any other country's region is typed.
        binding?.provinceText?.isFocusable = !hasStateProvinces()
        binding?.provinceText?.isFocusableInTouchMode = !hasStateProvinces()
    }

    fun setStateProvince(node: LocationNode) {
        stateProvince = node
        binding?.provinceText?.setText(node.name)
    }

    companion object {
        /**
         * Request codes that tell the two picker results apart in onActivityResult.
         */
        private const val PICK_COUNTRY = 2401
        private const val PICK_STATE_PROVINCE = 2402

        /** The created release (a LicensingRelease) in the result. */
        const val RELEASE = "CreateModelReleaseFragment.RELEASE"

        private const val PHOTO_ID = "CreateModelReleaseFragment.PHOTO_ID"

        @JvmStatic
        fun makeArgs(photoId: Int): Bundle = Bundle().apply { putInt(PHOTO_ID, photoId) }
    }
}
