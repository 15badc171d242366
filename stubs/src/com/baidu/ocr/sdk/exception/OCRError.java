// Stand-in for Baidu OCR (not served): an OCR failure with its code.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    /** the service could not be reached */
    public static final int NETWORK_REQUEST_ERROR = 283504;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
