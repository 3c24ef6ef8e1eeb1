/*
 * Holds the AI-suggested title, keywords and categories, with flags that record which ones have
 * been used.
 */
package com.ixnoto.sdk.models

data class AiData(
    val title: String?,
    val keywords: List<AiDataKeyword>?,
    val categories: List<AiDataCategory>?
) {
    /**
     * These flags start false and sit outside the constructor, so equals, hashCode and copy ignore
     * them.
     */
    var titleUsed = false
    var keywordsUsed = false
    var categoriesUsed = false

    /**
     * Only ever clears a flag, and any other enum value is ignored.
     */
    fun updateUsedState(unusedAiDataField: UnusedAiDataField) {
        when (unusedAiDataField) {
            UnusedAiDataField.TITLE -> titleUsed = false
            UnusedAiDataField.KEYWORDS -> keywordsUsed = false
            UnusedAiDataField.CATEGORY -> categoriesUsed = false
            else -> { }
        }
    }
}
