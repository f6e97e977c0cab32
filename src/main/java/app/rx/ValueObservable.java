/*
 * Base for observables that give each subscriber the source's current value right after the
 * subclass has attached its own listener and sent onSubscribe.
 */
package app.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class ValueObservable<T> extends Observable<T> {

    @Override
    protected final void subscribeActual(final Observer<? super T> observer) {
        subscribeSource(observer);
        // emit the current value right after subscribing
        observer.onNext(getValue());
    }

    protected abstract void subscribeSource(Observer<? super T> observer);

    protected abstract T getValue();
}
