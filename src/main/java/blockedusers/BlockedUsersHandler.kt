/*
 * Handles two kinds of callback for the blocked photo users fragment, chosen by type. Type 0 takes
 * a (user id, flag) pair and, when the flag is false, removes that user's row from the adapter.
 * Any other type takes a User and asks the fragment's view model to unblock it, passing a
 * CallbackDispatcher tied to the fragment and that user.
 */
package blockedusers

import com.ixnoto.core.models.User
import com.ixnoto.viewer.blockedphotouser.BlockedPhotoUsersFragment
import app.dispatch3.CallbackDispatcher

class BlockedUsersHandler(
    val fragment: BlockedPhotoUsersFragment,
    val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                data as Pair<*, *>
                val defaultAdapterPosition =
                    BlockedPhotoUsersFragment.DEFAULT_VALUE
                if (!(data.second as Boolean)) {
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        val userId = (data.first as Number).toInt()
                        // pos is the index of the current element. For example, items [id 5, id 9]
                        // with userId 9 remove index 1 and notify position 1. Only the first match
                        // is removed, and the loop stops right after, so the iterator is never
                        // advanced over the changed list.
                        var pos = 0
                        val iterator = adapter.items.iterator()
                        while (iterator.hasNext()) {
                            val nextPos = pos + 1
                            val u = iterator.next() as User
                            if (userId == u.id) {
                                adapter.items.remove(u)
                                adapter.notifyItemRemoved(pos)
                                break
                            }
                            pos = nextPos
                        }
                    }
                }
            }
            else -> {
                data as User
                val defaultAdapterPosition =
                    BlockedPhotoUsersFragment.DEFAULT_VALUE
                val vm =
                    fragment.blockedUsersViewModel
                vm.unblockUser(
                    data, CallbackDispatcher(7, fragment, data)
                )
            }
        }
    }
}
