package com.ixnoto.viewer.upload

import com.ixnoto.core.models.Membership
import app.diskcache.Identifiable
import app.diskcache.ItemListener

class UploadCallback(val viewModel: PhotoUploadViewModel, val kind: Int) : ItemListener() {
    /**
     * Kind 0 forwards non-null membership updates; any other kind tracks upload progress for the
     * current batch.
     */
    override fun onItemChanged(item: Identifiable) {
        when (kind) {
            0 -> {
                val membership = item as Membership?
                if (membership != null) {
                    viewModel.membershipsLiveData.setValue(listOfNotNull(membership.membershipInfo))
                }
            }
            else -> {
                val photoUploadState = item as PhotoUploadItem
                // Only uploads whose image path belongs to this view model are counted; the
                // view model then republishes its batch.
                if (viewModel.pathToImageUri.containsKey(photoUploadState.imageUri.path)) {
                    viewModel.onUploadsChanged()
                }
            }
        }
    }
}
