/*
 * Carries a fixed kind and flag plus two mutable untyped slots that callers fill and cast after
 * construction.
 */
package app.callbacks

/**
 * A flag and two values whose meaning depends on [kind]. Kind 3 (app.text2.HighlightLinkMovement)
 * carries a released link's span ([c]) and its url ([d]) to the click that opens it.
 */
class FlaggedPairHolder(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
}
