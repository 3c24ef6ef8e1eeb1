/*
 * A one-method callback that receives a single untyped value.
 */
package util.function;

/**
 * Takes one untyped value and returns nothing.
 */
public interface Consumer {
    void accept(Object value);
}
