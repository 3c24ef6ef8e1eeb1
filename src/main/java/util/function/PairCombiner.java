/*
 * Single-method function combining two Object values into one Object result.
 */
package util.function;

public interface PairCombiner {
    Object combine(Object left, Object right);
}
