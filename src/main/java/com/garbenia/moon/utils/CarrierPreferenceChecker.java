package com.garbenia.moon.utils;

import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.pref.AppPrefs;

public class CarrierPreferenceChecker {
    /**
     * A stored 0 allows and 1 forbids. Any other value forbids only when the carrier type is 2.
     */
    public static boolean isFirstOptionAllowed() {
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
     * Same rule as isFirstOptionAllowed, read from getTempUnit.
     */
    public static boolean isSecondOptionAllowed() {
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
