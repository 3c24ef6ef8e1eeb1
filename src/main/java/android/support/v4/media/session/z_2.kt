package android.support.v4.media.session

/**
 * The app's own merged holder under this name (no support-library class): the views of a small
 * inflated layout, its root in d and two of its views in e and c; kind tells which layout.
 */
open class z_2(@JvmField val kind: Int) {
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null

    /** The button and progress bar of a progress button layout. */
    val button: Any? get() = e
    val progressBar: Any? get() = c

    constructor(root: Any?, e: Any?, c: Any?, kind: Int) : this(kind) {
        this.d = root
        this.e = e
        this.c = c
    }
}
