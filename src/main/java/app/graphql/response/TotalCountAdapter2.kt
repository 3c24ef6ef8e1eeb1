package app.graphql.response

/**
 * Reads only "totalCount"; other keys end the loop.
 */
object TotalCountAdapter2 : u1.a_2<Photos> {
    val TOTAL_COUNT_FIELDS = listOf("totalCount")

    override fun fromJson(reader: y1.d_2, customScalarAdapters: u1.n_2): Photos {
        var totalCount: Int? = null
        while (true) {
            when (reader.O(TOTAL_COUNT_FIELDS)) {
                // Uses c_2.h, so totalCount stays nullable and a missing value yields Photos with
                // null.
                0 -> totalCount = u1.c_2.h.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return Photos(
            totalCount = totalCount
        )
    }

    override fun toJson(writer: y1.e_2, customScalarAdapters: u1.n_2, value: Photos) {
        writer.a0("totalCount")
        u1.c_2.h.toJson(writer, customScalarAdapters, value.totalCount)
    }
}
