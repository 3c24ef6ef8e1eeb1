/*
 * Single-method predicate over an Object, returning true to accept it.
 */
package util.function;

public interface Filter2 {
    boolean test(Object argument);
}
