/*
 * Holds a snackbar's text source and style type.
 */
package app.ui.messages

/**
 * What a snackbar says: a string resource, or a literal text when there is none, and the type
 * that picks its style.
 */
class SnackbarMessage(@JvmField val resId: Int?, @JvmField val text: String?, @JvmField val type: Int) {

    /**
     * A resource message without a type gets type 1; Java sees both forms.
     */
    @JvmOverloads
    constructor(resId: Int, type: Int = 1) : this(resId, null, type)

    constructor(text: String, type: Int) : this(null, text, type)
}
