// Part of the stand-in for the app's HTTP backend: computes the reply to one request.
package com.garvalio.stub;

/** The return value is sent as JSON (Gson); a String is sent as is, a byte[] as raw bytes, null as an empty body. */
public interface Handler {
    Object handle(Req req, Store store) throws Exception;
}
