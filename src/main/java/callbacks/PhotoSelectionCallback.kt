package callbacks

/** The screen that a photo pager's taps go back to (kind 4: the upload form). */
class PhotoSelectionCallback(@JvmField val kind: Int, @JvmField val owner: Any)
