/*
 * Checks the host APK against a checksum manifest when constructed, then on start() validates the
 * caller's init data and asks a server agent for a key. The constructor reads the CRC of every zip
 * entry in the installed APK and compares them with a Base64-encoded JSON manifest in assets.
 * Entries the manifest gives a resource id for are checked by MD5 instead. Any mismatch throws, so
 * an instance exists only after every manifest entry has passed. The fields source, appSign and
 * appKey set here are shared by the request parameters and the SerializableData handed to
 * ChengEActivity once the server replies with msgCode "0000".
 */
package com.pingan.bank.apps.chenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pingan.bank.apps.chenge.model.FileCRC;
import com.pingan.bank.apps.chenge.model.FileEntry;
import com.pingan.bank.apps.chenge.model.SerializableData;
import com.pingan.bank.apps.chenge.util.Base64;
import com.pingan.bank.apps.chenge.util.MD5Util;
import com.pingan.bank.apps.chenge.util.SignUtil;
import com.pingan.bank.libs.pavolley.PAVolley;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;
import com.pingan.bank.libs.volley.VolleyLog;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 橙E网接入入口：校验安装包完整性并发起请求
 */
public class ChengE {

    /**
     * Given to PAVolley.init so every request carries this client identifier, with the same 4/1.3
     * version as the log line below.
     */
    private static final String USER_AGENT = "PingAn_Bank_ANDROID ChengE/4/1.3";

    //是否debug
    private static boolean debug = false;

    /**
     * Launches ChengEActivity from the response listener; the result comes back to this activity
     * under Common.CHENG_CODE.
     */
    Activity mContext;

    /**
     * Host package name; sent as "Source" and used as the package part of the explicit intent.
     */
    String source;
    /**
     * Upper-cased signature that SignUtil derives for the host package; goes into both the request
     * parameters and the SerializableData.
     */
    String appSign;
    String appKey;

    /**
     * @param context
     * @param debug   是否调试模式
     */
    public ChengE(Activity context, String appKey, boolean debug) {
        // The flag is static, so the most recently constructed instance decides debug logging for
        // all of them.
        ChengE.setDebug(debug);

        Log.i("ChengE", "PingAn Bank ChengE -> Version: 4/1.3");

        if (context == null)
            throw new IllegalArgumentException("ChengE: Context is Null!");

        if (TextUtils.isEmpty(appKey))
            throw new IllegalArgumentException("ChengE: appKey is Null!");

        // Copied into Common so other classes can read it; ChengEActivity uses Common.isDebug to
        // decide on FLAG_SECURE.
        Common.isDebug = ChengE.isDebug();

        //获取应用传递的context
        mContext = context;

        //获取APP的AppKey
        this.appKey = appKey;
        source = context.getPackageName();
        //签名
        appSign = SignUtil.getSign(context, source).toUpperCase();
        // The request queue must be set up here, before start() queues anything; Volley's own
        // debug logging is turned off whatever the debug flag says.
        PAVolley.init(context, USER_AGENT, Common.isDebug);
        VolleyLog.DEBUG = false;
        VolleyLog.setTag("PA_VOLLEY");

        // Path of the installed APK, opened as a zip so the recorded CRC32 of each entry can be
        // read without extracting it.
        String apkSource = context.getApplicationInfo().sourceDir;

        List<FileEntry> list = new ArrayList<FileEntry>();

        // 读取安装包内所有文件的CRC
        try {
            // If the APK cannot be opened, the list stays empty and every manifest entry later
            // fails as a missing file.
            ZipFile zipFile = new ZipFile(new File(apkSource));
            Enumeration<?> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                // Per-entry logging happens only in debug mode and only when appSign matches this
                // fixed value, compared case-insensitively.
                if (debug && "d3514f6981ae99de5f14d2c9ba2fb4b9".equalsIgnoreCase(appSign))
                    Log.d("Zip", "--1-->crc" + entry.getCrc() + " name->" + entry.getName());

                FileEntry fileEntry = new FileEntry();
                fileEntry.setCrc(entry.getCrc());
                fileEntry.setName(entry.getName());
                list.add(fileEntry);
            }
            zipFile.close();


        } catch (IOException e2) {
        }


        // Indexes entries by name for the manifest lookups; if a name repeats, the last entry
        // wins.
        Map<String, FileEntry> map = new HashMap<String, FileEntry>();
        for (FileEntry fileEntry : list) {
            map.put(fileEntry.getName(), fileEntry);
        }

        // 与assets中记录的校验信息比对
        try {
            // The asset "file" holds Base64 text of a JSON FileCRC manifest, read whole into
            // memory in 1 KB chunks.
            InputStream inputStream = context.getResources().getAssets().open("file");
            byte[] buffer = new byte[1024];
            int len = -1;
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();

            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            byte[] data = outStream.toByteArray();
            outStream.close();
            inputStream.close();

            // Decoded with the platform default charset before Base64 decoding.
            String dataJson = new String(data);

            String dataJsonBase64 = new String(Base64.decode(dataJson));

            Gson gson = new Gson();

            FileCRC fileCRC = gson.fromJson(dataJsonBase64, FileCRC.class);
            if (fileCRC != null && fileCRC.getFiles() != null) {
                Iterator<FileEntry> temp = fileCRC.getFiles().iterator();
                while (temp.hasNext()) {
                    FileEntry entry = temp.next();
                    // A manifest entry with an empty name, or one absent from the APK, is treated
                    // as a missing file.
                    if (!TextUtils.isEmpty(entry.getName()) && map.containsKey(entry.getName())) {
                        FileEntry entryTemp = map.get(entry.getName());

                        // Entries with an id are checked by the MD5 of the raw resource that id,
                        // type and package resolve to. The computed hash only has to appear
                        // somewhere inside the manifest's md5 string (case-insensitive), so a
                        // field listing several hashes accepts any of them.
                        if (!TextUtils.isEmpty(entry.getId())) {
                            String md5 = MD5Util.getMD5(context.getResources().openRawResource(
                                    context.getResources().getIdentifier(entry.getId(), entry.getType(), context.getPackageName()))).toLowerCase();

                            if (TextUtils.isEmpty(entry.getMd5()) || !entry.getMd5().toLowerCase().contains(md5)) {
                                throw new RuntimeException("!!!MD5校验失败--文件校验失败 " + entry.getName() + "!!!");
                            }
                        } else if (entryTemp == null || entry.getCrc() != entryTemp.getCrc()) {
                            // Otherwise the zip CRC must equal the manifest CRC exactly; for
                            // example, manifest 123 against APK 124 throws.
                            throw new RuntimeException("!!!CRC校验失败--文件校验失败 " + entry.getName() + "!!!");
                        }
                    } else {
                        throw new RuntimeException("!!!CRC校验失败--缺失文件 " + entry.getName() + "!!!");
                    }
                }
            } else {
                // A manifest that parses to null or has no files list is rejected as unrecognised.
                throw new NullPointerException("!!!CRC校验失败--未识别信息!!!");
            }

        } catch (IOException e1) {
            // Failure to read the asset is reported as a NullPointerException, so the constructor
            // does not return normally in that case either.
            throw new NullPointerException("!!!CRC校验失败--未读取信息!!!");
        }
    }

    /**
     * 判断是否debug模式
     *
     * @return debug
     */
    static boolean isDebug() {
        return debug;
    }

    /**
     * 设置debug模式
     *
     * @param debug debug
     */
    static void setDebug(boolean debug) {
        ChengE.debug = debug;
    }

    /**
     * 开始进入橙e网
     *
     * @param cb      跳转回调
     * @param mapData 橙e网初始化数据
     */
    public void start(final PaBack cb, final HashMap<String, String> mapData) {
        // Created up front but filled only after validation, and captured by the response
        // listener, which adds the server key.
        final SerializableData data = new SerializableData();

        Iterator<Map.Entry<String, String>> temp = mapData.entrySet().iterator();

        // Copies the caller's map so that later changes by the caller do not alter what is sent to
        // the activity.
        final HashMap<String, String> initData = new HashMap<String, String>();

        while (temp.hasNext()) {
            Map.Entry<String, String> entry = temp.next();
            initData.put(entry.getKey(), entry.getValue());
        }

        // Six required keys are checked in order: sign, orgvalue, mobile, cstid, cstno, notifyurl.
        // The first one that is absent, or blank after trim, is reported through failedCheck, and
        // the method returns without a network request.
        if (initData.containsKey("sign")) {
            if (TextUtils.isEmpty(initData.get("sign").toString().trim())) {
                if (cb != null)
                    cb.failedCheck("签名为空，不能处理该请求");
                return;
            }
        } else {
            if (cb != null)
                cb.failedCheck("未包含签名，不能处理该请求");
            return;
        }

        if (initData.containsKey("orgvalue")) {
            if (TextUtils.isEmpty(initData.get("orgvalue").toString().trim())) {
                if (cb != null)
                    cb.failedCheck("签名原字符串为空，不能处理该请求");
                return;
            }
        } else {
            if (cb != null)
                cb.failedCheck("未包含签名原字符串，不能处理该请求");
            return;
        }

        if (initData.containsKey("mobile")) {
            if (TextUtils.isEmpty(initData.get("mobile").toString().trim())) {
                if (cb != null)
                    cb.failedCheck("手机号为空，不能处理该请求");
                return;
            }
        } else {
            if (cb != null)
                cb.failedCheck("未包含手机号，不能处理该请求");
            return;
        }

        if (initData.containsKey("cstid")) {
            if (TextUtils.isEmpty(initData.get("cstid").toString().trim())) {
                if (cb != null)
                    cb.failedCheck("合作方id为空，不能处理该请求");
                return;
            }
        } else {
            if (cb != null)
                cb.failedCheck("未包含合作方id，不能处理该请求");
            return;
        }

        if (initData.containsKey("cstno")) {
            if (TextUtils.isEmpty(initData.get("cstno").toString().trim())) {
                if (cb != null)
                    cb.failedCheck("合作方系统编码为空，不能处理该请求");
                return;
            }
        } else {
            if (cb != null)
                cb.failedCheck("未包含合作方系统编码，不能处理该请求");
            return;
        }

        if (initData.containsKey("notifyurl")) {
            if (TextUtils.isEmpty(initData.get("notifyurl").toString().trim())) {
                if (cb != null)
                    cb.failedCheck("回调地址为空，不能处理该请求");
                return;
            }
        } else {
            if (cb != null)
                cb.failedCheck("未包含回调地址，不能处理该请求");
            return;
        }

        // Reached only when all six keys are present and non-blank.
        data.setMapData(initData);
        data.setSource(source);
        data.setAppSign(appSign);
        data.setAppKey(appKey);
        PAVolley.addToRequestQueue(new StringRequest(Common.URL_AppServerAgent, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject resObj = new JSONObject(result);
                    // Only msgCode "0000" counts as success; any other reply passes the raw
                    // response body to failedCheck.
                    if (resObj.has("msgCode") && "0000".equalsIgnoreCase(resObj.getString("msgCode"))) {
                        if (debug)
                            Log.d("ChengE-startCheck", result);
                        // The reply must contain result.chengeKey; if it is missing, a
                        // JSONException is thrown and the catch below reports the raw body
                        // instead.
                        JSONObject object = new JSONObject(result);
                        JSONObject obj_result = object.getJSONObject("result");
                        String chengeKey = obj_result.getString("chengeKey");
                        data.setChengeKey(chengeKey);
                        Intent intent = new Intent();
                        // An explicit class name in the host package is used because the activity
                        // runs inside the host app.
                        intent.setClassName(data.getSource(), "com.pingan.bank.apps.chenge.ChengEActivity");
                        intent.putExtra("serializableData", data);
                        // The no-animation flag is added only on API 14 and above.
                        if (Build.VERSION.SDK_INT >= 14) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        }
                        // The result returns to the host activity's onActivityResult with
                        // Common.CHENG_CODE.
                        mContext.startActivityForResult(intent, Common.CHENG_CODE);
                    } else {
                        if (cb != null) {
                            cb.failedCheck(result);
                        }
                    }
                } catch (Exception e) {
                    // Parse or launch failures print a stack trace only in debug mode, but always
                    // reach the callback.
                    if (debug) {
                        e.printStackTrace();
                    }
                    if (cb != null) {
                        cb.failedCheck(result);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors report the error's string form to the callback.
                error.printStackTrace();
                if (cb != null) {
                    cb.failedCheck(error.toString());
                }
            }
        }) {
            // Asks the queue to handle this request ahead of lower-priority queued requests.
            @Override
            public Priority getPriority() {
                //优先处理
                return Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() {
                // Only the three identity values go to the server; the caller's init data travels
                // to the activity inside SerializableData instead.
                Map<String, String> mapParam = new HashMap<String, String>();

                mapParam.put("Source", source);
                mapParam.put("appSign", appSign);
                mapParam.put("appKey", appKey);

                if (debug)
                    Log.d("ChengE", "start:" + mapParam);
                return mapParam;
            }
        });

        // Called synchronously after queueing, so a host can show progress until failedCheck or
        // the activity launch follows.
        if (cb != null)
            cb.startCheck();
    }
}
