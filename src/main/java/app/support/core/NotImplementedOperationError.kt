/*
 * Defines an Error for an unimplemented operation, with a default message.
 */
package app.support.core

public class NotImplementedOperationError(message: String = "An operation is not implemented.") : Error(message)
