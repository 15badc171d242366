// Part of the stand-in for the app's HTTP backend: the doctor's side of the regional doctor part
// (activitys/RegionalDoctor): sign ratio, sign applies, signed residents and their details and tags,
// consults (asks) and replies, notices to residents, follow-up records and reminders, drug sends,
// service reviews and the work/sign/ask statistics.
//
// Replies have the shape the RegionalDoctor screens parse: {"ResponseStatus":1,"Message":..,"Data":<text>}
// where Data is the JSON TEXT of {"flag":"0"|"1","err":..,"data":..}; flag "1" means the backend refused.
//
// It works on the same tables as the resident side (FamilyRoutes): what a resident sent there (sign
// applies, asks, evaluations, notice replies) is what the doctor reads here, and what the doctor does
// here (accept an apply, reply, notify, send drugs) is what the resident then reads. Rows nothing in
// the app creates (teams, residents and their tags, the doctor's area) are put there by a test first.
// Tables: signApply, signPsn, signTeam, resident, residentDetail, familyMember, ask, askReceive,
// askComment, notify, notifyReceive, message, messageTaskType, followup, serviceRecord, serviceReview, drugSend,
// recomdNews.
package com.garvalio.stub.routes;

import com.garvalio.stub.Req;
import com.garvalio.stub.Store;
import com.garvalio.stub.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DoctorRoutes {

    static final String KEY_GROUP_TAG = "重点人群";
    static final String POVERTY_TAG = "贫困人口";

    public static void register(StubServer s) {
        // ---- home: sign ratios of the area ----
        s.route("FamilyMedicine/GetDocHomeSignRatio", (r, st) -> {
            int all = 0, signed = 0, key = 0, keySigned = 0, poor = 0, poorSigned = 0;
            for (Map<String, Object> res : rows(st, "resident")) {
                boolean isSigned = st.find("signPsn", "userId", res.get("userId")) != null;
                String tags = str(res.get("tagNames"));
                all++;
                if (isSigned) signed++;
                if (tags.contains(KEY_GROUP_TAG)) {
                    key++;
                    if (isSigned) keySigned++;
                }
                if (tags.contains(POVERTY_TAG)) {
                    poor++;
                    if (isSigned) poorSigned++;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("keyGroupSignRatio", ratio(keySigned, key));
            data.put("provertySignRatio", ratio(poorSigned, poor));
            data.put("signRatio", ratio(signed, all));
            return ok(data);
        });

        // ---- sign applies ----
        s.route("FamilyMedicine/GetSignApply", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : st.findAll("signApply", "teamId", r.param("teamId"))) {
                if (empty(r.param("status")) || r.param("status").equals(str(a.get("status")))) out.add(applyRow(st, a));
            }
            return listOrEmpty(page(out, r.param("pageSize"), r.param("pageNo")));
        });
        s.route("FamilyMedicine/GetSignApplyDetail", (r, st) -> {
            Map<String, Object> a = st.find("signApply", "Id", r.param("applyId"));
            return a == null ? fail("申请不存在") : ok(applyRow(st, a));
        });
        s.route("FamilyMedicine/AcceptApplySign", (r, st) -> {
            Map<String, Object> a = st.find("signApply", "Id", r.param("applyId"));
            if (a == null) return fail("申请不存在");
            if (!"0".equals(str(a.get("status")))) return fail("该申请已处理");
            a.put("status", "1");
            Map<String, Object> psn = new LinkedHashMap<>();
            psn.put("userId", a.get("userId"));
            psn.put("teamId", a.get("teamId"));
            psn.put("doctorId", r.param("doctorId"));
            psn.put("signDate", now());
            st.insert("signPsn", psn);
            return ok(null);
        });
        s.route("FamilyMedicine/RefusedApply", (r, st) -> {
            Map<String, Object> a = st.find("signApply", "Id", r.param("applyId"));
            if (a == null) return fail("申请不存在");
            if (empty(r.param("refusedReason"))) return fail("请填写拒绝原因");
            if (!"0".equals(str(a.get("status")))) return fail("该申请已处理");
            a.put("status", "2");
            a.put("reason", r.param("refusedReason"));
            return ok(null);
        });

        // ---- signed residents, tags, details ----
        s.route("FamilyMedicine/GetSignResidents", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> res : signedResidents(st, r.param("doctorId"))) {
                if (empty(r.param("tagName")) || Arrays.asList(str(res.get("tagNames")).split(",")).contains(r.param("tagName"))) {
                    out.add(res);
                }
            }
            return listOrEmpty(page(out, r.param("pageSize"), r.param("pageNo")));
        });
        s.route("FamilyMedicine/SearchSignResidents", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> res : signedResidents(st, r.param("doctorId"))) {
                if (str(res.get("name")).contains(r.param("key", ""))) out.add(res);
            }
            return listOrEmpty(page(out, r.param("pageSize"), r.param("pageNo")));
        });
        s.route("FamilyMedicine/QueryAllTag", (r, st) -> {
            List<String> names = new ArrayList<>();
            for (Map<String, Object> res : rows(st, "resident")) {
                if (!empty(r.param("residentId")) && !r.param("residentId").equals(str(res.get("userId")))) continue;
                for (String t : str(res.get("tagNames")).split(",")) {
                    if (!t.trim().isEmpty() && !names.contains(t.trim())) names.add(t.trim());
                }
            }
            List<Map<String, Object>> tags = new ArrayList<>();
            for (int i = 0; i < names.size(); i++) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("tagId", String.valueOf(i + 1));
                t.put("tagName", names.get(i));
                t.put("isSetting", "0");
                tags.add(t);
            }
            return ok(tags);
        });
        s.route("FamilyMedicine/GetResidentDetail", (r, st) -> {
            Map<String, Object> res = residentByPid(st, r.param("securityUserBaseinfoId"));
            if (res == null) return fail("居民不存在");
            Map<String, Object> resident = new LinkedHashMap<>();
            resident.put("pid", pidOf(res));
            for (String k : new String[]{"name", "sexCode", "sexName", "photoPath", "mobileTel", "areaName", "idNo", "maternal"}) {
                resident.put(k, res.get(k));
            }
            resident.put("dateOfBirth", millisOf(res.get("birthDate")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("resident", resident);
            List<String> tags = new ArrayList<>();
            for (String t : str(res.get("tagNames")).split(",")) {
                if (!t.trim().isEmpty()) tags.add(t.trim());
            }
            data.put("residentTags", tags);
            List<Map<String, Object>> family = new ArrayList<>();
            for (Map<String, Object> m : st.findAll("familyMember", "userId", res.get("userId"))) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("pid", m.get("pid"));
                f.put("name", m.get("name"));
                f.put("photoUrl", m.get("photoUrl"));
                family.add(f);
            }
            data.put("family", family);
            Map<String, Object> detail = st.find("residentDetail", "residentId", res.get("userId"));
            data.put("phsRecords", detail == null ? new ArrayList<>() : detail.get("phsRecords"));
            return ok(data);
        });

        // ---- consults ----
        s.route("FamilyMedicine/GetAskList", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : st.findAll("ask", "doctorId", r.param("userId"))) {
                if (!empty(r.param("status")) && !r.param("status").equals(replied(st, a) ? "1" : "0")) continue;
                Map<String, Object> item = new LinkedHashMap<>(a);
                item.put("askId", a.get("Id"));
                item.put("status", replied(st, a) ? "1" : "0");
                item.put("createTime", millisOf(a.get("createTime")));
                out.add(item);
            }
            return listOrEmpty(page(out, r.param("pageSize"), r.param("pageNo")));
        });
        s.route("FamilyMedicine/GetAskDocDetail", (r, st) -> {
            Map<String, Object> a = st.find("ask", "Id", r.param("askId"));
            if (a == null) return fail("咨询不存在");
            Map<String, Object> ask = new LinkedHashMap<>(a);
            ask.put("askId", a.get("Id"));
            ask.put("createTime", millisOf(a.get("createTime")));
            ask.put("shutSign", empty(str(a.get("shutSign"))) ? "0" : a.get("shutSign"));
            ask.put("judgeSign", st.find("askComment", "askId", a.get("Id")) == null ? "0" : "1");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ask", ask);
            Map<String, Object> res = st.find("resident", "userId", a.get("residentId"));
            if (res != null) {
                data.put("residentSex", res.get("sexCode"));
                data.put("residentAge", ageOf(res.get("birthDate")));
                data.put("residentAreaName", res.get("areaName"));
                data.put("residentHeadUrl", res.get("photoUrl"));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : st.findAll("askReceive", "askId", a.get("Id"))) {
                Map<String, Object> item = new LinkedHashMap<>(m);
                item.put("receiveId", m.get("Id"));
                // type "0" marks the doctor's replies, every other type the resident's
                item.put("type", "0".equals(str(m.get("type"))) ? "0" : "1");
                item.put("createTime", millisOf(m.get("createTime")));
                list.add(item);
            }
            data.put("receiveList", list);
            return ok(data);
        });
        s.route("FamilyMedicine/DocReply", (r, st) -> {
            Map<String, Object> a = st.find("ask", "Id", r.param("askId"));
            if (a == null) return fail("咨询不存在");
            if ("1".equals(str(a.get("shutSign")))) return fail("咨询已关闭");
            if (empty(r.param("content")) && empty(r.param("picUrl1")) && empty(r.param("audioUrl"))) return fail("回复内容不能为空");
            Map<String, Object> row = fields(r, "askId", "content", "audioUrl", "audioTime", "picUrl1", "picTip1");
            row.put("doctorId", a.get("doctorId"));
            row.put("type", "0");
            row.put("userType", "1");
            row.put("playStatus", "0");
            row.put("createTime", now());
            st.insert("askReceive", row);
            // "2" is answered as the resident's screens read it; an evaluated ask ("3") stays evaluated
            if (!"3".equals(str(a.get("status")))) a.put("status", "2");
            return ok(null);
        });
        s.route("FamilyMedicine/CloseAskByDoc", (r, st) -> {
            Map<String, Object> a = st.find("ask", "Id", r.param("askId"));
            if (a == null) return fail("咨询不存在");
            a.put("shutSign", "1");
            return ok(null);
        });
        s.route("FamilyMedicine/DeleteAskByDoc", (r, st) -> {
            Map<String, Object> a = st.find("ask", "Id", r.param("askId"));
            if (a == null) return fail("咨询不存在");
            if (!"1".equals(str(a.get("shutSign")))) return fail("咨询未关闭，不能删除");
            st.delete("ask", "Id", r.param("askId"));
            st.delete("askReceive", "askId", r.param("askId"));
            return ok(null);
        });
        s.route("FamilyMedicine/GetAskJudge", (r, st) -> {
            Map<String, Object> c = st.find("askComment", "askId", r.param("askId"));
            if (c == null) return fail("暂无评价");
            Map<String, Object> data = new LinkedHashMap<>(c);
            double sum = num(c.get("serviceScore")) + num(c.get("specialtyScore")) + num(c.get("beHelpScore"));
            data.put("comprehensiveScore", String.valueOf(Math.round(sum / 3 * 10) / 10.0));
            data.put("reviewsId", c.get("Id"));
            return ok(data);
        });
        s.route("FamilyMedicine/UpdateUnreadMessage", (r, st) -> {
            int n = 0;
            for (Map<String, Object> m : st.findAll("message", "userId", r.param("userId"))) {
                if (str(m.get("taskType")).equals(r.param("taskType")) && str(m.get("taskId")).equals(r.param("taskId"))) {
                    m.put("isRead", "1");
                    n++;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", n);
            return ok(data);
        });

        // ---- notices to residents ----
        s.route("FamilyMedicine/GetDoctorNotify", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : st.findAll("notify", "doctorId", r.param("doctorId"))) {
                Map<String, Object> item = new LinkedHashMap<>(n);
                item.put("notifyId", n.get("Id"));
                item.put("residentId", n.get("userId"));
                Map<String, Object> res = st.find("resident", "userId", n.get("userId"));
                item.put("name", res == null ? n.get("userId") : res.get("name"));
                int unread = 0;
                for (Map<String, Object> m : st.findAll("notifyReceive", "notifyId", n.get("Id"))) {
                    // the residents' messages (userType "1") the doctor has not seen yet
                    if ("1".equals(str(m.get("userType"))) && !"1".equals(str(m.get("seeStatus")))) unread++;
                }
                item.put("readCount", String.valueOf(unread));
                out.add(item);
            }
            return listOrEmpty(page(out, r.param("pageSize"), r.param("pageNo")));
        });
        s.route("FamilyMedicine/UpdateDoctorNotifyReceive", (r, st) -> {
            for (Map<String, Object> m : st.findAll("notifyReceive", "notifyId", r.param("notifyId"))) m.put("seeStatus", "1");
            return ok(null);
        });
        s.route("FamilyMedicine/GetDoctorNotifyDetail", (r, st) -> {
            Map<String, Object> n = st.find("notify", "Id", r.param("notifyId"));
            if (n == null) return fail("通知不存在");
            Map<String, Object> data = new LinkedHashMap<>(n);
            data.put("notifyId", n.get("Id"));
            Map<String, Object> doctor = st.find("doctor", "doctorId", n.get("doctorId"));
            if (doctor != null) {
                data.put("name", doctor.get("doctorName"));
                data.put("docHeadUrl", doctor.get("doctorHeadUrl"));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : st.findAll("notifyReceive", "notifyId", n.get("Id"))) {
                // with a resident given: that resident's messages and the doctor's messages to them
                String who = "1".equals(str(m.get("userType"))) ? str(m.get("userId")) : str(m.get("receiverId"));
                if (!empty(r.param("residentId")) && !empty(who) && !r.param("residentId").equals(who)) continue;
                Map<String, Object> item = new LinkedHashMap<>(m);
                item.put("receiveId", m.get("Id"));
                Map<String, Object> res = st.find("resident", "userId", m.get("userId"));
                if (res != null) {
                    item.put("name", res.get("name"));
                    item.put("sex", res.get("sexName"));
                }
                list.add(item);
            }
            data.put("doctorNotifyReceiveList", list);
            return ok(data);
        });
        s.route("FamilyMedicine/SaveDoctorNotify", (r, st) -> {
            if (empty(r.param("residentIds"))) return fail("请选择居民");
            if (empty(r.param("content")) && empty(r.param("pic1")) && empty(r.param("audioUrl"))) return fail("通知内容不能为空");
            // one notice row per resident (the resident side reads its own rows), all under the first
            // one's batch; the screen goes on with the first one and names it for every later message
            Map<String, Object> first = null;
            for (String resident : r.param("residentIds").split(",")) {
                if (resident.trim().isEmpty()) continue;
                Map<String, Object> row = fields(r, "doctorId", "content", "audioUrl", "audioTime", "pic1", "pic2", "pic3",
                        "tip1", "tip2", "tip3", "title");
                row.put("userId", resident.trim());
                row.put("createTime", now());
                row.put("batchId", first == null ? null : first.get("Id"));
                Map<String, Object> saved = st.insert("notify", row);
                if (first == null) {
                    first = saved;
                    first.put("batchId", first.get("Id"));
                }
            }
            if (first == null) return fail("请选择居民");
            Map<String, Object> data = new LinkedHashMap<>(first);
            data.put("notifyId", first.get("Id"));
            data.put("readCount", "0");
            return ok(data);
        });
        s.route("FamilyMedicine/SaveDoctorNotifyReceive", (r, st) -> {
            if (st.find("notify", "Id", r.param("notifyId")) == null) return fail("通知不存在");
            Map<String, Object> row = doctorNotifyReceive(r, r.param("notifyId"), r.param("receiverId"));
            row.put("picUrl1", r.param("pic1"));
            row.put("picTip1", r.param("tip1"));
            Map<String, Object> saved = st.insert("notifyReceive", row);
            Map<String, Object> data = new LinkedHashMap<>(saved);
            data.put("id", saved.get("Id"));
            return ok(data);
        });
        s.route("FamilyMedicine/SaveDoctorNotifyReceiveList", (r, st) -> {
            JsonElement list = parse(r.param("doctorNotifyReceiveList"));
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return fail("请选择居民");
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String notifyId = o.has("notifyId") ? o.get("notifyId").getAsString() : "";
                Map<String, Object> notify = st.find("notify", "Id", notifyId);
                if (notify == null) return fail("通知不存在");
                String receiverId = o.has("receiverId") ? o.get("receiverId").getAsString() : "";
                // the screen names the first resident's notice for all: each message goes under the
                // receiver's own notice of the same batch
                for (Map<String, Object> own : st.findAll("notify", "userId", receiverId)) {
                    if (notify.get("batchId") != null && str(notify.get("batchId")).equals(str(own.get("batchId")))) {
                        notifyId = str(own.get("Id"));
                    }
                }
                Map<String, Object> row = doctorNotifyReceive(r, notifyId, receiverId);
                row.put("picUrl1", r.param("pic1"));
                row.put("picTip1", r.param("tip1"));
                st.insert("notifyReceive", row);
            }
            return ok(null);
        });
        s.route("FamilyMedicine/UpdateNotifyAudio", (r, st) -> {
            Map<String, Object> set = new LinkedHashMap<>();
            set.put("playStatus", "1");
            return st.update("notifyReceive", "Id", r.param("receiveId"), set) == 0 ? fail("记录不存在") : ok(null);
        });
        s.route("FamilyMedicine/SaveDoctorRecom", (r, st) -> {
            if (empty(r.param("userList"))) return fail("请选择居民");
            for (String user : r.param("userList").split(",")) {
                if (user.trim().isEmpty()) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("newsId", r.param("objectId"));
                row.put("doctorId", r.param("doctorId"));
                row.put("userId", user.trim());
                row.put("createTime", now());
                st.insert("recomdNews", row);
            }
            return ok(null);
        });

        // ---- follow-ups ----
        s.route("FamilyMedicine/SaveHypertension", (r, st) -> saveFollowup(st, r, "高血压随访", "FOLLOWUP_HYPERTENSION", "高血压患者健康管理"));
        s.route("FamilyMedicine/SaveDiabetes", (r, st) -> saveFollowup(st, r, "糖尿病随访", "FOLLOWUP_DIABETES", "2型糖尿病患者健康管理"));
        s.route("FamilyMedicine/SaveBds", (r, st) -> saveFollowup(st, r, "孕产随访", "FOLLOWUP_BDS", "孕产随访"));
        s.route("FamilyMedicine/SendSureMessage", (r, st) -> {
            JsonElement json = parse(r.param("jsonStr"));
            if (json == null || !json.isJsonObject()) return fail("参数错误");
            JsonObject o = json.getAsJsonObject();
            String id = o.has("id") ? o.get("id").getAsString() : "";
            Map<String, Object> rec = st.find("followup", "Id", id);
            if (rec == null) rec = st.find("serviceRecord", "Id", id);
            if (rec == null) return fail("记录不存在");
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("userId", rec.get("userId"));
            msg.put("taskType", "TYPE_SIGN_CONFIRM");
            msg.put("taskId", id);
            msg.put("messageTitle", "服务确认");
            msg.put("messageContent", o.has("serviceName") ? o.get("serviceName").getAsString() : "");
            msg.put("isRead", "0");
            msg.put("createDate", now());
            st.insert("message", msg);
            // marked sent once the message is stored, so whoever sees the mark finds the message
            rec.put("submitStatus", "0");
            return ok(null);
        });
        s.route("FamilyMedicine/SignCompleteConfirm", (r, st) -> {
            JsonElement json = parse(r.param("keyValue"));
            String id = json != null && json.isJsonObject() && json.getAsJsonObject().has("ID")
                    ? json.getAsJsonObject().get("ID").getAsString() : "";
            Map<String, Object> rec = st.find("followup", "Id", id);
            if (rec == null) rec = st.find("serviceRecord", "Id", id);
            if (rec == null) return fail("记录不存在");
            if (!empty(r.param("userId")) && !r.param("userId").equals(str(rec.get("userId")))) return fail("居民不匹配");
            rec.put("submitStatus", "1");
            rec.put("confirmType", r.param("submitType"));
            return ok(null);
        });
        s.route("FamilyMedicine/ThreeDaysFollow", (r, st) -> {
            // follow-ups whose next visit falls within three days from followTime
            Date from = day(r.param("followTime"));
            if (from == null) return fail("日期错误");
            Date to = addDays(from, 3);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : st.findAll("followup", "doctorId", r.param("doctorId"))) {
                Date next = day(str(f.get("nextFollowDate")));
                if (next != null && !next.before(from) && !next.after(to)) out.add(remindRow(st, f, str(f.get("nextFollowDate"))));
            }
            return listOrEmpty(out);
        });
        s.route("FamilyMedicine/SevenDaysNoFollow", (r, st) -> {
            // signed residents with no follow-up in the seven days up to followTime
            Date to = day(r.param("followTime"));
            if (to == null) return fail("日期错误");
            Date from = addDays(to, -7);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> res : signedResidents(st, r.param("doctorId"))) {
                String last = "";
                boolean recent = false;
                for (Map<String, Object> f : st.findAll("followup", "userId", res.get("residentId"))) {
                    Date d = day(str(f.get("followDate")));
                    if (d != null && !d.before(from) && !d.after(to)) recent = true;
                    if (str(f.get("followDate")).compareTo(last) > 0) last = str(f.get("followDate"));
                }
                if (recent) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("residentName", res.get("name"));
                row.put("followDate", last.isEmpty() ? "未随访" : last);
                row.put("followType", "七天未随访");
                out.add(row);
            }
            return listOrEmpty(out);
        });
        s.route("FamilyMedicine/GetServiceReviews", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> review : rows(st, "serviceReview")) {
                Map<String, Object> rec = st.find("serviceRecord", "Id", review.get("recordId"));
                if (rec == null || !str(rec.get("doctorId")).equals(r.param("doctorId"))) continue;
                Map<String, Object> res = st.find("resident", "userId", review.get("userId"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("residentName", res == null ? review.get("userName") : res.get("name"));
                item.put("residentPicUrl", res == null ? null : res.get("photoUrl"));
                item.put("reviewDate", review.get("createTime") == null ? now() : review.get("createTime"));
                item.put("reviewScore", review.get("score"));
                item.put("reviewContent", review.get("content"));
                item.put("serviceName", rec.get("serverContent"));
                item.put("serviceDate", rec.get("serverDate"));
                item.put("serviceContent", rec.get("serverContent"));
                item.put("doctorName", rec.get("doctorName"));
                out.add(item);
            }
            return listOrEmpty(page(out, r.param("pageSize"), r.param("pageNo")));
        });

        // ---- drugs ----
        s.route("FamilyMedicine/SaveDrug", (r, st) -> {
            JsonElement json = parse(r.param("jsonStr"));
            if (json == null || !json.isJsonObject()) return fail("参数错误");
            JsonObject o = json.getAsJsonObject();
            String resident = o.has("securityUserBaseinfoId") && !o.get("securityUserBaseinfoId").isJsonNull()
                    ? o.get("securityUserBaseinfoId").getAsString() : "";
            if (resident.isEmpty()) return fail("请选择居民");
            JsonArray drugs = o.has("drugList") ? o.getAsJsonArray("drugList") : new JsonArray();
            if (drugs.size() == 0) return fail("请添加药品");
            List<Map<String, Object>> drugList = new ArrayList<>();
            for (JsonElement e : drugs) {
                JsonObject d = e.getAsJsonObject();
                Map<String, Object> drug = new LinkedHashMap<>();
                drug.put("drugName", d.has("drugName") ? d.get("drugName").getAsString() : "");
                drug.put("amount", d.has("amount") ? d.get("amount").getAsString() : "");
                drug.put("unit", d.has("unit") ? d.get("unit").getAsString() : "");
                drugList.add(drug);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("doctorId", o.has("doctorId") ? o.get("doctorId").getAsString() : r.param("doctorId"));
            Map<String, Object> res = residentByPid(st, resident);
            row.put("pid", res == null ? resident : pidOf(res));
            row.put("residentId", res == null ? resident : res.get("userId"));
            row.put("residentName", res == null ? "" : res.get("name"));
            row.put("drugList", drugList);
            row.put("status", "0");
            row.put("createDate", now());
            st.insert("drugSend", row);
            return ok(null);
        });
        s.route("FamilyMedicine/GetDrugList", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : st.findAll("drugSend", "doctorId", r.param("doctorId"))) {
                Map<String, Object> item = new LinkedHashMap<>(d);
                item.put("id", d.get("Id"));
                out.add(item);
            }
            return listOrEmpty(page(out, r.param("pageSize"), r.param("pageNo")));
        });

        // ---- statistics: counts per day between start and end ----
        s.route("FamilyMedicine/GetSignStatistic", (r, st) -> {
            List<String> days = new ArrayList<>();
            for (Map<String, Object> p : st.findAll("signPsn", "doctorId", r.param("doctorId"))) {
                if (!empty(r.param("tagName"))) {
                    Map<String, Object> res = st.find("resident", "userId", p.get("userId"));
                    if (res == null || !str(res.get("tagNames")).contains(r.param("tagName"))) continue;
                }
                days.add(str(p.get("signDate")));
            }
            return perDay(days, r.param("start"), r.param("end"), r.param("pageSize"), r.param("pageNo"));
        });
        s.route("FamilyMedicine/AskStatistic", (r, st) -> {
            List<String> days = new ArrayList<>();
            for (Map<String, Object> a : st.findAll("ask", "doctorId", r.param("doctorId"))) days.add(str(a.get("createTime")));
            return perDay(days, r.param("start"), r.param("end"), r.param("pageSize"), r.param("pageNo"));
        });
        s.route("FamilyMedicine/QueryWorkloadAccount", (r, st) -> {
            // the doctor's work: follow-ups, consult replies, notices and drug sends
            List<String> days = new ArrayList<>();
            for (Map<String, Object> f : st.findAll("followup", "doctorId", r.param("doctorId"))) days.add(str(f.get("createTime")));
            for (Map<String, Object> m : st.findAll("askReceive", "doctorId", r.param("doctorId"))) {
                if ("0".equals(str(m.get("type")))) days.add(str(m.get("createTime")));
            }
            for (Map<String, Object> n : st.findAll("notify", "doctorId", r.param("doctorId"))) days.add(str(n.get("createTime")));
            for (Map<String, Object> d : st.findAll("drugSend", "doctorId", r.param("doctorId"))) days.add(str(d.get("createDate")));
            return perDay(days, r.param("startDate"), r.param("endDate"), r.param("pageSize"), r.param("pageNo"));
        });
    }

    // ---- rows ----

    static Map<String, Object> applyRow(Store st, Map<String, Object> a) {
        Map<String, Object> item = new LinkedHashMap<>(a);
        item.put("applyId", a.get("Id"));
        Map<String, Object> res = st.find("resident", "userId", a.get("userId"));
        item.put("name", res == null ? a.get("userName") : res.get("name"));
        if (res != null) {
            item.put("sexName", res.get("sexName"));
            item.put("idNo", res.get("idNo"));
            item.put("photoUrl", res.get("photoUrl"));
            item.put("tagNames", res.get("tagNames"));
            item.put("age", ageOf(res.get("birthDate")));
        }
        item.put("appointDate", millisOf(a.get("appointDate")));
        return item;
    }

    /** the residents signed with doctorId, in the shape of the doctor's resident list */
    static List<Map<String, Object>> signedResidents(Store st, String doctorId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : st.findAll("signPsn", "doctorId", doctorId)) {
            Map<String, Object> res = st.find("resident", "userId", p.get("userId"));
            if (res == null) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("residentId", res.get("userId"));
            item.put("pid", pidOf(res));
            item.put("signPsnId", p.get("Id"));
            for (String k : new String[]{"hspId", "name", "sexCode", "sexName", "idNo", "archiveNo", "photoUrl", "tagNames"}) {
                item.put(k, res.get(k));
            }
            item.put("birthDate", millisOf(res.get("birthDate")));
            item.put("age", ageOf(res.get("birthDate")));
            out.add(item);
        }
        return out;
    }

    static Map<String, Object> residentByPid(Store st, String pid) {
        Map<String, Object> res = st.find("resident", "pid", pid);
        return res != null ? res : st.find("resident", "userId", pid);
    }

    static Object pidOf(Map<String, Object> res) {
        return res.get("pid") != null ? res.get("pid") : res.get("userId");
    }

    static boolean replied(Store st, Map<String, Object> ask) {
        for (Map<String, Object> m : st.findAll("askReceive", "askId", ask.get("Id"))) {
            if ("0".equals(str(m.get("type")))) return true;
        }
        return false;
    }

    static Map<String, Object> doctorNotifyReceive(Req r, String notifyId, String receiverId) {
        Map<String, Object> row = fields(r, "doctorId", "content", "audioUrl", "audioTime", "title");
        row.put("notifyId", notifyId);
        row.put("receiverId", receiverId);
        row.put("userId", r.param("doctorId"));
        row.put("userType", "0");
        row.put("playStatus", "0");
        row.put("createTime", now());
        return row;
    }

    static Map<String, Object> remindRow(Store st, Map<String, Object> f, String date) {
        Map<String, Object> res = st.find("resident", "userId", f.get("userId"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("residentName", res == null ? f.get("userId") : res.get("name"));
        row.put("followDate", date);
        row.put("followType", f.get("serviceName"));
        return row;
    }

    /**
     * Keeps a follow-up record sent as jsonStr (securityId = the resident, doctorId, followDate,
     * nextFollowDate and the form fields) and answers with what the sign confirmation needs.
     * group is the sign service (its message) the record is listed under in Dweller/GetSignService.
     */
    static Map<String, Object> saveFollowup(Store st, Req r, String serviceName, String tableName, String group) {
        JsonElement json = parse(r.param("jsonStr"));
        if (json == null || !json.isJsonObject()) return fail("参数错误");
        JsonObject o = json.getAsJsonObject();
        Map<String, Object> row = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            row.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        String resident = firstOf(row, "securityId", "securityUserBaseinfoId", "residentId", "userId");
        if (resident.isEmpty()) return fail("居民信息不全");
        Map<String, Object> res = residentByPid(st, resident);
        row.put("userId", res == null ? resident : res.get("userId"));
        String doctorId = firstOf(row, "doctorId", "createUserId");
        if (doctorId.isEmpty()) {
            // the diabetes and antenatal forms leave the doctor out: it is the resident's signing doctor
            Map<String, Object> psn = st.find("signPsn", "userId", row.get("userId"));
            doctorId = psn == null ? "" : str(psn.get("doctorId"));
        }
        row.put("doctorId", doctorId);
        // the form sends its visit date as signDateTime and the next visit as nextDateTime
        row.put("followDate", firstOf(row, "signDateTime", "followDate"));
        row.put("nextFollowDate", firstOf(row, "nextDateTime", "nextFollowDate"));
        row.put("serviceName", serviceName);
        row.put("serviceGroup", group);
        row.put("tableName", tableName);
        row.put("columName", "ID");
        if (empty(str(row.get("followDate")))) row.put("followDate", today());
        // one follow-up of a kind per resident and visit date: a second one is refused outright
        for (Map<String, Object> f : st.findAll("followup", "userId", row.get("userId"))) {
            if (tableName.equals(f.get("tableName")) && str(row.get("followDate")).equals(str(f.get("followDate")))) {
                Map<String, Object> env = new LinkedHashMap<>();
                env.put("ResponseStatus", 0);
                env.put("Message", "已对该患者做过此次随访");
                env.put("Data", null);
                return env;
            }
        }
        row.put("createTime", now());
        row.put("submitStatus", "2");
        Map<String, Object> saved = st.insert("followup", row);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", saved.get("Id"));
        data.put("tableName", tableName);
        data.put("columName", "ID");
        data.put("serviceName", serviceName);
        data.put("signDate", String.valueOf(millisOf(row.get("followDate"))));
        return ok(data);
    }

    /**
     * The services of a sign (signService rows of signPsnId, each a message and its records) with the
     * follow-ups saved for its resident added as records under their service.
     */
    static List<Map<String, Object>> signServices(Store st, String signPsnId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> svc : st.findAll("signService", "signPsnId", signPsnId)) {
            Map<String, Object> item = FamilyRoutes.withId(svc);
            item.put("records", svc.get("records") instanceof List ? new ArrayList<>((List<?>) svc.get("records")) : new ArrayList<>());
            out.add(item);
        }
        Map<String, Object> psn = st.find("signPsn", "Id", signPsnId);
        if (psn == null) return out;
        for (Map<String, Object> f : st.findAll("followup", "userId", psn.get("userId"))) {
            Map<String, Object> group = null;
            for (Map<String, Object> item : out) {
                if (str(item.get("message")).equals(str(f.get("serviceGroup")))) group = item;
            }
            if (group == null) {
                group = new LinkedHashMap<>();
                group.put("message", f.get("serviceGroup"));
                group.put("records", new ArrayList<>());
                out.add(group);
            }
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("id", f.get("Id"));
            rec.put("tableName", f.get("tableName"));
            rec.put("columName", f.get("columName"));
            rec.put("serverContent", f.get("serviceName"));
            rec.put("serverDate", millisOf(f.get("followDate")));
            rec.put("submitStatus", f.get("submitStatus"));
            @SuppressWarnings("unchecked")
            List<Object> records = (List<Object>) group.get("records");
            records.add(rec);
        }
        return out;
    }

    /**
     * Keeps a message for a doctor (userId = the doctor's id, as the message centre asks), as the
     * app's message list reads it: msgTypeId tells the kind, messageContent holds the ids
     * ';'-separated where MessageListActivity looks for them, messageResult is the line shown.
     * The message type is kept too, so the centre lists it.
     */
    static void keepDoctorMessage(Store st, Object doctorId, String taskType, String taskName, String msgTypeId,
                                  String content, String title) {
        if (empty(str(doctorId))) return;
        if (st.find("messageTaskType", "taskType", taskType) == null) {
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("taskType", taskType);
            type.put("taskName", taskName);
            st.insert("messageTaskType", type);
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("userId", str(doctorId));
        msg.put("taskType", taskType);
        msg.put("msgTypeId", msgTypeId);
        msg.put("messageTitle", taskName);
        msg.put("messageContent", content);
        msg.put("messageResult", title);
        msg.put("isRead", "2");
        msg.put("createDate", String.valueOf(System.currentTimeMillis()));
        st.insert("message", msg);
    }

    static String firstOf(Map<String, Object> row, String... keys) {
        for (String k : keys) {
            if (!empty(str(row.get(k)))) return str(row.get(k));
        }
        return "";
    }

    /** one row per day with something, between start and end (timestamps or yyyy-MM-dd) */
    static Map<String, Object> perDay(List<String> times, String start, String end, String pageSize, String pageNo) {
        Date from = dateOf(start), to = dateOf(end);
        if (from == null || to == null) return fail("日期错误");
        to = addDays(day(new SimpleDateFormat("yyyy-MM-dd").format(to)), 1);
        TreeMap<String, Integer> counts = new TreeMap<>();
        for (String t : times) {
            Date d = dateOf(t);
            if (d == null || d.before(from) || !d.before(to)) continue;
            counts.merge(new SimpleDateFormat("yyyy-MM-dd").format(d), 1, Integer::sum);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("createDate", e.getKey());
            row.put("workCount", String.valueOf(e.getValue()));
            out.add(row);
        }
        return listOrEmpty(page(out, pageSize, pageNo));
    }

    // ---- replies ----

    static Map<String, Object> ok(Object data) {
        return envelope("0", "", data);
    }

    static Map<String, Object> fail(String err) {
        return envelope("1", err, null);
    }

    /** an empty list is answered the way the screens know: flag "1" with "查询列表为空！" */
    static Map<String, Object> listOrEmpty(List<Map<String, Object>> rows) {
        return rows.isEmpty() ? fail("查询列表为空！") : ok(rows);
    }

    static Map<String, Object> envelope(String flag, String err, Object data) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("flag", flag);
        inner.put("err", err);
        inner.put("data", data);
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("ResponseStatus", 1);
        env.put("Message", "成功");
        env.put("Data", StubServer.gson().toJson(inner));
        return env;
    }

    // ---- values ----

    static Map<String, Object> fields(Req r, String... names) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String n : names) row.put(n, r.param(n));
        return row;
    }

    static List<Map<String, Object>> rows(Store st, String table) {
        List<Map<String, Object>> rows = st.table(table);
        synchronized (rows) {
            return new ArrayList<>(rows);
        }
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> all, String pageSize, String pageNo) {
        int size = toInt(pageSize, 0);
        if (size <= 0) return all;
        int no = Math.max(1, toInt(pageNo, 1));
        int from = Math.min((no - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    static JsonElement parse(String json) {
        try {
            return json == null ? null : new JsonParser().parse(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double ratio(int part, int whole) {
        return whole == 0 ? 0 : (double) part / whole;
    }

    static double num(Object o) {
        try {
            return Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** epoch millis (as text) of a stored time given as millis, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" */
    static String millisOf(Object value) {
        Date d = dateOf(str(value));
        return d == null ? null : String.valueOf(d.getTime());
    }

    static Date dateOf(String value) {
        if (empty(value)) return null;
        String v = value.trim();
        if (v.matches("-?\\d{9,}")) return new Date(Long.parseLong(v));
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                return f.parse(v);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    static Date day(String value) {
        Date d = dateOf(value);
        if (d == null) return null;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return f.parse(f.format(d));
        } catch (ParseException e) {
            return null;
        }
    }

    static Date addDays(Date d, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    static String ageOf(Object birth) {
        Date d = dateOf(str(birth));
        if (d == null) return "";
        Calendar now = Calendar.getInstance(), b = Calendar.getInstance();
        b.setTime(d);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
        return String.valueOf(age);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
