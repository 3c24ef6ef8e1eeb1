/*
 * An immutable triple of status, data and error; which of data and error is set depends on the
 * status the producer chose.
 */
package app.core.data.resources;

/** A loading result with its state: the data of a page, loading, an error, a whole new list, a failure. */
public class Resource2<T> {

    /** The order is read by the screens (ordinal). */
    public enum Status { SUCCESS, PAGE, LOADING_PAGE, LOADING, ERROR, REPLACE, FAILURE }

    public final Status status;
    public final T data;
    public final Throwable error;

    public Resource2(Status status, T data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }
}
