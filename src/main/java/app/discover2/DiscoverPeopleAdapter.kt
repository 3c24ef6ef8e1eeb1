/*
 * Subclasses the photo grid adapter but only forwards content binding to it, so it behaves like
 * that adapter.
 */
package app.discover2

import androidx.recyclerview.widget.RecyclerView

import app.photos2.PhotoGridAdapter

class DiscoverPeopleAdapter() : PhotoGridAdapter() {
    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.bindContentViewHolder(holder, position)
    }
}
