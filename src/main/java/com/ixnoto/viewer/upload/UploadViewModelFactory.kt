package com.ixnoto.viewer.upload

import androidx.lifecycle.T_2
import androidx.lifecycle.W_2
import com.ixnoto.core.models.Photo

/**
 * Passes its constructor arguments unchanged to each new PhotoUploadViewModel, whatever model
 * class is requested.
 */
class UploadViewModelFactory(val hasMore: Boolean, val photos: ArrayList<Photo>, val userId: Int?, val isOwner: Boolean, val isFollowing: Boolean, val isLoading: Boolean) : W_2 {
    override fun a(modelClass: Class<*>): T_2 {
        return PhotoUploadViewModel(hasMore, photos, userId, isOwner, isFollowing, isLoading)
    }
}
