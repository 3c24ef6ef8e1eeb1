/*
 * Enumerates three data fields: title, keywords and category.
 */
package com.ixnoto.sdk.models

enum class UnusedAiDataField {
    TITLE,
    KEYWORDS,
    CATEGORY
}
