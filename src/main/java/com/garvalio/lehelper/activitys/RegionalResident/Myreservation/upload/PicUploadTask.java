/*
 * Uploads one JPEG file as a multipart HTTP POST on its own thread and reports the outcome through
 * UploadCallback. The caller builds the task with the file and record identifiers, calls
 * setListener, then start(); run sends the request and calls onSuccess for HTTP 200 and onFailure
 * for any other status or any exception.
 */
package com.garvalio.lehelper.activitys.RegionalResident.Myreservation.upload;

import android.util.Log;

import com.garvalio.lehelper.application.Constant;

import java.io.File;
import java.nio.charset.Charset;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.mime.HttpMultipartMode;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.params.CoreConnectionPNames;
import cz.msebera.android.httpclient.params.CoreProtocolPNames;

/**
 * 上传病历照片异步任务(类似于线程)
 */
public class PicUploadTask extends Thread {

	private File file;
	private String medicalRecordId;
	private String msgType;
	private String extraParam;
	private String uploadUrl = Constant.HOST + "/api/IntelligentMedical/AddComplaintPic";
	/**
	 * Must be set before start(): run calls it with no null check on both the success and the
	 * failure path.
	 */
	private UploadCallback listener;// 监听器

	public PicUploadTask(File file, String medicalRecordId, String msgType) {
		this.file = file;
		this.medicalRecordId = medicalRecordId;
		this.msgType = msgType;
	}

	public PicUploadTask(File file, String medicalRecordId, String msgType, String extraParam) {
		this.file = file;
		this.medicalRecordId = medicalRecordId;
		this.msgType = msgType;
		this.extraParam = extraParam;
	}

	public void setListener(UploadCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// The identifiers go into the query string unencoded, so they must not contain characters
		// such as & or spaces; the other query values are fixed.
		String url = uploadUrl+"?medicalRecordId=" + medicalRecordId + "&msgType=" + msgType + "&tenantId=009&deviceType=android";
		Log.e("TAG", "上传病历图片路径==" + url);
		HttpPost post = new HttpPost(url);
		FileBody cbFileBody = new FileBody(file, ContentType.create("image/jpeg"));
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		// Waits at most 15 s to connect and 20 s between reads; a timeout throws and leads to
		// onFailure.
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
		MultipartEntityBuilder entity = MultipartEntityBuilder.create().setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(Charset.forName("UTF-8"));
		try {
			entity.addTextBody("devsn", "123456", ContentType.TEXT_PLAIN);
			entity.addTextBody("status", "123456", ContentType.TEXT_PLAIN);
			entity.addPart("upfile1", cbFileBody);
			post.setEntity(entity.build());
			// Blocking call on this worker thread, so both callbacks also run off the main thread
			// and must post any UI work themselves.
			HttpResponse response = client.execute(post);
			int stateCode = response.getStatusLine().getStatusCode();
			System.out.println("---> statusCode=" + stateCode);
			if (stateCode == HttpStatus.SC_OK) {
				Log.e("上传结果", "成功");
				listener.onSuccess();
			} else {
				Log.e("上传结果", "失败");
				listener.onFailure();
			}
		} catch (Exception e) {
			listener.onFailure();
		} finally {
			// A new DefaultHttpClient is made per run, so its connections are shut down after
			// every attempt, whatever the outcome.
			client.getConnectionManager().shutdown();
		}
	}

	public interface UploadCallback {
		void onSuccess();
		void onFailure();
	}
}
