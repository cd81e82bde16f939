/*
 * Adapts a Retrofit Callback into four abstract hooks. onAlways runs first on every response or
 * failure; then a successful response goes to onResponseSuccessful, an HTTP error goes to
 * onResponseError with a parsed ErrorBody, and a transport failure goes to onFail. Error bodies
 * are read as text: text starting with a brace or bracket is parsed by Gson, other non-blank text
 * becomes the message, and blank or unreadable bodies become an "Unknown Error" body.
 */
package com.torsavio.util.callback;

import com.google.gson.Gson;
import com.torsavio.util.error.ErrorBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class EntityCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Because onAlways precedes the outcome hooks, anything it resets is already reset when
        // they run.
        onAlways(call);
        if (response.isSuccessful()) {
            // The network call was a success and we got a response
            onResponseSuccessful(call, response);
        } else {
            Gson gson = new Gson();
            ErrorBody errorBody;
            try {
                // string() consumes the error body stream, so the body can be read only once.
                String str = response.errorBody().string();
                if (str == null)
                    throw new NullPointerException();
                if (str.trim().isEmpty())
                    errorBody = new ErrorBody("Unknown Error");
                else {
                    // Example: "  {"code":"404"}" trims to start with a brace and goes to Gson,
                    // while "Not Found" becomes ErrorBody("Not Found") with code 500.
                    if (str.trim().substring(0,1).equalsIgnoreCase("{") || str.trim().substring(0,1).equalsIgnoreCase("["))
                        errorBody = gson.fromJson(str, ErrorBody.class);
                    else
                        errorBody = new ErrorBody(str);
                }
            } catch (Exception e) {
                // Any failure above, including a null body, a read error or malformed JSON, falls
                // back to the generic body so that onResponseError still runs.
                errorBody = new ErrorBody("Unknown Error");

            }
                onResponseError(call,response,errorBody);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
            // The network call failed
        onAlways(call);
        onFail(call,t);
    }

    public abstract void onResponseSuccessful(Call<T> call, Response<T> response);

    public abstract void onResponseError(Call<T> call, Response<T> response, ErrorBody errorBody);

    public abstract void onFail(Call<T> call, Throwable t);


    public abstract void onAlways(Call<T> call);



}
