/*
 * Supplies the id by which the feed store matches and diffs items.
 */
package app.diskcache;

public interface Identifiable {
    Object getId();
}
