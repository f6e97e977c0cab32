package app.util.media;

import app.net.error.ApiErrorException;
import app.net.error.ApiException;
import app.net.error.ApiFailureException;

import c.a.s;

import com.selrenix.acekid.entity.ApiResponse;

public class RxUtils {
    private static <T> c.a.m<T> just(T t) {
        // Wraps emission so an exception thrown downstream reaches the stream as onError.
        return c.a.m.create(emitter -> {
            try {
                emitter.onNext(t);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    public static <T> s<ApiResponse<T>, T> handleResponse() {
        return upstream -> upstream.flatMap(response -> {
            // Code 0 with null data falls through to the generic error, since a null item cannot
            // be emitted.
            if (response.code == 0 && response.data !=null) {
                return just(response.data);
            } else if (response.code == 100) {
                return c.a.m.error(new ApiException(100, response.msg));
            } else if (response.code == 401) {
                return c.a.m.error(new ApiFailureException(401, response.msg));
            } else if (response.code == 101){
                return c.a.m.error(new ApiErrorException(101, response.msg));
            }

            // Any unlisted code becomes an Exception with no message.
            return c.a.m.error(new Exception());
        });
    }

    public static <T> s<T, T> ioToMain() {
        return upstream -> upstream.subscribeOn(c.a.i.b_2.b())
                .observeOn(c.a.a.b.b_2.a());
    }
}
