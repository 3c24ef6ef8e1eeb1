/*
 * Named filter entry keyed by id; selected is excluded from equals and copy.
 */
package com.ixnoto.core.models

import app.diskcache.Identifiable

data class FilterItem(
    val name: String,
    internal val id: String,
) : Identifiable {
    var selected = false

    override fun getId(): String = id
}
