package details

/** A row of the photo details lists: its icon, its text and an extra (an avatar URL or an icon id). */
data class DetailItem(val iconRes: Int?, val text: String?, val extra: Any? = null)
