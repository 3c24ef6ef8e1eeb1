/*
 * Input that pairs a TabEnum tab name with whether that tab is visible.
 */
package com.ixnoto.core.graphql.type

data class ProfileTabInput(
        val name: TabEnum,
        val visible: Boolean
)
