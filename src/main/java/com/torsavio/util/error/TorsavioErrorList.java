/*
 * Builds a sorted table of error models from a JSON object whose keys are codes and whose values
 * are entry objects. It then serves lookups by exact key and key-ordered lists of codes and of
 * "code : description" lines.
 */
package com.torsavio.util.error;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TorsavioErrorList {

    /**
     * TreeMap keeps keys in String natural order, so the list methods return codes sorted as text,
     * for example "10" before "9".
     */
    TreeMap<String, TorsavioErrorModel> errorModels = new TreeMap<>();

    public static final Comparator valueComparator = new Comparator<String>(){
        public int compare(String s1, String s2){
            int result = s1.compareTo(s2);
            return result == 0 ? 1 : result;
        }
    };

    public TorsavioErrorList(JsonObject json) {
        // A value that is not a JSON object makes getAsJsonObject throw, aborting construction.
        for(String key : json.keySet()) { //json is a map of <String, JsonObject>
            errorModels.put(key, new TorsavioErrorModel(json.get(key).getAsJsonObject()));
        }
    }

    /**
     * Returns the live map itself, so changes made by callers alter this table.
     */
    public Map<String, TorsavioErrorModel> getErrorModels(){
        return errorModels;
    }

    public TorsavioErrorModel get(String code) {
        return errorModels.get(code);
    }

    public List<String> getAllDescriptions(){
        List<String> descriptions = new ArrayList<>();

        for(String key : errorModels.keySet()){
            descriptions.add(key+" : "+errorModels.get(key).getDescription());
        }
        return descriptions;
    }

    public List<String> getAllCodes(){
        return new ArrayList<String>(errorModels.keySet());
    }
}
