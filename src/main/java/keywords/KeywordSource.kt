/*
 * KeywordsHolder counts every source except USER as auto-applied.
 */
package keywords

/**
 * Where a keyword came from: typed by the user, suggested by the AI scan, or suggested and applied.
 */
enum class KeywordSource {
    USER,
    AI_SUGGESTED,
    AI_SUGGESTED_APPLIED
}
