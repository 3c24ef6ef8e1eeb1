package j.j

import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.greedolayout.GreedoSpacingItemDecoration

/** The app's own merged helper under this name: the even spacing of a Greedo photo grid. */
object k6 {
    @JvmStatic
    fun b(spacingPx: Int): RecyclerView.ItemDecoration = GreedoSpacingItemDecoration(spacingPx)
}
