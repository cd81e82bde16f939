// Stand-in for com.facebook.stetho.okhttp3.StethoInterceptor (Stetho, not served by any registry
// here): an OkHttp 3 interceptor that passes the chain on unchanged.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {

    public StethoInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
