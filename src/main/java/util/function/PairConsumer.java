/*
 * Single-method callback taking two Object values and returning nothing.
 */
package util.function;

public interface PairConsumer {
    void accept(Object left, Object right);
}
