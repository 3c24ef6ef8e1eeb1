/*
 * A two-valued enum naming which keyboard action to take.
 */
package app.feed.images

/** What ShareSheetHelper.toggleKeyboard does with the soft keyboard. */
enum class KeyboardToggle {
    HIDE,
    SHOW,
}
