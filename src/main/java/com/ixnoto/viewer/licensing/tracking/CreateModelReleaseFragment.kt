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
import app.rx.RxUtils
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The model release form of a licensing photo: the model's release is asked for by an invitation (the server gives
 * its link), and the created release goes back to the caller under [RELEASE].
 */
class CreateModelReleaseFragment : Fragment() {

    private var subscription: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.create_model_release, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        User.getCurrentUser()?.let { user ->
            field(R.id.create_model_release_first_name).setText(user.firstname)
            field(R.id.create_model_release_last_name).setText(user.lastname)
        }
        view.findViewById<View>(R.id.create_model_release_send).setOnClickListener { send() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
    }

    private fun field(id: Int): EditText = requireView().findViewById(id)

    private fun text(id: Int): String = field(id).text.toString().trim()

    private fun send() {
        val title = text(R.id.create_model_release_title)
        if (title.isEmpty()) {
            field(R.id.create_model_release_title).error = getString(R.string.create_model_release_title_needed)
            return
        }
        val mutation = CreateModelReleaseInvitationMutation(
            requireArguments().getInt(PHOTO_ID).toString(), title,
            text(R.id.create_model_release_first_name), text(R.id.create_model_release_last_name),
            text(R.id.create_model_release_description), text(R.id.create_model_release_taken_at),
            text(R.id.create_model_release_country), text(R.id.create_model_release_province),
            text(R.id.create_model_release_city),
        )
        subscription?.dispose()
        subscription = RxUtils.toObservable(ApiClient.getInstance().apolloClient().mutation(mutation).toFlow())
            .map { response ->
                val release = response.data?.createModelReleaseInvitation?.modelRelease
                if (response.hasErrors() || release == null) throw IllegalStateException("No model release was created")
                GraphqlMapper.toLicensingRelease(release.modelRelease)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ release ->
                val activity = requireActivity()
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(RELEASE, release))
                activity.finish()
            }, {
                Toast.makeText(requireContext(), R.string.create_model_release_failed, Toast.LENGTH_SHORT).show()
            })
    }

    companion object {
        /** The created release (a LicensingRelease) in the result. */
        const val RELEASE = "CreateModelReleaseFragment.RELEASE"

        private const val PHOTO_ID = "CreateModelReleaseFragment.PHOTO_ID"

        @JvmStatic
        fun makeArgs(photoId: Int): Bundle = Bundle().apply { putInt(PHOTO_ID, photoId) }
    }
}
