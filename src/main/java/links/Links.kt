package links

import android.content.Context
import app.util.ParcelHelper

/** Opens [url] in a custom tab, as the app's other links do. */
fun Context.openUrl(url: String) = ParcelHelper.openUrl(this, url)
