// Stand-in for the PingAn bank ChengE SDK (com.pingan.bank.*, served by no registry); the bank host is the stand-in server.
package com.pingan.bank.libs.volley;

import java.util.Collections;
import java.util.Map;

/** A form POST to one URL; the answer is parsed by the subclass and handed to the listeners. */
public abstract class Request<T> {

    public enum Priority {LOW, NORMAL, HIGH, IMMEDIATE}

    private final String url;
    private final Response.ErrorListener errorListener;
    private Object tag;
    private volatile boolean canceled;

    protected Request(String url, Response.ErrorListener errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    /** Form fields sent with the request. */
    protected Map<String, String> getParams() {
        return Collections.emptyMap();
    }

    public Map<String, String> params() {
        return getParams();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    protected abstract T parseResponse(String body);

    protected abstract void deliverResponse(T response);

    /** Parses the body and hands the result to the listener. */
    public void deliverResponseOf(String body) {
        deliverResponse(parseResponse(body));
    }

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
