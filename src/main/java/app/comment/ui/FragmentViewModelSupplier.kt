/*
 * Returns, on each call, one of the objects that ViewModel lookup needs for a fragment, chosen by
 * fragmentIndex: the fragment itself, or the hosting activity's ViewModelStore, default
 * CreationExtras or default factory. Indices 1–3, 5–7, 9–11 and 15–23 cycle through store, extras
 * and factory in that order, so ViewModels built from them are scoped to the activity. Indices 0,
 * 4, 8, 12–14 and 24–28 return the fragment, and any other index returns the activity's store.
 */
package app.comment.ui

import androidx.fragment.app.Fragment

class FragmentViewModelSupplier(
    val fragment: Fragment,
    val fragmentIndex: Int,
) : Function0<Any> {

    override fun invoke(): Any {
        return when (fragmentIndex) {
            0 -> fragment
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // the activity-backed indices work only while it is attached.
            1 -> fragment.requireActivity().viewModelStore
            2 -> fragment.requireActivity().defaultViewModelCreationExtras
            3 -> fragment.requireActivity().defaultViewModelProviderFactory
            4 -> fragment
            5 -> fragment.requireActivity().viewModelStore
            6 -> fragment.requireActivity().defaultViewModelCreationExtras
            7 -> fragment.requireActivity().defaultViewModelProviderFactory
            8 -> fragment
            9 -> fragment.requireActivity().viewModelStore
            10 -> fragment.requireActivity().defaultViewModelCreationExtras
            11 -> fragment.requireActivity().defaultViewModelProviderFactory
            12 -> fragment
            13 -> fragment
            14 -> fragment
            15 -> fragment.requireActivity().viewModelStore
            16 -> fragment.requireActivity().defaultViewModelCreationExtras
            17 -> fragment.requireActivity().defaultViewModelProviderFactory
            18 -> fragment.requireActivity().viewModelStore
            19 -> fragment.requireActivity().defaultViewModelCreationExtras
            20 -> fragment.requireActivity().defaultViewModelProviderFactory
            21 -> fragment.requireActivity().viewModelStore
            22 -> fragment.requireActivity().defaultViewModelCreationExtras
            23 -> fragment.requireActivity().defaultViewModelProviderFactory
            24 -> fragment
            25 -> fragment
            26 -> fragment
            27 -> fragment
            28 -> fragment
            else -> fragment.requireActivity().viewModelStore
        }
    }
}
