/*
 * Downloads a PDF from the URL passed in the "path" extra on a background thread. It saves the
 * file under the external storage download directory, named after the URL's last path segment. The
 * embedded PDFView is then loaded on the UI thread, and an external viewer is started through a
 * FileProvider7 content URI as well. Only an HTTP 200 response leads to saving; other codes and
 * I/O errors are only logged.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.zhy.base.fileprovider.FileProvider7;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @className: MdcExamtionPDFActivity
 * @packageName: com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity
 * @description: (下载并打开PDF)
 */
public class MdcExamtionPDFActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener, OnPageChangeListener {
    /**
     * Despite the name, this holds the remote URL received from the intent, not a local file path.
     */
    private String pdfPath;
    private PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdc_pdf_activity);
        initViews();
        bindListeners();
        setupData();
    }

    private void initViews() {

    }

    private void bindListeners() {

    }

    private void setupViews() {

    }

    private void setupData() {
        pdfPath = getIntent().getStringExtra("path");
        Log.i("TAG","PDF路径===="+getIntent().getStringExtra("path"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(pdfPath);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.setDoOutput(false);
                    conn.setUseCaches(false);
                    // Both the connect and read timeouts are 5 seconds; if either is exceeded, an
                    // IOException is thrown and caught below.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.connect();
                    System.out.println("connection.getResponseCode()=" + conn.getResponseCode());
                    if (conn.getResponseCode() == 200) {
                        Log.i("TAG","请求网络编号为200");
                        InputStream is = conn.getInputStream();
                        // The one-byte buffer means each read returns exactly one byte or -1 at
                        // end of stream, so the loop copies the whole body into memory a byte at a
                        // time.
                        byte[] buffer = new byte[1];
                        //创建输出字节流
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        BufferedOutputStream bufferedOut = new BufferedOutputStream(bos);
                        int len = is.read(buffer);
                        while (len > 0) {
                            bufferedOut.write(buffer);
                            len = is.read(buffer);
                        }
                        // Closing flushes the buffered bytes into bos; without it, the tail of the
                        // file would be missing from toByteArray.
                        bufferedOut.close();
                        //存储路径
                        String downloadDir = Environment.getExternalStorageDirectory() + "/download/";
                        // The file name is the last "/" segment of the URL; for example, a URL
                        // ending in "/r1.pdf" is saved as download/r1.pdf, and a later download
                        // with the same name overwrites it.
                        String[] names = pdfPath.split("/");
                        String path = downloadDir + names[names.length - 1];
                        System.out.println("name=" + names);
                        System.out.println("path=" + path);
                        File fileName = new File(path);
                        FileOutputStream fos = new FileOutputStream(fileName);
                        fos.write(bos.toByteArray());
                        fos.close();
                        conn.disconnect();
                        // PDFView may only be touched on the main thread, so the view is looked up
                        // and loaded there after the file has been written.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pdfView = (PDFView) findViewById(R.id.pdfview);
                                pdfView.fromFile(fileName)
                                        .onPageChange(MdcExamtionPDFActivity.this)
                                        .enableAnnotationRendering(true)
                                        .scrollHandle(new DefaultScrollHandle(MdcExamtionPDFActivity.this))
                                        .load();
                            }
                        });
                        System.out.println("下载完成");
                        // Runs on the download thread right after the render has been posted, so
                        // the in-app view and the external viewer are both triggered.
                        if (fileName.exists()) {
                            System.out.println("打开");
                            Uri fileUri = FileProvider7.getUriForFile(MdcExamtionPDFActivity.this, fileName);
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            viewIntent.setDataAndType(fileUri, "application/pdf");
                            // The read grant lets the receiving app open the content URI, which it
                            // could not read otherwise.
                            viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                startActivity(viewIntent);
                            } catch (ActivityNotFoundException e) {
                                Log.i("TAG","打开失败");
                            }

                        }
                    }

                } catch (IOException e) {
                    Log.i("TAG","请求失败！");
                }
            }

        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * The activity is registered as the page-change listener when the PDF is loaded, but page
     * changes trigger no action.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }
}
