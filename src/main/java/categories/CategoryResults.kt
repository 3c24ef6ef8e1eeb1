package categories

import android.content.Intent
import app.utils.parcel.ParcelUtils

/** The category id that the category picker returned in this result intent (-1 for none). */
fun Intent.categoryIdFromIntent(): Int = ParcelUtils.categoryIdFromIntent(this)
