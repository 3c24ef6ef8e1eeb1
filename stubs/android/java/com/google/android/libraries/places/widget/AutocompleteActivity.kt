// Stand-in for the Google Places SDK (com.google.android.libraries.places, not served here as a
// usable artifact): the SDK's place-search screen. Its searches go to Google's servers, which can't
// be reached here, so it closes at once with RESULT_ERROR, as the SDK's screen does on a failed search.
package com.google.android.libraries.places.widget

import android.app.Activity
import android.os.Bundle

class AutocompleteActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No status extra is set, unlike the SDK, so getStatusFromIntent gives a generic ERROR
        // status.
        setResult(RESULT_ERROR)
        finish()
    }

    companion object {
        const val RESULT_ERROR = 2
    }
}
