/*
 * Declares the tap callback and gives it a second name through a typealias.
 */
package keywords

/** Taps on the keyword list of the keyword editor: the tapped keyword and its position. */
interface KeywordListener {
    fun onKeywordClick(position: Int, keyword: String)
}

/** The keyword adapter's name for it. */
typealias AddKeywordsAdapterListener = KeywordListener
