/*
 * Converts a notification node, Node4, between JSON and Kotlin. It has nine fields: plain strings,
 * a NotificationAction enum, a list of link strings, a list of header objects and a list of extra
 * objects. fromJson collects each field into a local nullable variable, then builds Node4 and
 * unwraps the required fields. toJson writes the nine names in RESPONSE_NAMES order. Header
 * entries go to InteractionAdapter (the alias for ActorAdapter) and extra entries to
 * InteractionUnionAdapter2 (the alias for InteractionUnionAdapter).
 */
package app.graphql.adapter

import app.graphql.operations.Header as Interaction
import app.graphql.operations.Extra as InteractionUnion8
import app.graphql.adapter.ActorAdapter as InteractionAdapter
import app.graphql.adapter.InteractionUnionAdapter as InteractionUnionAdapter2
import app.graphql.operations.Node4
import com.ixnoto.core.graphql.type.NotificationAction
import com.ixnoto.core.graphql.type.adapter.NotificationAction_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NotificationAdapter : Adapter<Node4> {
    /**
     * Each name's position in this list is the branch index used in fromJson, so reordering the
     * list means renumbering the when branches.
     */
    val RESPONSE_NAMES = listOf("id", "legacyId", "createdAt", "type", "content", "links", "headers", "extras", "read")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node4 {
        var id: String? = null
        var legacyId: String? = null
        var createdAt: String? = null
        var type: NotificationAction? = null
        var content: String? = null
        var links: List<String>? = null
        var headers: List<Interaction?>? = null
        var extras: List<InteractionUnion8?>? = null
        var read: Boolean? = null

        // A key that appears twice overwrites the earlier value, since each branch simply
        // reassigns its variable.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> legacyId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> createdAt = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                // NotificationAction_ResponseAdapter turns the type value into a
                // NotificationAction, instead of the plain string adapter used for the other text
                // fields.
                3 -> type = NotificationAction_ResponseAdapter.fromJson(reader, customScalarAdapters)
                4 -> content = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                5 -> links = Adapters.nullable(Adapters.list(Adapters.StringAdapter)).fromJson(reader, customScalarAdapters)
                // Unlike links and extras, headers has no outer nullable wrapper: the list itself
                // is required, but any entry in it may be null.
                6 -> headers = Adapters.list(Adapters.nullable(Adapters.obj(InteractionAdapter, true))).fromJson(reader, customScalarAdapters)
                7 -> extras = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(InteractionUnionAdapter2, true)))).fromJson(reader, customScalarAdapters)
                8 -> read = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // links and extras are the only fields passed on without !!. For example, a response with
        // "links": null and no extras key still builds, while leaving out read or headers throws a
        // NullPointerException.
        return Node4(
            id = id!!,
            legacyId = legacyId!!,
            createdAt = createdAt!!,
            type = type!!,
            content = content!!,
            links = links,
            headers = headers!!,
            extras = extras,
            read = read!!
        )
    }

    /**
     * Writes every key, including links and extras when they are null, inside an object the caller
     * has already opened.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Node4) {
        writer.name("id")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.nodeId)
        writer.name("legacyId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
        writer.name("createdAt")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.createdAt)
        writer.name("type")
        NotificationAction_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("content")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.content)
        writer.name("links")
        Adapters.nullable(Adapters.list(Adapters.StringAdapter)).toJson(writer, customScalarAdapters, value.links)
        writer.name("headers")
        Adapters.list(Adapters.nullable(Adapters.obj(InteractionAdapter, true))).toJson(writer, customScalarAdapters, value.headers)
        writer.name("extras")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(InteractionUnionAdapter2, true)))).toJson(writer, customScalarAdapters, value.extras)
        writer.name("read")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.read)
    }
}
