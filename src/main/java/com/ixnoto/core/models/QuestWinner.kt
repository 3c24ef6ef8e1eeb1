/*
 * Pairs a nullable photo with a nullable quest topic and is Parcelable through Parcelize.
 */
package com.ixnoto.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.diskcache.Identifiable

@Parcelize
data class QuestWinner(
        val photo: Photo?,
        val questTopic: QuestTopic?

) : Parcelable, Identifiable {
    /**
     * Identity comes from the photo alone, so a winner without a photo has a null id.
     */
    override fun getId(): Int? {
        return photo?.id
    }
}
