/*
 * Loads native library lehelper-lib on class initialization; getString runs natively.
 */
package com.garvalio.lehelper.util;

public class JniLehelper {

    static {
        System.loadLibrary("lehelper-lib");
    }

    public native String getString();
}
