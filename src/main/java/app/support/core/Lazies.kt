package app.support.core

/** Creates a new lazy value that is not thread safe. */
public fun <T> createUnsafeLazy(initializer: () -> T): LazyValue<T> = UnsafeLazy(initializer)

/** Creates a new lazy value that is thread safe and synchronized. */
public fun <T> createSynchronizedLazy(initializer: () -> T): SynchronizedLazy<T> = SynchronizedLazy(initializer)
