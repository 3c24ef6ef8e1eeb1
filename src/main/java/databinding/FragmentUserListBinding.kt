/*
 * Holds a kind code and two untyped values. root and recyclerView return them unchanged, so a
 * reader must know the kind before casting either.
 */
package databinding

/**
 * Two small holders of the user list under one name, by [kind]: 17 is the list's view binding
 * (root and recyclerView: the inflated list itself), 21 the user rows' follow listener (target is
 * the UserListFragment, view its root; app.albumphotos.ClickActionListener kind 5 reads both).
 */
class FragmentUserListBinding(val kind: Int, val target: Any?, val view: Any?) {

    val root: Any? get() = target

    val recyclerView: Any? get() = view

    /** The list under the name of the other version's binding (its second view: the recycler view). */
    val secondChild: Any? get() = view
}
