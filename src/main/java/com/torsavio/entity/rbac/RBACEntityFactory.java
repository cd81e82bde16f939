/*
 * Builds the Retrofit setup used for the device-cloud calls and keeps it in one static instance.
 * initialize creates that instance. The constructor wires an OkHttp client (a header-adding
 * interceptor, an optional Stetho network interceptor, 60-second timeouts, redirects followed), a
 * Gson with Date adapters, and Retrofit on top of both. The static create, setAuthToken and
 * getGSON all delegate to the instance, so initialize must be called first or they throw
 * NullPointerException. The interceptor reads the token on every request, so a token set after
 * services were created still applies to their later calls.
 */
package com.torsavio.entity.rbac;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torsavio.entity.serializer.DateDeserializer;
import com.torsavio.entity.serializer.DateSerializer;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RBACEntityFactory
{

	/**
	 * The plain Gson placed here is replaced in the constructor by the configured one, which
	 * getGSONInstance then returns.
	 */
	private Gson mGson = new Gson();
	private static RBACEntityFactory instance;

	public static RBACEntityFactory initialize(String baseUrl)
	{
		return RBACEntityFactory.initialize(baseUrl, false);
	}

	public static RBACEntityFactory initialize(String baseUrl, boolean useStetho)
	{
		// Each call replaces the shared instance. Services created earlier keep the old Retrofit
		// and the old token.
		instance = new RBACEntityFactory(baseUrl, useStetho);
		return instance;
	}

	public static <T> T create(final Class<T> service)
	{
		return instance.createService(service);
	}

	public static void setAuthToken(final String authToken)
	{
		// The token is stored on the current instance only. Passing null stops the Authorization
		// header from being sent.
		instance.setHeader(authToken);
	}

	public static Gson getGSON()
	{
		return instance.getGSONInstance();
	}

	private Retrofit mRetrofit;
	private String mToken;

	public RBACEntityFactory(final String endpoint, boolean useStetho)
	{
		Interceptor interceptor = new Interceptor()
		{
			@Override
			public Response intercept(Chain chain) throws IOException
			{
				Request original = chain.request();
				Request request;
				// With token "abc", the request carries "Authorization: auth_token abc". When
				// mToken is null, only the three fixed headers are set.
				if (mToken != null)
				{
					// header() replaces any existing value for these names, so headers declared on
					// a service method are overridden.
					request = original.newBuilder()
							.header("Connection", "Keep-Alive")
							.header("Content-Type", "application/json")
							.header("Accept", "application/json")
							.header("Authorization", "auth_token " + mToken)
							.build();
				} else
				{
					request = original.newBuilder()
							.header("Connection", "Keep-Alive")
							.header("Content-Type", "application/json")
							.header("Accept", "application/json")
							.build();
				}
				return chain.proceed(request);
			}
		};

		OkHttpClient client;
		// The Stetho interceptor is added as a network interceptor, which runs after the
		// application interceptor and so sees the added headers.
		if (useStetho)
		{
			client = new OkHttpClient.Builder()
					.addNetworkInterceptor(new StethoInterceptor())
					.addInterceptor(interceptor)
					.readTimeout(60, TimeUnit.SECONDS)
					.connectTimeout(60, TimeUnit.SECONDS)
					.followRedirects(true)
					.followSslRedirects(true)
					.build();
		} else
		{
			client = new OkHttpClient.Builder()
					.addInterceptor(interceptor)
					.readTimeout(60, TimeUnit.SECONDS)
					.connectTimeout(60, TimeUnit.SECONDS)
					.followRedirects(true)
					.followSslRedirects(true)
					.build();
		}
		GsonBuilder builder = new GsonBuilder();
		// The project's Date deserializer and serializer are both registered, so only fields typed
		// as Date pass through them.
		builder.registerTypeAdapter(Date.class, new DateDeserializer());
		builder.registerTypeAdapter(Date.class, new DateSerializer());
		mGson = builder.create();
		// The RBACEntity paths start with "/", so Retrofit resolves them from the host root of
		// this base URL and drops any path segment it contains.
		mRetrofit = new Retrofit.Builder()
				.client(client)
				.baseUrl(endpoint)
				.addConverterFactory(GsonConverterFactory.create(mGson))
				.build();
	}

	public <T> T createService(Class<T> service)
	{
		// Retrofit builds a proxy from the interface's annotations. That proxy uses this
		// instance's client and Gson.
		return mRetrofit.create(service);
	}

	public String getHeader()
	{
		// Returns the bare token, without the "auth_token " prefix.
		return this.mToken;
	}

	public void setHeader(String authToken)
	{
		this.mToken = authToken;
	}


	public Gson getGSONInstance() {
		return mGson;
	}

}
