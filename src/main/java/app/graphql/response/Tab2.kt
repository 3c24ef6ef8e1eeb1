/*
 * Holds one profile tab's item count, its TabEnum name and whether the tab is shown.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.TabEnum

data class Tab2 (
    val count: Int,
    val name: TabEnum,
    val visible: Boolean
) {
    override fun toString(): String = "Tab(count=$count, name=$name, visible=$visible)"
}
