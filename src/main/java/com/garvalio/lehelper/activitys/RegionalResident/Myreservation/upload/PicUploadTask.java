package com.garvalio.lehelper.activitys.RegionalResident.Myreservation.upload;

import android.util.Log;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;

/**
 * 上传病历照片异步任务(类似于线程)
 */
public class PicUploadTask extends Thread {

	private File file;
	private String medicalRecordId;
	private String msgType;
	private String extraParam;
	private String uploadUrl = "http://192.168.110.186:8081/api/IntelligentMedical/AddComplaintPic";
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
		String url = uploadUrl+"?medicalRecordId=" + medicalRecordId + "&msgType=" + msgType + "&tenantId=009&deviceType=android";
		Log.e("TAG", "上传病历图片路径==" + url);
		HttpPost post = new HttpPost(url);
		FileBody cbFileBody = new FileBody(file, ".jpg");
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName(HTTP.UTF_8));
		try {
			entity.addPart("devsn", new StringBody("123456"));
			entity.addPart("status", new StringBody("123456"));
			entity.addPart("upfile1", cbFileBody);
			post.setEntity(entity);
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
			client.getConnectionManager().shutdown();
		}
	}

	public interface UploadCallback {
		void onSuccess();
		void onFailure();
	}
}
