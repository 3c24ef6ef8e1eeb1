/*
 * Maps each upgrade-screen link to a path and opens that path under the environment's web URL
 * through ParcelHelper.
 */
package com.ixnoto.viewer.membership

import android.content.Context
import app.session.AppEnvironment
import app.util.ParcelHelper

/** The web pages of the upgrade screen's links, on the current environment's web host. */
enum class WebUrlType(val path: String) {
    TERMS_OF_SERVICE("terms"),
    REFUND_POLICY("refund-policy"),
}

object WebUrlRouter {
    /** Opens the page of [type] in the browser (a Custom Tab where one is available). */
    @JvmStatic
    fun openWebUrl(context: Context, type: WebUrlType) {
        // The path is appended as is, so TERMS_OF_SERVICE opens the web URL followed by terms.
        ParcelHelper.openUrl(context, AppEnvironment.getWebUrl() + type.path)
    }
}
