/*
 * A six-slot table from state ordinal to the handler's branch, with unset slots reading 0; an
 * ordinal above 5 would throw.
 */
package app.upload.info

/**
 * The upload's next-step states (StateResult's codes, by ordinal) as the additional info step's
 * result handler branches on them: loading (4) is 1, success (1) is 2, error (5) is 3; the others
 * are 0 (no branch).
 */
object StateSwitchMap {
    @JvmField
    val mapping = IntArray(6).apply {
        this[3] = 1
        this[0] = 2
        this[4] = 3
    }
}
