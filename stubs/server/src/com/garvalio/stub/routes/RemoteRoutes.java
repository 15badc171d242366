// Part of the stand-in for the app's HTTP backend: remote diagnosis (doctor registration, the studies
// sent for diagnosis and their payment) and the resident health card (submit information, review state,
// bind/unbind, static QR code, institutions that accept the card).
//
// Replies have the app's BaseResponse shape: {"ResponseStatus":1 (0 = refused),"Message":..,"Data":..}.
// Everything answered comes from the store: what the app sent before (doctors, card information, card
// state changes) or rows a test put there first. Tables and their main keys:
//   doctor        phoneNumber, doctorName, idNumber, doctorSex, Role, Duty, Career, cityCode, avatarPath,
//                 doctorZGZ, doctorZCZ (image references), Review ("0" in review, "1" passed, "2" sent back)
//   study         a study sent for remote diagnosis (YlzdBean.rows): userid (the phone it belongs to),
//                 studyid, requisitionid, patientname, ..., fee (yuan), ispay ("0"/"1"), applytime
//   healthCard    (shared with TravelRoutes) IDCardNo, Name, Sex, Nation, Birthday, IDCardValidDate,
//                 PhoneNumber, CellphoneNumber, CityCode, PortraitImg, IDCardImg, IDCardBackImg,
//                 Status ("0" in review, "1" refused, "2"/"4" passed and unbound, "3" bound), AuditTime
//   hospital      CityCode, HosName, HosLevel, HosAddress, HosPhone
package com.garvalio.stub.routes;

import com.garvalio.stub.Store;
import com.garvalio.stub.StubServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.garvalio.stub.routes.PaymentRoutes.copy;
import static com.garvalio.stub.routes.PaymentRoutes.empty;
import static com.garvalio.stub.routes.PaymentRoutes.fail;
import static com.garvalio.stub.routes.PaymentRoutes.md5;
import static com.garvalio.stub.routes.PaymentRoutes.ok;
import static com.garvalio.stub.routes.PaymentRoutes.page;
import static com.garvalio.stub.routes.PaymentRoutes.row;
import static com.garvalio.stub.routes.PaymentRoutes.same;

public class RemoteRoutes {

    public static void register(StubServer s) {
        registerDiagnosis(s);
        registerHealthCard(s);
    }

    // ---------------------------------------------------------------- remote diagnosis

    private static void registerDiagnosis(StubServer s) {
        s.route("MedicalDiagnosis/RegisterDoctor", (r, st) -> {
            for (String k : new String[]{"doctorName", "idNumber", "phoneNumber", "doctorSex", "Duty", "Career"}) {
                if (empty(r.param(k))) return fail("请填写完整的注册信息");
            }
            Map<String, Object> d = st.find("doctor", "phoneNumber", r.param("phoneNumber"));
            if (d == null) d = st.insert("doctor", row("phoneNumber", r.param("phoneNumber")));
            for (String k : new String[]{"doctorName", "idNumber", "doctorSex", "Role", "Duty", "Career", "cityCode"}) {
                d.put(k, r.param(k));
            }
            // the images come as Base64; they are kept and answered as addresses that serve them back
            d.put("avatarPath", image(st, r.param("avatarPath")));
            d.put("doctorZGZ", image(st, r.param("doctorZGZ")));
            d.put("doctorZCZ", image(st, r.param("doctorZCZ")));
            d.put("Review", "0");
            return ok(null);
        });
        s.route("MedicalDiagnosis/GetDoctorInfo", (r, st) -> {
            Map<String, Object> d = st.find("doctor", "phoneNumber", r.param("CellPhoneNumber"));
            if (d == null) return fail("您还未注册");
            return ok(row("NAME", d.get("doctorName"), "IDNUMBER", d.get("idNumber"), "SEX", d.get("doctorSex"),
                    "TITLE", d.get("Duty"), "ADEPTPART", d.get("Career"), "HEADPORTRAIT", d.get("avatarPath"),
                    "PRACTICEDOCTORCERTIFICATE", d.get("doctorZGZ"), "TITLECERTIFICATE", d.get("doctorZCZ"),
                    "HINT", "1".equals(d.get("Review")) ? "审核已通过"
                            : "2".equals(d.get("Review")) ? "审核未通过，请更新个人信息" : "资料审核中"));
        });
        s.route("MedicalDiagnosis/querYrisStudyList", (r, st) ->
                ok(page(copy(st.findAll("study", "userid", r.param("userid"))), r.param("pagenum", "1"), r.param("pagerows", "10"))));
        s.route("MedicalDiagnosis/querPaymentHistoryList", (r, st) -> {
            List<Map<String, Object>> paid = new ArrayList<>();
            for (Map<String, Object> st1 : st.findAll("study", "userid", r.param("userid"))) {
                if ("1".equals(st1.get("ispay"))) paid.add(new LinkedHashMap<>(st1));
            }
            return ok(page(paid, r.param("pagenum", "1"), r.param("pagerows", "10")));
        });
        s.route("MedicalDiagnosis/AliPaySign", (r, st) -> {
            Map<String, Object> study = st.find("study", "requisitionid", r.param("TradeNo"));
            if (study == null) return fail("申请单不存在");
            if ("1".equals(study.get("ispay"))) return fail("该申请单已支付");
            return PaymentRoutes.alipay(st, r.param("TradeNo"), r.param("PayFare"));
        });
        s.route("MedicalDiagnosis/WeChatPrePay", (r, st) -> {
            Map<String, Object> study = st.find("study", "requisitionid", r.param("TradeNo"));
            if (study == null) return fail("申请单不存在");
            if ("1".equals(study.get("ispay"))) return fail("该申请单已支付");
            return PaymentRoutes.wechat(st, r.param("TradeNo"), r.param("PayFare"));
        });
    }

    private static String image(Store st, String base64) {
        return FoundationRoutes.keepUpload(st, base64);
    }

    // ---------------------------------------------------------------- resident health card

    private static void registerHealthCard(StubServer s) {
        s.route("HealthCard/GetHealthCardInfo", (r, st) -> {
            Map<String, Object> card = st.find("healthCard", "IDCardNo", r.param("IDCardNo"));
            if (card == null) return ok(row("HasCard", false));
            Map<String, Object> data = new LinkedHashMap<>(card);
            data.put("HasCard", true);
            return ok(data);
        });
        s.route("HealthCard/PostHealthCardinfo", (r, st) -> {
            for (String k : new String[]{"Name", "IDCardNo", "PhoneNumber"}) {
                if (empty(r.param(k))) return fail("请填写完整的个人信息");
            }
            if (empty(r.param("PortraitImgBase64")) || empty(r.param("IDCardImgBase64")) || empty(r.param("IDCardBackImgBase64"))) {
                return fail("请上传照片");
            }
            Map<String, Object> card = st.find("healthCard", "IDCardNo", r.param("IDCardNo"));
            if (card != null && "3".equals(card.get("Status"))) return fail("该身份证已绑定居民健康卡");
            if (card == null) card = st.insert("healthCard", row("IDCardNo", r.param("IDCardNo")));
            for (String k : new String[]{"Name", "Sex", "Nation", "Birthday", "IDCardValidDate", "PhoneNumber", "CellphoneNumber", "CityCode"}) {
                card.put(k, r.param(k));
            }
            card.put("PortraitImg", image(st, r.param("PortraitImgBase64")));
            card.put("IDCardImg", image(st, r.param("IDCardImgBase64")));
            card.put("IDCardBackImg", image(st, r.param("IDCardBackImgBase64")));
            card.put("Status", "0");
            card.put("AuditTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return ok(null);
        });
        // CardStatus "1" binds a passed card, "0" unbinds a bound one
        s.route("HealthCard/PostChangeCardStatus", (r, st) -> {
            Map<String, Object> card = st.find("healthCard", "IDCardNo", r.param("IDCardNo"));
            if (card == null) return fail("未申领居民健康卡");
            String status = String.valueOf(card.get("Status"));
            if ("1".equals(r.param("CardStatus"))) {
                if (!"2".equals(status) && !"4".equals(status)) return fail("居民健康卡未通过审核");
                card.put("Status", "3");
                return ok(null);
            }
            if (!"3".equals(status)) return fail("居民健康卡未绑定");
            card.put("Status", "2");
            return ok(null);
        });
        s.route("HealthCard/GetHealthCardStaticQr", (r, st) -> {
            Map<String, Object> card = st.find("healthCard", "IDCardNo", r.param("IDCardNo"));
            if (card == null || !"3".equals(card.get("Status"))) return fail("未绑定居民健康卡");
            String info = "HC" + r.param("CityCode", "") + ":" + md5(r.param("IDCardNo") + card.get("Id")).substring(0, 16);
            return ok(row("Info", info));
        });
        s.route("HealthCard/GetHealthCardHosInfo", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : st.table("hospital")) {
                if (empty(r.param("CityCode")) || same(h.get("CityCode"), r.param("CityCode"))) out.add(new LinkedHashMap<>(h));
            }
            return ok(out);
        });
    }
}
