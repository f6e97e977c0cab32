package app.rx.view;

import android.view.View;

import app.rx.internal.RxPreconditions;

import io.reactivex.Observable;

/**
 * Reactive extensions for {@link View} miscellaneous.
 */
public final class RxView {

    /**
     * 单击事件监听
     *
     * @param view 单击事件源
     * @return A {@code Observable} of view click event
     */
    public static Observable<Object> clicks(View view) {
        // A null view fails here, when the observable is built, rather than at subscription.
        RxPreconditions.checkNotNull(view, "view == null");
        return new ViewClickObservable(view);
    }

}
