// Part of the stand-in for the app's HTTP backend: year tickets (travel year cards), the ticket
// centre and card package, renewals, travel goods and their orders and coupon codes, scenic intros
// and activities, real-card binding, the subway lines and home and company addresses of the traffic part.
//
// Replies have the app's BaseResponse shape: {"ResponseStatus":1 (0 = refused),"Message":..,"Data":..}.
// Everything answered comes from the store: what the app sent before (bought tickets, renewals,
// bindings) or rows a test (or an operator) put there first (cities, goods, intros, real cards...).
// Tables and their main keys (keys are the field names the app's beans read):
//   travelCity     CityCode, CityName, TicketFare, Status ("1" = on sale), Remark, AnnualCardPic, IDRules
//   freeCode       Freecode, CityCode, DicTravelPrice, Used
//   ticket         a year ticket: AssTravelCode, Name, Gender, IDCardNumber, CityCode, CityName, CustomerType,
//                  Status ("0" unpaid, "1" in review, "2" refused, "3" passed, "7" void, "8" active), RefundStatus, IsRenew,
//                  TicketPrice, EndDate (yyyyMMdd), Buyer (phone that bought it), Holder (phone it was bought for)
//   travelOrder    TradeNo, TicketPrice, PayAmount, FreeCodeUsed, AssTravelCode (a bought ticket's order)
//   renewal        Buyer, AssTravelCode, PayDate, TicketFare, TradeNo, Status ("0" unpaid, "1" paid)
//   travelContent  Code ("renew" ...), CONTENT
//   travelHelp     scope, code, cityCode, PUBTITLE, DetailString ...   (InfoBean rows)
//   goods          a travel good (TravelBean): ID, CityCode, NAME, GoodTypeID, PriceMin, ... , GoodsDetails
//   tripOrder      ORDERNO, Buyer, ID (good id), GoodsName, PAYTOTAL, PAYSTATE, COUNTS, PAYTIME, PIC
//   couponCode     ORDERNO, CODENO, CODESTATE (0 usable, 1 used), CHECKTIME, STATE, REMARK
//   intro          a scenic intro (CityTicketInfoBean): ID, CityCode, TITLE, PICTUREURL, REMARK, ContentString
//   activity       NAME, IntroIds (comma separated intro IDs)
//   realCard       Cardtype, CityName, AssTravelCode (the physical cards that may be bound)
//   binding        IDCardNumber, Cardtype, CityName, AssTravelCode
//   subwayStation  Line, NAME, ID, LANGITUDE, LATITUDE, ...; subwayEntrance: Station, NAME, ...
//   address        PhoneNumber, COLLECTCLASSIFY ("0" home, "1" company), ADDRESSNAME, DETAILEDADDRESS, LONGITUDE, LATITUDE
// The card package also reads healthCard (RemoteRoutes), busProduct and certification (PaymentRoutes), city (HomeRoutes).
package com.garvalio.stub.routes;

import com.garvalio.stub.Req;
import com.garvalio.stub.Store;
import com.garvalio.stub.StubServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TravelRoutes {

    public static void register(StubServer s) {
        // ---- year tickets: cities, free codes, purchase ----
        s.route("TravelService/Citys", (r, st) -> ok(copy(st.table("travelCity"))));
        s.route("TravelService/PostFreeCodeAble", (r, st) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, Object> code = null;
            for (Map<String, Object> c : st.findAll("freeCode", "Freecode", r.param("Freecode"))) {
                if (same(c.get("CityCode"), r.param("CityCode")) && !"true".equals(String.valueOf(c.get("Used")))) code = c;
            }
            Map<String, Object> city = st.find("travelCity", "CityCode", r.param("CityCode"));
            data.put("UseAble", code != null);
            data.put("UseAbleMsg", code != null ? "" : "该券号不可用");
            data.put("TravelPrice", city == null ? null : city.get("TicketFare"));
            data.put("DicTravelPrice", code == null ? null : code.get("DicTravelPrice"));
            return ok(data);
        });
        s.route("TravelService/PostIsBuyPayTravel", (r, st) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            boolean has = false;
            for (Map<String, Object> t : st.findAll("ticket", "IDCardNumber", r.param("IdCardNumber"))) {
                if (same(t.get("CityCode"), r.param("CityCode")) && !expired(t) && !"7".equals(t.get("Status"))) has = true;
            }
            data.put("IsBuyPayTravelState", has ? "1" : "0");
            data.put("MessageInfo", has ? "该身份证已购买本城市旅游年票" : "");
            return ok(data);
        });
        s.route("TravelService/BuyTravelRequest", (r, st) -> {
            Map<String, Object> city = st.find("travelCity", "CityCode", r.param("CityCode"));
            if (city == null || !"1".equals(String.valueOf(city.get("Status")))) return fail("该城市未开通旅游年票");
            Map<String, Object> code = null;
            String free = r.param("FreeCode");
            if (!empty(free)) {
                for (Map<String, Object> c : st.findAll("freeCode", "Freecode", free)) {
                    if (same(c.get("CityCode"), r.param("CityCode")) && !"true".equals(String.valueOf(c.get("Used")))) code = c;
                }
                if (code == null) return fail("该券号不可用");
                code.put("Used", "true");
            }
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("AssTravelCode", "NP" + st.nextId() + r.param("CityCode", ""));
            t.put("Name", r.param("Name"));
            t.put("Gender", r.param("Gender"));
            t.put("IDCardNumber", r.param("IDCardNumber"));
            t.put("CityCode", city.get("CityCode"));
            t.put("CityName", city.get("CityName"));
            t.put("AnnualCardPic", city.get("AnnualCardPic"));
            t.put("CustomerType", r.param("CustomerType"));
            t.put("Status", code != null ? "1" : "0");
            t.put("RefundStatus", "0");
            t.put("IsRenew", 0);
            t.put("TicketPrice", code != null ? code.get("DicTravelPrice") : r.param("TicketPrice", String.valueOf(city.get("TicketFare"))));
            t.put("EndDate", day(365));
            t.put("IssuingOrg", r.param("IssuingOrg"));
            t.put("Buyer", r.param("CellPhoneNumber"));
            t.put("Holder", r.param("ContactNumber"));
            st.insert("ticket", t);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("TradeNo", "T" + st.nextId());
            order.put("TicketPrice", t.get("TicketPrice"));
            order.put("PayAmount", t.get("TicketPrice"));
            order.put("FreeCodeUsed", code != null);
            order.put("AssTravelCode", t.get("AssTravelCode"));
            st.insert("travelOrder", order);
            return ok(order);
        });
        s.route("PubContentService/GetVerifyIssuingOrgs", (r, st) -> {
            // The issuing authority on the back of an ID card must belong to the ticket's city.
            String org = r.param("issuingOrg", "");
            String city = r.param("cityName", "");
            String bare = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
            return !bare.isEmpty() && org.contains(bare) ? ok(true) : fail("发证机关和年票城市不匹配");
        });

        // ---- the customer's tickets ----
        s.route("TravelService/CustomerTravelList", (r, st) -> {
            String phone = r.param("CellPhoneNumber");
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> mine = new ArrayList<>(), bought = new ArrayList<>(), mineOld = new ArrayList<>(), boughtOld = new ArrayList<>();
            for (Map<String, Object> t : st.table("ticket")) {
                boolean old = expired(t);
                if (same(t.get("Holder"), phone)) (old ? mineOld : mine).add(ticketOut(t));
                if (same(t.get("Buyer"), phone)) (old ? boughtOld : bought).add(ticketOut(t));
            }
            data.put("wodenianpiao", mine);
            data.put("wodegoumai", bought);
            data.put("wodeshixiao", mineOld);
            data.put("goumaishixiao", boughtOld);
            return ok(data);
        });
        s.route("TravelService/MyCustomerTravels", (r, st) -> ok(tickets(st, "Holder", r.param("CELLPHONENUMBER"), false)));
        s.route("TravelService/CustomerTravels", (r, st) -> ok(tickets(st, "Buyer", r.param("CELLPHONENUMBER"), false)));
        s.route("TravelService/TravelList", (r, st) -> ok(tickets(st, "Buyer", r.param("CellPhoneNumber"), false)));
        s.route("TravelService/GetOverTimeCardPacketList", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : st.findAll("ticket", "IDCardNumber", r.param("IDCardNumber"))) {
                if (expired(t)) out.add(ticketOut(t));
            }
            return ok(out);
        });
        s.route("TravelService/GetCardPacketList", (r, st) -> {
            List<Map<String, Object>> travels = new ArrayList<>();
            for (Map<String, Object> t : st.findAll("ticket", "IDCardNumber", r.param("IDCardNumber"))) {
                if (!expired(t)) travels.add(ticketOut(t));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("CustomerTravels", travels);
            // the holder's health card (RemoteRoutes) and opened bus service (PaymentRoutes)
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> c : st.findAll("healthCard", "IDCardNo", r.param("IDCardNumber"))) {
                Map<String, Object> card = new LinkedHashMap<>(c);
                Map<String, Object> city = st.find("city", "CITYCODE", c.get("CityCode"));
                card.put("HeathCardCity", city != null ? city.get("CITYNAME") : null);
                cards.add(card);
            }
            List<Map<String, Object>> products = new ArrayList<>();
            Map<String, Object> holder = st.find("certification", "IDCardNumber", r.param("IDCardNumber"));
            for (Map<String, Object> p : st.findAll("busProduct", "CertNo", r.param("IDCardNumber"))) {
                Map<String, Object> product = new LinkedHashMap<>(p);
                product.put("ProductState", p.get("ProductStatus"));
                product.put("CustomerName", holder != null ? holder.get("Name") : null);
                products.add(product);
            }
            data.put("HealthCards", cards);
            data.put("CustomerProducts", products);
            return ok(data);
        });
        s.route("TravelService/CustomerTravelinfo", (r, st) -> {
            Map<String, Object> t = st.find("ticket", "AssTravelCode", r.param("TravelCode"));
            if (t == null || !same(t.get("IDCardNumber"), r.param("IDCardNumber"))) return fail("未查询到年票信息");
            return ok(ticketOut(t));
        });

        // ---- renewal ----
        s.route("TravelService/RechargeTravelQuery", (r, st) -> {
            Map<String, Object> t = st.find("ticket", "AssTravelCode", r.param("AssTravelCode"));
            if (t == null || !same(t.get("IDCardNumber"), r.param("IDCardNumber"))) return fail("未查询到年票信息");
            return ok(ticketOut(t));
        });
        s.route("TravelService/RenewTravel", (r, st) -> {
            Map<String, Object> t = st.find("ticket", "AssTravelCode", r.param("AssTravelCode"));
            if (t == null || !same(t.get("IDCardNumber"), r.param("IDCardNumber"))) return fail("未查询到年票信息");
            Map<String, Object> city = st.find("travelCity", "CityCode", t.get("CityCode"));
            Object fare = city != null ? city.get("TicketFare") : t.get("TicketPrice");
            Map<String, Object> renewal = new LinkedHashMap<>();
            renewal.put("Buyer", r.param("CellPhoneNumber"));
            renewal.put("AssTravelCode", t.get("AssTravelCode"));
            renewal.put("PayDate", day(0));
            renewal.put("TicketFare", fare);
            renewal.put("Status", "0");
            renewal.put("TradeNo", "R" + st.nextId());
            st.insert("renewal", renewal);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("TradeNo", renewal.get("TradeNo"));
            order.put("TicketPrice", fare);
            order.put("PayAmount", fare);
            order.put("FreeCodeUsed", false);
            return ok(order);
        });
        // The year-card project's pay-commit URL (ClassifyProject.TravelComit), for a bought ticket's
        // order or a renewal, once the buyer's wallet has paid it (PaymentRoutes.takeTransfer): the
        // ticket goes to review, or the renewal is paid and the ticket runs a year from tomorrow.
        s.route("TravelService/BuyTravelCommit", (r, st) -> {
            String no = r.param("TradeNo");
            Map<String, Object> order = st.find("travelOrder", "TradeNo", no), renewal = st.find("renewal", "TradeNo", no);
            if (empty(no) || order == null && renewal == null) return fail("订单不存在");
            Map<String, Object> t = st.find("ticket", "AssTravelCode", (order != null ? order : renewal).get("AssTravelCode"));
            if (t == null) return fail("订单不存在");
            if (!PaymentRoutes.takeTransfer(st, no, order != null ? t.get("Buyer") : renewal.get("Buyer"),
                    order != null ? order.get("PayAmount") : renewal.get("TicketFare"))) return fail("订单未支付");
            if (order != null) t.put("Status", "1");
            else {
                renewal.put("Status", "1");
                t.put("EndDate", day(366));
            }
            return ok(null);
        });
        s.route("TravelService/CustomerTravelPayDetails", (r, st) -> {
            List<Map<String, Object>> all = copy(st.findAll("renewal", "Buyer", r.param("CellPhoneNumber")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("CustomerTravelPayDetailList", page(all, r.param("PageNo", "1"), r.param("PageSize", "10")));
            return ok(data);
        });
        s.route("PubContentService/GetTravelRenewalsContent", (r, st) -> {
            Map<String, Object> c = st.find("travelContent", "Code", "renew");
            return c == null ? fail("暂无续费说明") : ok(c);
        });
        s.route("PubContentService/GetTraveHelpCenter", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : st.findAll("travelHelp", "code", r.param("code"))) {
                if (h.get("cityCode") == null || same(h.get("cityCode"), r.param("cityCode"))) out.add(new LinkedHashMap<>(h));
            }
            return ok(out);
        });

        // ---- travel goods, their orders and coupon codes ----
        s.route("Trip/TripGoodsSearch", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String city = r.param("CityCode", "");
            String name = r.param("GoodName", "");
            for (Map<String, Object> g : st.table("goods")) {
                if (!city.isEmpty() && !same(g.get("CityCode"), city)) continue;
                if (!name.isEmpty() && !String.valueOf(g.get("NAME")).contains(name)) continue;
                out.add(new LinkedHashMap<>(g));
            }
            return ok(page(out, r.param("PageIndex", "1"), r.param("PageSize", "10")));
        });
        s.route("Trip/TripGoodsDetailSearch", (r, st) -> {
            Map<String, Object> g = st.find("goods", "ID", r.param("id"));
            return g == null ? fail("商品不存在") : ok(g);
        });
        s.route("TripOrder/TripOrder", (r, st) -> {
            // PAYSTATE selects the lapsed orders (0: the order's own PAYSTATE is unpaid "0" or
            // cancelled, anything but paid "1"), or among the others the orders with codes to use
            // (1) or used-up orders (2): an order is used up when every coupon code of it has been
            // checked.
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : st.findAll("tripOrder", "Buyer", r.param("CellPhoneNumber"))) {
                Map<String, Object> row = orderOut(st, o);
                boolean lapsed = o.get("PAYSTATE") != null && !"1".equals(String.valueOf(o.get("PAYSTATE")));
                boolean usedUp = ((Integer) row.get("NOTUSEDCOUNT")) == 0;
                if ("0".equals(r.param("PAYSTATE")) ? lapsed : !lapsed && usedUp == "2".equals(r.param("PAYSTATE"))) out.add(row);
            }
            return ok(page(out, r.param("PageIndex", "1"), r.param("PageSize", "10")));
        });
        s.route("TripOrder/PostTicketOrderDetail", (r, st) -> {
            Map<String, Object> o = st.find("tripOrder", "ORDERNO", r.param("orderNo"));
            if (o == null) return fail("订单不存在");
            Map<String, Object> g = st.find("goods", "ID", o.get("ID"));
            List<Map<String, Object>> unused = new ArrayList<>(), used = new ArrayList<>();
            for (Map<String, Object> c : st.findAll("couponCode", "ORDERNO", o.get("ORDERNO"))) {
                Map<String, Object> code = new LinkedHashMap<>();
                code.put("CODENO", c.get("CODENO"));
                code.put("CHECKTIME", c.get("CHECKTIME"));
                ("1".equals(String.valueOf(c.get("CODESTATE"))) ? used : unused).add(code);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("ORDERNO", o.get("ORDERNO"));
            d.put("GOODSNAME", o.get("GoodsName"));
            d.put("GOODSDETAILS", g == null ? "" : g.get("GoodsDetails"));
            d.put("TRIPGOODSID", o.get("ID"));
            d.put("PAYCOUNTS", unused.size() + used.size());
            d.put("PAYTOTAL", String.valueOf(o.get("PAYTOTAL")));
            d.put("IMGURL", o.get("PIC"));
            d.put("PAYTIME", o.get("PAYTIME"));
            d.put("RESERVETIME", o.get("RESERVETIME"));
            d.put("USEDCOUPCODECOUNT", used.size());
            d.put("TRIPGOODSCOUPONCODES", unused);
            d.put("USEDTRIPGOODSCOUPONCODES", used);
            return ok(d);
        });
        s.route("TripOrder/GetCouponCodesByOrderNo", (r, st) -> ok(copy(st.findAll("couponCode", "ORDERNO", r.param("OrderNo")))));
        s.route("Trip/TripOrderDetail", (r, st) -> {
            // Transaction records of a good: one row per checked coupon code of its orders.
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : st.findAll("tripOrder", "ID", r.param("ID"))) {
                for (Map<String, Object> c : st.findAll("couponCode", "ORDERNO", o.get("ORDERNO"))) {
                    if (!"1".equals(String.valueOf(c.get("CODESTATE")))) continue;
                    Map<String, Object> rec = new LinkedHashMap<>();
                    rec.put("CELLPHONENUMBER", o.get("Buyer"));
                    rec.put("RESERVETIME", c.get("CHECKTIME"));
                    rec.put("PAYCOUNT", 1);
                    out.add(rec);
                }
            }
            return ok(page(out, r.param("PageIndex", "1"), r.param("PageSize", "10")));
        });

        // ---- scenic intros and activities ----
        s.route("PubContentService/GetTravelIntroListNew", (r, st) ->
                ok(page(copy(st.table("intro")), r.param("pageNo", "1"), r.param("pageSize", "10"))));
        s.route("PubContentService/GetTravelIntroList", (r, st) -> ok(copy(st.findAll("intro", "CityCode", r.param("cityCode")))));
        s.route("PubContentService/GetTravelIntro", (r, st) -> {
            Map<String, Object> i = st.find("intro", "ID", r.param("Id"));
            return i == null ? fail("景区不存在") : ok(i);
        });
        s.route("PubContentService/GetTravelActivitySingle", (r, st) -> {
            Map<String, Object> i = st.find("intro", "ID", r.param("ID"));
            return i == null ? fail("活动不存在") : ok(i);
        });
        s.route("PubContentService/GetTravelActivity", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : st.table("activity")) {
                List<Map<String, Object>> models = new ArrayList<>();
                for (String id : String.valueOf(a.get("IntroIds")).split(",")) {
                    Map<String, Object> i = st.find("intro", "ID", id.trim());
                    if (i != null) models.add(new LinkedHashMap<>(i));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("NAME", a.get("NAME"));
                row.put("TravelActivityModels", models);
                out.add(row);
            }
            return ok(out);
        });

        // ---- real (physical / bank) card binding ----
        s.route("TravelService/GetCardtypes", (r, st) -> {
            List<Object> types = new ArrayList<>();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : st.table("realCard")) {
                if (types.contains(c.get("Cardtype"))) continue;
                types.add(c.get("Cardtype"));
                out.add(result(c.get("Cardtype")));
            }
            return ok(out);
        });
        s.route("TravelService/GetCardCitys", (r, st) -> {
            List<Object> cities = new ArrayList<>();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : st.findAll("realCard", "Cardtype", r.param("Cardtype"))) {
                if (cities.contains(c.get("CityName"))) continue;
                cities.add(c.get("CityName"));
                out.add(result(c.get("CityName")));
            }
            return ok(out);
        });
        s.route("TravelService/CustomerBindingTravel", (r, st) -> {
            // result: 1 bound, 2 this type is already bound to the ID card, 0 no such card.
            for (Map<String, Object> b : st.findAll("binding", "IDCardNumber", r.param("IDCardNumber"))) {
                if (same(b.get("Cardtype"), r.param("Cardtype"))) return ok(result(2));
            }
            Map<String, Object> card = null;
            for (Map<String, Object> c : st.findAll("realCard", "AssTravelCode", r.param("AssTravelCode"))) {
                if (same(c.get("Cardtype"), r.param("Cardtype")) && same(c.get("CityName"), r.param("CityName"))) card = c;
            }
            if (card == null) return ok(result(0));
            Map<String, Object> b = new LinkedHashMap<>();
            for (String k : new String[]{"Name", "CityName", "Cardtype", "IDCardNumber", "AssTravelCode"}) b.put(k, r.param(k));
            st.insert("binding", b);
            return ok(result(1));
        });

        // ---- subway (traffic): lines with their stations, and a station's entrances ----
        s.route("BusService/GetTrafficInfomation", (r, st) -> {
            if ("1".equals(r.param("Type"))) {
                Map<String, Object> lines = new LinkedHashMap<>();
                for (Map<String, Object> station : st.table("subwayStation")) {
                    String line = String.valueOf(station.get("Line"));
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> list = (List<Map<String, Object>>) lines.computeIfAbsent(line, k -> new ArrayList<>());
                    list.add(new LinkedHashMap<>(station));
                }
                return ok(lines);
            }
            // A station's entrances travel in Msg (SubwayEntranceActivity reads them from there).
            Map<String, Object> reply = ok(copy(st.findAll("subwayEntrance", "Station", r.param("Pram"))));
            reply.put("Msg", reply.get("Data"));
            return reply;
        });

        // ---- home and company addresses (traffic): one per phone and classify; "1" adds it, "2" changes it ----
        s.route("AddressCollection/GetAddressCollectionList", (r, st) -> ok(copy(st.findAll("address", "PhoneNumber", r.param("PhoneNumber")))));
        s.route("AddressCollection/AddAddressCollection", (r, st) -> {
            Map<String, Object> old = null;
            for (Map<String, Object> a : st.findAll("address", "PhoneNumber", r.param("PhoneNumber"))) {
                if (same(a.get("COLLECTCLASSIFY"), r.param("CollectClassify"))) old = a;
            }
            if ("1".equals(r.param("OperationType")) == (old != null)) return fail(old != null ? "该地址已添加" : "该地址不存在");
            Map<String, Object> a = old != null ? old : st.insert("address", java.util.Collections.singletonMap("PhoneNumber", r.param("PhoneNumber")));
            a.put("COLLECTCLASSIFY", r.param("CollectClassify"));
            a.put("ADDRESSNAME", r.param("AddressName"));
            a.put("DETAILEDADDRESS", r.param("DetailedAddress"));
            a.put("LONGITUDE", r.param("Longitude"));
            a.put("LATITUDE", r.param("Latitude"));
            return ok(null);
        });
    }

    // ---- helpers ----

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ResponseStatus", 1);
        m.put("Message", "成功");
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

    private static Map<String, Object> result(Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", value);
        return m;
    }

    private static List<Map<String, Object>> tickets(Store st, String key, String phone, boolean old) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : st.findAll("ticket", key, phone)) {
            if (expired(t) == old) out.add(ticketOut(t));
        }
        return out;
    }

    /** a ticket as the app reads it (without the server's own keys) */
    private static Map<String, Object> ticketOut(Map<String, Object> t) {
        Map<String, Object> m = new LinkedHashMap<>(t);
        m.remove("Buyer");
        m.remove("Holder");
        m.remove("Id");
        return m;
    }

    private static Map<String, Object> orderOut(Store st, Map<String, Object> o) {
        Map<String, Object> m = new LinkedHashMap<>(o);
        m.remove("Buyer");
        int used = 0, all = 0;
        for (Map<String, Object> c : st.findAll("couponCode", "ORDERNO", o.get("ORDERNO"))) {
            all++;
            if ("1".equals(String.valueOf(c.get("CODESTATE")))) used++;
        }
        m.put("COUNTS", all);
        m.put("RESULTCOUNT", used);
        m.put("USEDCOUPCODECOUNT", used);
        m.put("NOTUSEDCOUNT", all - used);
        m.put("NotUsedCount", all - used);
        return m;
    }

    private static boolean expired(Map<String, Object> t) {
        Object end = t.get("EndDate");
        return end != null && String.valueOf(end).compareTo(day(0)) < 0;
    }

    /** today plus days, as yyyyMMdd (the form the app splits into year, month and day) */
    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, String pageNo, String pageSize) {
        int no = Math.max(1, Integer.parseInt(pageNo));
        int size = Math.max(1, Integer.parseInt(pageSize));
        int from = Math.min(all.size(), (no - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static List<Map<String, Object>> copy(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) out.add(new LinkedHashMap<>(r));
        return out;
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
