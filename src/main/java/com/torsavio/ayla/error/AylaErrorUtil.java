package com.torsavio.ayla.error;

import com.mitenia.aylasdk.error.AuthError;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ServerError;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AylaErrorUtil {

    /**
     * For ServerError and AuthError, any text before the first '{' is cut off. Other errors return
     * getMessage() unchanged.
     */
    public static String aylaErrorToJSON(AylaError e) {
        String errMessage = e.getMessage();

        //Trim error message to return to receiver... we only want the JSON error result in our message...
        //some of our errors are buried in ServerError or AuthError - and we need to cut down to the JSON portion of the message
        //The JSON portion always starts with a curly brace, { - so anything before that on the error string can be trimmed
        if (e instanceof ServerError) {
            errMessage = e.getMessage();
            int firstCurly = errMessage.indexOf('{');
            if (firstCurly >= 0) {
                errMessage = errMessage.substring(firstCurly, errMessage.length());
            }
        }

        // AuthError takes its detail message instead of getMessage(). If there is no '{', the
        // whole message is kept.
        if (e instanceof AuthError) {
            errMessage = ((AuthError) e).getDetailMessage();
            int firstCurly = errMessage.indexOf('{');
            if (firstCurly >= 0) {
                errMessage = errMessage.substring(firstCurly, errMessage.length());
            }
        }

        return errMessage;
    }

    /**
     * Throws JSONException if the text is not a JSON object or has no string "error" field.
     */
    public static String parseJsonError(String errString) throws JSONException {
        HashMap<String, String> errors = new HashMap<>();
        JSONObject obj = new JSONObject(errString);
       return obj.getString("error");
    }

    /**
     * Example: {"errors":{"email":["is taken"]}} gives email -> "email is taken". Malformed
     * top-level JSON throws, but a missing "errors" object yields an empty map.
     */
    public static HashMap<String, String> parseJsonErrors(String errString) throws JSONException {
        HashMap<String, String> errors = new HashMap<>();
        JSONObject obj = new JSONObject(errString);
        try {
            JSONObject errorsObj = obj.getJSONObject("errors");
            Iterator<String> iter = errorsObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                errors.put(key, parseErrorArray(errorsObj, key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errors;
    }

    private static String parseErrorArray(JSONObject obj, String key) {
        String errString = "";
        try {
            JSONArray array = obj.getJSONArray(key);
            // Only the first array entry is kept, prefixed with its key. On failure the key maps
            // to "".
            errString += key + " " + array.getString(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errString;
    }
}
