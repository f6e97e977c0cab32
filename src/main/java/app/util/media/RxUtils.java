/*
 * Turns ApiResponse envelopes into their data or into typed errors chosen by response code. It
 * also moves a stream's subscription to the io scheduler and delivers results on the Android main
 * thread. The two transformers can be applied to one observable with compose.
 */
package app.util.media;

import app.net.error.ApiErrorException;
import app.net.error.ApiException;
import app.net.error.ApiFailureException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.selrenix.acekid.entity.ApiResponse;

public class RxUtils {
    /**
     * Emits the single value and then completes. An exception thrown while emitting is routed to
     * onError.
     */
    private static <T> Observable<T> just(T t) {
        return Observable.create(emitter -> {
            try {
                emitter.onNext(t);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> handleResponse() {
        return upstream -> upstream.flatMap(response -> {
            // Success requires code 0 and non-null data. Code 0 with null data falls through to
            // the generic error below.
            if (response.code == 0 && response.data !=null) {
                return just(response.data);
            } else if (response.code == 100) {
                return Observable.error(new ApiException(100, response.msg));
            } else if (response.code == 401) {
                return Observable.error(new ApiFailureException(401, response.msg));
            } else if (response.code == 101){
                return Observable.error(new ApiErrorException(101, response.msg));
            }

            // Any other code, for example 500, ends the stream with a plain Exception that carries
            // no message.
            return Observable.error(new Exception());
        });
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
