/*
 * Reads and writes the pageInfo and edges fields of a FeaturedPhotographerList through companion
 * functions. Page info goes through PaginationWrapperAdapter2, and each edge goes through
 * EdgeNodeAdapter4.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public abstract class ConnectionAdapter7 : Adapter<FeaturedPhotographerList> {

	public companion object {
		public val FIELD_NAMES: List<String> = listOf(
			"pageInfo",
			"edges"
		)

		public fun readConnection(reader: JsonReader,
			customScalarAdapters: CustomScalarAdapters): FeaturedPhotographerList {
			var pageInfo: PageInfo9? = null
			var edges: List<Edge6?>? = null
			while(true) {
				// selectName gives the key's position in FIELD_NAMES, so branch 0 is pageInfo and
				// branch 1 is edges. Any other result ends the loop, and a repeated key overwrites
				// the earlier value.
				when(reader.selectName(FIELD_NAMES)) {
					0 -> pageInfo = Adapters.nullable(Adapters.obj(PaginationWrapperAdapter2,
						true)).fromJson(reader, customScalarAdapters)
					1 -> edges =
						Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(EdgeNodeAdapter4,
						false)))).fromJson(reader, customScalarAdapters)
					else -> break
				}
			}
			// Both fields are nullable, so a key that never arrived simply leaves that field null.
			return FeaturedPhotographerList(
			  pageInfo = pageInfo,
			  edges = edges
			)
		}

		/**
		 * Writes only the two name/value pairs and no enclosing braces, so the caller must already
		 * have opened the object and must close it afterwards.
		 */
		fun writeConnection(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeaturedPhotographerList) {
		    writer.name("pageInfo")
		    Adapters.nullable(Adapters.obj(PaginationWrapperAdapter2, true)).toJson(writer, customScalarAdapters, value.pageInfo)
		    writer.name("edges")
		    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(EdgeNodeAdapter4, false)))).toJson(writer, customScalarAdapters, value.edges)
		}
	}
}
