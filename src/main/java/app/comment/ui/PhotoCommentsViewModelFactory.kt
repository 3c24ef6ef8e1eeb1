/*
 * Creates a PhotoCommentsViewModel for ids fixed at construction; the unchecked cast assumes the
 * caller asks for that class.
 */
package app.comment.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class PhotoCommentsViewModelFactory(private val photoId: Int, private val userId: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PhotoCommentsViewModel(photoId, userId) as T
    }
}
