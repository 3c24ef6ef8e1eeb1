/*
 * Builds a PhotoUploadViewModel from the six stored values whatever class is requested; the
 * unchecked cast relies on callers asking only for PhotoUploadViewModel.
 */
package com.ixnoto.viewer.upload

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UploadViewModelFactory(val hasMore: Boolean, val photos: ArrayList<Uri>?, val userId: Int?, val isOwner: Boolean, val isFollowing: Boolean, val isLoading: Boolean) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PhotoUploadViewModel(hasMore, photos, userId, isOwner, isFollowing, isLoading) as T
    }
}
