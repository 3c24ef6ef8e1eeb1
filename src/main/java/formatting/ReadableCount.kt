package formatting

import app.core.formatCount

/** A chart total as the app writes counts: 999, 1.5 K, 2.3 M (app.core.formatCount). */
val Float.readableCount: String
    get() = formatCount(toLong())
