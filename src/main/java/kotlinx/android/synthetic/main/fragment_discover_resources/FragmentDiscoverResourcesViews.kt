/*
 * The views of layout fragment_discover_resources, looked up by id in the fragment's view (what
 * the Kotlin Android Extensions compiler plugin, which Kotlin 2 no longer has, made for this layout).
 */
package kotlinx.android.synthetic.main.fragment_discover_resources

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.viewer.R

/**
 * Looked up on every read through requireView, which throws when the fragment has no view.
 */
val Fragment.chips_recycler_view: RecyclerView get() = requireView().findViewById(R.id.chips_recycler_view)
/**
 * Not cached, so a view recreated with the fragment is picked up on the next read.
 */
val Fragment.count_resources_text_view: TextView get() = requireView().findViewById(R.id.count_resources_text_view)
