/*
 * Holds app-wide objects in mutable static fields, typed Any so that any navigator or dispatcher
 * fits.
 */
package dialog

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

/**
 * The app-wide handlers that ViewerApp installs at start: three navigator and dispatcher pairs,
 * and the error function that RxJava calls for errors that no subscriber received.
 */
object AlertDialogHelper {

    @JvmField
    var primaryCommentNavigator: Any? = null

    @JvmField
    var primaryDispatcher: Any? = null

    @JvmField
    var secondaryCommentNavigator: Any? = null

    @JvmField
    var secondaryDispatcher: Any? = null

    @JvmField
    var tertiaryCommentNavigator: Any? = null

    @JvmField
    var tertiaryDispatcher: Any? = null

    @Suppress("UNCHECKED_CAST")
    var uploadFunction: Any? = null
        set(value) {
            field = value
            // Each assignment also installs the value as RxJavaPlugins' error handler, and null
            // removes it. A non-null value that is not a Consumer throws ClassCastException here.
            RxJavaPlugins.setErrorHandler(value as Consumer<in Throwable>?)
        }
}
