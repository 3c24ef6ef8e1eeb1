/*
 * Schema object type definition holding key fields, implemented types and embedded fields.
 */
package app.graphql

import app.schema.TypeDefinition

class ObjectTypeDefinition(
    name: String,
    val keyFields: List<Any?>,
    val implements: List<Any?>,
    val embeddedFields: List<Any?>
) : TypeDefinition()
