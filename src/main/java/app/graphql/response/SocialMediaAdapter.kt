/*
 * Converts UserSocialMedia to and from JSON through companion functions, and its one nullable
 * socialMedia object is handed to SocialLinksAdapter.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public abstract class SocialMediaAdapter : Adapter<UserSocialMedia> {

	public companion object {
		public val FIELD_NAMES: List<String> = listOf(
			"socialMedia"
		)

		public fun readSocialMedia(reader: JsonReader,
			customScalarAdapters: CustomScalarAdapters): UserSocialMedia {
			var socialMedia: SocialMedia? = null
			while(true) {
				when(reader.selectName(FIELD_NAMES)) {
					// A missing socialMedia key is not an error: the field stays null and the
					// result is still built.
					0 -> socialMedia = Adapters.nullable(Adapters.obj(SocialLinksAdapter,
						false)).fromJson(reader, customScalarAdapters)
					else -> break
				}
			}
			return UserSocialMedia(
			  socialMedia = socialMedia
			)
		}

		public fun writeSocialMedia(
			writer: JsonWriter,
			customScalarAdapters: CustomScalarAdapters,
			`value`: UserSocialMedia
		) {
			// Writes only this field, with null allowed, inside an object that the caller has
			// already opened and will close.
			writer.name("socialMedia")
			Adapters.nullable(Adapters.obj(SocialLinksAdapter,
		false)).toJson(writer, customScalarAdapters, value.socialMedia)
		}
	}
}
