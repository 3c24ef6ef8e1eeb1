/*
 * Row views implement bind to show whichever Identifiable item they receive.
 */
package com.ixnoto.components.views.recyclerview

import app.diskcache.Identifiable

/** A list row's view that shows the item it is bound to. */
interface BindableView {
    fun bind(item: Identifiable)
}
