/*
 * Builds the privacy page's address from the current environment's web URL.
 */
package com.ixnoto.viewer.membership

import app.session.AppEnvironment

/** The web pages that the membership screens link to. */
object HttpEndpoint {

    @JvmStatic
    fun getPrivacyPolicyUrl(): String = AppEnvironment.getWebUrl() + "privacy"
}
