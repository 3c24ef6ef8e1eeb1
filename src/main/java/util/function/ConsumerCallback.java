/*
 * Single-method callback mapping one Object argument to an Object result.
 */
package util.function;

public interface ConsumerCallback {
    Object apply(Object argument);
}
