/*
 * Runs a Retrofit Observable on an IO thread and delivers its outcome on the Android main thread.
 * It sorts each failure into an HTTP error, with status code, or a general error for the
 * ResponseCallback.
 */
package com.obnonia.shikshya.remote;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class RequestHelper {

    public static <T> void subscribeWithCallback(Observable<T> observable, ResponseCallback<T> callback) {
        Consumer<T> onNext = new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                callback.onSuccess(t);
            }
        };

        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                // Non-2xx replies from the RxJava2 adapter arrive as HttpException. For example, a
                // 401 reply becomes onHttpError(e, 401).
                if (t instanceof HttpException) {
                    HttpException httpException = (HttpException) t;
                    int statusCode = httpException.code();
                    callback.onHttpError(httpException, statusCode);

                } else if (t instanceof Exception) {
                    // Other exceptions, such as timeouts or parse failures, go to onError. A
                    // Throwable that is not an Exception reaches neither callback.
                    callback.onError((Exception) t);
                }
            }
        };

        // subscribeOn moves the request off the main thread. observeOn then returns both consumers
        // to the main thread, so callbacks can update views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public interface ResponseCallback<T> {
        void onSuccess(T t);

        void onHttpError(Exception e, int statusCode);

        void onError(Exception e);
    }

}
