package com.ixnoto.core.models

data class AiData(
    val title: String?,
    val keywords: List<AiDataKeyword>?,
) {

    /**
     * Not part of the constructor, so equals, hashCode and copy ignore these flags.
     */
    var titleUsed: Boolean = false
    var keywordsUsed: Boolean = false

    /** Resets the used boolean of the given field to signify that it has not been used for anything */
    fun updateUsedState(unusedAiDataField: UnusedAiDataField) {
        when(unusedAiDataField) {
            UnusedAiDataField.TITLE -> this.titleUsed = false
            UnusedAiDataField.KEYWORDS -> this.keywordsUsed = false
            else -> {}
        }
    }
}
