package colors

import android.content.Context
import androidx.core.content.ContextCompat

/** The colour resource [id] of this context's theme. */
fun Context.color(id: Int): Int = ContextCompat.getColor(this, id)
