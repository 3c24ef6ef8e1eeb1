/*
 * Describes the FeatureGallery mutation, which sends one required FeatureGalleryInput and reads
 * back only a code field. FeatureGalleryQueryAdapter decodes the response into FeatureGalleryData.
 */
package app.graphql.operations

import app.graphql.adapter.FeatureGalleryQueryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.ixnoto.core.graphql.type.FeatureGalleryInput
import com.ixnoto.core.graphql.type.adapter.FeatureGalleryInput_InputAdapter
import com.apollographql.apollo3.api.CompiledField

data class FeatureGalleryMutation(val input: FeatureGalleryInput) : Mutation<FeatureGalleryData> {
	override fun adapter(): Adapter<FeatureGalleryData> = FeatureGalleryQueryAdapter.obj()

	override fun document(): String = "mutation FeatureGallery(\$input: FeatureGalleryInput!) { featureGallery(input: \$input) { code } }"

	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
	
		// The input variable is non-null in the document, so it is always written. It goes under
		// the same name the document declares as $input, and the input type's own adapter
		// serializes it.
		writer.name("input")
		FeatureGalleryInput_InputAdapter.obj().toJson(writer, customScalarAdapters, input)
	}

	override fun id(): String = "4c8c7645f8eeab9043415de79057eb06c4c934b0499f199fde67571e689f1453"

	override fun name(): String = "FeatureGallery"

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
