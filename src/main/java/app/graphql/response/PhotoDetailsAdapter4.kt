/*
 * Builds a PhotoDetails from one JSON object of photo fields. Scalar fields go through the shared
 * Adapters helpers, the category goes through PhotoCategory_ResponseAdapter, and each nested
 * object goes through its own adapter wrapped by Adapters.obj. readPhotoDetails keeps one local
 * variable per field and fills whichever keys arrive, in any order. It assembles the result only
 * after the loop ends. Both the name list and the reader live in the companion, so no instance of
 * the abstract class is needed.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import app.graphql.response.TypenameAdapter2 as NestedObjectAdapter
import app.graphql.response.Licensing2Adapter as PhotoNodeAdapter3
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.core.graphql.type.adapter.PhotoCategory_ResponseAdapter

public abstract class PhotoDetailsAdapter4 : Adapter<PhotoDetails> {

	public companion object {
		/**
		 * The order of this list matters because each name's position is its branch number in
		 * readPhotoDetails. For example, licensing is 21 and autoLicensing is 22, so inserting a
		 * name shifts every later index.
		 */
		public val FIELD_NAMES: List<String> = listOf(
			"tags",
			"latitude",
			"longitude",
			"location",
			"poi",
			"category",
			"notSafeForWork",
			"canonicalPath",
			"viewCount",
			"likedByUsers",
			"comments",
			"contentStreams",
			"pulse",
			"showExifData",
			"takenAt",
			"aperture",
			"iso",
			"focalLength",
			"shutterSpeed",
			"lensGear",
			"cameraGear",
			"licensing",
			"autoLicensing"
		)

		/**
		 * Expects the reader to be already inside the photo object, since it never begins one. It
		 * consumes keys until selectName reports no match from the list, and a key seen twice
		 * keeps its last value.
		 */
		public fun readPhotoDetails(reader: JsonReader,
			customScalarAdapters: CustomScalarAdapters): PhotoDetails {
			var tags: List<String>? = null
			var latitude: Double? = null
			var longitude: Double? = null
			var location: String? = null
			var poi: String? = null
			var category: PhotoCategory? = null
			var notSafeForWork: Boolean? = null
			var canonicalPath: String? = null
			var viewCount: Int? = null
			var likedByUsers: LikedByUsers? = null
			var comments: CommentsNode? = null
			var contentStreams: List<ContentStream>? = null
			var pulse: Pulse? = null
			var showExifData: Boolean? = null
			var takenAt: String? = null
			var aperture: String? = null
			var iso: String? = null
			var focalLength: String? = null
			var shutterSpeed: String? = null
			var lensGear: TypedProfileName? = null
			var cameraGear: CameraGear? = null
			var licensing: Licensing2? = null
			var autoLicensing: AutoLicensing? = null
			while(true) {
				when(reader.selectName(FIELD_NAMES)) {
					// tags here and category in branch 5 are the only fields read without a
					// nullable wrapper, which matches the !! checks when the result is built.
					0 -> tags = Adapters.list(Adapters.StringAdapter).fromJson(reader, customScalarAdapters)
					1 -> latitude = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
					2 -> longitude = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
					3 -> location = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
					4 -> poi = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
					5 -> category = PhotoCategory_ResponseAdapter.fromJson(reader,
						customScalarAdapters)
					6 -> notSafeForWork = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
					7 -> canonicalPath = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
					8 -> viewCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
					9 -> likedByUsers = Adapters.nullable(Adapters.obj(QuestWrapperAdapter,
						true)).fromJson(reader, customScalarAdapters)
					10 -> comments = Adapters.nullable(Adapters.obj(TypenameObjectAdapter,
						true)).fromJson(reader, customScalarAdapters)
					// NestedObjectAdapter is the import alias for TypenameAdapter2. The list
					// itself may be null, but its elements are not wrapped as nullable.
					11 -> contentStreams = Adapters.nullable(Adapters.list(Adapters.obj(NestedObjectAdapter,
						true))).fromJson(reader, customScalarAdapters)
					12 -> pulse = Adapters.nullable(Adapters.obj(ChallengeProgressAdapter,
						true)).fromJson(reader, customScalarAdapters)
					13 -> showExifData = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
					14 -> takenAt = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
					15 -> aperture = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
					16 -> iso = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
					17 -> focalLength = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
					18 -> shutterSpeed = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
					19 -> lensGear = Adapters.nullable(Adapters.obj(TypedProfileNameAdapter,
						true)).fromJson(reader, customScalarAdapters)
					20 -> cameraGear = Adapters.nullable(Adapters.obj(OwnerWrapperAdapter,
						true)).fromJson(reader, customScalarAdapters)
					// PhotoNodeAdapter3 is the import alias for Licensing2Adapter.
					21 -> licensing = Adapters.nullable(Adapters.obj(PhotoNodeAdapter3,
						true)).fromJson(reader, customScalarAdapters)
					// autoLicensing is the only nested object here given false as the second
					// Adapters.obj argument; every other nested object gets true.
					22 -> autoLicensing = Adapters.nullable(Adapters.obj(LicensingStatusAdapter2,
						false)).fromJson(reader, customScalarAdapters)
					else -> break
				}
			}
			// The !! on tags and category throw a NullPointerException when either key never
			// arrived, so a response without them fails here instead of producing a partial
			// PhotoDetails. Every other field passes through as null.
			return PhotoDetails(
			  tags = tags!!,
			  latitude = latitude,
			  longitude = longitude,
			  location = location,
			  poi = poi,
			  category = category!!,
			  notSafeForWork = notSafeForWork,
			  canonicalPath = canonicalPath,
			  viewCount = viewCount,
			  likedByUsers = likedByUsers,
			  comments = comments,
			  contentStreams = contentStreams,
			  pulse = pulse,
			  showExifData = showExifData,
			  takenAt = takenAt,
			  aperture = aperture,
			  iso = iso,
			  focalLength = focalLength,
			  shutterSpeed = shutterSpeed,
			  lensGear = lensGear,
			  cameraGear = cameraGear,
			  licensing = licensing,
			  autoLicensing = autoLicensing
			)
		}
	}
}
