/*
 * Serves as two RxJava callbacks. As ObservableOnSubscribe it turns each edit of a TextView into a
 * String emission. As Function3 it maps the three latest password texts to an Int through the
 * PasswordFormValidator held in target. The role in which an instance is used decides what target
 * must be, and any other target fails its cast.
 */
package com.ixnoto.viewer.settings

import android.widget.TextView
import com.ixnoto.utils.rx.MultiTextWatcher
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Function3

/**
 * The change-password form's streams, by [kind]: 2 emits the text of the TextView [target] at each
 * change (until disposed); 29 combines the three password texts into the code of the
 * PasswordFormValidator [target].
 */
class TextViewTextChangeEventObservable(@JvmField val kind: Int, @JvmField val target: Any) :
    ObservableOnSubscribe<String>, Function3<String, String, String, Int> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        val textView = target as TextView
        val watcher = MultiTextWatcher(MultiTextWatcher.TYPE_TEXT_CHANGES, emitter)
        textView.addTextChangedListener(watcher)
        // Removing the watcher on dispose stops a disposed stream from still being fed the text
        // view's edits and from keeping the emitter reachable through the view.
        emitter.setCancellable { textView.removeTextChangedListener(watcher) }
    }

    override fun apply(currentPass: String, newPass: String, confirmPass: String): Int =
        (target as PasswordFormValidator).invoke(currentPass, newPass, confirmPass)
}
