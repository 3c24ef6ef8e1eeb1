/*
 * Describes a tab by its TabEnum name, count and visibility; @Parcelize lets it be passed in
 * Android bundles.
 */
package com.ixnoto.core.models

import android.os.Parcelable
import com.ixnoto.core.graphql.type.TabEnum
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tab(
  val count: Int = 0,
  val name: TabEnum?,
  val visible: Boolean = false,
) : Parcelable {
  override fun toString(): String =
    "Tab(" +
    "count=$count, " +
    "name=$name, " +
    "visible=$visible)"
}
