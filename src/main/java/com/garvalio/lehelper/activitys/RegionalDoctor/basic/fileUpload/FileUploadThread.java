/*
 * Uploads one or more local files to the server as a single multipart POST on a background thread
 * and reports the outcome through FileUploadListener. FileUploadBuilder holds the settings, checks
 * the input and starts a new thread for each call. run then appends the settings as query
 * parameters, sends every file, parses the JSON reply and calls the listener. All callbacks run on
 * this worker thread rather than the Android main thread, so any view work done from a callback
 * has to be posted to the main thread.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.fileUpload;

import android.util.Log;

import com.garvalio.lehelper.application.Constant;

import com.garvalio.lehelper.activitys.RegionalDoctor.basic.fileUpload.bean.FileResultBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.fileUpload.bean.FileUploadRe;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.mime.HttpMultipartMode;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.params.CoreConnectionPNames;
import cz.msebera.android.httpclient.params.CoreProtocolPNames;
import cz.msebera.android.httpclient.util.EntityUtils;

public class FileUploadThread extends Thread {
    private final static String UPLOAD_URL = Constant.HOST + "/AreaAppBaseServer/baseFunctionAction.do?verbId=uploadFiles"; // 文件上传的地址
    /**
     * Static, so each constructor call overwrites the value seen by all instances. The builder's
     * uploadFile reads whatever the most recently created thread stored here, which is null before
     * any thread has been created.
     */
    private static String savePath;
    private boolean thumbnail = false; // 是否生成缩略图
    private boolean override = true; // 是否覆盖同名文件
    private int connectTimeout = 15000;//连接超时 单位毫秒
    private int socketTimeout = 20000; //读取超时
    private String charset = "UTF-8"; //编码
    private int thumbnailWidth = -1;//缩略生成宽度
    private int thumbnailHeight = -1;//缩略生成高度
    /**
     * Maps form field name to local file path. run sends one part per entry and later uses this
     * map to turn the server's field names back into paths.
     */
    private Map<String, String> files = null;
    private FileUploadListener listener;
    /**
     * Query parameters are appended with "&", so this URL is expected to already carry a query
     * string, as UPLOAD_URL does.
     */
    private String baseUrl;

    /**
     * Callbacks for one upload. onFailure receives either the HTTP status or -1, together with an
     * error text.
     */
    public interface FileUploadListener {
        void onSuccess(FileResultBean row);

        void onFailure(int flag, String err);

        void onComplete(Map<String, FileResultBean> results);
    }

    /**
     * Only stores the settings; nothing is sent until start() makes the new thread execute run.
     */
    public FileUploadThread(String url, String savePath, Map<String, String> files,
                            FileUploadListener listener, boolean thumbnail, boolean override, int connectTimeout,
                            int socketTimeout, String charset, int thumbnailWidth, int thumbnailHeight) {
        this.baseUrl = url;
        this.files = files;
        this.savePath = savePath;
        this.listener = listener;
        this.thumbnail = thumbnail;
        this.override = override;
        this.connectTimeout = connectTimeout;
        this.socketTimeout = socketTimeout;
        this.charset = charset;
        this.thumbnailWidth = thumbnailWidth;
        this.thumbnailHeight = thumbnailHeight;
    }

    @Override
    public void run() {
        // A null or empty map skips the request entirely and reports onFailure with flag -1.
        if (files != null && files.size() > 0) {
            StringBuilder mainUrl = new StringBuilder(baseUrl);
            // With the defaults and a width of 100, the appended text reads
            // "&thumbnail=false&override=true&thumbnailWidth=100". The height is left out because
            // -1 is not above zero.
            mainUrl.append("&thumbnail=").append(thumbnail).append("&override=").append(override);
            if (thumbnailWidth > 0) {
                mainUrl.append("&thumbnailWidth=").append(thumbnailWidth);
            }
            if (thumbnailHeight > 0) {
                mainUrl.append("&thumbnailHeight=").append(thumbnailHeight);
            }

            HttpPost post = new HttpPost(mainUrl.toString());
            // A fresh client is created for each upload. Its connection manager is shut down in
            // the finally block, so connections do not outlive the thread.
            HttpClient client = new DefaultHttpClient();
            client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                    HttpVersion.HTTP_1_1);
            client.getParams()
                    .setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);
            client.getParams()
                    .setParameter(CoreConnectionPNames.SO_TIMEOUT, socketTimeout);
            // Uses BROWSER_COMPATIBLE mode with the configured charset. Charset.forName throws for
            // an unknown name here, before the try block, so in that case no listener callback is
            // made.
            MultipartEntityBuilder entity = MultipartEntityBuilder.create().setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
                    .setCharset(Charset.forName(charset));
            Log.e("TAG", "路径添加完成==" + mainUrl.toString());
            try {
                // Each entry becomes one file part named by its key. Any exception from building
                // the parts or executing the request is caught below and reported with flag -1.
                for (Map.Entry<String, String> entry : files.entrySet()) {
                    String filePath = entry.getValue();
                    String fieldName = entry.getKey();
                    entity.addPart(fieldName, new FileBody(new File(filePath)));
                }
                post.setEntity(entity.build());
                HttpResponse res = client.execute(post);
                int status = res.getStatusLine().getStatusCode();
                // Only an HTTP 200 body is parsed. Any other status goes straight to onFailure
                // with that status and an empty message, as does an empty body or a reply that
                // parses to null.
                if (status == HttpStatus.SC_OK) {
                    HttpEntity result = res.getEntity();
                    String re = EntityUtils.toString(result);
                    if (StringUtil.isNotEmpty(re)) {
                        FileUploadRe fr = JsonUtil.fromJson(re, FileUploadRe.class);
                        if (fr != null) {
                            // A flag of "0" marks success in the server's reply. Any other flag
                            // calls onFailure with status, which is always 200 on this path, plus
                            // the server's err text.
                            if ("0".equals(fr.getFlag())) {
                                List<FileResultBean> resultBeans = fr.getData();
                                Map<String, FileResultBean> resultMap = new HashMap<String, FileResultBean>();
                                if (resultBeans != null && resultBeans.size() > 0) {
                                    // With exactly one result, onSuccess receives it first;
                                    // onComplete is still called afterwards with the same bean in
                                    // its map.
                                    if (resultBeans.size() == 1) {
                                        listener.onSuccess(resultBeans.get(0));
                                    }
                                    for (FileResultBean map : resultBeans) {
                                        // Keys are looked up through files, so the result map is
                                        // keyed by local file path. A field name the request did
                                        // not contain yields a null key, and results that resolve
                                        // to the same key overwrite each other.
                                        resultMap.put(files.get(map.getFieldName()), map);
                                    }
                                }
                                // Called even when data is null or empty, in which case the map
                                // passed is empty.
                                listener.onComplete(resultMap);
                            } else {
                                listener.onFailure(status, fr.getErr());
                            }
                        } else {
                            listener.onFailure(status, "");
                        }
                    } else {
                        listener.onFailure(status, "");
                    }
                } else {
                    listener.onFailure(status, "");
                }
            } catch (Exception e) {
                // Exceptions thrown by the listener's own onSuccess or onComplete also land here,
                // so a failing callback is followed by onFailure(-1, ...).
                Log.e("TAG", "上传失败==" + e.getMessage());
                listener.onFailure(-1, e.getMessage());
            } finally {
                // Runs after every outcome inside the try, including exceptions, releasing the
                // client's connections.
                client.getConnectionManager().shutdown();
            }
        } else {
            Log.e("TAG", "上传图片成功");
            listener.onFailure(-1, "上传文件为空");
        }
    }

    /**
     * Collects upload settings, using the same defaults as the thread fields, and starts one
     * FileUploadThread per uploadFile or uploadFiles call. Each call uses the settings current at
     * that moment, so one builder can be reused with changed values.
     */
    public static class FileUploadBuilder {
        private String uploadUrl = UPLOAD_URL; // 文件上传的地址
        private boolean thumbnail = false; // 是否生成缩略图
        private boolean override = true; // 是否覆盖同名文件
        private int connectTimeout = 15000;//连接超时 单位毫秒
        private int socketTimeout = 20000; //读取超时
        private String charset = "UTF-8"; //编码
        private int thumbnailWidth = -1;//缩略生成宽度
        private int thumbnailHeight = -1;//缩略生成高度
        private FileUploadListener listener;

        public FileUploadBuilder(FileUploadListener listener) {
            this.listener = listener;
        }

        public FileUploadBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public FileUploadBuilder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public FileUploadBuilder setCharset(String charset) {
            this.charset = charset;
            return this;
        }

        public FileUploadBuilder setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
            return this;
        }

        public FileUploadBuilder setThumbnail(boolean thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public FileUploadBuilder setOverride(boolean override) {
            this.override = override;
            return this;
        }

        public FileUploadBuilder setThumbnailWidth(int thumbnailWidth) {
            this.thumbnailWidth = thumbnailWidth;
            return this;
        }

        public FileUploadBuilder setThumbnailHeight(int thumbnailHeight) {
            this.thumbnailHeight = thumbnailHeight;
            return this;
        }

        /**
         * Wraps a single path in a one-entry map keyed by fieldName. An empty path or field name
         * reports onFailure(-1) synchronously on the caller's thread, and no thread is started.
         */
        public void uploadFile(String filePath, String fieldName, String moduleName) {
            Log.e("TAG", "成功执行");
            String savePath = FileUploadThread.savePath;
            if (StringUtil.isEmpty(filePath)) {
                listener.onFailure(-1, "上传文件不能为空");
            } else if (StringUtil.isEmpty(fieldName)) {
                listener.onFailure(-1, "文件存储路径不能为空");
            } else {
                Map<String, String> files = new HashMap<String, String>();
                files.put(fieldName, filePath);
                new FileUploadThread(uploadUrl, savePath, files, listener, thumbnail, override, connectTimeout, socketTimeout, charset, thumbnailWidth, thumbnailHeight).start();
            }
        }

        /**
         * The map is handed to the thread as is, without copying. Changing it after this call can
         * change what is sent and how results are keyed.
         */
        public void uploadFiles(Map<String, String> files) {
            if (files != null && files.size() > 0) {
                new FileUploadThread(uploadUrl, savePath, files, listener, thumbnail, override, connectTimeout, socketTimeout, charset, thumbnailWidth, thumbnailHeight).start();
            } else {
                listener.onFailure(-1, "上传文件不能为空");
            }
        }
    }
}
