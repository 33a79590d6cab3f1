/*
 * Tries to load the kcmutil native library and returns false, instead of throwing, when loading
 * raises any Error.
 */
package com.garbenia.infoc.imp;

public class NativeLoader {

    public static boolean loadNativeLibrary() {
        boolean isLibSucLoadled = false;
        try {
            System.loadLibrary("kcmutil");
            isLibSucLoadled = true;
        } catch (Error e) {
        }
        return isLibSucLoadled;
    }
}
