package app.core

import android.os.Build

object UserAgent {

    /** Uses the app version and build info to format the ua string for http request headers. */
    val USER_AGENT = String.format(
        "%s/%s (%s/%s)", *arrayOf<Any>(
            "ExampleApp",
            "8.2.2.0",
            Build.MODEL,
            Build.VERSION.RELEASE
        )
    )
}
