/*
 * Exposes the app's custom permission name as one string constant for code that refers to it.
 */
package com.garvalio.lehelper;

public final class Manifest { 
    public static final class permission {
        public static final String lehelper = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.garvalio.lehelper";
    }
}
