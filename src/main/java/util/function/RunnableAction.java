/*
 * Single-method action with no arguments and no result.
 */
package util.function;

public interface RunnableAction {
    void run();
}
