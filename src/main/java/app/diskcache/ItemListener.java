/*
 * Per-item listener that the feed store calls with the changed item.
 */
package app.diskcache;

public abstract class ItemListener {
    public abstract void onItemChanged(Identifiable identifiable);
}
