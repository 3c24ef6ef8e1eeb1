/*
 * DataBus reads T from the implementing class to choose which updates it gets.
 */
package lib.common.data.bus;

/** Told by {@link DataBus} of each update of an item of its type {@code T}. */
public interface DataObserver<T> {

    void onUpdate(T item);
}
