/*
 * Parcelable quest topic record linking a quest id, topic name and an optional gallery id.
 */
package com.ixnoto.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuestTopic(
        val questId: Int,
        val topicName: String,
        val questTopicId: Int,
        val inspirationGalleryId: Int?) : Parcelable
