package app.rx.widget;

import android.widget.TextView;

import app.rx.ValueObservable;
import app.rx.internal.RxPreconditions;

/**
 * Static factory methods for creating {@linkplain ValueObservable value observables} and other
 * utilities for working with {@link TextView} in RxJava.
 */
public final class RxTextView {

    /**
     * Create an observable of character sequences for text changes on {@code view}.
     * <p>
     * <em>Warning:</em> The created observable keeps a strong reference to {@code view}. Unsubscribe
     * to free this reference.
     *
     * @param view The view to observe
     * @return A {@link ValueObservable} of character sequences for text changes on {@code view}
     */
    public static ValueObservable<CharSequence> textChanges(TextView view) {
        // A null view fails here, when the observable is built, not on first subscription.
        RxPreconditions.checkNotNull(view, "view == null");
        // Each subscription adds its own watcher, and each watcher holds the view until it is
        // disposed.
        return new TextViewTextObservable(view);
    }

}
