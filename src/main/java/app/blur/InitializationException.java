/*
 * Unchecked exception that declares no fields or constructors, so it carries no message.
 */
package app.blur;

public final class InitializationException extends RuntimeException {
}
