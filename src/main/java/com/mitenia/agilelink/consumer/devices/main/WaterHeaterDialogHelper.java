package com.mitenia.agilelink.consumer.devices.main;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of which water heaters have already had their dialog presented.
 */
public class WaterHeaterDialogHelper {
    /**
     * Static, so the record lasts for the whole process and is shared by every caller. The list is
     * created on first use.
     */
    static List<String> checkedWaterHeaters;

    static List<String> getCheckedWaterHeaters(){
        if (checkedWaterHeaters == null){
            checkedWaterHeaters = new ArrayList<>();
        }
        return checkedWaterHeaters;
    }

    /**
     * This method will return if a WaterHeater has been checked before, if it hasn't been then it will be added to a list so we can check
     * it in the future.
     * @param key
     * The key identifying the water heater
     * @return
     * True if has presented dialog before
     * False if it hasn't presented it
     */
    public static boolean hasPresentedDialog(String key){
        // Checks and records in one call. The first call for a key returns false and stores it;
        // every later call returns true. A key is never stored twice.
        boolean hasPresentedDialog = getCheckedWaterHeaters().contains(key);
        if (!hasPresentedDialog){
            getCheckedWaterHeaters().add(key);
        }
        return hasPresentedDialog;
    }
}
