/*
 * Answers lookups of an error code's description or audience-specific remedy from static tables
 * keyed by error type. fillErrorCodesLookup must run before any lookup, because every lookup reads
 * errorCodesLookup and an absent table makes get return null. Codes containing "LC" collapse to
 * the single LC entry. upgradeCode normalises input by zero-padding single-digit numbers and
 * upper-casing it. getTorsavioError tries the NG table with the normalised code, then the CG table
 * with the raw code.
 */
package com.torsavio.util.error;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsavio.util.LoginTypes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/*
Holds all the error codes and finds error codes by the code.
There are two types of error codes, CG and NG codes, each loaded from its own asset.
 */
public class TorsavioErrorCodes {

    /**
     * fromString maps exactly "NG" to NG and any other string to CG; a null argument throws
     * NullPointerException.
     */
    public enum ErrorType {
        NG,CG;
        @Override
        public String toString(){
            return this == NG ? "NG" : "CG";
        }
        public static ErrorType fromString(String s){
            if(s.equals("NG"))
                return NG;
            return CG;
        }
    }

    public static Map<ErrorType, TorsavioErrorList> errorCodesLookup = new HashMap<>();

    /**
     * Dealer logins get the dealer remedy and User logins the consumer remedy; Unknown or null
     * gets the not-found message without touching any table.
     */
    public static String getErrorCodes(LoginTypes loginType, ErrorType errorType, String code) {
        if(code != null && code.contains("LC")){ //all LC codes share one entry, so just look for LC
            code = "LC";
        }
        // Normalising here and again in the callee is harmless, since "LC" maps to itself.
        if(loginType == LoginTypes.Dealer) {
            return getErrorCodesLookupRemedyTech(errorType, code);
        } else if (loginType == LoginTypes.User) {
            return getErrorCodesLookupRemedyUser(errorType, code);
        } else {
            return "No Remedies Found for Error Code: " +code;
        }
    }

    public static String getErrorCodesLookupRemedyTech(ErrorType type, String code) {
        if(code != null && code.contains("LC")){ //all LC codes share one entry, so just look for LC
            code = "LC";
        }
        // The table for type must already be loaded and code must be non-null, because TreeMap
        // rejects a null key. A code with no entry yields the not-found message, while an entry
        // without a dealer remedy returns null.
        if(errorCodesLookup.get(type).get(code) != null)
            return errorCodesLookup.get(type).get(code).getDealerRemedy();
        else
            return "No Remedies Found for Error Code: " +code;
    }

    public static String getErrorCodesLookupRemedyUser(ErrorType type, String code) {
        if(code != null && code.contains("LC")){ //all LC codes share one entry, so just look for LC
            code = "LC";
        }
        // Same rules as the dealer lookup, returning the consumer remedy, which is null when the
        // entry's JSON lacked it.
        if(errorCodesLookup.get(type).get(code) != null)
            return errorCodesLookup.get(type).get(code).getConsumerRemedy();
        else
            return "No Remedies Found for Error Code: " +code;
    }

    public static String getErrorCodesLookupRemedyLicProf(ErrorType type, String code) {
        if(code != null && code.contains("LC")){ //all LC codes share one entry, so just look for LC
            code = "LC";
        }
        // Returns the licensed-professional remedy under the same rules; getErrorCodes never
        // routes here.
        if(errorCodesLookup.get(type).get(code) != null)
            return errorCodesLookup.get(type).get(code).getConsumerForLicensedPro();
        else
            return "No Remedies Found for Error Code: " +code;
    }

    public static String getErrorCodesLookupDescription(ErrorType type, String code){
        if(code != null && code.contains("LC")){ //all LC codes share one entry, so just look for LC
            code = "LC";
        }
        // Uses its own description-specific not-found message; entries built from JSON always
        // carry a description.
        if(errorCodesLookup.get(type).get(code) != null)
            return errorCodesLookup.get(type).get(code).getDescription();
        else
            return "No Description Found for Error Code: " +code;
    }

    public static TorsavioErrorList getErrorCodesList(ErrorType errorType) {
        // A null type defaults to CG; the result is null if that table was not loaded.
        ErrorType type = errorType == null ? ErrorType.CG : errorType;
        return errorCodesLookup.get(type);
    }

    public static void fillErrorCodesLookup(Context context){
    	// One parser serves both assets. An asset that cannot be read leaves its table absent from
    	// the map, while malformed JSON throws from parse.
    	JsonParser parser = new JsonParser();

        //get CG error codes
        String json = readIn(context, "CG_error_codes");
        if(json != null) {
            JsonObject cgErrorCodesJson = parser.parse(json).getAsJsonObject();
        	TorsavioErrorList errorsList = new TorsavioErrorList(cgErrorCodesJson);
        	// put replaces any earlier table for the type, so calling again reloads rather than
        	// merges.
        	errorCodesLookup.put(ErrorType.CG, errorsList);
        }
        //get NG error codes
        json = readIn(context, "NG_error_codes");
        if(json != null) {
            JsonObject ngErrorCodesJson = parser.parse(json).getAsJsonObject();
            TorsavioErrorList errorsList = new TorsavioErrorList(ngErrorCodesJson);
            errorCodesLookup.put(ErrorType.NG, errorsList);
        }
    }

    public static String readIn(Context context, String filename) {

    	String parsedFile = null;
        try {

            InputStream inputStream = context.getAssets().open(filename);

            // The buffer is sized from available(), filled by one read call, then decoded as
            // UTF-8.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            parsedFile = new String(buffer, "UTF-8");


        } catch (IOException ex) {
        	// On an IO error the method returns null, which fillErrorCodesLookup treats as a
        	// missing table.
        	parsedFile = null;
            ex.printStackTrace();

        }
        return parsedFile;
    }

    public static TorsavioErrorModel getTorsavioError(String code){
        // Both tables must be loaded. Example: "7" becomes "07" for the NG lookup, but the CG
        // lookup below uses the raw "7", so CG keys must match the caller's exact form.
        String upgradedCode = upgradeCode(code);
        TorsavioErrorModel model = getErrorCodesList(ErrorType.NG).get(upgradedCode);
        if(model == null)
            model = getErrorCodesList(ErrorType.CG).get(code);
        return model;
    }

    /**
     * Any exception from the NG lookup, including an unloaded NG table, is swallowed and the code
     * is judged CG. The CG table is never consulted, so an unknown code also yields CG.
     */
    public static ErrorType guessTorsavioErrorType(String code){
        code = upgradeCode(code);
        TorsavioErrorModel model = null;
        try {
            model = getErrorCodesList(ErrorType.NG).get(code);
        } catch (Exception e){}
        if(model == null)
            return ErrorType.CG;
        return ErrorType.NG;
    }

    /**
     * Example: "5" becomes "05" and "12" stays "12"; the non-numeric "lc2" skips padding and
     * becomes "LC2". A null code throws NullPointerException at the upper-casing step.
     */
    public static String upgradeCode(String code){
        try {
            int numericCode = Integer.parseInt(code);
            if (numericCode < 10)
                code = "0" + numericCode;
        } catch (Exception e){}
        return code.toUpperCase();
    }

}
