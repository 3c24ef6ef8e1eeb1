/*
 * A one-method callback that receives a single typed value.
 */
package util.functions;

/** Hands a value on to whoever waits for it. */
public interface Callback<T> {
    void call(T value);
}
