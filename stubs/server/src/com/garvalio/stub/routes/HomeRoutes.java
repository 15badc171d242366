// Part of the stand-in for the app's HTTP backend: the account (SMS code, register, log in, the
// linked customer account, forgotten and changed password, own info, portrait),
// the home screen's content (news, notices, adverts, help and about texts, served cities, version),
// messages, feedback, orders and bills. (The help texts, PubContentService/GetHelpCenter with its
// table helpCenter, and the real-name status, service/CustomerCertificationStatus, are PaymentRoutes'.)
//
// Replies have the app's BaseResponse shape: {"ResponseStatus":1 (0 = refused),"Message":..,"Data":..}.
// A request that carries a phone number and a token that do not belong together is refused with
// the message "tokenfailure", which the app answers by opening the login screen.
// Everything answered comes from the store: what the app sent before (registered users, feedback,
// read marks, cancelled orders) or rows a test (or an operator) put there first. Tables and keys
// (keys are the field names the app's beans read):
//   user        CELLPHONENUMBER, PASSWORD, TOKEN, CUSTOMERID, NICKNAME, PORTRAITURL, GENDER, BIRTHDAY,
//               PROVINCENAME, CITYNAME, IDCARDNUMBER, RealName, RealNameID, RealNameStatus, CERTIFICATIONSTATUS,
//               BindOtherCustomerID
//   smsCode     CellPhoneNumber, ValidCode (the last code sent to that phone)
//   homeMessage CELLPHONENUMBER, ID, MESSTITLE, MESSCONTENT, ADDTIME, STATUS (0 unread, 1 read)
//   feedback    CellPhoneNumber, FeedContent, Tel, Pic1..Pic4
//   homeNews    ID, PUBTITLE, GROUPNAME, PICURL, ADDTIME, DETAIL
//   notice      code, Id, Title, Announce
//   advert      scope, type, ID, TITLE, URL, DESCRIPTION, SORT
//   aboutUs     code, WebSite, Weixin, AboutUs, PhoneNumber, Email
//   appVersion  AppType, LastestVersion, MinVersion, Content, DownLoadUrl
//   city        CITYCODE, CITYNAME, ZHYLSTATUS, YCZDSTATUS, JYSTATUS, JMJKSTATUS (served cities; starts with one)
//   busCity     CityName (cities with the bus QR service)
//   medicalSite Role ("1" doctor, "2" patient), Url (the remote-diagnosis web page)
//   order       CELLPHONENUMBER, OrderNo, OrderType, OrderName, OrderAmount, OrderStatus, OrderRemark,
//               OrderImg, AddTime, Citycode, Idcardnumber
//   orderTravel OrderNo, City, Citycode, CustomerType, CustomerName, CustomerGender, CONTACTNUMBER,
//               IDNumber, Issuer, IDPhotoPositiveUrl, IDPhotoBackUrl, RecentPhotoUrl
//   homeBill    CELLPHONENUMBER, Kind ("consume" or "wallet"), CUSTOMERID, PAYMODE, PRODUCTNAME,
//               RECIPROCALACCOUNT, TRANSACTIONTYPE, TRANSACTIONTIME (yyyy-MM-dd HH:mm:ss),
//               TRANSACTIONNUMBER, TRANSACTIONAMOUNT
//   weather     cityName, type, high, low, fengxiang, fengli, WeatherUrl
package com.garvalio.stub.routes;

import com.garvalio.stub.Req;
import com.garvalio.stub.Store;
import com.garvalio.stub.StubServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeRoutes {
    private static final Random RANDOM = new Random();
    /** fields of a user row the app never gets back */
    private static final String[] HIDDEN = {"PASSWORD", "BindOtherCustomerID", "Id"};

    public static void register(StubServer s) {
        seed(s.store());
        // ---- account ----
        s.route("service/GetSMSValidCode", (r, st) -> {
            String phone = r.param("CellPhoneNumber");
            if (empty(phone)) return fail("请输入手机号码");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.delete("smsCode", "CellPhoneNumber", phone);
            st.insert("smsCode", row("CellPhoneNumber", phone, "ValidCode", code));
            return ok(row("CellPhoneNumber", phone));
        });
        s.route("service/CustomerVerifySMSValidCode", (r, st) ->
                codeMatches(st, r.param("CellPhoneNumber"), r.param("ValidCode")) ? ok(null) : fail("验证码错误"));
        s.route("service/CustomerRegister", (r, st) -> {
            String phone = r.param("CellPhoneNumber");
            String password = r.param("Password");
            if (empty(phone) || empty(password)) return fail("手机号和密码不能为空");
            if (!codeMatches(st, phone, r.param("ValidCode"))) return fail("验证码错误");
            if (st.find("user", "CELLPHONENUMBER", phone) != null) return fail("该手机号已注册");
            // a new customer's own info starts empty ("" rather than absent, as the app reads it)
            Map<String, Object> user = st.insert("user", row("CELLPHONENUMBER", phone, "PASSWORD", password,
                    "CUSTOMERID", st.nextId(), "NICKNAME", "", "PORTRAITURL", "", "GENDER", "", "BIRTHDAY", "",
                    "PROVINCENAME", "", "CITYNAME", "", "ReferrerNumber", r.param("ReferrerNumber", ""),
                    "RealNameStatus", 0, "CERTIFICATIONSTATUS", 0));
            st.delete("smsCode", "CellPhoneNumber", phone);
            user.put("TOKEN", newToken());
            return ok(visible(user));
        });
        s.route("service/CustomerLogin", (r, st) -> {
            Object user = login(st, r.param("CellPhoneNumber"), r.param("Password"));
            return user instanceof String ? fail((String) user) : ok(visible(cast(user)));
        });
        s.route("Service/LoginWithRelateCustomer", (r, st) -> {
            Object found = login(st, r.param("CellPhoneNumber"), r.param("Password"));
            if (found instanceof String) return fail((String) found);
            Map<String, Object> user = visible(cast(found));
            // "1": no customer account linked yet, the app then asks for one
            user.put("UNBINDCUSTOMERACCOUNT", empty(str(cast(found).get("BindOtherCustomerID"))) ? "1" : "0");
            return ok(user, "登录成功");
        });
        s.route("Service/RelateCustomerAccount", (r, st) -> {
            Object found = login(st, r.param("CellPhoneNumber"), r.param("Password"));
            if (found instanceof String) return fail((String) found);
            String other = r.param("BindOtherCustomerID");
            if (empty(other)) return fail("请输入客户帐号");
            Map<String, Object> user = cast(found);
            user.put("BindOtherCustomerID", other);
            // the other account (the one that logged in unlinked) is linked back to this one
            st.update("user", "CUSTOMERID", other, row("BindOtherCustomerID", user.get("CUSTOMERID")));
            Map<String, Object> data = visible(user);
            data.put("UNBINDCUSTOMERACCOUNT", "0");
            return ok(data, "关联成功");
        });
        s.route("service/CustomerUpdateNewPassword", (r, st) -> {
            String phone = r.param("CellPhoneNumber");
            Map<String, Object> user = st.find("user", "CELLPHONENUMBER", phone);
            if (user == null) return fail("该手机号未注册");
            if (!codeMatches(st, phone, r.param("ValidCode"))) return fail("验证码错误");
            if (empty(r.param("NewPassword"))) return fail("请输入密码");
            user.put("PASSWORD", r.param("NewPassword"));
            user.remove("TOKEN");
            st.delete("smsCode", "CellPhoneNumber", phone);
            return ok(null, "密码已重置");
        });
        s.route("service/CustomerChangePassword", (r, st) -> {
            Map<String, Object> user = signedIn(st, r.param("CellPhoneNumber"), r.param("Token"));
            if (user == null) return fail("tokenfailure");
            if (!same(user.get("PASSWORD"), r.param("OriginalPassword"))) return fail("原密码错误");
            user.put("PASSWORD", r.param("NewPassword"));
            user.remove("TOKEN");
            return ok(null, "密码修改成功");
        });
        s.route("service/CustomerUpdate", (r, st) -> {
            Map<String, Object> user = signedIn(st, r.param("CELLPHONENUMBER"), r.param("TOKEN"));
            if (user == null) return fail("tokenfailure");
            for (String key : new String[]{"NICKNAME", "GENDER", "BIRTHDAY", "PROVINCENAME", "CITYNAME"}) {
                if (r.params.containsKey(key) && r.param(key) != null) user.put(key, r.param(key));
            }
            return ok(visible(user), "修改成功");
        });
        s.route("service/CustomerUploadPortrait", (r, st) -> {
            Map<String, Object> user = signedIn(st, r.param("CellPhoneNumber"), r.param("Token"));
            if (user == null) return fail("tokenfailure");
            if (empty(r.param("Portrait"))) return fail("上传失败");
            String url = FoundationRoutes.keepUpload(st, r.param("Portrait"));
            user.put("PORTRAITURL", url);
            return ok(row("PortraitUrl", url));
        });
        // ---- messages and feedback ----
        s.route("Service/JudeyMessages", (r, st) -> {
            Map<String, Object> user = signedIn(st, r.param("cellPhoneNumber"), r.param("token"));
            if (user == null) return fail("tokenfailure");
            boolean unread = false;
            for (Map<String, Object> m : st.findAll("homeMessage", "CELLPHONENUMBER", user.get("CELLPHONENUMBER"))) {
                if (num(m.get("STATUS")) != 1) unread = true;
            }
            return ok(row("Status", unread));
        });
        s.route("Service/GetMessages", (r, st) -> {
            Map<String, Object> user = signedIn(st, r.param("cellPhoneNumber"), r.param("token"));
            if (user == null) return fail("tokenfailure");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> m : st.findAll("homeMessage", "CELLPHONENUMBER", user.get("CELLPHONENUMBER"))) {
                if (empty(r.param("status")) || same(m.get("STATUS"), r.param("status"))) all.add(m);
            }
            all.sort(Comparator.comparing((Map<String, Object> m) -> str(m.get("ADDTIME"))).reversed());
            return ok(page(all, r.param("pageNo"), r.param("pageSize")));
        });
        s.route("Service/ReadMessage", (r, st) -> {
            Map<String, Object> user = signedIn(st, r.param("cellPhoneNumber"), r.param("token"));
            if (user == null) return fail("tokenfailure");
            List<String> ids = all(r.body, "Id");
            int changed = 0;
            for (Map<String, Object> m : st.findAll("homeMessage", "CELLPHONENUMBER", user.get("CELLPHONENUMBER"))) {
                // the single id -1 marks every message read
                if (ids.contains("-1") || ids.contains(str(m.get("ID")))) {
                    m.put("STATUS", 1);
                    changed++;
                }
            }
            return ok(row("Count", changed));
        });
        s.route("Service/AddFeedback", (r, st) -> {
            Map<String, Object> user = signedIn(st, r.param("CellPhoneNumber"), r.param("Token"));
            if (user == null) return fail("tokenfailure");
            if (empty(r.param("FeedContent"))) return fail("请输入反馈内容");
            st.insert("feedback", row("CellPhoneNumber", r.param("CellPhoneNumber"), "FeedContent",
                    r.param("FeedContent"), "Tel", r.param("Tel"), "Pic1", r.param("Pic1"), "Pic2", r.param("Pic2"),
                    "Pic3", r.param("Pic3"), "Pic4", r.param("Pic4")));
            return ok(null, "提交成功");
        });

        // ---- content ----
        s.route("Announce/PubContent", (r, st) -> {
            List<Map<String, Object>> news = copy(st.table("homeNews"));
            news.sort(Comparator.comparing((Map<String, Object> m) -> str(m.get("ADDTIME"))).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : page(news, r.param("PageIndex"), r.param("PageSize"))) {
                Map<String, Object> item = new LinkedHashMap<>(n);
                item.remove("DETAIL");
                out.add(item);
            }
            return ok(out);
        });
        s.route("Announce/PubContentDetail", (r, st) -> {
            Map<String, Object> n = st.find("homeNews", "ID", r.param("ID"));
            if (n == null) return fail("该资讯不存在");
            return ok(Collections.singletonList(row("ID", n.get("ID"), "PUBTITLE", n.get("PUBTITLE"),
                    "DETAIL", n.get("DETAIL"), "ADDTIME", n.get("ADDTIME"))));
        });
        s.route("Announce/GetAboutUSHelpCenter", (r, st) -> ok(strip(st.findAll("notice", "code", r.param("code")), "code")));
        s.route("PubContentService/GetAdvertisements", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : st.findAll("advert", "type", r.param("request.type"))) {
                Map<String, Object> item = new LinkedHashMap<>(a);
                item.remove("scope");
                item.remove("type");
                out.add(item);
            }
            out.sort(Comparator.comparing((Map<String, Object> m) -> num(m.get("SORT"))));
            return ok(out);
        });
        s.route("PubContentService/GetAboutUSHelpCenter", (r, st) -> {
            Map<String, Object> about = st.find("aboutUs", "code", r.param("code"));
            if (about == null) return fail("暂无内容");
            Map<String, Object> data = new LinkedHashMap<>(about);
            data.remove("code");
            data.remove("Id");
            // the app shows the text between <html><body> and </body></html>
            for (String key : new String[]{"WebSite", "Weixin", "PhoneNumber", "Email"}) {
                if (data.get(key) != null) data.put(key, "<html><body>" + data.get(key) + "</body></html>");
            }
            return ok(data);
        });
        // not a BaseResponse: the version bean itself, or an empty body when none is set
        s.route("service/LastestVersionOfAPPNew", (r, st) -> {
            Map<String, Object> v = st.find("appVersion", "AppType", r.param("AppType"));
            if (v == null) return "{}";
            Map<String, Object> data = new LinkedHashMap<>(v);
            data.remove("AppType");
            data.remove("Id");
            return data;
        });
        s.route("MedicalDiagnosis/ZHYLCityCollection", (r, st) -> ok(strip(copy(st.table("city")), "Id")));
        // the medical tab: the remote-diagnosis page of a role ("1" doctor, "2" patient), and whether the
        // caller is a registered doctor (RemoteRoutes' "doctor" table: Review "1" passed, "2" refused)
        s.route("MedicalDiagnosis/GetMedicalDiagnosisList", (r, st) -> {
            Map<String, Object> site = st.find("medicalSite", "Role", r.param("Role"));
            if (site == null) return fail("该城市暂未开通");
            return ok(row("Url", site.get("Url") + "?phone=" + r.param("CellPhoneNumber", "") + "&city=" + r.param("cityCode", "")));
        });
        s.route("MedicalDiagnosis/GetIsexistDoctor", (r, st) -> {
            Map<String, Object> d = st.find("doctor", "phoneNumber", r.param("phoneNumber"));
            if (d == null) return ok(row("Code", "01"), "未登记");
            if ("1".equals(str(d.get("Review")))) return ok(row("Code", "00"), "已通过");
            if ("2".equals(str(d.get("Review")))) return ok(row("Code", "03"), "请更新个人信息");
            return ok(row("Code", "02"), "资料审核中，请耐心等待");
        });
        s.route("BusServiceNew/ValidBus_City", (r, st) ->
                ok(row("Result", st.find("busCity", "CityName", r.param("CirtName")) != null)));
        s.route("WeatherService/GetWeatherInfo", (r, st) -> {
            Map<String, Object> w = st.find("weather", "cityName", r.param("cityName"));
            if (w == null) return fail("暂无天气信息");
            Map<String, Object> data = new LinkedHashMap<>(w);
            data.remove("cityName");
            data.remove("Id");
            return ok(data);
        });

        // ---- orders ----
        s.route("TripService/AccessToOrderList", (r, st) -> {
            Map<String, Object> user = signedIn(st, r.param("CellPhoneNumber"), r.param("Token"));
            if (user == null) return fail("tokenfailure");
            String type = r.param("OrderType", "全部");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : st.findAll("order", "CELLPHONENUMBER", user.get("CELLPHONENUMBER"))) {
                if ("全部".equals(type) || same(o.get("OrderType"), type)) mine.add(withoutOwner(o));
            }
            mine.sort(Comparator.comparing((Map<String, Object> m) -> str(m.get("AddTime"))).reversed());
            return ok(page(mine, r.param("PageNo"), r.param("PageSize")));
        });
        s.route("TripService/CancellationOfOrder", (r, st) -> {
            Map<String, Object> user = signedIn(st, r.param("CellPhoneNumber"), r.param("Token"));
            if (user == null) return fail("tokenfailure");
            Map<String, Object> order = null;
            for (Map<String, Object> o : st.findAll("order", "OrderNo", r.param("OrderNo"))) {
                if (same(o.get("CELLPHONENUMBER"), user.get("CELLPHONENUMBER"))) order = o;
            }
            if (order == null) return fail("订单不存在");
            if (!"待付款".equals(order.get("OrderStatus"))) return fail("该订单不能取消");
            order.put("OrderStatus", "已取消");
            return ok(withoutOwner(order), "订单已取消");
        });
        s.route("TripService/GetOrderDetailOfTravel", (r, st) -> {
            Map<String, Object> user = signedIn(st, r.param("CellPhoneNumber"), r.param("Token"));
            if (user == null) return fail("tokenfailure");
            Map<String, Object> detail = st.find("orderTravel", "OrderNo", r.param("OrderNo"));
            if (detail == null) return fail("订单不存在");
            Map<String, Object> data = new LinkedHashMap<>(detail);
            data.remove("Id");
            return ok(data);
        });

        // ---- bills ----
        s.route("PinganBankService/GetCustomerBill", (r, st) -> {
            Map<String, Object> user = signedIn(st, r.param("CellPhoneNumber"), r.param("Token"));
            if (user == null) return fail("tokenfailure");
            List<Map<String, Object>> wallet = bills(st, user, "wallet");
            List<Map<String, Object>> consume = bills(st, user, "consume");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("CustomerCapitalAccountResponse", wallet.isEmpty() ? null : wallet.get(0));
            data.put("CustomerConsumeEntityResponse", consume.isEmpty() ? null : consume.get(0));
            return ok(data);
        });
        s.route("PinganBankService/GetCustomerConsumeInfo", (r, st) -> {
            Map<String, Object> user = signedIn(st, r.param("CellPhoneNumber"), r.param("Token"));
            if (user == null) return fail("tokenfailure");
            List<Map<String, Object>> consume = new ArrayList<>();
            for (Map<String, Object> b : bills(st, user, "consume")) {
                if (empty(r.param("TransactionType")) || same(b.get("TRANSACTIONTYPE"), r.param("TransactionType"))) consume.add(b);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("TotalRecord", String.valueOf(consume.size()));
            data.put("CustomerConsumeEntityList", page(consume, r.param("PageNo"), r.param("PageSize")));
            return ok(data);
        });
        Handler walletBills = (r, st) -> {
            Map<String, Object> user = st.find("user", "IDCARDNUMBER", r.param("CustomerID"));
            if (user == null || empty(r.param("CustomerID"))) return fail("请先实名认证");
            String from = r.param("TransactionDateStart", "");
            String to = r.param("TransactionDateEnd", "");
            List<Map<String, Object>> wallet = new ArrayList<>();
            double in = 0;
            double out = 0;
            for (Map<String, Object> b : bills(st, user, "wallet")) {
                String day = str(b.get("TRANSACTIONTIME"));
                day = day.length() >= 10 ? day.substring(0, 10) : day;
                if (!from.isEmpty() && day.compareTo(from) < 0) continue;
                if (!to.isEmpty() && day.compareTo(to) > 0) continue;
                wallet.add(b);
                double amount = Double.parseDouble(str(b.get("TRANSACTIONAMOUNT")).isEmpty() ? "0" : str(b.get("TRANSACTIONAMOUNT")));
                if (str(b.get("TRANSACTIONTYPE")).contains("充值")) in += amount;
                else if (str(b.get("TRANSACTIONTYPE")).contains("提现")) out += amount;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("RechargeTransactionAmount", in);
            data.put("WithdrawTransactionAmount", out);
            data.put("CustomerCapitalAccountEntityList", page(wallet, r.param("PageIndex"), r.param("PageSize")));
            return ok(data);
        };
        s.route("PinganBankService/GetCustomerWalletBillList", walletBills);
        s.route("PinganBankService/NewGetCustomerWalletBillList", walletBills);
    }

    private interface Handler extends com.garvalio.stub.Handler {
    }

    /** the served cities an operator keeps on the real backend (the medical tab takes the first as current) */
    private static void seed(Store st) {
        if (!st.table("city").isEmpty()) return;
        st.insert("city", row("CITYCODE", "410800", "CITYNAME", "焦作市", "ZHYLSTATUS", 1, "YCZDSTATUS", 1,
                "JYSTATUS", 1, "JMJKSTATUS", 1));
    }

    // ---- account helpers ----

    /** the user row, or the app's refusal text */
    private static Object login(Store st, String phone, String password) {
        if (empty(phone)) return "请输入手机号码";
        if (empty(password)) return "请输入密码";
        Map<String, Object> user = st.find("user", "CELLPHONENUMBER", phone);
        if (user == null) return "该手机号未注册";
        if (!same(user.get("PASSWORD"), password)) return "密码错误";
        user.put("TOKEN", newToken());
        return user;
    }

    private static Map<String, Object> signedIn(Store st, String phone, String token) {
        Map<String, Object> user = st.find("user", "CELLPHONENUMBER", phone);
        if (user == null || empty(token) || !same(user.get("TOKEN"), token)) return null;
        return user;
    }

    private static boolean codeMatches(Store st, String phone, String code) {
        Map<String, Object> sent = st.find("smsCode", "CellPhoneNumber", phone);
        return sent != null && !empty(code) && same(sent.get("ValidCode"), code);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Map<String, Object> visible(Map<String, Object> user) {
        Map<String, Object> out = new LinkedHashMap<>(user);
        for (String key : HIDDEN) out.remove(key);
        return out;
    }

    private static Map<String, Object> withoutOwner(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        out.remove("CELLPHONENUMBER");
        out.remove("Id");
        return out;
    }

    /** the user's bills of one kind, newest first, without the store's own keys */
    private static List<Map<String, Object>> bills(Store st, Map<String, Object> user, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : st.findAll("homeBill", "CELLPHONENUMBER", user.get("CELLPHONENUMBER"))) {
            if (!same(b.get("Kind"), kind)) continue;
            Map<String, Object> item = withoutOwner(b);
            item.remove("Kind");
            out.add(item);
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> str(m.get("TRANSACTIONTIME"))).reversed());
        return out;
    }

    // ---- shapes ----

    static Map<String, Object> ok(Object data) {
        return ok(data, "成功");
    }

    static Map<String, Object> ok(Object data, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ResponseStatus", 1);
        m.put("Message", message);
        m.put("Data", data);
        return m;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ResponseStatus", 0);
        m.put("Message", message);
        m.put("Data", null);
        return m;
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    private static List<Map<String, Object>> copy(List<Map<String, Object>> rows) {
        synchronized (rows) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : rows) out.add(new LinkedHashMap<>(r));
            return out;
        }
    }

    private static List<Map<String, Object>> strip(List<Map<String, Object>> rows, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> item = new LinkedHashMap<>(r);
            item.remove(key);
            out.add(item);
        }
        return out;
    }

    /** page (1-based) of the rows; missing paging gives them all */
    private static <T> List<T> page(List<T> rows, String pageNo, String pageSize) {
        int size = (int) num(pageSize);
        int no = Math.max(1, (int) num(pageNo));
        if (size <= 0) return rows;
        int from = Math.min(rows.size(), (no - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** every value of a repeated form field (Id=1&Id=2) */
    private static List<String> all(String body, String key) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("(?:^|&)" + Pattern.quote(key) + "=([^&]*)").matcher(body == null ? "" : body);
        while (m.find()) out.add(m.group(1));
        return out;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static double num(Object o) {
        try {
            return o == null ? 0 : Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }
}
