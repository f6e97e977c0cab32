/*
 * Streams a text view's text. Each subscriber gets its own TextWatcher, which emits on every
 * change, and ValueObservable then emits the current text once right after the watcher is added.
 * Disposing removes only that subscriber's watcher, so several subscribers can watch the same view
 * at once.
 */
package app.rx.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.rx.ValueObservable;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class TextViewTextObservable extends ValueObservable<CharSequence> {
    private final TextView view;

    TextViewTextObservable(TextView view) {
        this.view = view;
    }

    @Override
    protected void subscribeSource(Observer<? super CharSequence> observer) {
        TextWatcherListener listener = new TextWatcherListener(view, observer);
        observer.onSubscribe(listener);
        view.addTextChangedListener(listener);
    }

    @Override
    protected CharSequence getValue() {
        return view.getText();
    }

    static final class TextWatcherListener extends MainThreadDisposable implements TextWatcher {

        private final TextView view;
        private final Observer<? super CharSequence> observer;

        TextWatcherListener(TextView view, Observer<? super CharSequence> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isDisposed()) {
                // The sequence passed here already holds the text after the change.
                observer.onNext(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        protected void onDispose() {
            view.removeTextChangedListener(this);
        }
    }
}
