package com.ixnoto.core.models

import android.os.Parcelable

/**
 * Parcelable topic of a quest; inspirationGalleryId is null when the topic has no gallery.
 */
@GraphQLParcelize
data class QuestTopic(
        val questId: Int,
        val topicName: String,
        val questTopicId: Int,
        val inspirationGalleryId: Int?) : Parcelable
