package viewmodel

/**
 * Mutable implementation of [CreationExtras]. The object of this class is passed
 * to [W_2.b] of [ViewModelFactory].
 */
public class MutableCreationExtras(initialExtras: CreationExtras) : CreationExtras() {

    /**
     * Starts empty, with no extras copied in.
     */
    public constructor() : this(EmptyCreationExtras.INSTANCE)

    init {
        // Copies the entries of the given extras, so later puts here do not touch that object's
        // map.
        a.putAll(initialExtras.a)
    }

    public fun <T> a(key: CreationExtrasKey<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return a[key] as T?
    }

    /**
     * Replaces any existing value stored under the same key.
     */
    public fun <T> b(key: CreationExtrasKey<T>, extra: T) {
        a[key] = extra
    }
}
