// Part of the stand-in for the app's HTTP backend: the paths of Resident health A (booking a doctor,
// reservations, common patients, epidemic diseases, the symptom guide, physical-exam packages,
// medical records, exam reports and medical expenses). Every reply is computed from what the app
// sent and what is stored. The app reads these replies as BaseResponse whose Data is a JSON text
// {"flag":"0","err":"","data":...}; flag "0" is success.
// Hospitals, departments, doctors and their schedules, diseases, body parts and symptoms, exam
// packages, hospital records, exam reports and costs have no path in the app that creates them (the
// hospitals' systems fill them on the real backend), so register() stores a small catalogue of them
// once; the replies read it like any other stored rows, and tests may store more.
package com.garvalio.stub.routes;

import com.garvalio.stub.Req;
import com.garvalio.stub.Store;
import com.garvalio.stub.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ResidentARoutes {

    public static final String HOSPITALS = "rha_hospitals";
    public static final String DEPTS = "rha_depts";               // one row per main department of a hospital
    public static final String DOCTORS = "rha_doctors";
    public static final String SCHEDULES = "rha_schedules";       // a doctor's working half-day: weekday (1 = Monday), timeDesc
    public static final String APPOINTS = "rha_appoints";
    public static final String COMPLAINT_PICS = "rha_complaint_pics";
    public static final String PATIENTS = "rha_patients";
    public static final String CODES = "rha_sms_codes";
    public static final String RELATIONS = "rha_relations";
    public static final String FOCUS = "rha_focus";
    public static final String BINDINGS = "rha_bindings";
    public static final String DISEASES = "rha_diseases";
    public static final String GUIDES = "rha_disease_guides";
    public static final String BODIES = "rha_bodies";
    public static final String SYMPTOMS = "rha_symptoms";
    public static final String SYMPTOM_DEPTS = "rha_symptom_depts";
    public static final String TYPES = "rha_hsp_types";
    public static final String GRADES = "rha_hsp_grades";
    public static final String UNIT_TYPES = "rha_unit_types";
    public static final String REGIONS = "rha_regions";
    public static final String PACKAGES = "rha_packages";
    public static final String EMR = "rha_emr";                   // the hospitals' records of a resident
    public static final String FOLDERS = "rha_folders";           // records the resident keeps himself
    public static final String FOLDER_DOCS = "rha_folder_docs";   // photos of those records
    public static final String DOC_TYPES = "rha_doc_types";
    public static final String HEALTH_FILES = "rha_health_files";
    public static final String REPORTS = "rha_reports";
    public static final String PE_DEPTS = "rha_pe_depts";
    public static final String PE_ITEMS = "rha_pe_items";         // a resident's exam values per item and date
    public static final String COSTS = "rha_costs";               // one visit: secId, visitDate, type 门诊/住院/体检, hspName, insurance, individual, items
    public static final String SEARCHES = "rha_searches";         // a user's searched words
    public static final String DRUGS = "rha_drugs";               // drug instructions by itemCode and classCode 01/02/03
    public static final String RESIDENTS = "rha_residents";
    public static final String COLLECTIONS = "rha_user_collections";

    private static final Gson GSON = new Gson();

    public static void register(StubServer s) {
        seed(s.store());

        // ---------------- hospitals, filters, departments, doctors, schedules ----------------
        s.route("IntelligentMedical/GetHospitalList", (req, st) -> ok(hospitals(req, st)));
        s.route("IntelligentMedical/GetHspList", (req, st) -> ok(hospitals(req, st)));
        s.route("IntelligentMedical/FindHCListList", (req, st) -> {
            String disease = req.param("diseaseName", "");
            if (!disease.isEmpty() && st.find(DISEASES, "name", disease) == null) return ok(new ArrayList<>());
            return ok(hospitals(req, st));
        });
        s.route("IntelligentMedical/GetHspInfo", (req, st) -> ok(st.table(HOSPITALS)));
        s.route("IntelligentMedical/GetHspDetail", (req, st) -> {
            Map<String, Object> h = st.find(HOSPITALS, "id", req.param("hspId"));
            if (h == null) return fail("未找到医院");
            Map<String, Object> detail = new LinkedHashMap<>(h);
            detail.put("isFocus", focused(st, req.param("userId"), "hsp", req.param("hspId")) ? "1" : "0");
            return ok(detail);
        });
        s.route("IntelligentMedical/GetFindHspType", (req, st) -> ok(st.table(TYPES)));
        s.route("IntelligentMedical/GetFindCommConfigUnitgradeList", (req, st) -> ok(st.table(GRADES)));
        s.route("IntelligentMedical/GetFindCommConfigUnittypeList", (req, st) -> ok(st.table(UNIT_TYPES)));
        s.route("IntelligentMedical/FindLocationListByCityId", (req, st) -> ok(st.findAll(REGIONS, "cityId", req.param("cityId"))));
        s.route("IntelligentMedical/GetHspDeptList", (req, st) -> {
            List<Map<String, Object>> depts = st.findAll(DEPTS, "hspId", req.param("hspId"));
            return depts.isEmpty() ? fail("未找到科室信息") : ok(depts);
        });
        s.route("IntelligentMedical/GetHspDoctorList", (req, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : st.findAll(DOCTORS, "hspId", req.param("hspId"))) {
                if (eq(d.get("deptCode"), req.param("deptCode"))) out.add(d);
            }
            return out.isEmpty() ? fail("该科室暂无医生") : ok(out);
        });
        s.route("IntelligentMedical/GetHspDoctorSchedual", (req, st) -> {
            Map<String, Object> doctor = st.find(DOCTORS, "id", req.param("docId"));
            if (doctor == null) return fail("未找到医生");
            // the two weeks from tomorrow; a doctor's stored working half-days (weekday 1 = Monday)
            // become concrete clinics on the matching dates, with the bookings already taken
            List<Map<String, Object>> week = new ArrayList<>(), schedules = new ArrayList<>();
            java.util.Calendar day = java.util.Calendar.getInstance();
            String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            for (int i = 0; i < 14; i++) {
                day.add(java.util.Calendar.DAY_OF_MONTH, 1);
                String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
                int weekday = day.get(java.util.Calendar.DAY_OF_WEEK);
                week.add(row("date", date.substring(5), "week", names[weekday - 1]));
                for (Map<String, Object> sc : st.findAll(SCHEDULES, "doctorId", doctor.get("id"))) {
                    if (!eq(sc.get("weekday"), (weekday + 5) % 7 + 1)) continue;
                    int taken = 0;
                    for (Map<String, Object> a : st.findAll(APPOINTS, "visitDate", date)) {
                        if (eq(a.get("doctorName"), doctor.get("doctorName")) && eq(a.get("visitTimeDesc"), sc.get("timeDesc"))) taken++;
                    }
                    Map<String, Object> clinic = new LinkedHashMap<>(sc);
                    clinic.remove("Id");
                    clinic.put("clinicDate", date);
                    clinic.put("workDate", names[weekday - 1]);
                    clinic.put("appointmentNum", String.valueOf(taken));
                    schedules.add(clinic);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("doctorId", doctor.get("id"));
            data.put("docSchedules", schedules);
            data.put("scheduleWeek", week);
            return ok(data);
        });
        s.route("IntelligentMedical/GetDoctorListByDiseaseDept", (req, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : st.table(DOCTORS)) {
                if (!eq(d.get("deptCode"), req.param("diseaseDeptCode"))) continue;
                if (!empty(req.param("sex")) && !eq(d.get("doctorSex"), req.param("sex"))) continue;
                if (!empty(req.param("positiontitle")) && !eq(d.get("positoiontitle"), req.param("positiontitle"))) continue;
                Map<String, Object> hsp = st.find(HOSPITALS, "id", d.get("hspId"));
                if (!empty(req.param("are")) && (hsp == null || !eq(hsp.get("region"), req.param("are")))) continue;
                out.add(d);
            }
            return ok(out);
        });

        // ---------------- pictures and uploads under the app's fixed hosts (Constant.HOST + path) ----------------
        s.route("api/IntelligentMedical/GetHspPhoto", (req, st) ->
                st.find(HOSPITALS, "id", req.param("hspId")) == null ? null : png("hsp" + req.param("hspId")));
        s.route("api/IntelligentMedical/GetDoctorPhoto", (req, st) ->
                st.find(DOCTORS, "id", req.param("docId")) == null ? null : png("doc" + req.param("docId")));
        s.route("api/IntelligentMedical/searchHspAction.do", (req, st) ->
                st.find(DOCTORS, "id", req.param("doctorId")) == null ? null : png("doc" + req.param("doctorId")));
        for (String code : Arrays.asList("01", "02")) {
            s.route("Upload/deptIcon/" + code + ".png", (req, st) -> png("dept" + code));
        }
        for (String code : Arrays.asList("PD1", "PD2")) {
            s.route("img/physicalIcon/" + code + ".png", (req, st) -> png("pe" + code));
        }
        s.route("html/hospital/home", (req, st) -> {
            Map<String, Object> h = st.find(HOSPITALS, "id", req.param("hospitalId"));
            return h == null ? null : "<html><head><meta charset=\"utf-8\"></head><body><h3>" + h.get("itemName")
                    + "</h3><p>" + h.get("commConfigUnitgradeName") + " " + h.get("commConfigUnittypeName") + "</p><p>"
                    + h.get("address") + "</p></body></html>";
        });
        // PicUploadTask / AppointImagezhusuAddActivity post the picture as multipart, medicalRecordId in the query
        s.route("api/IntelligentMedical/AddComplaintPic", (req, st) -> {
            if (req.files.isEmpty()) return fail("没有图片");
            for (byte[] file : req.files.values()) {
                st.insert(COMPLAINT_PICS, row("complaintId", req.param("medicalRecordId"), "msgType", req.param("msgType"), "bytes", file));
            }
            return ok("");
        });
        s.route("api/IntelligentMedical/DownloadComplaint/string", (req, st) -> {
            Map<String, Object> p = st.find(COMPLAINT_PICS, "Id", req.param("id"));
            return p == null || !(p.get("bytes") instanceof byte[]) ? null : p.get("bytes");
        });

        // ---------------- follow a hospital / a doctor ----------------
        s.route("IntelligentMedical/FocusHsp", (req, st) -> focus(req, st, "hsp", req.param("hspId"), req.param("hspName")));
        s.route("IntelligentMedical/ReleaseFocusHsp", (req, st) -> unfocus(req, st, "hsp", req.param("hspId")));
        s.route("IntelligentMedical/FocusDoc", (req, st) -> focus(req, st, "doc", req.param("docId"), req.param("docName")));
        s.route("IntelligentMedical/ReleaseFocusDoc", (req, st) -> unfocus(req, st, "doc", req.param("docId")));
        s.route("IntelligentMedical/GetFocusInfo", (req, st) ->
                ok(row("isFocus", focused(st, req.param("userId"), "doc", req.param("docId")) ? "1" : "0")));

        // ---------------- search ----------------
        s.route("IntelligentMedical/SearchHotTerms", (req, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : st.table(HOSPITALS)) out.add(row("searchName", h.get("itemName")));
            return ok(out);
        });
        // the words the search box offers: every hospital, department and doctor name kept (the app
        // sends no keyword; it shows those that contain what is typed)
        s.route("IntelligentMedical/SearchAssociation", (req, st) -> {
            List<String> out = new ArrayList<>();
            for (Map<String, Object> h : st.table(HOSPITALS)) out.add(str(h.get("itemName")));
            for (Map<String, Object> big : st.table(DEPTS)) {
                for (Object o : (List<?>) big.get("smallDepts")) out.add(str(((Map<?, ?>) o).get("deptName")));
            }
            for (Map<String, Object> d : st.table(DOCTORS)) out.add(str(d.get("doctorName")));
            return ok(new ArrayList<>(new java.util.LinkedHashSet<>(out)));
        });
        // a user's searched words, oldest first ("asc") or newest first, at most resultNum of them
        s.route("IntelligentMedical/SearchHistory", (req, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : st.findAll(SEARCHES, "userId", req.param("userId"))) out.add(row("searchName", h.get("searchName")));
            if ("desc".equals(req.param("sortRule"))) Collections.reverse(out);
            int max = intParam(req, "resultNum", 0);
            return ok(max > 0 && out.size() > max ? out.subList(0, max) : out);
        });
        s.route("IntelligentMedical/ClearSearchHistory", (req, st) -> {
            if (empty(req.param("userId"))) return fail("参数错误");
            st.delete(SEARCHES, "userId", req.param("userId"));
            return ok("");
        });
        s.route("IntelligentMedical/SearchDocAndDeptAndHsp", (req, st) -> {
            String name = req.param("name", "");
            if (!empty(name) && !empty(req.param("userId"))) {
                for (Map<String, Object> h : st.findAll(SEARCHES, "userId", req.param("userId"))) {
                    if (eq(h.get("searchName"), name)) st.delete(SEARCHES, "Id", h.get("Id"));
                }
                st.insert(SEARCHES, row("userId", req.param("userId"), "searchName", name));
            }
            List<Map<String, Object>> docs = new ArrayList<>(), depts = new ArrayList<>(), hsps = new ArrayList<>();
            for (Map<String, Object> d : st.table(DOCTORS)) if (contains(d.get("doctorName"), name)) docs.add(d);
            for (Map<String, Object> h : st.table(HOSPITALS)) if (contains(h.get("itemName"), name)) hsps.add(h);
            for (Map<String, Object> big : st.table(DEPTS)) {
                for (Object o : (List<?>) big.get("smallDepts")) {
                    Map<?, ?> small = (Map<?, ?>) o;
                    if (!contains(small.get("deptName"), name)) continue;
                    Map<String, Object> h = st.find(HOSPITALS, "id", big.get("hspId"));
                    depts.add(row("hspId", big.get("hspId"), "hspCode", big.get("hspId"), "hspName", h == null ? "" : h.get("itemName"),
                            "deptCode", small.get("platfromDeptCode"), "deptName", small.get("deptName"),
                            "platfromDeptCode", small.get("platfromDeptCode")));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("doc", docs);
            data.put("hspDept", depts);
            data.put("hsp", hsps);
            return ok(data);
        });

        // ---------------- appointments ----------------
        s.route("IntelligentMedical/SaveAppoint", (req, st) -> {
            String name = req.param("patientName"), idNo = req.param("idNo"), phone = req.param("mobileTel");
            if (empty(name) || empty(idNo) || empty(phone)) return failTop("就诊人信息不完整");
            Map<String, Object> doctor = st.find(DOCTORS, "id", req.param("doctor"));
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("userId", req.param("userId"));
            a.put("appointPatientName", name);
            a.put("appointIdNo", idNo);
            a.put("phone", phone);
            a.put("hspName", req.param("hspBaseInfoName"));
            a.put("deptName", req.param("deptName"));
            a.put("doctorName", doctor == null ? req.param("doctor") : doctor.get("doctorName"));
            a.put("clinicLabel", req.param("clinicLabel"));
            a.put("visitDate", req.param("visitDate"));
            a.put("visitTimeDesc", req.param("visitTimeDesc"));
            a.put("registFee", req.param("clinicFee"));
            a.put("clinicFee", req.param("clinicFee"));
            a.put("status", "0");
            Map<String, Object> saved = st.insert(APPOINTS, a);
            saved.put("appointId", saved.get("Id"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("flag", "0");
            data.put("err", "");
            data.put("appointId", saved.get("Id"));
            return reply(data);
        });
        s.route("IntelligentMedical/GetAppointDataList", (req, st) -> {
            List<String> wanted = Arrays.asList(req.param("status", "99").split(","));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : st.findAll(APPOINTS, "userId", req.param("userId"))) {
                if (!empty(req.param("idNo")) && !eq(a.get("appointIdNo"), req.param("idNo"))) continue;
                if (wanted.contains("99") || wanted.contains(String.valueOf(a.get("status")))) out.add(a);
            }
            return ok(out);
        });
        s.route("IntelligentMedical/GetAppointDetail", (req, st) -> {
            Map<String, Object> a = st.find(APPOINTS, "appointId", req.param("appointId"));
            if (a == null) return fail("未找到预约");
            // the booking as the detail screen reads it (every key present); sex and age from the ID number
            String idNo = str(a.get("appointIdNo"));
            Map<String, Object> h = st.find(HOSPITALS, "itemName", a.get("hspName"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("hspName", str(a.get("hspName")));
            d.put("hspId", h == null ? "" : str(h.get("id")));
            d.put("authorityId", h == null ? "" : str(h.get("authorityId")));
            d.put("tenantId", h == null ? "" : str(h.get("tenantId")));
            d.put("deptName", str(a.get("deptName")));
            d.put("docName", str(a.get("doctorName")));
            d.put("clinicLabel", str(a.get("clinicLabel")));
            d.put("fee", str(a.get("registFee")));
            d.put("visitDate", str(a.get("visitDate")));
            d.put("timeDesc", str(a.get("visitTimeDesc")));
            d.put("name", str(a.get("appointPatientName")));
            d.put("patientSex", idNo.length() == 18 ? ((idNo.charAt(16) - '0') % 2 == 1 ? "1" : "2") : "");
            d.put("patientAge", idNo.length() == 18 ? String.valueOf(Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()))
                    - Integer.parseInt(idNo.substring(6, 10))) : "");
            d.put("phone", str(a.get("phone")));
            d.put("idNo", idNo);
            d.put("diag", str(a.get("diagnosis")));
            d.put("complaint", str(a.get("complaint")));
            d.put("complaintId", str(a.get("complaintId")));
            d.put("chiefFlag", a.get("complaint") == null ? "0" : "1");
            d.put("status", str(a.get("status")));
            d.put("chargeType", "");
            d.put("paymentBillNo", "");
            return ok(d);
        });
        s.route("IntelligentMedical/CancelAppoint", (req, st) -> {
            Map<String, Object> a = st.find(APPOINTS, "appointId", req.param("appointId"));
            if (a == null) return fail("未找到预约");
            if (!"0".equals(String.valueOf(a.get("status")))) return fail("该预约不能取消");
            st.update(APPOINTS, "appointId", req.param("appointId"), row("status", "2"));
            return ok("");
        });
        s.route("IntelligentMedical/AddComplaint", (req, st) -> {
            if (st.find(APPOINTS, "appointId", req.param("appointId")) == null) return fail("未找到预约");
            st.update(APPOINTS, "appointId", req.param("appointId"),
                    row("diagnosis", req.param("diagnosis"), "complaint", req.param("complatint"), "complaintId", req.param("appointId")));
            return ok("");
        });
        s.route("IntelligentMedical/UpdateComplaint", (req, st) -> {
            if (st.update(APPOINTS, "complaintId", req.param("complatintId"),
                    row("diagnosis", req.param("diagnosis"), "complaint", req.param("complaint"))) == 0) return fail("未找到主诉");
            for (String id : req.param("deleteImgId", "").split(",")) if (!id.isEmpty()) st.delete(COMPLAINT_PICS, "Id", id);
            return ok("");
        });
        s.route("IntelligentMedical/AddComplaintPic", (req, st) -> {
            for (byte[] file : req.files.values()) {
                st.insert(COMPLAINT_PICS, row("complaintId", req.param("medicalRecordId"), "msgType", req.param("msgType"), "size", file.length));
            }
            return ok("");
        });
        s.route("IntelligentMedical/GetComplaintPic", (req, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : st.findAll(COMPLAINT_PICS, "complaintId", req.param("complatintId"))) out.add(row("id", p.get("Id")));
            return ok(out);
        });

        // ---------------- common patients ----------------
        s.route("IntelligentMedical/GetCommonPatient", (req, st) -> ok(st.findAll(PATIENTS, "userId", req.param("phoneUserId"))));
        s.route("IntelligentMedical/AddFindRelation", (req, st) -> ok(st.table(RELATIONS)));
        s.route("IntelligentMedical/GetAddCode", (req, st) -> {
            String phone = req.param("mobelPhone", "");
            if (!phone.matches("1\\d{10}")) return fail("手机号码格式不正确");
            String code = String.valueOf(100000 + Math.abs(phone.hashCode() % 900000));
            st.delete(CODES, "phone", phone);
            st.insert(CODES, row("phone", phone, "code", code));
            return ok(row("varificationCode", code));
        });
        s.route("IntelligentMedical/SaveCommonPatient", (req, st) -> {
            String name = req.param("name"), idNo = req.param("idNO"), phone = req.param("mobelPhone");
            if (empty(name) || empty(idNo) || empty(phone)) return fail("请填写完整信息");
            for (Map<String, Object> p : st.findAll(PATIENTS, "userId", req.param("phoneUserId"))) {
                if (eq(p.get("idNo"), idNo)) return fail("该就诊人已存在");
            }
            Map<String, Object> relation = st.find(RELATIONS, "itemCode", req.param("relationShip"));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("userId", req.param("phoneUserId"));
            p.put("securityUserBaseinfoId", req.param("securityId"));
            p.put("name", name);
            p.put("idNo", idNo);
            p.put("mobelPhone", phone);
            p.put("sexName", "1".equals(req.param("commConfigSexId")) ? "男" : "2".equals(req.param("commConfigSexId")) ? "女" : "");
            p.put("relationshipName", relation == null ? "" : relation.get("itemName"));
            Map<String, Object> saved = st.insert(PATIENTS, p);
            saved.put("id", saved.get("Id"));
            return ok(saved);
        });
        s.route("IntelligentMedical/ModifyCommonPatient", (req, st) -> {
            String phone = req.param("mobelPhone", "");
            if (!phone.matches("1\\d{10}")) return fail("手机号码格式不正确");
            return st.update(PATIENTS, "id", req.param("id"), row("mobelPhone", phone)) == 0 ? fail("未找到就诊人") : ok("");
        });
        s.route("IntelligentMedical/DeleteCommonPatient", (req, st) ->
                st.delete(PATIENTS, "id", req.param("id")) == 0 ? fail("未找到就诊人") : ok(""));

        // ---------------- resident record, hospital ids ----------------
        s.route("IntelligentMedical/GetVarifyIdNoForUserInfo", (req, st) -> {
            Map<String, Object> r = st.find(RESIDENTS, "idNo", req.param("idNo"));
            return r == null ? base(0, "未找到居民档案", null) : okData(r);
        });
        s.route("IntelligentMedical/SubmitUserCollectionInfo", (req, st) -> {
            if (empty(req.param("Email"))) return base(0, "请填写邮箱", null);
            st.insert(COLLECTIONS, row("phone", req.param("CellPhoneNumber"), "email", req.param("Email")));
            return base(1, "提交成功", "");
        });
        s.route("IntelligentMedical/GetBindingPids", (req, st) -> ok(st.findAll(BINDINGS, "securityId", req.param("securityId"))));
        s.route("IntelligentMedical/BindingPid", (req, st) -> {
            if (empty(req.param("pid")) || empty(req.param("authorityId"))) return fail("请填写就诊号并选择医院");
            Map<String, Object> h = st.find(HOSPITALS, "authorityId", req.param("authorityId"));
            st.insert(BINDINGS, row("securityId", req.param("securityId"), "pid", req.param("pid"), "authorityId", req.param("authorityId"),
                    "hspName", h == null ? "" : h.get("itemName"), "name", req.param("name")));
            return ok(st.findAll(BINDINGS, "securityId", req.param("securityId")));
        });

        // ---------------- epidemic diseases ----------------
        s.route("IntelligentMedical/GetTop10DiseaseList", (req, st) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : st.table(DISEASES)) {
                if (out.size() == 10) break;
                out.add(Arrays.asList(d.get("name"), d.get("cases")));
            }
            return ok(out);
        });
        s.route("IntelligentMedical/SearchDiseaseList", (req, st) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : st.table(DISEASES)) out.add(d.get("name"));
            return ok(out);
        });
        s.route("IntelligentMedical/FindDiseaseDetail", (req, st) -> {
            Map<String, Object> d = st.find(DISEASES, "name", req.param("diseaseName"));
            if (d == null) return fail("未找到该疾病");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("diseasename", d.get("name"));
            for (String k : Arrays.asList("diseasedesc", "clinicalrepresent", "diagnosepoint", "treatprescription", "doctorsadvice")) {
                info.put(k, str(d.get(k)));
            }
            return ok(Collections.singletonList(info));
        });
        s.route("IntelligentMedical/FindDiseaseInfo", (req, st) -> ok(st.findAll(GUIDES, "diseaseName", req.param("diseaseName"))));
        // the disease news are searched with IntelligentMedical/SearchNews of ResidentBRoutes (one news store)

        // ---------------- symptom guide ----------------
        s.route("IntelligentMedical/BodyList", (req, st) -> ok(st.table(BODIES)));
        s.route("IntelligentMedical/CommonSymptom", (req, st) -> {
            // grouped by first letter: [[{code,id,itemName},...],...]
            Map<String, List<Map<String, Object>>> groups = new java.util.TreeMap<>();
            for (Map<String, Object> sy : st.findAll(SYMPTOMS, "bodyId", req.param("bodyId"))) {
                groups.computeIfAbsent(String.valueOf(sy.get("code")), k -> new ArrayList<>()).add(sy);
            }
            return ok(new ArrayList<>(groups.values()));
        });
        s.route("IntelligentMedical/MoreSymptom", (req, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> sy : st.table(SYMPTOMS)) {
                if (contains(sy.get("itemName"), req.param("symptom", ""))) out.add(row("id", sy.get("id"), "itemName", sy.get("itemName")));
            }
            return ok(out);
        });
        s.route("IntelligentMedical/GetDept", (req, st) -> {
            if (empty(req.param("symIds"))) return fail("请选择症状");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : req.param("symIds").split(",")) {
                for (Map<String, Object> d : st.findAll(SYMPTOM_DEPTS, "symptomId", id)) {
                    Map<String, Object> dept = row("deptCode", d.get("deptCode"), "deptName", d.get("deptName"));
                    if (!out.contains(dept)) out.add(dept);
                }
            }
            return out.isEmpty() ? fail("未找到对应科室") : ok(out);
        });

        // ---------------- physical-exam packages ----------------
        s.route("IntelligentMedical/GetMedicalSetMeal", (req, st) -> ok(st.findAll(PACKAGES, "hspId", req.param("hspId"))));
        s.route("IntelligentMedical/GetSetMealDetail", (req, st) -> {
            for (Map<String, Object> p : st.findAll(PACKAGES, "hspId", req.param("hspId"))) {
                if (eq(p.get("setCode"), req.param("setCode"))) return ok(row("leibie", p.get("leibie")));
            }
            return fail("未找到套餐");
        });

        // ---------------- medical records ----------------
        s.route("IntelligentMedical/FindEMRList", (req, st) -> ok(st.findAll(EMR, "securityUserBaseInfoId", req.param("securityUserBaseInfoId"))));
        s.route("IntelligentMedical/FindSMFListByUserId", (req, st) -> {
            List<Map<String, Object>> all = st.findAll(FOLDERS, "userId", req.param("userId"));
            int size = Math.max(1, intParam(req, "pageSize", 10)), page = Math.max(1, intParam(req, "pageNo", 1));
            int from = Math.min(all.size(), (page - 1) * size);
            return ok(all.subList(from, Math.min(all.size(), from + size)));
        });
        s.route("IntelligentMedical/SaveSelfMedicalReocrd", (req, st) -> {
            if (empty(req.param("hospital")) || empty(req.param("type"))) return fail("请填写医院和就诊类型");
            Map<String, Object> f = folder(req);
            Map<String, Object> saved = st.insert(FOLDERS, f);
            saved.put("id", saved.get("Id"));
            return ok(saved);
        });
        s.route("IntelligentMedical/UpdateSMF", (req, st) -> {
            Map<String, Object> f = folder(req);
            return st.update(FOLDERS, "id", req.param("smfId"), f) == 0 ? fail("未找到病历") : ok(st.find(FOLDERS, "id", req.param("smfId")));
        });
        s.route("IntelligentMedical/DeleteSMFById", (req, st) -> {
            int n = 0;
            for (String id : req.param("smfIds", "").split(",")) {
                if (id.isEmpty()) continue;
                n += st.delete(FOLDERS, "id", id);
                st.delete(FOLDER_DOCS, "folderId", id);
            }
            return n == 0 ? fail("未找到病历") : ok("");
        });
        s.route("IntelligentMedical/QueryXCVD", (req, st) -> ok(st.table(DOC_TYPES)));
        s.route("IntelligentMedical/FindSMDListBySmfId", (req, st) -> ok(st.findAll(FOLDER_DOCS, "folderId", req.param("folderId"))));
        s.route("IntelligentMedical/SaveSelfMedicalDocument", (req, st) -> {
            if (st.find(FOLDERS, "id", req.param("folderId")) == null) return fail("未找到病历");
            if (empty(req.param("photo"))) return fail("照片为空");
            Map<String, Object> saved = st.insert(FOLDER_DOCS, row("folderId", req.param("folderId"), "codevalue", req.param("doctypeCode"),
                    "codedisplayname", req.param("doctypeName"), "size", req.param("photo").length() / 2));
            saved.put("id", saved.get("Id"));
            return ok(saved);
        });
        s.route("IntelligentMedical/DeleteSMD", (req, st) -> {
            int n = 0;
            for (Map<String, Object> d : st.findAll(FOLDER_DOCS, "folderId", req.param("folderId"))) {
                if (eq(d.get("codevalue"), req.param("doctypeCode"))) n += st.delete(FOLDER_DOCS, "Id", d.get("Id"));
            }
            return n == 0 ? fail("没有可删除的照片") : ok("");
        });
        s.route("IntelligentMedical/DeleteSMDById", (req, st) -> st.delete(FOLDER_DOCS, "id", req.param("smdId")) == 0 ? fail("未找到照片") : ok(""));
        s.route("IntelligentMedical/FindHealthRecordList", (req, st) -> ok(st.findAll(HEALTH_FILES, "securityUserBaseInfoId", req.param("securityUserBaseInfoId"))));

        // ---------------- exam reports ----------------
        s.route("IntelligentMedical/MedicalReportList", (req, st) -> ok(st.findAll(REPORTS, "secId", req.param("secId"))));
        // the report file a report row's "path" may point at: a one-page PDF with the report's values
        s.route("IntelligentMedical/ReportPdf", (req, st) -> {
            Map<String, Object> r = st.find(REPORTS, "peId", req.param("peId"));
            if (r == null) return null;
            List<String> lines = new ArrayList<>();
            lines.add("Report " + r.get("peId") + "_" + r.get("peVisitId") + "  " + r.get("physicalExamDate"));
            for (Map<String, Object> v : st.findAll(PE_ITEMS, "peId", r.get("peId"))) {
                lines.add(v.get("peItemCode") + ": " + v.get("peResult"));
            }
            return pdf(lines);
        });
        s.route("IntelligentMedical/GetPeDept", (req, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : st.table(PE_DEPTS)) {
                for (Map<String, Object> v : st.findAll(PE_ITEMS, "secId", req.param("secId"))) {
                    if (eq(v.get("peDeptCode"), d.get("peDeptCode"))) {
                        out.add(d);
                        break;
                    }
                }
            }
            return ok(out);
        });
        s.route("IntelligentMedical/GetDeptItems", (req, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : st.findAll(PE_ITEMS, "secId", req.param("secId"))) {
                Map<String, Object> item = row("peItemCode", v.get("peItemCode"), "peItemName", v.get("peItemName"));
                if (eq(v.get("peDeptCode"), req.param("deptCode")) && !out.contains(item)) out.add(item);
            }
            return ok(out);
        });
        s.route("IntelligentMedical/GetDataContrast", (req, st) -> {
            JsonObject q = parseObject(req.param("jsonStr"));
            if (q == null || !q.has("dept")) return fail("参数错误");
            JsonObject dept = q.getAsJsonObject("dept");
            String itemCode = dept.has("itemCode") ? dept.get("itemCode").getAsString() : "";
            // the chosen reports come as {"auId":..,"peNo":"<peId>_<peVisitId>"}
            List<String> ids = new ArrayList<>();
            if (q.has("reports") && q.get("reports").isJsonArray()) {
                for (JsonElement e : q.getAsJsonArray("reports")) {
                    if (e.isJsonObject() && e.getAsJsonObject().has("peNo")) ids.add(e.getAsJsonObject().get("peNo").getAsString().split("_")[0]);
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : st.findAll(PE_ITEMS, "peItemCode", itemCode)) {
                if (!ids.isEmpty() && !ids.contains(String.valueOf(v.get("peId")))) continue;
                Map<String, Object> value = new LinkedHashMap<>(v);
                value.put("peResultDate", v.get("physicalExamDate"));
                out.add(value);
            }
            out.sort((a, b) -> String.valueOf(a.get("physicalExamDate")).compareTo(String.valueOf(b.get("physicalExamDate"))));
            return ok(out);
        });

        // ---------------- medical expenses ----------------
        s.route("IntelligentMedical/GetHtmlUrl", (req, st) -> ok(row("url", "http://127.0.0.1:" + s.port())));
        s.route("healthconsumption/healthConsunmptionCharts.html", (req, st) ->
                "<html><head><meta charset=\"utf-8\"></head><body>" + costChartPage(st, req.param("secId"), req.param("date")) + "</body></html>");
        s.route("IntelligentMedical/GetCostDetail", (req, st) -> {
            List<Map<String, Object>> visits = costs(st, req.param("secId"), req.param("date"), null);
            double outIns = 0, outInd = 0, inIns = 0, inInd = 0, pe = 0;
            for (Map<String, Object> v : visits) {
                double ins = num(v.get("insurance")), ind = num(v.get("individual"));
                if ("门诊".equals(v.get("type"))) {
                    outIns += ins;
                    outInd += ind;
                } else if ("住院".equals(v.get("type"))) {
                    inIns += ins;
                    inInd += ind;
                } else {
                    pe += ins + ind;
                }
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("outpInsurance", money(outIns));
            c.put("outpIndividual", money(outInd));
            c.put("outpTotalCost", money(outIns + outInd));
            c.put("inpInsurance", money(inIns));
            c.put("inpIndividual", money(inInd));
            c.put("inpTotalCost", money(inIns + inInd));
            c.put("physicalExamCost", money(pe));
            c.put("insuranceTotal", money(outIns + inIns));
            c.put("individualTotal", money(outInd + inInd + pe));
            c.put("totalCost", money(outIns + outInd + inIns + inInd + pe));
            return ok(c);
        });
        s.route("IntelligentMedical/GetCurrentYear", (req, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : costs(st, req.param("secId"), req.param("date"), req.param("type"))) {
                out.add(row("hspId", v.get("hspId"), "pid", v.get("Id"), "visitDate", v.get("visitDate"), "hspName", v.get("hspName"),
                        "cost", money(num(v.get("insurance")) + num(v.get("individual"))), "type", v.get("type")));
            }
            return ok(out);
        });
        // a visit's invoice, and the items charged in it ("items" of the cost row: date, classCode, className,
        // itemCode, itemName, num, unit, itemSpec, itemPrice, money), looked up by the visit's id (pid)
        s.route("IntelligentMedical/GetInvoiceList", (req, st) -> {
            Map<String, Object> v = st.find(COSTS, "Id", req.param("pid"));
            if (v == null) return fail("未找到就诊记录");
            Map<String, List<String>> classes = new LinkedHashMap<>();
            List<String> names = new ArrayList<>();
            for (Map<String, Object> item : items(v)) {
                names.add(str(item.get("itemName")));
                List<String> c = classes.computeIfAbsent(str(item.get("classCode")),
                        k -> new ArrayList<>(Arrays.asList(k, str(item.get("className")), "0")));
                c.set(2, money(num(c.get(2)) + num(item.get("money"))));
            }
            Map<String, Object> invoice = new LinkedHashMap<>();
            invoice.put("receiptNumber", "FP" + v.get("Id"));
            invoice.put("clinicId", v.get("Id"));
            invoice.put("invoiceDate", v.get("visitDate"));
            invoice.put("tollName", v.get("hspName"));
            invoice.put("totalAmount", money(num(v.get("insurance")) + num(v.get("individual"))));
            invoice.put("ybtczf", money(num(v.get("insurance"))));
            invoice.put("grzhzf", money(0));
            invoice.put("qtybzf", money(0));
            invoice.put("grzf", money(num(v.get("individual"))));
            invoice.put("items", names);
            invoice.put("classCost", new ArrayList<>(classes.values()));
            return ok(Collections.singletonList(invoice));
        });
        s.route("IntelligentMedical/GetHospitalizationDayList", (req, st) -> {
            Map<String, Object> v = st.find(COSTS, "Id", req.param("clinicId"));
            if (v == null) return fail("未找到住院记录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> item : items(v)) if (eq(item.get("date"), req.param("date"))) out.add(item);
            return ok(out);
        });
        s.route("IntelligentMedical/GetCostClassDetail", (req, st) -> {
            Map<String, Object> v = st.find(COSTS, "Id", req.param("clinicId"));
            if (v == null) return fail("未找到就诊记录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> item : items(v)) if (eq(item.get("classCode"), req.param("classCode"))) out.add(item);
            return ok(out);
        });
        s.route("IntelligentMedical/GetDrugInstruction", (req, st) -> {
            for (Map<String, Object> d : st.findAll(DRUGS, "itemCode", req.param("itemCode"))) {
                if (eq(d.get("classCode"), req.param("classcode"))) return ok(Collections.singletonList(d));
            }
            return fail("暂无该药品说明书");
        });
        s.route("IntelligentMedical/GetThreeYear", (req, st) -> {
            int year = intValue(req.param("date"), Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())));
            List<Map<String, Object>> out = new ArrayList<>();
            for (int y = year - 2; y <= year; y++) {
                double sum = 0;
                for (Map<String, Object> v : costs(st, req.param("secId"), String.valueOf(y), req.param("type"))) {
                    sum += num(v.get("insurance")) + num(v.get("individual"));
                }
                out.add(row("year", String.valueOf(y), "yearCost", money(sum)));
            }
            return ok(out);
        });
    }

    // ---------------------------------------------------------------- helpers

    /** the hospitals matching the list filters of the hospital screens ("" = any) */
    private static List<Map<String, Object>> hospitals(Req req, Store st) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : st.table(HOSPITALS)) {
            if (!empty(req.param("hosType")) && !eq(h.get("commConfigUnittypeId"), req.param("hosType"))) continue;
            if (!empty(req.param("grade")) && !eq(h.get("commConfigUnitgradeId"), req.param("grade"))) continue;
            if (!empty(req.param("are")) && !eq(h.get("region"), req.param("are"))) continue;
            if (!empty(req.param("hspName")) && !contains(h.get("itemName"), req.param("hspName"))) continue;
            out.add(h);
        }
        int per = intParam(req, "perPage", 0);
        return per > 0 && out.size() > per ? out.subList(0, per) : out;
    }

    private static Map<String, Object> folder(Req req) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", req.param("userId"));
        f.put("securityUserBaseinfoId", req.param("securityId"));
        f.put("clinicDate", empty(req.param("clinicDate")) ? req.param("inDate") : req.param("clinicDate"));
        f.put("outDate", req.param("outDate"));
        f.put("hospital", req.param("hospital"));
        f.put("dept", req.param("dept"));
        f.put("type", req.param("type"));
        f.put("diagnoseName", req.param("diagnoseName"));
        return f;
    }

    /** a resident's visits in a year ("" or null = all years), of one type (null/"" = all) */
    private static List<Map<String, Object>> costs(Store st, String secId, String year, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : st.findAll(COSTS, "secId", secId)) {
            if (!empty(year) && !String.valueOf(v.get("visitDate")).startsWith(year)) continue;
            if (!empty(type) && !eq(v.get("type"), type)) continue;
            out.add(v);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> visit) {
        Object items = visit.get("items");
        return items instanceof List ? (List<Map<String, Object>>) items : new ArrayList<>();
    }

    private static String costChartPage(Store st, String secId, String year) {
        StringBuilder sb = new StringBuilder("<ul>");
        for (Map<String, Object> v : costs(st, secId, year, null)) {
            sb.append("<li>").append(v.get("visitDate")).append(' ').append(v.get("hspName")).append(' ')
                    .append(money(num(v.get("insurance")) + num(v.get("individual")))).append("</li>");
        }
        return sb.append("</ul>").toString();
    }

    private static Map<String, Object> focus(Req req, Store st, String kind, String targetId, String name) {
        if (empty(req.param("userId")) || empty(targetId)) return fail("参数错误");
        if (!focused(st, req.param("userId"), kind, targetId)) {
            st.insert(FOCUS, row("userId", req.param("userId"), "kind", kind, "targetId", targetId, "name", name));
        }
        return ok("");
    }

    private static Map<String, Object> unfocus(Req req, Store st, String kind, String targetId) {
        for (Map<String, Object> f : st.findAll(FOCUS, "userId", req.param("userId"))) {
            if (eq(f.get("kind"), kind) && eq(f.get("targetId"), targetId)) {
                st.delete(FOCUS, "Id", f.get("Id"));
                return ok("");
            }
        }
        return fail("未关注");
    }

    private static boolean focused(Store st, String userId, String kind, String targetId) {
        for (Map<String, Object> f : st.findAll(FOCUS, "userId", userId)) {
            if (eq(f.get("kind"), kind) && eq(f.get("targetId"), targetId)) return true;
        }
        return false;
    }

    /** the catalogue the hospitals' systems fill on the real backend */
    public static void seed(Store st) {
        if (!st.table(HOSPITALS).isEmpty()) return;
        st.insert(TYPES, row("itemCode", "A1", "itemName", "综合医院"));
        st.insert(TYPES, row("itemCode", "A2", "itemName", "专科医院"));
        st.insert(GRADES, row("itemCode", "3", "itemName", "三级"));
        st.insert(GRADES, row("itemCode", "2", "itemName", "二级"));
        st.insert(UNIT_TYPES, row("itemCode", "1", "itemName", "甲等"));
        st.insert(UNIT_TYPES, row("itemCode", "2", "itemName", "乙等"));
        st.insert(REGIONS, row("cityId", "410800", "id", "410802", "itemCode", "410802", "itemName", "解放区"));
        st.insert(REGIONS, row("cityId", "410800", "id", "410803", "itemCode", "410803", "itemName", "中站区"));
        st.insert(HOSPITALS, hospital("H1", "市第一人民医院", "A1", "综合医院", "3", "三级", "410802", "A100"));
        st.insert(HOSPITALS, hospital("H2", "市中医院", "A2", "专科医院", "2", "二级", "410803", "A200"));
        for (String h : Arrays.asList("H1", "H2")) {
            st.insert(DEPTS, row("hspId", h, "bigDeptCode", "01", "bigDeptName", "内科", "smallDepts", Arrays.asList(
                    childDept(h, "0101", "心内科"), childDept(h, "0102", "呼吸内科"))));
            st.insert(DEPTS, row("hspId", h, "bigDeptCode", "02", "bigDeptName", "外科", "smallDepts", Arrays.asList(
                    childDept(h, "0201", "普外科"))));
        }
        st.insert(DOCTORS, doctor("D1", "H1", "市第一人民医院", "0101", "心内科", "张明", "1", "主任医师"));
        st.insert(DOCTORS, doctor("D2", "H1", "市第一人民医院", "0102", "呼吸内科", "李华", "2", "副主任医师"));
        for (Object[] half : new Object[][]{{1, "上午"}, {3, "下午"}, {5, "上午"}}) {
            st.insert(SCHEDULES, row("doctorId", "D1", "weekday", half[0], "timeDesc", half[1], "clinicLabel", "专家门诊",
                    "clinicTypeName", "专家", "registPrice", "20", "appointmengLimit", "30", "docTitle", "主任医师"));
        }
        st.insert(SCHEDULES, row("doctorId", "D2", "weekday", 2, "timeDesc", "上午", "clinicLabel", "普通门诊",
                "clinicTypeName", "普通", "registPrice", "10", "appointmengLimit", "50", "docTitle", "副主任医师"));
        st.insert(RELATIONS, row("itemCode", "1", "itemName", "父母"));
        st.insert(RELATIONS, row("itemCode", "2", "itemName", "子女"));
        st.insert(RELATIONS, row("itemCode", "3", "itemName", "配偶"));
        st.insert(DISEASES, row("name", "流行性感冒", "cases", 120, "diseasedesc", "流行性感冒是流感病毒引起的急性呼吸道传染病。",
                "clinicalrepresent", "急起高热、头痛、乏力、全身肌肉酸痛。", "doctorsadvice", "多休息，多饮水。"));
        st.insert(DISEASES, row("name", "手足口病", "cases", 45, "diseasedesc", "手足口病是肠道病毒引起的常见传染病，多见于儿童。",
                "clinicalrepresent", "发热，手、足、口腔等部位出现皮疹或疱疹。", "doctorsadvice", "注意手卫生。"));
        st.insert(ResidentBRoutes.NEWS, row("id", "rha-n1", "typeId", "rha-epidemic", "title", "流行性感冒进入高发季",
                "content", "注意勤洗手、常通风。", "createTime", "2026-12-01 09:00:00", "source", "疾控中心"));
        st.insert(GUIDES, row("diseaseName", "流行性感冒", "title", "预防", "content", "接种流感疫苗，避免去人群密集场所。"));
        st.insert(BODIES, row("id", "B1", "itemName", "头部"));
        st.insert(BODIES, row("id", "B2", "itemName", "胸部"));
        st.insert(SYMPTOMS, row("bodyId", "B1", "id", "S1", "code", "T", "itemName", "头痛"));
        st.insert(SYMPTOMS, row("bodyId", "B1", "id", "S2", "code", "Y", "itemName", "眼花"));
        st.insert(SYMPTOMS, row("bodyId", "B2", "id", "S3", "code", "X", "itemName", "胸闷"));
        st.insert(SYMPTOM_DEPTS, row("symptomId", "S1", "deptCode", "0101", "deptName", "心内科"));
        st.insert(SYMPTOM_DEPTS, row("symptomId", "S3", "deptCode", "0101", "deptName", "心内科"));
        st.insert(SYMPTOM_DEPTS, row("symptomId", "S2", "deptCode", "0102", "deptName", "呼吸内科"));
        st.insert(PACKAGES, row("hspId", "H1", "setCode", "P1", "setName", "入职体检套餐", "manPrice", "200", "womenPrice", "220",
                "limit", "18-60岁", "leibie", Collections.singletonList(Arrays.asList(
                        row("classifyname", "一般检查"),
                        row("assem", "身高体重", "dept", "体检科", "unit", "项", "throng", "通用", "person", "1", "discount", "无")))));
        st.insert(PE_DEPTS, row("peDeptCode", "PD1", "peDeptName", "一般检查"));
        st.insert(PE_DEPTS, row("peDeptCode", "PD2", "peDeptName", "血常规"));
        st.insert(DRUGS, row("itemCode", "Y001", "classCode", "01", "commonName", "阿莫西林胶囊", "mainIngredients", "阿莫西林",
                "indications", "敏感菌所致的感染", "dosage", "口服，一次0.5g，每6～8小时1次", "manufacturerName", "市制药厂"));
        st.insert(DRUGS, row("itemCode", "Z001", "classCode", "02", "itemName", "板蓝根颗粒", "prescroptionComposition", "板蓝根",
                "effect", "清热解毒，凉血利咽", "indications", "肺胃热盛所致的咽喉肿痛"));
        st.insert(DRUGS, row("itemCode", "C001", "classCode", "03", "itemName", "金银花", "aliases", "忍冬花", "taste", "甘，寒",
                "effect", "清热解毒，疏散风热"));
        st.insert(DOC_TYPES, row("codevalue", "EMRB01", "codedisplayname", "门诊病历"));
        st.insert(DOC_TYPES, row("codevalue", "EMRB02", "codedisplayname", "检查报告"));
    }

    private static Map<String, Object> hospital(String id, String name, String typeId, String typeName, String gradeId,
                                                String gradeName, String region, String authorityId) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("id", id);
        h.put("itemCode", id);
        h.put("itemName", name);
        h.put("hspId", id);
        h.put("hspName", name);
        h.put("hspinfoId", id);
        h.put("hospitalName", name);
        h.put("authorityId", authorityId);
        h.put("commConfigUnittypeId", typeId);
        h.put("commConfigUnittypeName", typeName);
        h.put("commConfigUnitgradeId", gradeId);
        h.put("commConfigUnitgradeName", gradeName);
        h.put("region", region);
        h.put("dateClinicNum", "100");
        h.put("medicalNum", "100");
        h.put("outpatientCount", "100");
        h.put("avgMoney", "150");
        h.put("distance", "-1");
        h.put("tenantId", "009");
        h.put("address", "人民路1号");
        return h;
    }

    private static Map<String, Object> childDept(String hspId, String code, String name) {
        return row("id", row("deptCode", code, "hspConfigBaseinfoId", hspId), "deptName", name,
                "platfromDeptCode", code, "platfromDeptName", name, "hspConfigBaseinfoName", hspId);
    }

    private static Map<String, Object> doctor(String id, String hspId, String hspName, String deptCode, String deptName,
                                              String name, String sex, String title) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", id);
        d.put("hspId", hspId);
        d.put("hspCode", hspId);
        d.put("hspName", hspName);
        d.put("hspAddress", "人民路1号");
        d.put("deptCode", deptCode);
        d.put("deptName", deptName);
        d.put("hspDeptName", deptName);
        d.put("hspDeptCode", deptCode);
        d.put("doctorName", name);
        d.put("doctorSex", sex);
        d.put("positiontitle", title);
        d.put("positoiontitle", title);
        d.put("hspStaffBaseinfoId", id);
        d.put("skill", "常见病");
        d.put("synopsis", "从医二十年");
        d.put("leftNum", "27");
        d.put("distance", "-1");
        return d;
    }

    /** a one-page PDF showing the lines (ASCII) */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 40 780 Td 18 TL");
        for (String l : lines) text.append(" (").append(l.replaceAll("[^ -~]", "?").replace("\\", "\\\\")
                .replace("(", "\\(").replace(")", "\\)")).append(") '");
        text.append(" ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** a small picture of its own colour per name */
    private static byte[] png(String name) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int color = 0x4A90D9 ^ (name.hashCode() & 0x3F3F3F);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, color);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean eq(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static boolean contains(Object text, String part) {
        return text != null && String.valueOf(text).contains(part);
    }

    private static int intParam(Req req, String name, int def) {
        return intValue(req.param(name), def);
    }

    private static int intValue(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static double num(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String money(double d) {
        return new java.math.BigDecimal(d).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonObject parseObject(String s) {
        if (s == null) return null;
        try {
            JsonElement e = new JsonParser().parse(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("flag", "0");
        inner.put("err", "");
        inner.put("data", data);
        return reply(inner);
    }

    static Map<String, Object> fail(String err) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("flag", "1");
        inner.put("err", err);
        inner.put("data", new ArrayList<>());
        return reply(inner);
    }

    /** a reply whose flag and err sit at the top of Data, without "data" (SaveAppoint's AppointResult) */
    private static Map<String, Object> failTop(String err) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("flag", "1");
        inner.put("err", err);
        return reply(inner);
    }

    /** Data as the row's own JSON text {"data":row} (the resident record reply) */
    private static Map<String, Object> okData(Map<String, Object> r) {
        return base(1, "查询成功", GSON.toJson(row("data", r)));
    }

    private static Map<String, Object> base(int status, String message, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ResponseStatus", status);
        r.put("Message", message);
        r.put("Data", data);
        return r;
    }

    /** BaseResponse with status 1 whose Data is the inner reply as JSON text */
    private static Map<String, Object> reply(Map<String, Object> inner) {
        return base(1, "", GSON.toJson(inner));
    }
}
