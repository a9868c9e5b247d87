package com.obnonia.shikshya.remote;

import a.a.d.f;
import a.a.l;

import retrofit2.HttpException;

public class RequestHelper {

    public static <T> void subscribeWithCallback(l<T> observable, ResponseCallback<T> callback) {
        f<T> onNext = new f<T>() {
            @Override
            public void a(T t) throws Exception {
                callback.onSuccess(t);
            }
        };

        f<Throwable> onError = new f<Throwable>() {
            @Override
            public void a(Throwable t) throws Exception {
                if (t instanceof HttpException) {
                    HttpException httpException = (HttpException) t;
                    int statusCode = httpException.code();
                    callback.onHttpError(httpException, statusCode);

                } else if (t instanceof Exception) {
                    callback.onError((Exception) t);
                }
            }
        };

        observable.subscribeOn(a.a.i.a.b())
                .observeOn(a.a.a.b.a.a())
                .subscribe(onNext, onError);
    }

    public interface ResponseCallback<T> {
        void onSuccess(T t);

        void onHttpError(Exception e, int statusCode);

        void onError(Exception e);
    }

}
