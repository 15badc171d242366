// Part of the stand-in for the app's HTTP backend: the wallet history of network/LehelperApiService
// (TravelService/OnlineAccountDetail), which the network layer's own tests call.
//
// Replies have the app's BaseResponse shape: {"ResponseStatus":1 (0 = refused),"Message":..,"Data":..}.
// A phone number and token that do not belong together (table user, as HomeRoutes keeps it) are refused with
// the message "tokenfailure", which the app answers by opening the login screen.
// Tables and keys:
//   user           CELLPHONENUMBER, TOKEN (the customers; HomeRoutes registers them)
//   accountDetail  CellPhoneNumber, TransactionType, TransactionAmount, TransactionDate, Remark
//   uploadFile     bytes (every part's uploaded pictures: kept, and served back at Upload/File?id=)
package com.garvalio.stub.routes;

import com.garvalio.stub.Store;
import com.garvalio.stub.StubServer;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FoundationRoutes {

    public static void register(StubServer s) {
        s.route("TravelService/OnlineAccountDetail", (r, st) -> {
            String phone = r.param("CellPhoneNumber");
            if (!tokenMatches(st, phone, r.param("Token"))) {
                return reply(0, "tokenfailure", null);
            }
            int page = Integer.parseInt(r.param("PageNo", "1"));
            int size = Integer.parseInt(r.param("PageSize", "20"));
            List<Map<String, Object>> rows = st.findAll("accountDetail", "CellPhoneNumber", phone);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
                out.add(rows.get(i));
            }
            return reply(1, "", out);
        });
        s.route(UPLOAD_PATH, (r, st) -> {
            Map<String, Object> f = st.find("uploadFile", "Id", r.param("id"));
            return f == null ? null : f.get("bytes");
        });
    }

    static final String UPLOAD_PATH = "Upload/File";

    /** keeps an uploaded file and answers the absolute address (under the one setting's base URL) that serves it */
    public static String keepUpload(Store st, byte[] bytes) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("bytes", bytes);
        return StubServer.baseUrl() + UPLOAD_PATH + "?id=" + st.insert("uploadFile", row).get("Id");
    }

    /** the same for a picture sent as Base64 text; null when nothing was sent */
    public static String keepUpload(Store st, String base64) {
        return base64 == null || base64.isEmpty() ? null : keepUpload(st, Base64.getMimeDecoder().decode(base64));
    }

    static boolean tokenMatches(Store st, String phone, String token) {
        Map<String, Object> user = st.find("user", "CELLPHONENUMBER", phone);
        return user != null && token != null && token.equals(String.valueOf(user.get("TOKEN")));
    }

    static Map<String, Object> reply(int status, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ResponseStatus", status);
        m.put("Message", message);
        m.put("Data", data);
        return m;
    }
}
