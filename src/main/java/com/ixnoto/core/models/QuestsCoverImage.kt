/*
 * Cover image text, image URL and photographer details, with empty strings and -1 as defaults.
 */
package com.ixnoto.core.models

data class QuestsCoverImage(
        val text: String = "",
        val imageUrl: String = "",
        val photographerId: Int = -1,
        val photographerName: String = ""
)
