/*
 * Puts a fragment into a container only when the container is empty, using a single add or replace
 * transaction.
 */
package core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows [fragment] in the container [containerId] of [fragmentManager] unless a fragment is there already;
 * [useReplace] replaces the container's content instead of adding to it. Not added to the back stack.
 */
fun addFragmentIfAbsent(fragmentManager: FragmentManager, containerId: Int, fragment: Fragment, useReplace: Boolean = false) {
    // If any fragment already sits in the container, such as one restored after recreation, the
    // call does nothing.
    if (fragmentManager.findFragmentById(containerId) != null) return
    val transaction = fragmentManager.beginTransaction()
    if (useReplace) transaction.replace(containerId, fragment) else transaction.add(containerId, fragment)
    // commit is asynchronous, so the check above only sees this fragment once the transaction has
    // run; commit also throws IllegalStateException after the manager's state is saved.
    transaction.commit()
}
