// Part of the stand-in for the app's HTTP backend: the resident side of the family doctor part
// (activitys/FamilyDoctor): home page, sign teams and sign applies, sign services and their
// evaluations, consults (asks) and their chat, doctor notices, messages, tags, health card check,
// drug sends, recommended news, file upload.
//
// Replies have the shape the FamilyDoctor screens parse: {"ResponseStatus":1,"Message":..,"Data":<text>}
// where Data is the JSON TEXT of {"flag":"0"|"1","err":..,"sysdate":..,"data":..} (the screens call
// new JSONObject(response.getData().toString())). flag "1" means the backend refused.
//
// Everything answered comes from the store: what the app sent before (applies, asks, replies,
// evaluations, uploads) or rows a test put there first (teams, team members, news, notices, ...).
// Tables: signTeam, signTeamMember, serviceDict, signApply, signPsn, signService, serviceRecord,
// serviceReview, ask, askReceive, askComment, doctor, familyMember, resident, residentDetail,
// userTag, healthCard, notify, notifyReceive, message, messageTaskType, msgType, drugSend,
// recomdNews, news, newsPic, upload.
package com.garvalio.stub.routes;

import com.garvalio.stub.Req;
import com.garvalio.stub.Store;
import com.garvalio.stub.StubServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FamilyRoutes {

    public static void register(StubServer s) {
        registerMembersRelativesReminders(s);
        // ---- home page and sign teams ----
        s.route("Dweller/GetHomePage", (r, st) -> {
            Map<String, Object> psn = st.find("signPsn", "userId", r.param("userId"));
            if (psn == null) return fail("未签约");
            Map<String, Object> team = st.find("signTeam", "id", psn.get("teamId"));
            if (team == null) return fail("签约团队不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("commuSignTeamForm", team);
            Map<String, Object> p = new LinkedHashMap<>(psn);
            p.put("id", psn.get("Id"));
            data.put("commuSignPsn", p);
            return ok(data);
        });
        s.route("Dweller/QueryCommuSignTeam", (r, st) -> {
            String hspId = r.param("hspId");
            List<Map<String, Object>> teams = empty(hspId) ? st.table("signTeam") : st.findAll("signTeam", "hspId", hspId);
            return ok(page(copy(teams), r.param("pageSize"), r.param("pageNo")));
        });
        s.route("Dweller/QueryCommuSignTeamMenber", (r, st) -> {
            Map<String, Object> team = st.find("signTeam", "id", r.param("teamId"));
            if (team == null) return fail("团队不存在");
            Map<String, Object> data = new LinkedHashMap<>(team);
            data.put("commuSignTeamMenberFormList", copy(st.findAll("signTeamMember", "teamId", r.param("teamId"))));
            return ok(data);
        });
        s.route("Dweller/QueryCommuSignSevicedictXc", (r, st) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, Object> apply = latest(st.findAll("signApply", "userId", r.param("userId")));
            data.put("status", apply == null ? "" : apply.get("status"));
            data.put("reason", apply == null ? "" : apply.get("reason"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> d : st.findAll("serviceDict", "teamId", r.param("teamId"))) {
                Map<String, Object> item = new LinkedHashMap<>(d);
                item.put("clickflag", false);
                items.add(item);
            }
            data.put("list", items);
            return ok(data);
        });

        // ---- sign apply ----
        s.route("Dweller/GetSignApply", (r, st) -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> a : st.findAll("signApply", "userId", r.param("userId"))) {
                if (empty(r.param("teamId")) || r.param("teamId").equals(a.get("teamId"))) mine.add(a);
            }
            return ok(withId(latest(mine)));
        });
        s.route("Dweller/SignApply", (r, st) -> {
            if (empty(r.param("teamId")) || empty(r.param("userId"))) return fail("参数不全");
            for (Map<String, Object> a : st.findAll("signApply", "userId", r.param("userId"))) {
                if ("0".equals(a.get("status")) || "1".equals(a.get("status"))) return fail("已有签约申请");
            }
            Map<String, Object> row = fields(r, "teamId", "userId", "address", "appointDate", "signWay", "phone", "userName");
            row.put("status", "0");
            row.put("createTime", now());
            Map<String, Object> apply = st.insert("signApply", row);
            // a message for each doctor of the team (G3: the apply's id is its fourth field)
            for (Map<String, Object> m : st.findAll("signTeamMember", "teamId", r.param("teamId"))) {
                DoctorRoutes.keepDoctorMessage(st, m.get("hspStaffBaseinfoId"), "TYPE_SIGN_APPLY", "签约申请", "G3",
                        "签约申请;" + r.param("userName") + ";" + r.param("teamId") + ";" + apply.get("Id"), r.param("userName", "居民") + "申请签约");
            }
            return ok(withId(apply));
        });
        s.route("Dweller/CancelSign", (r, st) -> {
            Map<String, Object> set = new LinkedHashMap<>();
            set.put("status", "3");
            return st.update("signApply", "Id", r.param("id"), set) == 0 ? fail("申请不存在") : ok(null);
        });

        // ---- sign services and evaluations ----
        // the sign's services, with the follow-ups the doctor saved for the resident among their records
        s.route("Dweller/GetSignService", (r, st) -> ok(DoctorRoutes.signServices(st, r.param("signPsnId"))));
        s.route("Dweller/QueryServiceAssessment", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> rec : st.findAll("serviceRecord", "userId", r.param("userId"))) {
                Map<String, Object> item = withId(rec);
                Map<String, Object> review = st.find("serviceReview", "recordId", item.get("id"));
                if (review != null) {
                    Map<String, Object> rv = new LinkedHashMap<>();
                    rv.put("content", review.get("content"));
                    rv.put("beHelp", Float.parseFloat(String.valueOf(review.get("score"))));
                    item.put("orderReviews", rv);
                }
                out.add(item);
            }
            return ok(page(out, r.param("pageSize"), r.param("pageNo")));
        });
        s.route("Dweller/ServiceAssessment", (r, st) -> {
            if (st.find("serviceRecord", "Id", r.param("recordId")) == null) return fail("服务记录不存在");
            if (st.find("serviceReview", "recordId", r.param("recordId")) != null) return fail("已评价");
            st.insert("serviceReview", fields(r, "userId", "recordId", "userName", "content", "score"));
            return ok(null);
        });

        // ---- consults ----
        s.route("Dweller/FindAskList", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : st.findAll("ask", "userId", r.param("userId"))) out.add(askItem(a));
            // pageNo is an offset here (the screens send 0, 20, 40, ...)
            int from = toInt(r.param("pageNo"), 0), size = toInt(r.param("pageSize"), 20);
            return ok(new ArrayList<>(out.subList(Math.min(from, out.size()), Math.min(from + size, out.size()))));
        });
        s.route("Dweller/AddDoctorAsk", (r, st) -> {
            if (empty(r.param("content"))) return fail("内容不能为空");
            Map<String, Object> row = fields(r, "userId", "residentId", "residentName", "doctorName", "content", "doctorId",
                    "picUrl1", "picTip1", "picUrl2", "picTip2", "picUrl3", "picTip3");
            row.put("status", "0");
            row.put("shutSign", "0");
            row.put("createTime", now());
            Map<String, Object> ask = st.insert("ask", row);
            // a message for the doctor asked (D1: the ask's id is its third field)
            DoctorRoutes.keepDoctorMessage(st, ask.get("doctorId"), "TYPE_DOC_ASK", "居民咨询", "D1",
                    "咨询;" + ask.get("residentName") + ";" + ask.get("Id"), r.param("residentName", "居民") + "发来咨询：" + r.param("content"));
            return ok(ask.get("Id"));
        });
        s.route("Dweller/DeleteDoctorAsk", (r, st) -> {
            int n = st.delete("ask", "Id", r.param("askId"));
            st.delete("askReceive", "askId", r.param("askId"));
            return n == 0 ? fail("咨询不存在") : ok(null);
        });
        s.route("Dweller/FindAskDetail", (r, st) -> {
            Map<String, Object> ask = st.find("ask", "Id", r.param("askId"));
            if (ask == null) return fail("咨询不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, Object> doctor = st.find("doctor", "doctorId", ask.get("doctorId"));
            if (doctor != null) data.putAll(doctor);
            data.put("doctorId", ask.get("doctorId"));
            data.put("doctorName", ask.get("doctorName"));
            data.put("status", ask.get("status"));
            data.put("shutSign", ask.get("shutSign"));
            // the reminders tell of this ask: its doctor, when it was asked, the doctor's replies (type "0") so far
            List<Map<String, Object>> replies = st.findAll("askReceive", "askId", r.param("askId"));
            replies.removeIf(m -> !"0".equals(m.get("type")));
            String doctorName = String.valueOf(ask.get("doctorName"));
            data.put("askRemind", "您" + ask.get("createTime") + "的咨询已发给" + doctorName + "，医生会尽快回复");
            data.put("replyedRemind", replies.isEmpty() ? "" : doctorName + "已回复" + replies.size() + "条，最近一条于"
                    + latest(replies).get("createTime"));
            data.put("noReplyRemind", doctorName + "尚未回复您" + ask.get("createTime") + "的咨询，请耐心等待");
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> first = new LinkedHashMap<>();
            first.put("receiveId", "0");
            first.put("type", "1");
            first.put("content", ask.get("content"));
            first.put("picUrl1", ask.get("picUrl1"));
            first.put("picUrl2", ask.get("picUrl2"));
            first.put("picUrl3", ask.get("picUrl3"));
            first.put("residentId", ask.get("residentId"));
            first.put("residentName", ask.get("residentName"));
            first.put("createTime", ask.get("createTime"));
            first.put("playStatus", "1");
            list.add(first);
            for (Map<String, Object> m : st.findAll("askReceive", "askId", r.param("askId"))) list.add(withId(m, "receiveId"));
            data.put("receiveList", list);
            return ok(data);
        });
        s.route("Dweller/AddAskReceive", (r, st) -> {
            Map<String, Object> ask = st.find("ask", "Id", r.param("askId"));
            if (ask == null) return fail("咨询不存在");
            if ("1".equals(ask.get("shutSign"))) return fail("咨询已关闭");
            Map<String, Object> row = fields(r, "askId", "content", "doctorId", "picUrl1", "picTip1", "audioUrl", "audioTime");
            // type "1" is the resident's entry, whatever it carries (picUrl1/audioUrl tell the kind); "0" is the doctor's
            row.put("type", "1");
            row.put("userType", "0");
            row.put("playStatus", "1");
            row.put("residentId", ask.get("residentId"));
            row.put("residentName", ask.get("residentName"));
            row.put("createTime", now());
            return ok(withId(st.insert("askReceive", row), "receiveId"));
        });
        s.route("Dweller/UpdateAudioStatus", (r, st) -> {
            // the voice played: type "0" a consult reply, "1" a notice reply, "2" the notice itself
            String table = "0".equals(r.param("type")) ? "askReceive" : "1".equals(r.param("type")) ? "notifyReceive"
                    : "2".equals(r.param("type")) ? "notify" : null;
            Map<String, Object> set = new LinkedHashMap<>();
            set.put("playStatus", "1");
            return table == null || st.update(table, "Id", r.param("id"), set) == 0 ? fail("语音不存在") : ok(null);
        });
        s.route("Dweller/AskComments", (r, st) -> {
            Map<String, Object> ask = st.find("ask", "Id", r.param("askId"));
            if (ask == null) return fail("咨询不存在");
            if (st.find("askComment", "askId", r.param("askId")) != null) return fail("已评价");
            st.insert("askComment", fields(r, "askId", "userId", "content", "serviceScore", "specialtyScore", "beHelpScore", "userName"));
            Map<String, Object> set = new LinkedHashMap<>();
            set.put("status", "3");
            st.update("ask", "Id", r.param("askId"), set);
            // a message for the doctor asked (D3: the ask's id is its second field)
            DoctorRoutes.keepDoctorMessage(st, ask.get("doctorId"), "TYPE_DOC_ASK", "居民咨询", "D3",
                    "评价;" + ask.get("Id"), r.param("userName", "居民") + "评价了咨询：" + r.param("content", ""));
            return ok(null);
        });
        s.route("Dweller/FindDoctorDetail", (r, st) -> {
            Map<String, Object> doctor = st.find("doctor", "doctorId", r.param("doctorId"));
            return doctor == null ? fail("医生不存在") : ok(copyOf(doctor));
        });
        s.route("Dweller/GetAskJudge", (r, st) -> ok(copyOf(st.find("askComment", "askId", r.param("askId")))));

        // ---- family members, resident info, tags, health card ----
        s.route("Dweller/ListFamilyMember", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : st.findAll("familyMember", "userId", r.param("userId"))) out.add(withId(m, "memberId"));
            return ok(out);
        });
        s.route("Dweller/QuerysecurityBaseinfo", (r, st) -> {
            Map<String, Object> res = st.find("resident", "userId", r.param("userId"));
            return res == null ? fail("暂无居民信息") : ok(copyOf(res));
        });
        s.route("Dweller/GetResidentDetail", (r, st) -> {
            Map<String, Object> d = st.find("residentDetail", "residentId", r.param("securityUserBaseinfoId"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("residentTags", d == null ? new ArrayList<>() : d.get("residentTags"));
            data.put("phsRecords", d == null ? new ArrayList<>() : d.get("phsRecords"));
            return ok(data);
        });
        s.route("Dweller/FindUserTagList", (r, st) -> ok(copy(st.findAll("userTag", "residentId", r.param("residentId")))));
        s.route("Dweller/IsExistHealthCard", (r, st) -> {
            Map<String, Object> card = st.find("healthCard", "idNo", r.param("idNo"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isExistHealthCard", card != null);
            data.put("healthCard", copyOf(card));
            return ok(data);
        });

        // ---- doctor notices (group chat) ----
        s.route("Dweller/FindDoctorNotifyList", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : st.findAll("notify", "userId", r.param("userId"))) out.add(withId(n, "notifyId"));
            return ok(page(out, r.param("pageSize"), r.param("pageNo")));
        });
        s.route("Dweller/FindDoctorNotifyDetail", (r, st) -> {
            Map<String, Object> n = st.find("notify", "Id", r.param("notifyId"));
            if (n == null) return fail("通知不存在");
            Map<String, Object> data = new LinkedHashMap<>(n);
            Map<String, Object> doctor = st.find("doctor", "doctorId", n.get("doctorId"));
            if (doctor != null) data.putIfAbsent("doctorName", doctor.get("doctorName"));
            List<Map<String, Object>> list = new ArrayList<>();
            // the notice itself comes first (the doctor's, userType "0", type "0"), then the replies
            Map<String, Object> first = new LinkedHashMap<>();
            first.put("receiveId", "0");
            first.put("notifyId", n.get("Id"));
            first.put("userId", n.get("userId"));
            first.put("userType", "0");
            first.put("type", "0");
            first.put("content", n.get("content"));
            first.put("picUrl1", n.get("pic1"));
            first.put("picUrl2", n.get("pic2"));
            first.put("picUrl3", n.get("pic3"));
            first.put("audioUrl", n.get("audioUrl"));
            first.put("audioTime", n.get("audioTime"));
            first.put("playStatus", n.containsKey("playStatus") ? n.get("playStatus") : "0");
            first.put("createTime", n.get("createTime"));
            list.add(first);
            for (Map<String, Object> m : st.findAll("notifyReceive", "notifyId", r.param("notifyId"))) list.add(withId(m, "receiveId"));
            data.put("receiveList", list);
            return ok(data);
        });
        s.route("Dweller/AddDoctorNotifyReceive", (r, st) -> {
            if (st.find("notify", "Id", r.param("notifyId")) == null) return fail("通知不存在");
            Map<String, Object> row = fields(r, "notifyId", "userId", "content", "picUrl1", "picTip1", "userType", "audioUrl", "audioTime");
            row.put("type", !empty(r.param("audioUrl")) ? "3" : !empty(r.param("picUrl1")) ? "2" : "1");
            row.put("playStatus", "1");
            row.put("createTime", now());
            return ok(withId(st.insert("notifyReceive", row), "receiveId"));
        });

        // ---- messages ----
        s.route("Dweller/GetMessageTaskType", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : st.table("messageTaskType")) {
                Map<String, Object> item = new LinkedHashMap<>(t);
                int sum = 0, unread = 0;
                for (Map<String, Object> m : st.findAll("message", "taskType", t.get("taskType"))) {
                    if (!String.valueOf(m.get("userId")).equals(r.param("userId"))) continue;
                    sum++;
                    if (!"1".equals(m.get("isRead"))) unread++;
                    item.put("lastContent", m.get("messageResult") != null ? m.get("messageResult") : m.get("messageContent"));
                    item.put("lastCreateTime", m.get("createDate"));
                }
                // a type with no messages has no last time to show: it is left out
                if (sum == 0) continue;
                item.put("sum", String.valueOf(sum));
                item.put("unReadNum", unread);
                out.add(item);
            }
            return ok(out);
        });
        s.route("Dweller/GetMessageByTaskType", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : st.findAll("message", "userId", r.param("userId"))) {
                if (String.valueOf(m.get("taskType")).equals(r.param("taskType"))) out.add(withId(m, "messageId"));
            }
            // the doctor's message list pages by totalPage
            int size = toInt(r.param("pageSize"), 0);
            Map<String, Object> res = result("0", "", page(out, r.param("pageSize"), r.param("pageNo")));
            res.put("totalCount", String.valueOf(out.size()));
            res.put("totalPage", String.valueOf(size <= 0 ? 1 : Math.max(1, (out.size() + size - 1) / size)));
            return envelope(res);
        });
        s.route("Dweller/UpdateMessage", (r, st) -> {
            Map<String, Object> set = new LinkedHashMap<>();
            set.put("isRead", "1");
            return st.update("message", "Id", r.param("messageId"), set) == 0 ? fail("消息不存在") : ok(null);
        });
        s.route("Dweller/DelMessage", (r, st) -> {
            int n = 0;
            for (String id : String.valueOf(r.param("messageIds")).split(",")) n += st.delete("message", "Id", id.trim());
            return n == 0 ? fail("消息不存在") : ok(null);
        });
        s.route("Dweller/GetMsgType", (r, st) -> {
            Map<String, Object> t = st.find("msgType", "msgTypeId", r.param("msgTypeId"));
            return t == null ? fail("消息类型不存在") : ok(copyOf(t));
        });

        // ---- drug sends, recommended news, news ----
        s.route("Dweller/QueryDrugSend", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : st.findAll("drugSend", "pid", r.param("pid"))) out.add(withId(d));
            return ok(out);
        });
        s.route("Dweller/DrugSendConfirm", (r, st) -> {
            Map<String, Object> set = new LinkedHashMap<>();
            set.put("status", "1");
            return st.update("drugSend", "Id", r.param("id"), set) == 0 ? fail("送药记录不存在") : ok(null);
        });
        s.route("Dweller/FindRecomdNewsList", (r, st) -> {
            List<Map<String, Object>> all = empty(r.param("doctorId")) ? st.table("recomdNews") : st.findAll("recomdNews", "doctorId", r.param("doctorId"));
            return ok(page(copy(all), r.param("pageSize"), r.param("pageNo")));
        });
        s.route("Dweller/GetNews", (r, st) -> {
            List<Map<String, Object>> all = copy(st.findAll("news", "newTypeId", r.param("newTypeId")));
            Map<String, Object> res = result("0", "", page(all, r.param("perPage"), r.param("currentPage")));
            res.put("totalCount", String.valueOf(all.size()));
            return envelope(res);
        });
        s.route("Dweller/GetNewsPicRecommends", (r, st) -> ok(copy(st.findAll("newsPic", "newTypeId", r.param("newTypeId")))));
        s.route("Dweller/NewsInfo", (r, st) -> {
            Map<String, Object> n = st.find("news", "newsId", r.param("newsId"));
            return "<html><body><h3>" + (n == null ? "" : n.get("title")) + "</h3><div>" + (n == null ? "" : n.get("content")) + "</div></body></html>";
        });
        s.route("Dweller/GetPhsPdf", (r, st) -> {
            Map<String, Object> f = st.find("upload", "fileName", r.param("fileName"));
            return f == null ? null : f.get("bytes");
        });

        // ---- file upload (consult / notice pictures and voices) ----
        s.route("Dweller/UploadFile", (r, st) -> {
            byte[] bytes = r.files.get("file");
            if (bytes == null || bytes.length == 0) return fail0("没有文件");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("module", r.param("module"));
            row.put("fileType", r.param("fileType"));
            row.put("bytes", bytes);
            Map<String, Object> saved = st.insert("upload", row);
            // an absolute address on this server, so the app can load or play it directly
            String url = "http://127.0.0.1:" + s.port() + "/Dweller/File?id=" + saved.get("Id");
            saved.put("fileName", saved.get("Id"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", url);
            data.put("thumbUrl", url);
            data.put("size", String.valueOf(bytes.length));
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("ResponseStatus", 1);
            env.put("Message", "成功");
            env.put("Data", data);
            return env;
        });
        s.route("Dweller/File", (r, st) -> {
            Map<String, Object> f = st.find("upload", "Id", r.param("id"));
            return f == null ? null : f.get("bytes");
        });

        // ---- the entry (medical tab, home grid, more page): whose ID number is it ----
        // Data is the JSON text of {"state":1,"data":{"doctor":..,"team":..}} for a team member (the
        // regional doctor's side), {"state":2,"data":<resident record>} for a resident; anything else
        // is refused with ResponseStatus 0. A row that carries a cityCode matches only that city.
        s.route("FamilyMedicine/FamilyMedicineInfoByIdNo", (r, st) -> {
            String idNo = r.param("idNo"), city = r.param("cityCode");
            Map<String, Object> member = inCity(st.findAll("signTeamMember", "idNo", idNo), city);
            Map<String, Object> team = member == null ? null : st.find("signTeam", "id", member.get("teamId"));
            Map<String, Object> resident = inCity(st.findAll("resident", "idNo", idNo), city);
            if (empty(idNo) || (team == null && resident == null)) return fail0("未查询到该身份证号的医生或居民信息");
            Map<String, Object> res = new LinkedHashMap<>(), data = new LinkedHashMap<>();
            if (team != null) {
                res.put("state", 1);
                data.put("doctor", withId(member));
                data.put("team", withId(team));
            } else {
                res.put("state", 2);
                data.putAll(resident);
                data.putIfAbsent("securityUserBaseinfoId", resident.get("Id"));
                data.putIfAbsent("commConfigSexName", resident.get("sexName"));
                data.putIfAbsent("commConfigSexId", resident.get("sexCode"));
                data.putIfAbsent("birthday", resident.get("birthDate"));
            }
            res.put("data", data);
            return envelope(res);
        });
    }

    // ---- family members' edits, area dictionary, relatives, medication reminders, epidemic focus ----
    // Tables: familyMember, hspConfig (areas: parentCode, hspConfigCode, hspConfigName), relative,
    // phoneRemind, administrationDict, dosageUnitsDict (itemCode, itemName), epidemicAnalyze
    // (lifeCycleCode, type, yeatDateType, dateType, dateSort, epidemicName, epidemidNumber), attention.

    static void registerMembersRelativesReminders(StubServer s) {
        Store dicts = s.store();
        dicts.insert("hspConfig", rowOf("parentCode", "", "hspConfigCode", "410526", "hspConfigName", "滑县"));
        dicts.insert("hspConfig", rowOf("parentCode", "410526", "hspConfigCode", "H1", "hspConfigName", "城东社区"));
        dicts.insert("hspConfig", rowOf("parentCode", "410526", "hspConfigCode", "H2", "hspConfigName", "城西社区"));
        String[] routesOfUse = {"口服", "外用", "注射", "含服"};
        for (int i = 0; i < routesOfUse.length; i++) dicts.insert("administrationDict", rowOf("itemCode", String.valueOf(i + 1), "itemName", routesOfUse[i]));
        String[] units = {"片", "粒", "袋", "毫升"};
        for (int i = 0; i < units.length; i++) dicts.insert("dosageUnitsDict", rowOf("itemCode", String.valueOf(i + 1), "itemName", units[i]));

        s.route("Dweller/AddFamilyMember", (r, st) -> {
            if (empty(r.param("userId")) || empty(r.param("name")) || empty(r.param("idCard"))) return fail("家庭成员信息不完整");
            for (Map<String, Object> m : st.findAll("familyMember", "userId", r.param("userId"))) {
                if (r.param("idCard").equalsIgnoreCase(String.valueOf(m.get("idCard")))) return fail("该家庭成员已添加");
            }
            Map<String, Object> m = fields(r, "userId", "name", "sex", "idCard", "areaId", "tagIds", "linkPhone", "headUrl");
            m.put("relationName", r.param("relationId"));
            m.put("areaName", areaName(st, r.param("areaId")));
            m.put("birthDay", birthDay(r.param("idCard")));
            return ok(withId(st.insert("familyMember", m), "memberId"));
        });
        s.route("Dweller/ModifyFamilyMember", (r, st) -> {
            Map<String, Object> set = fields(r, "name", "idCard", "areaId", "address", "tagIds", "linkPhone", "headUrl");
            set.put("relationName", r.param("relationId"));
            set.values().removeIf(v -> v == null);
            if (set.containsKey("areaId")) set.put("areaName", areaName(st, r.param("areaId")));
            return st.update("familyMember", "Id", r.param("memberId"), set) == 0 ? fail("家庭成员不存在") : ok(null);
        });
        s.route("Dweller/DeleteFamilyMember", (r, st) ->
                st.delete("familyMember", "Id", r.param("memberId")) == 0 ? fail("家庭成员不存在") : ok(null));
        s.route("Dweller/UpdatesecurityBaseinfo", (r, st) -> {
            Map<String, Object> set = fields(r, "name", "idCard", "sex", "hspId", "tagIds");
            set.put("phoneNo", r.param("mobileTel"));
            set.values().removeIf(v -> v == null);
            if (!areaName(st, r.param("hspId")).isEmpty()) set.put("hspName", areaName(st, r.param("hspId")));
            return st.update("resident", "userId", r.param("userId"), set) == 0 ? fail("暂无居民信息") : ok(null);
        });
        s.route("Dweller/ListHspConfigBaseinfoDict", (r, st) -> ok(copy(st.findAll("hspConfig", "parentCode", r.param("itemCode", "")))));

        s.route("Dweller/FocusApply", (r, st) -> {
            if (empty(r.param("userId")) || empty(r.param("idNo"))) return fail("申请信息不完整");
            for (Map<String, Object> f : st.findAll("relative", "userId", r.param("userId"))) {
                if (r.param("idNo").equalsIgnoreCase(String.valueOf(f.get("idNo")))) return fail("已关注该亲友");
            }
            Map<String, Object> f = fields(r, "userId", "idNo", "name", "relationName", "relationId");
            f.put("phone", r.param("mobileTel"));
            f.put("validationFlag", "0");
            return ok(withId(st.insert("relative", f)));
        });
        s.route("Dweller/GetRelativeList", (r, st) -> ok(copy(st.findAll("relative", "userId", r.param("userId")))));

        s.route("Dweller/AddPhoneRemind", (r, st) -> {
            String time = r.param("time", "");
            if (empty(r.param("phoneUserId")) || empty(r.param("itemname")) || !time.matches("\\d{4}(-\\d{4})*")) {
                return fail("服药提醒信息不完整");
            }
            Map<String, Object> p = fields(r, "phoneUserId", "tenantId", "itemname", "cycle", "dosage", "dosageUnits", "administrationDict");
            p.put("isFlagRemind", "2");
            Map<String, Object> saved = st.insert("phoneRemind", p);
            List<Map<String, Object>> times = new ArrayList<>();
            for (String t : time.split("-")) {
                times.add(rowOf("itemId", saved.get("Id"), "messageId", st.nextId(),
                        "takeTime", t.substring(0, 2) + ":" + t.substring(2), "isTake", "0"));
            }
            saved.put("message", times);
            return ok(withId(saved));
        });
        s.route("Dweller/QueryPhoneRemind", (r, st) -> ok(copy(st.findAll("phoneRemind", "phoneUserId", r.param("phoneUserId")))));
        s.route("Dweller/QueryAdministrationDict", (r, st) -> ok(copy(st.table("administrationDict"))));
        s.route("Dweller/QueryDosageUnitsDict", (r, st) -> ok(copy(st.table("dosageUnitsDict"))));

        s.route("Dweller/FindEpidemicAnalyzeList", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : st.findAll("epidemicAnalyze", "lifeCycleCode", r.param("lifeCycleCode"))) {
                if (sameParams(e, r, "type", "yeatDateType", "dateType", "dateSort")) out.add(withId(e));
            }
            // the most cases first: the screen scales every bar to the first
            out.sort((a, b) -> toInt(String.valueOf(b.get("epidemidNumber")), 0) - toInt(String.valueOf(a.get("epidemidNumber")), 0));
            return ok(out);
        });
        s.route("Dweller/QueryAttention", (r, st) -> ok(copy(attentions(st, r))));
        s.route("Dweller/SaveAttentionInfo", (r, st) -> {
            if (empty(r.param("userId")) || empty(r.param("itemCode"))) return fail("关注信息不完整");
            if (attentions(st, r).isEmpty()) st.insert("attention", fields(r, "userId", "itemName", "itemCode", "attentionType"));
            return ok(null);
        });
    }

    static Map<String, Object> rowOf(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String areaName(Store st, String areaId) {
        Map<String, Object> area = st.find("hspConfig", "hspConfigCode", areaId);
        return area == null ? "" : String.valueOf(area.get("hspConfigName"));
    }

    /** the birthday an 18-digit ID number carries, as the milliseconds the member list formats */
    static String birthDay(String idCard) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyyMMdd").parse(idCard.substring(6, 14)).getTime());
        } catch (Exception e) {
            return "";
        }
    }

    static boolean sameParams(Map<String, Object> row, Req r, String... keys) {
        for (String k : keys) {
            Object v = row.get(k);
            if (!(v == null ? "" : String.valueOf(v)).equals(r.param(k, ""))) return false;
        }
        return true;
    }

    static List<Map<String, Object>> attentions(Store st, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : st.findAll("attention", "userId", r.param("userId"))) {
            if (String.valueOf(a.get("itemCode")).equals(r.param("itemCode")) && String.valueOf(a.get("attentionType")).equals(r.param("attentionType"))) out.add(a);
        }
        return out;
    }

    // ---- reply helpers ----

    static Map<String, Object> ok(Object data) {
        return envelope(result("0", "", data));
    }

    static Map<String, Object> fail(String err) {
        return envelope(result("1", err, null));
    }

    /** a refusal outside the flag convention (the upload reply is parsed directly) */
    static Map<String, Object> fail0(String msg) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("ResponseStatus", 0);
        env.put("Message", msg);
        env.put("Data", null);
        return env;
    }

    static Map<String, Object> result(String flag, String err, Object data) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("flag", flag);
        res.put("err", err);
        res.put("sysdate", now());
        res.put("data", data);
        return res;
    }

    static Map<String, Object> envelope(Map<String, Object> result) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("ResponseStatus", 1);
        env.put("Message", "成功");
        env.put("Data", StubServer.gson().toJson(result));
        return env;
    }

    // ---- row helpers ----

    static Map<String, Object> fields(Req r, String... names) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String n : names) row.put(n, r.param(n));
        return row;
    }

    /** a copy of the row with its store "Id" also under "id" (unless it brings its own) */
    static Map<String, Object> withId(Map<String, Object> row) {
        return withId(row, "id");
    }

    static Map<String, Object> withId(Map<String, Object> row, String idKey) {
        if (row == null) return null;
        Map<String, Object> out = new LinkedHashMap<>(row);
        if (out.get(idKey) == null) out.put(idKey, row.get("Id"));
        return out;
    }

    static Map<String, Object> copyOf(Map<String, Object> row) {
        return row == null ? null : new LinkedHashMap<>(row);
    }

    static List<Map<String, Object>> copy(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (rows) {
            for (Map<String, Object> r : rows) out.add(withId(r));
        }
        return out;
    }

    static Map<String, Object> askItem(Map<String, Object> a) {
        Map<String, Object> item = new LinkedHashMap<>(a);
        item.put("askId", a.get("Id"));
        return item;
    }

    /** the first row with no cityCode or the given one */
    static Map<String, Object> inCity(List<Map<String, Object>> rows, String city) {
        for (Map<String, Object> row : rows) {
            if (row.get("cityCode") == null || String.valueOf(row.get("cityCode")).equals(city)) return row;
        }
        return null;
    }

    static Map<String, Object> latest(List<Map<String, Object>> rows) {
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** page pageNo (1-based) of pageSize rows; a missing size gives everything */
    static List<Map<String, Object>> page(List<Map<String, Object>> all, String pageSize, String pageNo) {
        int size = toInt(pageSize, 0);
        if (size <= 0) return all;
        int no = Math.max(1, toInt(pageNo, 1));
        int from = Math.min((no - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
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

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
