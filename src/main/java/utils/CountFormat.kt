package utils

/** A count as shown on profiles: 999, 1.5 K, 2.3 M (app.core.formatCount for Int counts). */
fun formatCount(count: Int): String = app.core.formatCount(count.toLong())
