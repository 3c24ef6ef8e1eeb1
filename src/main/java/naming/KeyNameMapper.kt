/*
 * Converts underscore-separated keys to camelCase by splitting on underscores.
 */
package naming

/** Maps the server's snake_case keys to the models' camelCase field names. */
object KeyNameMapper {

    /** "show_nude" gives "showNude"; a key without underscores is returned as it is. */
    @JvmStatic
    fun toFieldName(key: String): String {
        // Empty parts are dropped: "_a__b_" gives "aB", and a key made only of underscores comes
        // back unchanged. The first part keeps its case, so "Show_nude" gives "ShowNude".
        val parts = key.split('_').filter { it.isNotEmpty() }
        if (parts.isEmpty()) return key
        return parts.first() + parts.drop(1).joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
    }
}
