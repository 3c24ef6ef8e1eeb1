/*
 * Keeps its own copy of the release list and rebuilds every row when setItems gives a new one.
 * Each row's two text views are looked up once, in its holder.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.core.models.LicensingRelease
import com.ixnoto.viewer.R

/** The model releases of a licensing photo: each one's name (its file's) and status. */
class LicensingReleaseAdapter(val fragment: Fragment, val context: Context) :
    RecyclerView.Adapter<LicensingReleaseAdapter.ReleaseViewHolder>() {

    private val items = ArrayList<LicensingRelease>()

    fun setItems(releases: List<LicensingRelease>) {
        // Because the releases are copied into items, later changes to the caller's list are not
        // shown until setItems is called again.
        items.clear()
        items.addAll(releases)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleaseViewHolder =
        ReleaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_licensing_release, parent, false))

    override fun onBindViewHolder(holder: ReleaseViewHolder, position: Int) {
        val release = items[position]
        // A null file name or a null status shows as empty text, not as the word null.
        holder.name.text = release.filename.orEmpty()
        holder.status.text = release.status?.rawValue.orEmpty()
    }

    class ReleaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both ids must exist in item_licensing_release.
         */
        val name: TextView = itemView.findViewById(R.id.licensing_release_name)
        val status: TextView = itemView.findViewById(R.id.licensing_release_status)
    }
}
