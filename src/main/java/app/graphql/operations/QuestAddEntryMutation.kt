/*
 * Describes a mutation that adds one photo to a quest, optionally under a quest topic, by passing
 * the ids as one input object to addPhotoToQuest. serializeVariables always writes photoLegacyId
 * and questLegacyId, and writes questTopicLegacyId only when Present. The reply selects only
 * clientMutationId and is parsed by AddPhotoToQuestDataAdapter into AddPhotoToQuestData. Equality
 * and hashing cover all three variables.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.AddPhotoToQuestDataAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

class QuestAddEntryMutation(
    questTopicLegacyId : Optional<String?>,
    photoLegacyId : String,
    questLegacyId : String
) : Mutation<AddPhotoToQuestData> {
    public val photoLegacyId: String
    public val questLegacyId: String
    public val questTopicLegacyId: Optional<String?>
    /**
     * questTopicLegacyId is a nullable ID with no default: an omitted variable leaves the input
     * field unset, while Present(null) sets it to null.
     */
    public override fun document(): String = "mutation QuestAddEntry(\$photoLegacyId: ID!, \$questLegacyId: ID!, \$questTopicLegacyId: ID) { addPhotoToQuest(input: { photoLegacyId: \$photoLegacyId questLegacyId: \$questLegacyId questTopicLegacyId: \$questTopicLegacyId } ) { clientMutationId } }"

    public override fun name(): String = "QuestAddEntry"

    public override fun id(): String = "62a33f8b41834b6e974cab72553b986ee6e7537c046cebafd7f525e2e7b9866d"

    public override fun adapter(): ResponseAdapter<AddPhotoToQuestData> = Adapters.obj(AddPhotoToQuestDataAdapter, false)

    public override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        writer.name("photoLegacyId")
        Adapters.ID.toJson(writer, customScalarAdapters, this@QuestAddEntryMutation.photoLegacyId)
        writer.name("questLegacyId")
        Adapters.ID.toJson(writer, customScalarAdapters, this@QuestAddEntryMutation.questLegacyId)
        // Absent skips the key entirely; Present(null) writes an explicit null.
        if (this@QuestAddEntryMutation.questTopicLegacyId is Present) {
            writer.name("questTopicLegacyId")
            Adapters.optional(Adapters.NullableString).toJson(writer, customScalarAdapters,
                    this@QuestAddEntryMutation.questTopicLegacyId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestAddEntryMutation) return false
        if (photoLegacyId != other.photoLegacyId) return false
        if (questLegacyId != other.questLegacyId) return false
        if (questTopicLegacyId != other.questTopicLegacyId) return false
        return true
    }

    /**
     * Starts from photoLegacyId and folds in the other ids with factor 31, matching the fields
     * that equals compares.
     */
    override fun hashCode(): Int {
        var result = photoLegacyId.hashCode()
        result = 31 * result + questLegacyId.hashCode()
        result = 31 * result + questTopicLegacyId.hashCode()
        return result
    }

    override fun toString(): String =
        "QuestAddEntryMutation(photoLegacyId=$photoLegacyId, questLegacyId=$questLegacyId, questTopicLegacyId=$questTopicLegacyId)"

    init {
        this.photoLegacyId = photoLegacyId
        this.questLegacyId = questLegacyId
        this.questTopicLegacyId = questTopicLegacyId
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
