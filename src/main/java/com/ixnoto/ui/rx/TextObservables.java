/*
 * Gives each subscriber its own TextWatcher on the view. The subscriber gets the current text at
 * once, then the full text after every edit. Disposing removes that watcher again.
 */
package com.ixnoto.ui.rx;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observable;

/** A text view's text as an Observable: its text on subscription, then the text after each change. */
public final class TextObservables {

    private TextObservables() {
    }

    public static Observable<String> textChanges(TextView view) {
        return Observable.create(emitter -> {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // afterTextChanged passes the whole edited text, so every change emits the
                    // full string, not the changed range.
                    emitter.onNext(s.toString());
                }
            };
            view.addTextChangedListener(watcher);
            emitter.setCancellable(() -> view.removeTextChangedListener(watcher));
            // Emitted after the watcher is added, so the first item is the text at subscription
            // time, even when it is empty.
            emitter.onNext(view.getText().toString());
        });
    }
}
