/*
 * Turns taps on one view into a stream. Each subscription installs a listener that is also its
 * disposable. The listener emits ClickEvent.INSTANCE per click and clears the view's click
 * listener when disposed.
 */
package app.rx.view;

import android.view.View;

import app.rx.internal.ClickEvent;
import app.rx.internal.RxPreconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class ViewClickObservable extends Observable<Object> {
    private final View view;

    ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        // Off the main thread the observer already received onSubscribe and onError, so nothing is
        // attached.
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        ViewClickListener listener = new ViewClickListener(view, observer);
        observer.onSubscribe(listener);
        // A view holds only one click listener, so a later subscription on the same view replaces
        // this one.
        view.setOnClickListener(listener);
    }

    static final class ViewClickListener extends MainThreadDisposable implements View.OnClickListener {
        private final View view;
        private final Observer<? super Object> observer;

        ViewClickListener(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        protected void onDispose() {
            view.setOnClickListener(null);
        }

        @Override
        public void onClick(View v) {
            // Disposal can be posted to the main thread, so clicks arriving before onDispose runs
            // are filtered here.
            if (!isDisposed()) {
                observer.onNext(ClickEvent.INSTANCE);
            }
        }
    }
}
