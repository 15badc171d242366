package com.garvalio.lehelper.application;

import android.Manifest;

import java.io.InputStream;
import java.util.Properties;

/**
 * App-wide settings. The backend address comes from ONE setting, base.url in lehelper.properties
 * (src/main/resources), read once when this class loads; every fixed host the code names is built from it.
 */
public class Constant {

    private static final Properties SETTINGS = load();

    /** base of every backend path, ends with "/" (e.g. http://127.0.0.1:18080/) */
    public static final String BaseUrl = withSlash(SETTINGS.getProperty("base.url", "http://127.0.0.1:18080/"));

    /** scheme://host:port of BaseUrl, without the trailing "/": stands for every fixed host the code names */
    public static final String HOST = BaseUrl.substring(0, BaseUrl.indexOf('/', BaseUrl.indexOf("//") + 2));

    /** permissions the splash and the fragments ask for before going on */
    public static final String[] permission = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public static final String share_url = BaseUrl + "share/download.html";
    public static final String share_text = "出行、缴费、就医，一个应用全办好，快来下载吧！";

    /** salt appended to the parameter names before they are signed (CommonUtils) */
    public static final String APP_SALT = "lehelper";

    private static Properties load() {
        Properties p = new Properties();
        try (InputStream in = Constant.class.getResourceAsStream("/lehelper.properties")) {
            if (in != null) p.load(in);
        } catch (Exception ignored) {
            // defaults below point at the stand-in server on 127.0.0.1
        }
        return p;
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
