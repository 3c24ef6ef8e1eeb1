package app.feed

import androidx.fragment.app.Fragment

// Supplies the fragment itself or its activity's view model store, creation extras or factory, by kind.
internal class FragmentOwnerProvider(
    private val fragment: Fragment,
    private val kind: Int,
) : () -> Any? {
    /**
     * Kinds 1 and above all use requireActivity, which throws once the fragment is detached.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> fragment
        1 -> fragment.requireActivity().viewModelStore
        2 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
