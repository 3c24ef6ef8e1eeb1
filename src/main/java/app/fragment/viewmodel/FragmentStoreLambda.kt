/*
 * Wraps a fragment and an integer selector as a zero-argument function, so one class can back many
 * lazy lookups and the selector alone decides which object each call yields.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

// Returns the fragment itself, or for selectors 25-27 the hosting activity's store, extras or factory.
class FragmentStoreLambda(
    @JvmField val fragment: Fragment,
    @JvmField val selector: Int,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any = when (selector) {
        0 -> fragment
        1 -> fragment
        2 -> fragment
        3 -> fragment
        4 -> fragment
        5 -> fragment
        6 -> fragment
        7 -> fragment
        8 -> fragment
        9 -> fragment
        10 -> fragment
        11 -> fragment
        12 -> fragment
        13 -> fragment
        14 -> fragment
        15 -> fragment
        16 -> fragment
        17 -> fragment
        18 -> fragment
        19 -> fragment
        20 -> fragment
        21 -> fragment
        22 -> fragment
        23 -> fragment
        24 -> fragment
        // requireActivity throws if the fragment is not attached to an activity when the call
        // runs, so these three selectors must only be invoked after attachment.
        25 -> fragment.requireActivity().viewModelStore
        26 -> fragment.requireActivity().defaultViewModelCreationExtras
        27 -> fragment.requireActivity().defaultViewModelProviderFactory
        28 -> fragment
        else -> fragment
    }
}
