package com.ixnoto.viewer.upload

import com.ixnoto.core.models.Membership
import com.ixnoto.core.rest.StateResult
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
                    viewModel.membershipData.j(StateResult.from(membership))
                }
            }
            else -> {
                val photoUploadState = item as PhotoUploadItem
                // Only uploads whose image path belongs to this view model are counted.
                if (viewModel.pathToImageUri.containsKey(photoUploadState.imageUri.path)) {
                    viewModel.uploadBatch?.let { batch: UploadBatch ->
                        val states = batch.photoUploadStates
                        states.add(photoUploadState)
                        val newState: UploadStatus
                        // A batch is settled only once as many states as its limit have arrived:
                        // COMPLETED if every one completed, otherwise FAILED; until then it stays
                        // UPLOADING. A repeated state for the same photo also counts toward the
                        // limit.
                        if (states.size == batch.limit) {
                            val completed = ArrayList<PhotoUploadItem>()
                            for (element in states) {
                                if ((element as PhotoUploadItem).uploadState == UploadStatus.COMPLETED) {
                                    completed.add(element)
                                }
                            }
                            newState = if (completed.size == batch.limit) {
                                UploadStatus.COMPLETED
                            } else {
                                UploadStatus.FAILED
                            }
                        } else {
                            newState = UploadStatus.UPLOADING
                        }
                        batch.uploadState = newState
                    }
                    // The batch is published even when unchanged, so observers see every progress
                    // step.
                    viewModel.uploadBatch?.let { batch ->
                        viewModel.errorLiveData.j(batch)
                    }
                    PhotoUploadViewModel.refresh(viewModel, false, 3)
                }
            }
        }
    }
}
