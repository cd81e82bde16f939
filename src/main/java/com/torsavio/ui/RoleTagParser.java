/*
 * Static helpers that pull role data out of JSON text; every failure path, including null input, a
 * missing key or malformed JSON, ends with an empty string.
 */
package com.torsavio.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoleTagParser {

  public static String getRoleTagsFromLoginMsg(String loginMsg) {
    if (loginMsg == null) {
      return "";
    }

    JSONObject json = null;
    try {
      json = new JSONObject(loginMsg);
      if (json.has("role_tags")) {
        JSONArray roleTagsJson = json.getJSONArray("role_tags");
        // Returns the array re-serialised as JSON text, not the surrounding object.
        return roleTagsJson.toString();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return "";
  }

  public static String getDealerIdFromRoleTags(String roleTags) {
    if (roleTags == null) {
      return "";
    }

    JSONObject json = null;
    try {
      json = new JSONObject(roleTags);
      if (json.has("role_tags")) {
        JSONArray roleTagsJson = json.getJSONArray("role_tags");
        // Only the first array entry is examined; an empty array makes getJSONObject throw, which
        // the catch turns into an empty result.
        JSONObject jsonObject = roleTagsJson.getJSONObject(0);
        if (jsonObject.has("key")) {
          if (jsonObject.get("key").toString().equals("dealer_id")) {
            if (jsonObject.has("value")) {
              return jsonObject.get("value").toString();
            }
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return "";
  }
}
