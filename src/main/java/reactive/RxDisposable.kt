package reactive

/** A subscription that the screen disposes with its view. */
typealias RxDisposable = io.reactivex.rxjava3.disposables.Disposable
