package app.upload.release

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * Supplies either the fragment itself or one of its activity's view model
 * components, depending on [actionId].
 */
class FragmentOwnerLambda(private val fragment: Fragment,
                          private val actionId: Int) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        return when (actionId) {
            // Ids 0, 18 and 23 share the activity's creation extras, so several view model lookups
            // resolve against one activity scope.
            0, 18, 23 ->
                fragment.requireActivity().defaultViewModelCreationExtras as Any

            1, 19, 24 ->
                fragment.requireActivity().defaultViewModelProviderFactory as Any

            // Ids 17 and 22 hand back the activity's store, so the view model outlives this
            // fragment.
            17, 22 ->
                fragment.requireActivity().viewModelStore as Any

            else ->
                fragment as Any
        }
    }

}
