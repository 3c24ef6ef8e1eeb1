/*
 * Carries three read-only keyword lists and can be serialized. first, second and third give the
 * lists in constructor order. userApplied and autoApplied split the applied list by each keyword's
 * type; they are recomputed on every read, so they follow later changes to a keyword's source,
 * since type is a var.
 */
package keywords

import java.io.Serializable

/**
 * The keywords of an upload as they are edited: the applied ones, the AI suggestions still offered,
 * and the suggestions as the AI first gave them. SwitchSupplier's default case hands out an empty one.
 */
data class KeywordsHolder(
    val appliedKeywords: List<Keyword> = emptyList(),
    val suggestedKeywords: List<Keyword> = emptyList(),
    val initialSuggestedKeywords: List<Keyword> = emptyList()
) : Serializable {

    /**
     * Positional aliases, in constructor order: applied, suggested, initial suggested.
     */
    val first: List<Keyword> get() = appliedKeywords

    val second: List<Keyword> get() = suggestedKeywords

    val third: List<Keyword> get() = initialSuggestedKeywords

    /** The applied keywords that the user typed. */
    val userApplied: List<Keyword> get() = appliedKeywords.filter { it.type == KeywordSource.USER }

    /** The applied keywords that came from the AI's suggestions. */
    val autoApplied: List<Keyword> get() = appliedKeywords.filter { it.type != KeywordSource.USER }

    /** The AI suggestions still offered. */
    val suggested: List<Keyword> get() = suggestedKeywords
}
