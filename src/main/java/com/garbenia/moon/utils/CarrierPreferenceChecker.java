package com.garbenia.moon.utils;

import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.pref.AppPrefs;

public class CarrierPreferenceChecker {
    /**
     * A stored 0 gives kilograms and 1 pounds. Any other value gives pounds only when the carrier
     * type is 2.
     */
    public static boolean useKilograms() {
        switch (AppPrefs.getInstance().getWeightUnit()) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                if (DeviceUtils.getCarrierType(BloodMagicApplication.getInstance()) == 2){
                    return false;
                }else{
                    return true;
                }

        }
    }


    /**
     * Same rule as useKilograms, read from getTempUnit: true gives Celsius.
     */
    public static boolean useCelsius() {
        switch (AppPrefs.getInstance().getTempUnit()) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                if (DeviceUtils.getCarrierType(BloodMagicApplication.getInstance()) == 2){
                    return false;
                }else{
                    return true;
                }

        }
    }
}
