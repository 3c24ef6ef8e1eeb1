package app.graphql

import app.schema.TypeDefinition

/**
 * Name-taking type definition whose only extra state is its list of values.
 */
class ValueListDefinition(name: String, val values: List<Any?>) :
    TypeDefinition()
