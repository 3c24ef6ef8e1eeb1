/*
 * Function object that hands each Uri to the router's routeUri, always passing false as the second
 * argument.
 */
package app.core

import android.net.Uri

class UriHandlerReference(private val receiver: DeepLinkRouter) : Function1<Uri, Unit> {

    override operator fun invoke(uri: Uri) {
        receiver.routeUri(uri, false)
    }
}
