package app.userlist.ui

/** The follow listener of a user row: the user list's holder of its fragment and view. */
typealias UserRowListener = databinding.FragmentUserListBinding
