/*
 * A generic holder that pairs a load status with optional data. There are factories for SUCCESS,
 * LOADING and ERROR; CACHED and REFRESHING can only be made through the constructor.
 */
package app.px.data.resource;

/** A value that is loaded: its status, and its data where there is some. */
public class Resource2<T> {

    public enum Status {
        SUCCESS, CACHED, REFRESHING, LOADING, ERROR
    }

    public final Status status;
    /**
     * The data field is not final, so it can be replaced after construction while the status stays
     * fixed.
     */
    public T data;

    public Resource2(Status status, T data) {
        this.status = status;
        this.data = data;
    }

    public static <T> Resource2<T> success(T data) {
        return new Resource2<>(Status.SUCCESS, data);
    }

    public static <T> Resource2<T> loading(T data) {
        return new Resource2<>(Status.LOADING, data);
    }

    public static <T> Resource2<T> error(T data) {
        return new Resource2<>(Status.ERROR, data);
    }

    /**
     * Only LOADING counts as loading; REFRESHING does not.
     */
    public boolean isLoading() {
        return status == Status.LOADING;
    }
}
