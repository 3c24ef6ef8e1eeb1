/*
 * Decides from an object's __typename whether a type condition holds. typeNamed builds the
 * condition from the type names, appliesTo evaluates it against the variables and adapter context
 * held by CustomScalarAdapters, and follow combines the two in one call.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.BPossibleTypes
import com.apollographql.apollo3.api.BooleanExpression
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes

/**
 * The type conditions of the polymorphic adapters: whether an object of this __typename takes a
 * fragment or inline fragment on the given types (Apollo's possibleTypes condition).
 */
fun typeNamed(vararg typenames: String): BooleanExpression<BPossibleTypes> = possibleTypes(*typenames)

/**
 * The evaluation receives the operation's variables from the adapter context, the receiver as
 * typename, and a null path.
 */
fun String?.appliesTo(condition: BooleanExpression<BPossibleTypes>, customScalarAdapters: CustomScalarAdapters): Boolean =
    condition.evaluate(customScalarAdapters.adapterContext.variables(), this, customScalarAdapters.adapterContext, null)

/**
 * True when typename is one of typenames. For example, follow(adapters, "Photo", "Photo", "Story")
 * is true, and follow(adapters, "User", "Photo") is false.
 */
fun follow(customScalarAdapters: CustomScalarAdapters, typename: String?, vararg typenames: String): Boolean =
    typename.appliesTo(typeNamed(*typenames), customScalarAdapters)
