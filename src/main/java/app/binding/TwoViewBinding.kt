/*
 * Holds a root and two views as untyped fields, so every reader must cast them. kind is stored but
 * not read here.
 */
package app.binding

/**
 * The views of a small inflated layout: its root in [root] and two of its views in [firstView] and
 * [secondView]; kind tells which layout.
 */
open class TwoViewBinding(@JvmField val kind: Int) {
    @JvmField var secondView: Any? = null
    @JvmField var root: Any? = null
    @JvmField var firstView: Any? = null

    /** The button and progress bar of a progress button layout. */
    val button: Any? get() = firstView
    val progressBar: Any? get() = secondView

    /**
     * The primary constructor leaves all three fields null for later assignment; this one fills
     * them at once.
     */
    constructor(root: Any?, firstView: Any?, secondView: Any?, kind: Int) : this(kind) {
        this.root = root
        this.firstView = firstView
        this.secondView = secondView
    }
}
