/*
 * Wraps one Retrofit instance for a base URL, with an OkHttp client whose interceptor rewrites
 * JSON error bodies into HTTP 500 responses, and a Gson that has custom Date adapters. The static
 * initialize methods replace the shared instance. The static create, setAuthHeader and getGSON
 * helpers act on whichever instance was built last, so they throw a NullPointerException if called
 * before any initialize. A factory that callers hold directly keeps working after later
 * initializations.
 */
package com.torsavio.entity.portal;

import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsavio.entity.serializer.DateDeserializer;
import com.torsavio.entity.serializer.DateSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EntityFactory {

    private Gson mGson = new Gson();
    private Retrofit mRetrofit;
    /**
     * Overwritten by every initialize call; earlier factories stay reachable only through
     * references that callers kept.
     */
    public static EntityFactory instance;
    /**
     * Set through setHeader or setAuthHeader and read back only by getHeader.
     */
    private String mHeader;

    public EntityFactory(String baseURL, boolean debug) {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // peekBody copies the whole body without consuming it, so the original response
                // can still be returned untouched; new String decodes it with the platform default
                // charset.
                ResponseBody body = response.peekBody(Long.MAX_VALUE);
                String responseString = new String(body.bytes());
                // Logged only when debug is set, since bodies carry the access and refresh tokens.
                if (debug) {
                    Log.d("Http Request", request.toString());
                    Log.d("Http Response", response.toString() + "\n\t" + responseString);
                }
                // Empty bodies and bodies not starting with a brace, such as the array [1,2], pass
                // through unchanged, which also keeps the object parser below from failing on
                // them.
                if (responseString.trim().isEmpty()) return response;
                if (!responseString.trim().substring(0,1).equalsIgnoreCase("{")) return response;
                JsonObject jsonObject = new JsonParser().parse(responseString).getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                Iterator<Map.Entry<String, JsonElement>> it = entrySet.iterator();

                // Only top-level keys are collected, so an "error" nested inside another object
                // does not trigger the rewrite.
                ArrayList list = new ArrayList();
                while(it.hasNext())
                {
                    list.add(it.next().getKey());
                }

                // A JSON body carrying an "error" key is turned into an HTTP 500 response
                if (list.contains("error")){
                    // The original response is closed and a copy is built with the same metadata
                    // but code 500, its body recreated from the peeked string. Example: a 200
                    // carrying {"error":"bad token"} reaches Retrofit as a 500, so it takes the
                    // error path instead of being parsed as a success.
                    Response.Builder builder = new Response.Builder();
                    builder.request(response.request());
                    builder.protocol(response.protocol());
                    builder.code(500);
                    builder.message(response.message());
                    builder.handshake(response.handshake());
                    builder.headers(response.headers());
                    builder.body(ResponseBody.create(body.contentType(), responseString));
                    builder.networkResponse(response.networkResponse());
                    builder.cacheResponse(response.cacheResponse());
                    builder.priorResponse(response.priorResponse());
                    builder.sentRequestAtMillis(response.sentRequestAtMillis());
                    builder.receivedResponseAtMillis(response.receivedResponseAtMillis());
                    response.close();
                    response = builder.build();
                }
                return response;
            }
        };

        OkHttpClient okHttpClient = null;
        // Application interceptors run in the order they are added, so the logging interceptor
        // sits inside the error rewriter and logs the server's original status; Stetho, as a
        // network interceptor, sees the raw traffic.
        if (debug){
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.d("Http", message);
                }
            });
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            // Add interceptor
            okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(interceptor)
                    .addInterceptor(loggingInterceptor)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .build();
        } else {
            // The release client carries only the error rewriter; both clients use 60-second read
            // and connect timeouts and follow redirects, including between HTTP and HTTPS.
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .build();
        }

        // One adapter is registered for each direction of Date conversion; this Gson replaces the
        // plain one from the field initializer and is shared by the converter and getGSONInstance.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new DateDeserializer());
        builder.registerTypeAdapter(Date.class, new DateSerializer());
        mGson = builder.create();
        mRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .build();
    }


    /**
     * Builds a non-debug factory and makes it the shared instance.
     */
    public static EntityFactory initialize(String baseURL){
        return initialize(baseURL, false);
    }

    public static EntityFactory initialize(String baseURL, boolean debug){
        instance = new EntityFactory(baseURL, debug);

        return instance;
    }

    /**
     * Requires a prior initialize call and uses the most recently initialized factory.
     */
    public static <T> T create(Class<T> serviceClass) {
        return instance.createService(serviceClass);
    }

    public static void setAuthHeader(String header) {
        instance.setHeader(header);
    }

    public static Gson getGSON() {
        return instance.getGSONInstance();
    }

    /**
     * Each call returns a proxy backed by the same Retrofit instance and OkHttp client.
     */
    public <T> T createService(Class<T> serviceClass) {
        return mRetrofit.create(serviceClass);
    }

    public String getHeader() {
        return mHeader;
    }

    public void setHeader(String header) {
        this.mHeader = header;
    }

    public Gson getGSONInstance(){
        return mGson;
    }

}
