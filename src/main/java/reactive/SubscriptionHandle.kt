package reactive

/** A subscription that the screen disposes when its view goes away. */
typealias SubscriptionHandle = io.reactivex.rxjava3.disposables.Disposable
