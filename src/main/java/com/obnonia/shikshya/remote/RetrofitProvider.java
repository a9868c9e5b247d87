/*
 * Builds the Retrofit instance behind every service, with long OkHttp timeouts, the RxJava2 call
 * adapter and Gson conversion. It keeps the last instance and reuses it while the requested base
 * URL is unchanged.
 */
package com.obnonia.shikshya.remote;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {
    private final static String logTag = RetrofitProvider.class.getSimpleName();
    /**
     * Only one instance is cached. Requests that alternate between base URLs, such as core and
     * auth, rebuild it each time.
     */
    private static Retrofit retrofit;

    /**
     * The server's address for a run or test: the system property shikshya.server (for example
     * http://127.0.0.1:8080) replaces the scheme and host of the address; unset, it stays as it is.
     */
    public static String address(String address) {
        String server = System.getProperty("shikshya.server");
        return server == null ? address : address.replaceFirst("^[a-z]+://[^/]+", server);
    }

    public static Retrofit createRetrofit(String baseurl){
        baseurl = address(baseurl);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .build();

        // reuse the cached instance while the base URL is unchanged
        if(retrofit != null && baseurl.equalsIgnoreCase(retrofit.baseUrl()+"")){
            return retrofit;
        }

        Log.v(logTag,"baseUrl "+baseurl);




        // The RxJava2 adapter lets interfaces return Observable, and the Gson converter fills the
        // model classes from JSON.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseurl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Log.v(logTag,"URL retorift :"+retrofit.baseUrl());

        return retrofit;
    }
}
