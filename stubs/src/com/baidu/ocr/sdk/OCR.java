// Stand-in for Baidu OCR (com.baidu.ocr.sdk, not served): the OCR service is a remote host that can't be had.
// No session token is issued (initAccessToken reports OCRError NETWORK_REQUEST_ERROR); an ID card photo is answered
// as the service answers a photo it reads no words from: a result whose fields are empty (on the main thread, as the
// SDK answers). The screens keep the photo and the user types the data in.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {

    private static OCR instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    private OCR(Context context) {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR(context.getApplicationContext());
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        unavailable(listener);
    }

    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new IDCardResult());
            }
        });
    }

    private void unavailable(final OnResultListener<?> listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(OCRError.NETWORK_REQUEST_ERROR, "OCR service not available"));
            }
        });
    }
}
