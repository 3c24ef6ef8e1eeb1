package app.graphql.response

sealed class SelectedByAdapter : u1.a_2<OnContentStreamEditorsChoice> {
    companion object {
        /**
         * The only key is "selectedBy", at index 0.
         */
        val SELECTED_BY_FIELDS = listOf("selectedBy")
        fun readSelectedBy(reader: y1.d_2, customScalarAdapters: u1.n_2): OnContentStreamEditorsChoice {
            var selectedBy: SelectedBy? = null
            while (true) {
                when (reader.O(SELECTED_BY_FIELDS)) {
                    // selectedBy may be absent or null, so the result can carry a null selectedBy.
                    0 -> selectedBy = u1.c_2.b(u1.c_2.c(UserAdapter3, false)).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return OnContentStreamEditorsChoice(
                selectedBy = selectedBy
            )
        }

        /**
         * Writes the key even when selectedBy is null, through the same wrapped UserAdapter3 used
         * for reading.
         */
        fun writeSelectedBy(writer: y1.e_2, customScalarAdapters: u1.n_2, value: OnContentStreamEditorsChoice) {
            writer.a0("selectedBy")
            u1.c_2.b(u1.c_2.c(UserAdapter3, false)).toJson(writer, customScalarAdapters, value.selectedBy)
        }
    }
}
