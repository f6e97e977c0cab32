/*
 * Argument and thread checks for the view observables: checkNotNull throws at once, while
 * checkMainThread reports a wrong thread to the observer and returns false.
 */
package app.rx.internal;

import android.os.Looper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

public final class RxPreconditions {

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static boolean checkMainThread(Observer<?> observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The Observable contract requires onSubscribe before onError, so an empty disposable
            // is handed over first.
            observer.onSubscribe(Disposables.empty());
            observer.onError(new IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().getName()
            ));
            return false;
        }
        return true;
    }
}
