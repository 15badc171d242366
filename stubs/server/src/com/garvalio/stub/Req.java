// Part of the stand-in for the app's HTTP backend: one request, its fields merged into params.
package com.garvalio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
    /** path without the base and without leading/trailing slashes, e.g. "UserService/Login" */
    public final String path;
    public final String method;
    /** query + form fields + multipart text fields + top-level fields of a JSON body, merged */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** multipart file parts: field name -> bytes */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final String body;
    public final String contentType;

    public Req(String path, String method, String rawQuery, String contentType, byte[] raw) {
        this.path = path;
        this.method = method;
        this.contentType = contentType == null ? "" : contentType;
        this.body = new String(raw, StandardCharsets.UTF_8);
        parseForm(rawQuery);
        String ct = this.contentType.toLowerCase();
        if (ct.startsWith("multipart/")) {
            parseMultipart(raw);
        } else if (body.trim().startsWith("{")) {
            parseJson(body);
        } else if (ct.contains("x-www-form-urlencoded") || (ct.isEmpty() && body.contains("="))) {
            parseForm(body);
        }
    }

    public String param(String name) {
        String v = params.get(name);
        if (v != null) return v;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    /** param(name), or def when absent or empty */
    public String param(String name, String def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : v;
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(decode(k), decode(v));
        }
    }

    private void parseJson(String s) {
        try {
            JsonElement el = new JsonParser().parse(s);
            if (!el.isJsonObject()) return;
            JsonObject o = el.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonNull()) params.put(e.getKey(), null);
                else if (v.isJsonPrimitive()) params.put(e.getKey(), v.getAsString());
                else params.put(e.getKey(), v.toString());
            }
        } catch (RuntimeException ignored) {
            // not JSON after all: body stays available as is
        }
    }

    private void parseMultipart(byte[] raw) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(headers, "name");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attr(headers, "filename") != null) files.put(name, bytes);
            else params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
