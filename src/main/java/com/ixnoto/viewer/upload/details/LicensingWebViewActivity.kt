/*
 * Shows one web view as the whole screen and loads ExternalLinks.LICENSING into it, with no layout
 * file.
 */
package com.ixnoto.viewer.upload.details

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.licensing.ExternalLinks

/** The licensing details step's help on titles: the help center's licensing pages in a web view. */
class LicensingWebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply { loadUrl(ExternalLinks.LICENSING) })
    }
}
