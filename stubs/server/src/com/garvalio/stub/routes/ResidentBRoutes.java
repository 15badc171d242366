// Part of the stand-in for the app's HTTP backend: the paths of Resident health B (health records,
// health journal, health knowledge, health literacy tests, self tests). Every reply is computed from
// what the app sent and what is stored. The app reads these replies as BaseResponse whose Data is a
// JSON text {"flag":"0","err":"","data":...}; flag "0" is success.
// The news channels/articles, the test question banks and the record categories have no path in the
// app that creates them (an editor fills them on the real backend), so register() stores a small
// catalogue of them once; the replies read it like any other stored rows.
package com.garvalio.stub.routes;

import com.garvalio.stub.Req;
import com.garvalio.stub.Store;
import com.garvalio.stub.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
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

public class ResidentBRoutes {

    public static final String RECORDS = "rhb_selftest_records";      // blood pressure / sugar / height-weight values
    public static final String RECORD_TYPES = "rhb_record_types";     // health record categories
    public static final String RECORD_FILES = "rhb_record_files";     // files under a category
    public static final String JOURNALS = "rhb_journals";
    public static final String JOURNAL_PICS = "rhb_journal_pics";
    public static final String CHANNELS = "rhb_news_channels";
    public static final String SUBSCRIPTIONS = "rhb_news_subscriptions";
    public static final String NEWS = "rhb_news";
    public static final String BANNERS = "rhb_news_banners";
    public static final String TEST_TYPES = "rhb_test_types";
    public static final String QUESTIONS = "rhb_questions";
    public static final String ANSWERS = "rhb_test_answers";
    public static final String COLLECTS = "rhb_question_collects";
    public static final String SELFTEST_RESULTS = "rhb_selftest_bands";

    static final String PIC_PATH = "AreaApp-API/upload/healthTest/";

    private static final Gson GSON = new Gson();

    public static void register(StubServer s) {
        String host = "http://127.0.0.1:" + s.port() + "/";
        String pics = host + PIC_PATH;
        seed(s.store(), host, pics);
        // the article pages the news list links to (contentUrl)
        for (Map<String, Object> n : s.store().table(NEWS)) {
            final Object id = n.get("id");
            s.route("news/" + id + ".html", (req, st) -> {
                Map<String, Object> article = st.find(NEWS, "id", id);
                return article == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + article.get("title")
                        + "</title></head><body><h3>" + article.get("title") + "</h3><p>" + article.get("content")
                        + "</p></body></html>";
            });
        }
        // the record files the categories list (url), each a small PDF
        for (Map<String, Object> f : s.store().table(RECORD_FILES)) {
            final String url = String.valueOf(f.get("url"));
            s.route(url.substring(host.length()), (req, st) -> {
                Map<String, Object> file = st.find(RECORD_FILES, "url", url);
                return file == null ? null : pdf("Record " + file.get("codeValue") + "  " + file.get("date"));
            });
        }
        // the pictures of the test catalogue (cover, result and question images)
        for (String name : Arrays.asList("t1", "s1", "q1", "q2", "q3", "sq1", "sq2")) {
            s.route(PIC_PATH + name + ".png", (req, st) -> png(name));
        }

        // ---- health records: IntelligentMedical/Save, Query, DeleteMultiData ----
        s.route("IntelligentMedical/Save", (req, st) -> {
            String p1 = req.param("parameter1"), p2 = req.param("parameter2");
            if (empty(p1) || empty(p2) || !isNumber(p1) || !isNumber(p2)) return fail("参数错误");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", req.param("userId", req.param("securityUserBaseinfoId")));
            row.put("type1", req.param("indicatorsType1"));
            row.put("type2", req.param("indicatorsType2"));
            row.put("p1", p1);
            row.put("p2", p2);
            row.put("date", uniqueDate(st, now()));
            st.insert(RECORDS, row);
            return ok("");
        });
        s.route("IntelligentMedical/Query", (req, st) -> {
            String user = req.param("userId", req.param("securityUserBaseinfoId"));
            String t1 = req.param("indicatorsType1"), t2 = req.param("indicatorsType2");
            String start = req.param("start", ""), end = req.param("end", "");
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> rows = new ArrayList<>(st.findAll(RECORDS, "userId", user));
            rows.sort((a, b) -> String.valueOf(b.get("date")).compareTo(String.valueOf(a.get("date"))));
            for (Map<String, Object> r : rows) {
                if (!String.valueOf(r.get("type1")).equals(t1) || !String.valueOf(r.get("type2")).equals(t2)) continue;
                String day = String.valueOf(r.get("date")).substring(0, 10);
                if (!start.isEmpty() && day.compareTo(start) < 0) continue;
                if (!end.isEmpty() && day.compareTo(end) > 0) continue;
                Map<String, Object> self = new LinkedHashMap<>();
                self.put("date", r.get("date"));
                self.put("phoneSelfTest1", selfTest(r, "type1", "p1", user));
                self.put("phoneSelfTest2", selfTest(r, "type2", "p2", user));
                out.add(self);
            }
            return ok(out);
        });
        s.route("IntelligentMedical/DeleteMultiData", (req, st) -> {
            String user = req.param("userId");
            String data = req.param("data", "");
            if (data.isEmpty()) return fail("请选择要删除的记录");
            int n = 0;
            for (String date : data.split(",")) {
                for (Map<String, Object> r : st.findAll(RECORDS, "date", date.trim())) {
                    if (String.valueOf(r.get("userId")).equals(user)
                            && String.valueOf(r.get("type1")).equals(req.param("indicatorsType1"))) {
                        n += st.delete(RECORDS, "Id", r.get("Id"));
                    }
                }
            }
            return n > 0 ? ok("") : fail("记录不存在");
        });
        // categories (classCode only) or the files of one category (eventCode "%code%")
        s.route("IntelligentMedical/FindHealthRecordTypeList", (req, st) -> {
            String event = req.param("eventCode");
            if (event == null) {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> t : st.table(RECORD_TYPES)) {
                    Map<String, Object> big = new LinkedHashMap<>();
                    big.put("codeName", t.get("codeName"));
                    big.put("codeValue", t.get("codeValue"));
                    out.add(big);
                }
                return ok(out);
            }
            String code = event.replace("%", "");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : st.findAll(RECORD_FILES, "codeValue", code)) {
                Map<String, Object> child = new LinkedHashMap<>();
                child.put("codeName", f.get("codeName"));
                child.put("date", f.get("date"));
                child.put("url", f.get("url"));
                out.add(child);
            }
            return ok(out);
        });

        // ---- health journal ----
        s.route("IntelligentMedical/AddHealthDaily", (req, st) -> {
            JsonObject json = parseObject(req.param("jsonStr"));
            if (json == null || !json.has("journal")) return fail("日志格式错误");
            JsonObject journal = json.getAsJsonObject("journal");
            String content = str(journal, "content");
            if (empty(content)) return fail("请输入日志内容");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Id", empty(str(journal, "id")) ? st.nextId() : str(journal, "id"));
            row.put("userId", str(json, "userId"));
            row.put("content", content);
            row.put("type", empty(str(journal, "type")) ? "0" : str(journal, "type"));
            row.put("createTime", now());
            for (String block : Arrays.asList("blood", "sugar", "weiHei")) {
                if (json.has(block) && json.get(block).isJsonObject()) row.put(block, json.get(block).toString());
            }
            st.insert(JOURNALS, row);
            return ok("");
        });
        s.route("IntelligentMedical/FindHealthDailys", (req, st) -> {
            List<Map<String, Object>> rows = after(newestFirst(st.findAll(JOURNALS, "userId", req.param("userId"))), req.param("lastId", ""));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : page(rows, req.param("pageSize", ""), req.param("pageNo", ""))) {
                Map<String, Object> bean = new LinkedHashMap<>();
                Map<String, Object> journal = new LinkedHashMap<>();
                journal.put("id", r.get("Id"));
                journal.put("content", r.get("content"));
                journal.put("type", r.get("type"));
                journal.put("createTime", r.get("createTime"));
                bean.put("journal", journal);
                for (String block : Arrays.asList("blood", "sugar", "weiHei")) {
                    if (r.get(block) != null) bean.put(block, new JsonParser().parse(String.valueOf(r.get(block))));
                }
                bean.put("dailyPic", pictures(st, r.get("Id"), "0"));
                bean.put("medicalPic", pictures(st, r.get("Id"), "1"));
                out.add(bean);
            }
            return ok(out);
        });
        s.route("IntelligentMedical/DeleteHealthDaily", (req, st) -> {
            int n = st.delete(JOURNALS, "Id", req.param("id"));
            st.delete(JOURNAL_PICS, "journalId", req.param("id"));
            return n > 0 ? ok("") : fail("日志不存在");
        });
        s.route("IntelligentMedical/UpdateHealthDaily", (req, st) -> {
            String type = req.param("type");
            if (!"0".equals(type) && !"1".equals(type)) return fail("参数错误");
            Map<String, Object> set = new LinkedHashMap<>();
            set.put("type", type);
            return st.update(JOURNALS, "Id", req.param("id"), set) > 0 ? ok("") : fail("日志不存在");
        });
        // type 0 blood pressure, 1 blood sugar, 2 height/weight: the readings kept with the journals,
        // under data.blood / data.sugar / data.weiHei, from after the journal lastId when one is sent
        s.route("IntelligentMedical/FindHealthDailyReport", (req, st) -> {
            String type = req.param("type", "0");
            String block = "1".equals(type) ? "sugar" : "2".equals(type) ? "weiHei" : "blood";
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : after(newestFirst(st.findAll(JOURNALS, "userId", req.param("userId"))), req.param("lastId", ""))) {
                if (r.get(block) == null) continue;
                JsonObject values = parseObject(String.valueOf(r.get(block)));
                if (values == null) continue;
                values.addProperty("id", String.valueOf(r.get("Id")));
                values.addProperty("createTime", String.valueOf(r.get("createTime")));
                out.add(values);
            }
            Map<String, Object> byKind = new LinkedHashMap<>();
            byKind.put(block, page(out, req.param("pageSize", ""), req.param("pageNo", "")));
            return ok(byKind);
        });
        s.route("IntelligentMedical/UploadJournalImg", (req, st) -> {
            if (req.files.isEmpty()) return fail("没有图片");
            for (byte[] bytes : req.files.values()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("journalId", req.param("journalId"));
                row.put("type", req.param("type", "0"));
                row.put("bytes", bytes);
                st.insert(JOURNAL_PICS, row);
            }
            return ok("");
        });
        s.route("api/IntelligentMedical/FindHealthPicById", (req, st) -> {
            Map<String, Object> pic = st.find(JOURNAL_PICS, "Id", req.param("id"));
            return pic == null ? null : pic.get("bytes");
        });

        // ---- health knowledge ----
        s.route("IntelligentMedical/GetNewsTypes", (req, st) -> ok(channelsFor(st, req.param("userId"))));
        s.route("IntelligentMedical/SubcriptionNewsType", (req, st) -> {
            String user = req.param("userId");
            String ids = req.param("newsTypeIds", "");
            st.delete(SUBSCRIPTIONS, "userId", user);
            for (String id : ids.split(",")) {
                if (id.trim().isEmpty()) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", user);
                row.put("typeId", id.trim());
                st.insert(SUBSCRIPTIONS, row);
            }
            Map<String, Object> marker = new LinkedHashMap<>();
            marker.put("userId", user);
            marker.put("typeId", "");
            st.insert(SUBSCRIPTIONS, marker); // the user has chosen once: unchosen channels are now hidden
            return ok(channelsFor(st, user));
        });
        s.route("IntelligentMedical/GetNewsPicRecommends", (req, st) -> ok(st.findAll(BANNERS, "typeId", req.param("newTypeId"))));
        s.route("IntelligentMedical/GetNews", (req, st) -> {
            List<Map<String, Object>> all = st.findAll(NEWS, "typeId", req.param("newTypeId"));
            return news(page(all, req.param("perPage", "20"), req.param("currentPage", "1")), all.size(), req.param("perPage", "20"));
        });
        s.route("IntelligentMedical/SearchNews", (req, st) -> {
            String keyword = req.param("keyword", "");
            String type = req.param("typeId", "");
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> n : st.table(NEWS)) {
                if (!type.isEmpty() && !type.equals(String.valueOf(n.get("typeId")))) continue;
                if (String.valueOf(n.get("title")).contains(keyword) || String.valueOf(n.get("content")).contains(keyword)) {
                    hits.add(n);
                }
            }
            return news(page(hits, req.param("pageSize", "20"), req.param("currentPage", "1")), hits.size(), req.param("pageSize", "20"));
        });

        // ---- health literacy tests (testType 1) and self tests (testType 0) ----
        s.route("IntelligentMedical/QuestionTypeList", (req, st) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : st.findAll(TEST_TYPES, "testType", req.param("testType", "1"))) {
                Map<String, Object> bean = new LinkedHashMap<>(t);
                bean.remove("Id");
                bean.put("answerCount", String.valueOf(st.findAll(ANSWERS, "typeId", t.get("typeId")).size()));
                out.add(bean);
            }
            return ok(out);
        });
        s.route("IntelligentMedical/QuestionList", (req, st) -> {
            String user = req.param("phoneUserId");
            String only = req.param("questionId", "");
            List<Object> out = new ArrayList<>();
            // a question asked for by its id (a collected one) comes without its type
            for (Map<String, Object> q : only.isEmpty() ? st.findAll(QUESTIONS, "questionTypeId", req.param("typeId"))
                    : st.findAll(QUESTIONS, "questionId", only)) {
                Map<String, Object> bean = new LinkedHashMap<>(q);
                bean.remove("Id");
                Map<String, Object> collect = collectOf(st, user, q.get("questionId"));
                if (collect != null) bean.put("collectId", collect.get("Id")); // absent: not collected
                bean.put("collectsStatus", collect == null ? "0" : "1");
                out.add(bean);
            }
            return ok(out);
        });
        s.route("IntelligentMedical/AddTestAnswer", (req, st) -> {
            JsonObject json = parseObject(req.param("jsonStr"));
            if (json == null || empty(str(json, "typeId"))) return fail("答题数据错误");
            int correct = json.has("correctNum") ? json.get("correctNum").getAsInt() : 0;
            int wrong = json.has("wrongNum") ? json.get("wrongNum").getAsInt() : 0;
            int total = correct + wrong;
            int accuracy = total == 0 ? 0 : correct * 100 / total;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", str(json, "userId"));
            row.put("typeId", str(json, "typeId"));
            row.put("typeName", str(json, "typeName"));
            row.put("correctNum", String.valueOf(correct));
            row.put("wrongNum", String.valueOf(wrong));
            row.put("accuracy", String.valueOf(accuracy));
            row.put("answer", json.has("answer") ? json.get("answer").toString() : "[]");
            row.put("createTime", now());
            Map<String, Object> stored = st.insert(ANSWERS, row);
            Map<String, Object> answerBean = answerBean(st, stored);
            Map<String, Object> type = st.find(TEST_TYPES, "typeId", str(json, "typeId"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("typeId", row.get("typeId"));
            answer.put("typeName", type == null ? row.get("typeName") : type.get("typeName"));
            answer.put("userId", row.get("userId"));
            answer.put("answerList", Collections.singletonList(answerBean));
            Map<String, Object> inner = base();
            inner.put("data", GSON.toJson(answerBean));
            inner.put("answer", GSON.toJson(answer));
            return reply(inner);
        });
        s.route("IntelligentMedical/TestAnswerList", (req, st) -> {
            String user = req.param("phoneUserId");
            String typeId = req.param("typeId", "");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : st.findAll(TEST_TYPES, "testType", "1")) {
                if (!typeId.isEmpty() && !typeId.equals(String.valueOf(t.get("typeId")))) continue;
                List<Object> answers = new ArrayList<>();
                for (Map<String, Object> a : newestFirst(st.findAll(ANSWERS, "typeId", t.get("typeId")))) {
                    if (String.valueOf(a.get("userId")).equals(user)) answers.add(answerBean(st, a));
                }
                if (answers.isEmpty()) continue;
                Map<String, Object> bean = new LinkedHashMap<>(t);
                bean.remove("Id");
                bean.put("userId", user);
                bean.put("name", t.get("typeName"));
                bean.put("answerList", answers);
                out.add(bean);
            }
            return ok(out);
        });
        s.route("IntelligentMedical/DeleteTestAnswer", (req, st) -> {
            String user = req.param("phoneUserId");
            String id = req.param("id", ""), typeId = req.param("typeId", "");
            for (Map<String, Object> a : st.findAll(ANSWERS, "userId", user)) {
                if (!id.isEmpty() && !id.equals(String.valueOf(a.get("Id")))) continue;
                if (!typeId.isEmpty() && !typeId.equals(String.valueOf(a.get("typeId")))) continue;
                st.delete(ANSWERS, "Id", a.get("Id"));
            }
            return ok(new ArrayList<>());
        });
        s.route("IntelligentMedical/AddQuestionCollects", (req, st) -> {
            JsonObject json = parseObject(req.param("jsonStr"));
            if (json == null || empty(str(json, "questionId"))) return fail("收藏数据错误");
            Map<String, Object> q = st.find(QUESTIONS, "questionId", str(json, "questionId"));
            if (q == null) return fail("题目不存在");
            Map<String, Object> old = collectOf(st, str(json, "userId"), q.get("questionId"));
            if (old != null) return ok(String.valueOf(old.get("Id")));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", str(json, "userId"));
            row.put("questionId", q.get("questionId"));
            row.put("createTime", now());
            return ok(String.valueOf(st.insert(COLLECTS, row).get("Id")));
        });
        s.route("IntelligentMedical/DeleteQuestionCollects", (req, st) -> {
            String user = req.param("userId");
            String questionId = req.param("questionId", ""), collectId = req.param("collectId", "");
            int n = 0;
            for (Map<String, Object> c : st.findAll(COLLECTS, "userId", user)) {
                if (!collectId.isEmpty() && !collectId.equals(String.valueOf(c.get("Id")))) continue;
                if (!questionId.isEmpty() && !questionId.equals(String.valueOf(c.get("questionId")))) continue;
                n += st.delete(COLLECTS, "Id", c.get("Id"));
            }
            return n > 0 ? ok(new ArrayList<>()) : fail("没有收藏的题目");
        });
        s.route("IntelligentMedical/QuestionCollectsList", (req, st) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.findAll(COLLECTS, "userId", req.param("userId"))) {
                Map<String, Object> q = st.find(QUESTIONS, "questionId", c.get("questionId"));
                if (q == null) continue;
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("collectId", c.get("Id"));
                bean.put("userId", c.get("userId"));
                bean.put("createTime", c.get("createTime"));
                bean.put("questionId", q.get("questionId"));
                bean.put("questionName", q.get("questionName"));
                bean.put("questionTypeId", q.get("questionTypeId"));
                bean.put("questionContent", q.get("questionContent"));
                bean.put("questionAnswer", q.get("questionAnswer"));
                bean.put("answerdescribe", q.get("answerDescribe"));
                out.add(bean);
            }
            return ok(out);
        });
        s.route("IntelligentMedical/SelfTestAnswerList", (req, st) -> {
            String typeId = req.param("typeId");
            String score = req.param("score", "");
            if (!isNumber(score)) return fail("分数错误");
            double value = Double.parseDouble(score);
            for (Map<String, Object> band : st.findAll(SELFTEST_RESULTS, "typeId", typeId)) {
                double low = Double.parseDouble(String.valueOf(band.get("low")));
                double high = Double.parseDouble(String.valueOf(band.get("high")));
                if (value >= low && value <= high) {
                    Map<String, Object> result = new LinkedHashMap<>(band);
                    result.put("id", band.get("Id"));
                    result.remove("Id");
                    result.put("userId", req.param("userId"));
                    result.put("createTime", now());
                    return ok(GSON.toJson(result));
                }
            }
            return fail("没有对应的测试结果");
        });
    }

    // ---------------------------------------------------------------------------------------------

    private static Map<String, Object> selfTest(Map<String, Object> r, String typeKey, String valueKey, String user) {
        Map<String, Object> id = new LinkedHashMap<>();
        id.put("recordTime", r.get("date"));
        id.put("indicatorsType", r.get(typeKey));
        id.put("phoneUserId", user);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("securityUserBaseinfoId", user);
        t.put("parameter", new java.math.BigDecimal(String.valueOf(r.get(valueKey))));
        t.put("unit", unit(String.valueOf(r.get(typeKey))));
        return t;
    }

    private static String unit(String type) {
        switch (type) {
            case "1": return "cm";
            case "2": return "kg";
            case "3":
            case "4": return "mmHg";
            default: return "mmol/L";
        }
    }

    /** the records are keyed by their time, so a second save within the same second moves on a second */
    private static String uniqueDate(Store st, String date) {
        String d = date;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            while (st.find(RECORDS, "date", d) != null) d = f.format(new Date(f.parse(d).getTime() + 1000));
        } catch (java.text.ParseException ignored) {
        }
        return d;
    }

    private static List<Object> pictures(Store st, Object journalId, String type) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : st.findAll(JOURNAL_PICS, "journalId", journalId)) {
            if (!type.equals(String.valueOf(p.get("type")))) continue;
            Map<String, Object> pic = new LinkedHashMap<>();
            pic.put("pictureId", p.get("Id"));
            out.add(pic);
        }
        return out;
    }

    /** every channel; display 1 for the user's chosen ones (all of them until the user first chooses) */
    private static List<Object> channelsFor(Store st, String user) {
        List<Map<String, Object>> chosen = st.findAll(SUBSCRIPTIONS, "userId", user);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : st.table(CHANNELS)) {
            Map<String, Object> bean = new LinkedHashMap<>(c);
            bean.remove("Id");
            boolean shown = chosen.isEmpty();
            for (Map<String, Object> s : chosen) {
                if (String.valueOf(s.get("typeId")).equals(String.valueOf(c.get("id")))) shown = true;
            }
            bean.put("display", shown ? 1 : 0);
            out.add(bean);
        }
        return out;
    }

    private static Object news(List<?> rows, int total, String perPage) {
        List<Object> out = new ArrayList<>();
        for (Object o : rows) {
            @SuppressWarnings("unchecked")
            Map<String, Object> bean = new LinkedHashMap<>((Map<String, Object>) o);
            bean.remove("Id");
            out.add(bean);
        }
        Map<String, Object> inner = base();
        int size = isNumber(perPage) ? Math.max(1, Integer.parseInt(perPage)) : 20;
        inner.put("totalCount", String.valueOf(total));
        inner.put("totalPage", String.valueOf((total + size - 1) / size));
        inner.put("data", out);
        return reply(inner);
    }

    private static Map<String, Object> collectOf(Store st, String user, Object questionId) {
        for (Map<String, Object> c : st.findAll(COLLECTS, "userId", user)) {
            if (String.valueOf(c.get("questionId")).equals(String.valueOf(questionId))) return c;
        }
        return null;
    }

    /** one answer record; ranking = share of all answers of its type with a lower accuracy */
    private static Map<String, Object> answerBean(Store st, Map<String, Object> a) {
        List<Map<String, Object>> all = st.findAll(ANSWERS, "typeId", a.get("typeId"));
        int mine = Integer.parseInt(String.valueOf(a.get("accuracy")));
        int lower = 0;
        for (Map<String, Object> o : all) {
            if (Integer.parseInt(String.valueOf(o.get("accuracy"))) < mine) lower++;
        }
        int ranking = all.size() <= 1 ? 100 : lower * 100 / (all.size() - 1);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", a.get("Id"));
        bean.put("userId", a.get("userId"));
        bean.put("typeId", a.get("typeId"));
        bean.put("typeName", a.get("typeName"));
        bean.put("accuracy", a.get("accuracy"));
        bean.put("correctNum", a.get("correctNum"));
        bean.put("wrongNum", a.get("wrongNum"));
        bean.put("ranking", String.valueOf(ranking));
        bean.put("areaRanking", String.valueOf(ranking));
        bean.put("createTime", a.get("createTime"));
        return bean;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    /** the rows after the one whose Id is lastId (paging from the last row shown); all rows when lastId is empty */
    private static List<Map<String, Object>> after(List<Map<String, Object>> rows, String lastId) {
        if (empty(lastId)) return rows;
        for (int i = 0; i < rows.size(); i++) {
            if (lastId.equals(String.valueOf(rows.get(i).get("Id")))) return rows.subList(i + 1, rows.size());
        }
        return new ArrayList<>();
    }

    private static <T> List<T> page(List<T> rows, String size, String no) {
        if (!isNumber(size) || !isNumber(no)) return rows;
        int s = Integer.parseInt(size), n = Integer.parseInt(no);
        if (s <= 0 || n <= 0) return rows;
        int from = Math.min(rows.size(), (n - 1) * s);
        return rows.subList(from, Math.min(rows.size(), from + s));
    }

    private static Map<String, Object> base() {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("flag", "0");
        inner.put("err", "");
        inner.put("sysdate", now());
        return inner;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> inner = base();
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

    /** BaseResponse with status 1 whose Data is the inner reply as JSON text */
    private static Map<String, Object> reply(Map<String, Object> inner) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ResponseStatus", 1);
        r.put("Message", "");
        r.put("Data", GSON.toJson(inner));
        return r;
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

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean isNumber(String s) {
        if (empty(s)) return false;
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- the catalogue an editor keeps on the real backend ----

    private static void seed(Store st, String host, String pics) {
        if (!st.table(CHANNELS).isEmpty()) return;
        String[][] channels = {{"1", "推荐"}, {"2", "慢病管理"}, {"3", "合理膳食"}, {"4", "运动健身"}};
        for (int i = 0; i < channels.length; i++) {
            st.insert(CHANNELS, row("id", channels[i][0], "typeName", channels[i][1], "seq", i, "status", 1,
                    "operatorStatus", 0, "typeUrl", "", "createTime", "2026-01-01 08:00:00"));
        }
        String[][] news = {
                {"1", "冬季如何预防心脑血管疾病", "寒冷天气血管收缩，血压容易波动，注意保暖并按时服药。"},
                {"1", "每天走多少步最健康", "规律的中等强度步行有助于控制体重和血糖。"},
                {"2", "高血压患者的家庭自测方法", "测量前静坐五分钟，每天固定时间测量并记录。"},
                {"2", "糖尿病患者的血糖监测", "空腹和餐后两小时血糖都要关注，记录后带给医生。"},
                {"3", "少盐饮食从哪里做起", "成人每天食盐不超过5克，少吃腌制食品。"},
                {"4", "适合中老年人的运动方式", "太极拳、快走、游泳都是较好的有氧运动。"}};
        for (int i = 0; i < news.length; i++) {
            String id = "n" + (i + 1);
            st.insert(NEWS, row("id", id, "typeId", news[i][0], "title", news[i][1], "content", news[i][2],
                    "contentUrl", host + "news/" + id + ".html", "createTime", "2026-01-0" + (i + 1) + " 09:00:00",
                    "newsType", 0, "stick", 0, "source", "健康教育所", "hits", 0, "isCollection", 0));
        }
        st.insert(BANNERS, row("id", "b1", "typeId", "1", "title", "健康素养66条", "picUrl", "", "isSkip", "1",
                "skipNewsId", "n1", "skipUrl", host + "news/n1.html", "seq", "1", "status", "1"));

        st.insert(TEST_TYPES, row("typeId", "t1", "typeName", "健康素养基本知识", "testType", "1", "status", "1", "seq", "1",
                "describe", "测一测你的健康素养", "picUrl", pics + "t1.png", "maxPicUrl", pics + "t1.png", "createTime", "2026-01-01 08:00:00"));
        st.insert(TEST_TYPES, row("typeId", "s1", "typeName", "睡眠质量自测", "testType", "0", "status", "1", "seq", "1",
                "describe", "根据最近一个月的情况作答", "picUrl", pics + "s1.png", "maxPicUrl", pics + "s1.png", "createTime", "2026-01-01 08:00:00"));
        question(st, pics, "q1", "t1", "1", "成人正常血压的收缩压应低于多少？", "A;", "收缩压应低于140mmHg。",
                new String[][]{{"A", "140mmHg", "0"}, {"B", "160mmHg", "0"}, {"C", "180mmHg", "0"}});
        question(st, pics, "q2", "t1", "2", "以下哪些属于健康的生活方式？", "A;C;", "戒烟和适量运动都有益健康。",
                new String[][]{{"A", "戒烟", "0"}, {"B", "熬夜", "0"}, {"C", "适量运动", "0"}});
        question(st, pics, "q3", "t1", "3", "成人每天食盐摄入量不宜超过多少克？", "B;", "每天不超过5克。",
                new String[][]{{"A", "10克", "0"}, {"B", "5克", "0"}, {"C", "15克", "0"}});
        question(st, pics, "sq1", "s1", "1", "您入睡需要多长时间？", "", "",
                new String[][]{{"A", "30分钟以内", "0"}, {"B", "30到60分钟", "1"}, {"C", "60分钟以上", "2"}});
        question(st, pics, "sq2", "s1", "2", "您夜间醒来的次数？", "", "",
                new String[][]{{"A", "基本不醒", "0"}, {"B", "一到两次", "1"}, {"C", "三次以上", "2"}});
        st.insert(SELFTEST_RESULTS, row("typeId", "s1", "low", "0", "high", "1", "result", "睡眠良好",
                "resultSummary", "您的睡眠质量良好，请继续保持规律作息。"));
        st.insert(SELFTEST_RESULTS, row("typeId", "s1", "low", "2", "high", "4", "result", "睡眠欠佳",
                "resultSummary", "建议减少睡前使用手机，必要时咨询医生。"));

        st.insert(RECORD_TYPES, row("codeName", "门诊记录", "codeValue", "A01"));
        st.insert(RECORD_TYPES, row("codeName", "住院记录", "codeValue", "A02"));
        st.insert(RECORD_FILES, row("codeValue", "A01", "codeName", "门诊病历", "date", "2026-01-05", "url", host + "records/A01-1.pdf"));
    }

    private static void question(Store st, String pics, String id, String type, String seq, String name, String answer,
                                 String describe, String[][] options) {
        List<Object> optionList = new ArrayList<>();
        for (String[] o : options) {
            optionList.add(row("id", id + o[0], "questionId", id, "option", o[0], "optionContent", o[1], "optionScore", o[2]));
        }
        st.insert(QUESTIONS, row("questionId", id, "questionTypeId", type, "sqe", seq, "questionName", name,
                "questionContent", name, "questionAnswer", answer, "answerDescribe", describe, "answerdescribe", describe,
                "status", "1", "picUrl", pics + id + ".png", "optionList", optionList));
    }

    /** a one-page PDF showing one line (ASCII) */
    private static byte[] pdf(String line) {
        String text = "BT /F1 16 Tf 40 780 Td (" + line + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** a small picture (a coloured square with a border) standing for a catalogue image */
    private static byte[] png(String name) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int color = 0x3CB371 ^ (name.hashCode() & 0x7F7F7F);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, x < 2 || y < 2 || x > 61 || y > 61 ? 0x333333 : color);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }
}
