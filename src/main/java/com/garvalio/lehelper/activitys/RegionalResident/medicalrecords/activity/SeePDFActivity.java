/*
 * Downloads the PDF named by the intent's "path" URL on a background thread and saves it under the
 * external storage download directory. It then renders the file with PDFView on the main thread.
 * The worker reports back through the Handler: msgSuccess leads to showPdf, and msgFailure stops
 * the progress dialog, shows the message text and finishes. loadState records whether a 200
 * response arrived, and it decides which failure message is sent.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.util.CommonUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 加载pdf界面
 */
public class SeePDFActivity extends BaseActivity implements Handler.Callback, View.OnClickListener , OnLoadCompleteListener, OnPageChangeListener {

	private PDFView pdfView;
	private File pdfFile;
	private String pdfPath;
	private TextView titleView;
	private Handler handler;
	private final int msgSuccess=0;
	private final int msgFailure=1;
	private int loadState=1;  //下载状态 1：初始	2：服务器已返回200
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_pdf_activity);
		initViews();
		downloadPdf();
	}
	private void initViews() {
		pdfView=(PDFView) findViewById(R.id.pdfview);
		pdfPath=getIntent().getStringExtra("path");
		titleView=(TextView) findViewById(R.id.tv_title);
		String title=getIntent().getStringExtra("title");
		if(title!=null&&!title.equals("")){
			titleView.setText(title);
		}else{
			titleView.setText("体检报告");
		}
		((TextView)findViewById(R.id.tv_back)).setOnClickListener(this);
		// Created in onCreate, so messages are handled on the main thread through handleMessage.
		handler= new Handler(this);
	}
	private void downloadPdf(){
		new Thread(new Runnable() {
			public void run() {
				HttpURLConnection connection = null;
				InputStream is;
				// Reads one byte per call, so writing the whole one-byte buffer writes exactly the
				// byte read; the loop ends when read returns -1 or 0.
				byte[] buffer = new byte[1];
				ByteArrayOutputStream baos=null;
				BufferedOutputStream bos=null;
				FileOutputStream fos=null;
				try {
					connection = (HttpURLConnection) new URL(pdfPath).openConnection();
					connection.setRequestMethod("GET");
					connection.setDoInput(true);
					connection.setDoOutput(false);
					connection.setUseCaches(false);
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					connection.connect();
					// Any status other than 200 downloads nothing and leaves loadState at 1, so
					// the finally block sends the path-error failure.
					if (connection.getResponseCode() == 200) {
						Log.e("TAG","请求网络编号为200");
						loadState=2;
						is = connection.getInputStream();
						baos = new ByteArrayOutputStream();
						bos = new BufferedOutputStream(baos);
						while (true) {
							int len = is.read(buffer);
							if (len <= 0) {
								break;
							}
							bos.write(buffer);
						}
						bos.close();
						// The file keeps the URL's last segment, e.g. a URL ending in
						// /files/report.pdf is saved as download/report.pdf on external storage.
						String path=Environment.getExternalStorageDirectory()+"/download/";
						String[] pdfPaths=pdfPath.split("/");
						path=path+pdfPaths[pdfPaths.length-1];
						pdfFile=new File(path);
						fos=new FileOutputStream(pdfFile);
						fos.write(baos.toByteArray());
						fos.close();
						baos.close();
						connection.disconnect();
						handler.sendEmptyMessage(msgSuccess);
					}
				} catch (Exception e) {
					Log.e("TAG","请求失败！");
					Message msg=new Message();
					msg.what=msgFailure;
					msg.obj="下载pdf文件失败！";
					// Each failed attempt sends exactly one failure. An exception after the 200
					// response is reported here, and anything that fails before a 200, with or
					// without an exception, is reported in finally.
					if(loadState==2){
						handler.sendMessage(msg);
					}
				}finally{
					if(loadState!=2){
						Message msg=new Message();
						msg.what=msgFailure;
						msg.obj="pdf路径不正确！";
						handler.sendMessage(msg);
					}
					Log.e("TAG","llllllllllllllllllllllllllllllll！");
					// Releases the streams and the connection whether the download completed or
					// not.
					if(baos!=null){
						try {
							baos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if(bos!=null){
						try {
							bos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if(fos!=null){
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}
	private void showPdf() {
		// Renders the saved file with annotations and a scroll handle; loadComplete later stops
		// the progress dialog.
		pdfView.fromFile(pdfFile).onPageChange(this).enableAnnotationRendering(true).onLoad(this).scrollHandle(new DefaultScrollHandle(this)).load();
	}

	@Override
	public void onPageChanged(int page, int pageCount) {

	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_back:
				finish();
				break;
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
			case msgSuccess:
				showPdf();
				break;
			case msgFailure:
				stopProgressDialog();
				// Falls back to a generic text when the message carries none.
				CommonUtils.showToast(SeePDFActivity.this,msg.obj==null?"操作失败！":(String) msg.obj);
				finish();
				break;
		}
		// Returning false lets the Handler's own handleMessage run after this one.
		return false;
	}
	@Override
	public void loadComplete(int pageCount) {
		stopProgressDialog();
	}
}
