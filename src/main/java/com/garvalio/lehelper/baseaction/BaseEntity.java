package com.garvalio.lehelper.baseaction;

import java.io.Serializable;

/**
 * The reply envelope of the net/RetrofitApi calls, the same shape as BaseResponse:
 * {"ResponseStatus": 1 on success, "Message": ..., "Data": ...}.
 */
public class BaseEntity<T> implements Serializable {

    private int ResponseStatus = -1;
    private String Message;
    private T Data;

    public int getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(int ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public T getData() {
        return Data;
    }

    public void setData(T Data) {
        this.Data = Data;
    }

    /** only status 1 is success */
    public boolean isSuccess() {
        return ResponseStatus == 1;
    }
}
