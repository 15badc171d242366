/*
 * Generic envelope for a server reply: a status code, a text message, a typed payload in Data, a
 * second slot Msg of the same type, and a total kept as a string. isSuccess is the single success
 * test and is true only for status 1.
 */
package com.garvalio.lehelper.baseaction;

import java.io.Serializable;

/**
 * 基类的返回值
 */
public class BaseResponse<T> implements Serializable {

    /**
     * Starts at -1, so an envelope whose status is never set reads as unsuccessful; 0 and -1 both
     * give isSuccess false.
     */
    private int ResponseStatus = -1;
    private String Message;
    private T Data;
    private T Msg;
    private String Total;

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

    public T getMsg() {
        return Msg;
    }

    public void setMsg(T Msg) {
        this.Msg = Msg;
    }


    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public boolean isSuccess() {
        return this.ResponseStatus == 1;
    }

}
