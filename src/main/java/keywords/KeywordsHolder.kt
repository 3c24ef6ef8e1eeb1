package keywords

/**
 * The keywords of an upload as they are edited, handed out empty by SwitchSupplier's default case.
 */
class KeywordsHolder {
    @JvmField
    val keywords: MutableList<String> = ArrayList()
}
