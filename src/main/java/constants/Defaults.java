/*
 * Holds a shared default value of zero for code that implements or reads this interface.
 */
package constants;

public interface Defaults {

    int DEFAULT_VALUE = 0;
}
