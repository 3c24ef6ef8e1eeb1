package app.errors

import java.util.ArrayList

/**
 * Error for a failed operation. [payload] keeps the value the error was created from.
 */
class ServiceException : AccessTokenData {

    var payload: Any? = null

    // The headers are accepted but not kept.
    constructor(message: String, headers: ArrayList<*>) : super(message, null)

    /*
     * With update 1 the message names the failed operation and there is no cause;
     * otherwise the message is used as given and requested is the cause when it is a Throwable.
     */
    constructor(requested: Any?, update: Int, message: String?) : super(
        when {
            // With update 1 the given message is put into the text, so a null message appears as
            // "null".
            update == 1 -> "Operation error $message"
            else -> message
        },
        when {
            update == 1 -> null
            else -> requested as? Throwable
        }
    ) {
        // payload always holds requested, even when update is 1 and it is not used as the cause.
        payload = requested
    }

}
