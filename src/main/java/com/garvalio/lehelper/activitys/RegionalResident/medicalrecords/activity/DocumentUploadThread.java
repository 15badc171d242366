/*
 * A Thread whose run issues one saveSelfMedicalDocument request through ApiClient. The request
 * carries the user id, the fixed client tag "android", the document type, the document name, the
 * remark and an empty string as the last argument. The call is enqueued rather than executed, so
 * run returns immediately and the reply arrives later through a JsonCallback that wraps a
 * JsonResultCallback of BaseResponse.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity;

import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.activitys.updatephoto.bean.ImageItem;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;

import java.util.List;

public class DocumentUploadThread extends Thread {

    private UploadCallback listener;
    private List<ImageItem> images;
    private String userId;
    private String token;
    private String remark;
    private String saveUrl = Constant.HOST + "/api/MedicalRecords/SaveSelfMedicalDocument";
    private String documentId;
    private String documentType = "";
    private String documentName = "";

    public DocumentUploadThread(String userId, String token, String documentType, String documentName, String remark) {
        this.documentId = documentId;
        this.userId = userId;
        this.token = token;
        this.remark = remark;
        this.documentType = documentType;
        this.documentName = documentName;
    }

    public void setListener(UploadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // enqueue is asynchronous, so the thread ends before the server answers; the result comes
        // back on the callback, not on this thread's stack.
        ApiClient.getApiService().saveSelfMedicalDocument(userId, "android", documentType, documentName, remark, "").enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String msg) {

            }
        }));
    }

    public interface UploadCallback {
        void onSuccess();

        void onFailure();

        void onComplete();
    }
}
