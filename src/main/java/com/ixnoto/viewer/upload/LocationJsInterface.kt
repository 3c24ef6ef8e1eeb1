/*
 * Gives script in a WebView methods that end the location picker: returning the chosen place as an
 * AwsLocation result, closing without one, or raising the keyboard.
 */
package com.ixnoto.viewer.upload

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.webkit.WebView

class LocationJsInterface(private val fragment: LocationSelectFragment,
                          private val webView: WebView) {

    @JavascriptInterface
    fun getLocation(placeId: String, latitude: Double, longitude: Double, placeText: String) {
        val resultIntent = Intent()
        // The place goes under LocationSelectFragment.EXTRA_LOCATION, and the caller reads it from
        // the returned intent.
        resultIntent.putExtra(LocationSelectFragment.EXTRA_LOCATION, AwsLocation(placeId, latitude, longitude, placeText))
        fragment.requireActivity().setResult(Activity.RESULT_OK, resultIntent)
        fragment.requireActivity().finish()
    }

    @JavascriptInterface
    fun goBack() {
        fragment.requireActivity().finish()
    }

    @JavascriptInterface
    fun showSoftInput() {
        // JavaScript bridge calls run off the main thread, so focus and keyboard work is posted to
        // the view's thread.
        webView.post {
            webView.requestFocus()
            val imm: InputMethodManager =
                webView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(webView, 0)
        }
    }
}
