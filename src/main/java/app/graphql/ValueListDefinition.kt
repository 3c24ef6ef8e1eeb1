package app.graphql

import app.schema.TypeDefinition

/**
 * Name-taking type definition whose state is its name and its list of values.
 */
class ValueListDefinition(val name: String, val values: List<Any?>) :
    TypeDefinition()
