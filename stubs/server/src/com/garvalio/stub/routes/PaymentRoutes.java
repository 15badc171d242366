// Part of the stand-in for the app's HTTP backend: the payments part. Utility bills through the bank
// gateway (electricity, gas, heating, phone top-up: cities, companies, bill query, pay order), the water
// company's own bills, the PingAn wallet (sub-account, balance, transfers, bank cards, withdrawal, phone
// change, orange pay and its e-account portal), real-name certification, wallet recharge, the pay
// channels' signing (Alipay/WeChat: a signed order only; nothing is ever paid by them), entrance-ticket
// orders, and the bus QR ride service.
//
// Replies have the shapes the app parses: BaseResponse {"ResponseStatus":1 (0 = refused),"Message":..,
// "Data":..}; the bank's own beans (PAResultBean, PA6082Bean, PA6085Bean, PA6010Bean, PA6098Bean) are
// answered at top level with their own ResponseStatus/Message.
// Everything answered comes from the store: what the app sent before (orders, accounts, cards,
// certifications, SMS codes) or rows a test put there first. Tables and their main keys:
//   payCity        ID, CityName, Status ("1" open), KindMode (project kind: "0" water, "1" gas, "2" power, "3" heat, "4" phone)
//   payCompany     ID, CODE, CompName, CityId, KindMode
//   bill           CompanyId, BillKey (user number / phone), customerName, payAmount (whole yuan: the screens parse it as int), balance, contractNo, item1..item5, filed1
//   payOrder       BillNo, TradeNo, BillKey, CompanyId, ContractNo, PayAmount, Phone, Kind, Status ("0" unpaid, "1" paid)
//   mobileCompany  prefix (leading digits of a number), companyid
//   waterAccount   CompCode, UserNo, USER_NAME, OWN_TOTAL (whole yuan)
//   helpCenter     code, scope, ID, PUBTITLE, DETAIL (InfoBean rows)
//   paAccount      ThirdCustId, CustAcctId, CustName, MobilePhone, TotalBalance, TotalTranOutAmount (yuan, "0.00")
//   bankCard       ThirdCustId, CustAcctId, CustName, IdType, IdCode, AcctId, BankType, BankName, BankCode, MobilePhone, Bound ("0"/"1")
//   smsCode        SerialNo, Code, Purpose, Key, Extra
//   transfer       OutCustAcctId, InCustAcctId, InCustAcctType ("02": the wallet's own payment, naming no order),
//                  TranAmount, ThirdHtId (the order it pays), Settles (the order it has paid)
//   withdrawal     CustAcctId, OutAcctId, TranAmount, FrontSeqNo
//   certification  CellPhoneNumber, Name, IDCardNumber, CertificationStatus (0 none, 1 review, 2 passed), RealName, RealNameID, RealNameStatus
//   prepay         TradeNo, Channel ("alipay"/"wechat"), Amount, PrepayId, Status ("0" unpaid)
//   onlineAccount  CellPhoneNumber, OnlineNo, PayPwd, Fare (yuan)
//   recharge       TradeNo, CellPhoneNumber, OnlineNo, SaveFare, Status
//   orangePay      CUSTOMERID, OrangePayStatus; chengEDoor: ThirdCustId, OrangeDoorStatus, OrangeDoorDesc, SCFPID, WpAccNo
//   chengEApp      Source (package), appKey
//   busProduct     CertNo, CellPhoneNumber, ProductName ("公交付款"), ProductStatus ("1")
//   busRecord      CustomerID, TransactionNumber, ProductName, TransactionAmount (fen: the record list divides by 100), TransactionTime, PayState
//   tripOrder      (shared with TravelRoutes) ORDERNO, Buyer, ID, GoodsName, PAYTOTAL, PAYSTATE, COUNTS
// A bill order also goes into HomeRoutes' order table (my orders, 待付款); once a wallet transfer that
// names it settles it, that order turns 已付款 and a consume row goes into homeBill (pay records). A
// transfer that names a remote-diagnosis requisition marks that study (RemoteRoutes' study) paid.
package com.garvalio.stub.routes;

import com.garvalio.stub.Req;
import com.garvalio.stub.Store;
import com.garvalio.stub.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Alipay and WeChat Pay confirm a payment through their own asynchronous notification, but no
 * route here receives one, so a bill, water or ticket order turns paid only when a transfer row
 * from this stub's wallet routes pays it. A transfer pays an order either by naming it or, for
 * tickets, by being the buyer's unused type-02 payment of the same amount; the commit and
 * TripSuccess routes therefore need that transfer to exist before they are called.
 */
public class PaymentRoutes {

    /** Wallet balance (yuan) the bus service asks for before it opens. */
    static final BigDecimal BUS_MIN_BALANCE = new BigDecimal("20");
    private static final Random RANDOM = new Random();

    public static void register(StubServer s) {
        registerBills(s);
        registerPayChannels(s);
        registerWallet(s);
        registerCertification(s);
        registerBus(s);
        s.route("PubContentService/GetHelpCenter", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : st.findAll("helpCenter", "code", r.param("code"))) out.add(new LinkedHashMap<>(h));
            return ok(out);
        });
    }

    // ---------------------------------------------------------------- utility bills

    private static void registerBills(StubServer s) {
        s.route("GuangDaService/GetPayCities", (r, st) -> ok(copy(st.findAll("payCity", "KindMode", r.param("type")))));
        s.route("GuangDaService/GetPayCompanies", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : st.findAll("payCompany", "CityId", r.param("cityid"))) {
                if (same(c.get("KindMode"), r.param("type"))) out.add(new LinkedHashMap<>(c));
            }
            return ok(out);
        });
        s.route("GuangDaService/GetPaymentInfo", (r, st) -> {
            Map<String, Object> bill = findBill(st, r.param("CompanyId"), r.param("BillKey"));
            Map<String, Object> info = new LinkedHashMap<>();
            if (bill == null) {
                info.put("retCode", "0001");
                info.put("retMsg", "未查询到该用户的账单");
                return ok(info);
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            for (String k : new String[]{"contractNo", "customerName", "payAmount", "balance", "filed1"}) entry.put(k, bill.get(k));
            Map<String, Object> inner = new LinkedHashMap<>();
            inner.put("billKey", bill.get("BillKey"));
            inner.put("companyId", bill.get("CompanyId"));
            for (String k : new String[]{"item1", "item2", "item3", "item4", "item5"}) inner.put(k, bill.get(k));
            List<Object> list = new ArrayList<>();
            list.add(entry);
            inner.put("dataList", list);
            info.put("retCode", "0000");
            info.put("retMsg", "查询成功");
            info.put("innerMsg", inner);
            return ok(info);
        });
        s.route("GuangDaService/GeneratePayTransno", (r, st) -> {
            String amount = r.param("PAYAMOUNT");
            if (!positive(amount)) return fail("缴费金额有误");
            if (findBill(st, r.param("COMPANYID"), r.param("BILLKEY")) == null) return fail("未查询到该用户的账单");
            Map<String, Object> order = new LinkedHashMap<>();
            String no = "GD" + st.nextId();
            order.put("BillNo", no);
            order.put("TradeNo", no);
            order.put("BillKey", r.param("BILLKEY"));
            order.put("CompanyId", r.param("COMPANYID"));
            order.put("ContractNo", r.param("CONTRACTNO"));
            order.put("PayAmount", amount);
            order.put("Phone", r.param("CELLPHONENUMBER"));
            order.put("Kind", r.param("PAYKIND"));
            order.put("Status", "0");
            st.insert("payOrder", order);
            addOrder(st, order);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("BillNo", no);
            data.put("PayAmount", amount);
            return ok(data);
        });
        s.route("GuangDaService/GetMobileInfo", (r, st) -> {
            String mobile = r.param("mobile", "");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("mobile", mobile);
            data.put("companyid", "");
            for (Map<String, Object> m : st.table("mobileCompany")) {
                String prefix = String.valueOf(m.get("prefix"));
                if (mobile.startsWith(prefix)) data.put("companyid", m.get("companyid"));
            }
            return ok(data);
        });
        s.route("TravelService/WaterQuery", (r, st) -> {
            Map<String, Object> acct = null;
            for (Map<String, Object> a : st.findAll("waterAccount", "CompCode", r.param("CompCode"))) {
                if (same(a.get("UserNo"), r.param("UserNo"))) acct = a;
            }
            if (acct == null) return fail("未查询到该用户");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("USER_ADDR", acct.get("UserNo"));
            data.put("USER_NAME", acct.get("USER_NAME"));
            data.put("OWN_TOTAL", acct.get("OWN_TOTAL"));
            return ok(data);
        });
        s.route("TravelService/WaterPayRequest", (r, st) -> {
            if (!positive(r.param("PayFare"))) return fail("缴费金额有误");
            Map<String, Object> order = new LinkedHashMap<>();
            String no = "SF" + st.nextId();
            order.put("BillNo", no);
            order.put("TradeNo", no);
            order.put("BillKey", r.param("UserNo"));
            order.put("CompanyId", r.param("CompCode"));
            order.put("PayAmount", r.param("PayFare"));
            order.put("Phone", r.param("CellPhoneNumber"));
            order.put("Kind", "0");
            order.put("Status", "0");
            st.insert("payOrder", order);
            addOrder(st, order);
            return ok(no);
        });
        // The pay-commit URLs the projects name (ClassifyProject.GuangDaComit, LuoYangWaterComit): the
        // order is settled once the wallet transfer for it exists.
        for (String path : new String[]{"GuangDaService/WalletCommitData", "TravelService/WaterPayCommit"}) {
            s.route(path, (r, st) -> settleOrder(st, r.param("TradeNo")));
        }
        s.route("GuangDaService/Payment", (r, st) -> {
            JsonObject inner = object(r.param("InnerMsg"));
            return settleOrder(st, inner == null ? null : str(inner, "BillNo"));
        });
    }

    private static Map<String, Object> findBill(Store st, String companyId, String billKey) {
        for (Map<String, Object> b : st.findAll("bill", "CompanyId", companyId)) {
            if (same(b.get("BillKey"), billKey)) return b;
        }
        return null;
    }

    /** The kinds of bill (PAYKIND: the project's kind mode) by the names pay records filter on. */
    private static final String[] KINDS = {"自来水缴费", "燃气缴费", "电费缴费", "热力缴费", "手机缴费"};

    private static String kindName(Object kind) {
        for (int i = 0; i < KINDS.length; i++) {
            if (same(kind, i)) return KINDS[i];
        }
        return "生活缴费";
    }

    /** The buyer's unpaid 生活代缴费 order (my orders) for a new bill order. */
    private static void addOrder(Store st, Map<String, Object> bill) {
        st.insert("order", row("CELLPHONENUMBER", bill.get("Phone"), "OrderNo", bill.get("BillNo"), "OrderType", "生活代缴费订单",
                "OrderName", kindName(bill.get("Kind")), "OrderAmount", bill.get("PayAmount"), "OrderStatus", "待付款",
                "OrderRemark", "缴费号：" + bill.get("BillKey"), "AddTime", now()));
    }

    /**
     * Marks the order paid when a wallet transfer pays it, and with it the buyer's order and a
     * consume record (pay records); refuses otherwise.
     */
    private static Map<String, Object> settleOrder(Store st, String no) {
        Map<String, Object> order = st.find("payOrder", "BillNo", no);
        if (order == null) return fail("订单不存在");
        if (!takeTransfer(st, no, null, null)) return fail("订单未支付");
        order.put("Status", "1");
        paid(st, order.get("Phone"), no, kindName(order.get("Kind")), kindName(order.get("Kind")), order.get("BillKey"),
                order.get("PayAmount"));
        return ok(null);
    }

    /** The buyer's order (my orders) turns paid, and the payment goes into the buyer's pay records. */
    private static void paid(Store st, Object phone, String no, Object product, String type, Object account, Object amount) {
        st.update("order", "OrderNo", no, row("OrderStatus", "已付款"));
        st.insert("homeBill", row("CELLPHONENUMBER", phone, "Kind", "consume", "PAYMODE", 4, "PRODUCTNAME", product,
                "RECIPROCALACCOUNT", account, "TRANSACTIONTYPE", type, "TRANSACTIONTIME", now(), "TRANSACTIONNUMBER", no,
                "TRANSACTIONAMOUNT", yuan(money(amount))));
    }

    /**
     * A wallet transfer pays an order when it names the order (ThirdHtId). The wallet's own payment
     * (InCustAcctType 02) names none (its ThirdHtId is the payer's account tail and the time): the
     * buyer's latest unused one of the order's amount pays it. The transfer is then used up.
     */
    static boolean takeTransfer(Store st, String no, Object buyer, Object amount) {
        Map<String, Object> t = st.find("transfer", "ThirdHtId", no);
        if (t == null) t = walletPayment(st, buyer, amount);
        if (t == null || (t.get("Settles") != null && !no.equals(t.get("Settles")))) return false;
        t.put("Settles", no);
        return true;
    }

    /** the buyer's (wallet phone's) latest unused type-02 transfer of this amount, or null */
    private static Map<String, Object> walletPayment(Store st, Object buyer, Object amount) {
        Map<String, Object> found = null;
        for (Map<String, Object> t : st.findAll("transfer", "InCustAcctType", "02")) {
            Map<String, Object> payer = st.find("paAccount", "CustAcctId", t.get("OutCustAcctId"));
            if (t.get("Settles") == null && payer != null && same(payer.get("MobilePhone"), buyer)
                    && money(t.get("TranAmount")).compareTo(money(amount)) == 0) found = t;
        }
        return found;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- pay channels (signing only)

    private static void registerPayChannels(StubServer s) {
        s.route("GuangDaService/AliPaySign", (r, st) -> {
            JsonObject body = object(r.param("Body"));
            return alipay(st, body == null ? null : str(body, "BillNo"), body == null ? null : str(body, "PayAmount"));
        });
        s.route("GuangDaService/WeChatPrePay", (r, st) -> {
            JsonObject body = object(r.param("Body"));
            return wechat(st, body == null ? null : str(body, "BillNo"), body == null ? null : str(body, "PayAmount"));
        });
        s.route("TravelService/AliPaySign", (r, st) -> alipay(st, r.param("TradeNo"), r.param("PayFare")));
        s.route("TravelService/WeChatPrePay", (r, st) -> wechat(st, r.param("TradeNo"), r.param("PayFare")));
        s.route("TripService/AliPaySign", (r, st) -> {
            JsonObject body = object(r.param("Body"));
            return alipay(st, body == null ? null : str(body, "BillNo"), body == null ? null : str(body, "PayAmount"));
        });
        s.route("TripService/WeChatPrePay", (r, st) -> {
            JsonObject body = object(r.param("Body"));
            return wechat(st, body == null ? null : str(body, "BillNo"), body == null ? null : str(body, "PayAmount"));
        });
        s.route("Trip/TripOrderGenerate", (r, st) -> {
            Map<String, Object> goods = st.find("goods", "ID", r.param("GOODSID"));
            if (goods == null) return fail("商品不存在");
            JsonElement wanted = r.param("Goods") == null ? null : new JsonParser().parse(r.param("Goods"));
            if (wanted == null || !wanted.isJsonArray() || wanted.getAsJsonArray().size() == 0) return fail("请选择门票数量");
            BigDecimal total = BigDecimal.ZERO;
            int count = 0;
            for (JsonElement e : wanted.getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                Map<String, Object> type = priceOf(goods, str(t, "ID"));
                if (type == null) return fail("票种不存在");
                int n = Integer.parseInt(str(t, "NUMBER"));
                total = total.add(new BigDecimal(String.valueOf(type.get("PRICE"))).multiply(BigDecimal.valueOf(n)));
                count += n;
            }
            Map<String, Object> order = new LinkedHashMap<>();
            String no = "MP" + st.nextId();
            order.put("ORDERNO", no);
            order.put("Buyer", r.param("PHONRNUMBER"));
            order.put("ID", goods.get("ID"));
            order.put("GoodsName", goods.get("NAME"));
            order.put("PAYTOTAL", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
            order.put("PAYSTATE", "0");
            order.put("COUNTS", count);
            st.insert("tripOrder", order);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("OrderNo", no);
            data.put("PayCount", order.get("PAYTOTAL"));
            return ok(data);
        });
        s.route("Trip/TripSuccess", (r, st) -> {
            Map<String, Object> order = st.find("tripOrder", "ORDERNO", r.param("ORDERNO"));
            if (order == null) return fail("订单不存在");
            if (!takeTransfer(st, r.param("ORDERNO"), order.get("Buyer"), order.get("PAYTOTAL"))) return fail("订单未支付");
            order.put("PAYSTATE", "1");
            paid(st, order.get("Buyer"), r.param("ORDERNO"), order.get("GoodsName"), "门票", order.get("ID"), order.get("PAYTOTAL"));
            return ok(null);
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> priceOf(Map<String, Object> goods, String typeId) {
        Object list = goods.get("PriceList");
        if (list instanceof List) {
            for (Object o : (List<Object>) list) {
                if (o instanceof Map && same(((Map<String, Object>) o).get("ID"), typeId)) return (Map<String, Object>) o;
            }
        }
        return null;
    }

    /** An Alipay order string signed for the known order; Alipay itself never answers paid here. */
    static Map<String, Object> alipay(Store st, String tradeNo, String amount) {
        if (empty(tradeNo)) return fail("订单号不能为空");
        // Alipay's app-pay order string carries parameters such as app_id, method and biz_content,
        // and is signed with the merchant's RSA or RSA2 private key. This stub puts in only
        // out_trade_no and total_amount and appends an MD5 of them with no key. For example,
        // TradeNo GD5 and amount 12.50 give out_trade_no=GD5&total_amount=12.50&sign= followed by
        // 32 hex digits.
        String order = "out_trade_no=" + tradeNo + "&total_amount=" + amount;
        st.insert("prepay", row("TradeNo", tradeNo, "Channel", "alipay", "Amount", amount, "Status", "0"));
        return ok(row("Sign", order + "&sign=" + md5(order)));
    }

    /** A WeChat prepay for the order; the prepay id is kept with the order, unpaid. */
    static Map<String, Object> wechat(Store st, String tradeNo, String amount) {
        if (empty(tradeNo)) return fail("订单号不能为空");
        String prepayId = "wx" + st.nextId();
        String nonce = Long.toHexString(RANDOM.nextLong());
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        st.insert("prepay", row("TradeNo", tradeNo, "Channel", "wechat", "Amount", amount, "PrepayId", prepayId, "Status", "0"));
        // WeChat Pay's app request signs appid, partnerid, prepayid, package, noncestr and
        // timestamp together with the merchant key. In this stub, AppID and PartnerID are fixed
        // strings and no package field is sent. Sign is an unkeyed MD5 of the prepay id, nonce and
        // Unix seconds, in that order.
        return ok(row("AppID", "wx-stand-in", "PartnerID", "stand-in", "PrepayId", prepayId, "NonceStr", nonce,
                "TimeStamp", time, "Sign", md5(prepayId + nonce + time)));
    }

    // ---------------------------------------------------------------- PingAn wallet

    private static void registerWallet(StubServer s) {
        s.route("PinganBankService/GetCustomerInfo", (r, st) -> {
            Map<String, Object> acct = st.find("paAccount", "ThirdCustId", r.param("CustomerID"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("CUSTOMERID", r.param("CustomerID"));
            data.put("CUSTACCTID", acct == null ? "" : acct.get("CustAcctId"));
            data.put("NICKNAME", acct == null ? "" : acct.get("CustName"));
            data.put("MOBILEPHONE", acct == null ? "" : acct.get("MobilePhone"));
            return ok(data);
        });
        s.route("PinganBankService/PAKaiLiZiZhangHu", (r, st) -> {
            String third = r.param("ThirdCustId");
            if (empty(third)) return bank(0, "证件号不能为空");
            if (st.find("paAccount", "ThirdCustId", third) != null) return bank(0, "子账户已存在");
            st.insert("paAccount", row("ThirdCustId", third, "CustAcctId", String.format("888%013d", Long.parseLong(st.nextId())), "CustName", r.param("NickName"),
                    "MobilePhone", r.param("MobilePhone"), "TotalBalance", "0.00", "TotalTranOutAmount", "0.00"));
            return bank(1, "子账户开立成功");
        });
        s.route("PinganBankService/PAChaXunZiZhangHuYuE", (r, st) -> {
            Map<String, Object> acct = st.find("paAccount", "CustAcctId", r.param("CustAcctId"));
            List<Object> money = new ArrayList<>();
            if (acct != null) {
                money.add(row("CustAcctId", acct.get("CustAcctId"), "CustName", acct.get("CustName"),
                        "TotalBalance", acct.get("TotalBalance"), "TotalTranOutAmount", acct.get("TotalTranOutAmount")));
            }
            Map<String, Object> out = bank(1, "查询成功");
            out.put("TotalCount", String.valueOf(money.size()));
            out.put("AcctMoney", money);
            return out;
        });
        s.route("PinganBankService/UserMianMiPayment", (r, st) -> transfer(st, r));
        s.route("PinganBankService/PAHuiYuanJianMianMiJiaoYi", (r, st) -> transfer(st, r));
        // withdrawal: SMS code first, then the withdrawal with the code's serial number
        s.route("PinganBankService/PATiXianZhiFuDuanXin", (r, st) -> {
            Map<String, Object> acct = st.find("paAccount", "CustAcctId", r.param("CustAcctId"));
            if (acct == null) return bank(0, "子账户不存在");
            return smsCode(st, "withdraw", r.param("CustAcctId"), r.param("TranAmount"), String.valueOf(acct.get("MobilePhone")));
        });
        s.route("PinganBankService/PATiXian", (r, st) -> {
            String error = checkCode(st, "withdraw", r.param("SerialNo"), r.param("MessageCode"));
            if (error != null) return bank(0, error);
            Map<String, Object> acct = st.find("paAccount", "CustAcctId", r.param("CustAcctId"));
            if (acct == null) return bank(0, "子账户不存在");
            BigDecimal amount = money(r.param("TranAmount"));
            if (amount == null || amount.signum() <= 0) return bank(0, "提现金额有误");
            if (money(acct.get("TotalTranOutAmount")).compareTo(amount) < 0) return bank(0, "可提现余额不足");
            acct.put("TotalBalance", yuan(money(acct.get("TotalBalance")).subtract(amount)));
            acct.put("TotalTranOutAmount", yuan(money(acct.get("TotalTranOutAmount")).subtract(amount)));
            String seq = "TX" + st.nextId();
            // Unlike a bank withdrawal, nothing is paid out to the card named by OutAcctId here.
            // The route lowers the sub-account's two balances and records a row whose FrontSeqNo
            // is echoed back.
            st.insert("withdrawal", row("CustAcctId", r.param("CustAcctId"), "OutAcctId", r.param("OutAcctId"),
                    "TranAmount", yuan(amount), "FrontSeqNo", seq));
            Map<String, Object> out = bank(1, "提现申请成功");
            out.put("FrontSeqNo", seq);
            return out;
        });
        // bank cards: apply (SMS code to the card's phone), confirm with the code, list, unbind
        s.route("PinganBankService/PAYinLianJianQuan", (r, st) -> {
            Map<String, Object> acct = st.find("paAccount", "ThirdCustId", r.param("ThirdCustId"));
            if (acct == null) return fail("未开立子账户");
            if (empty(r.param("AcctId")) || empty(r.param("MobilePhone"))) return fail("银行卡信息不全");
            st.delete("bankCard", "AcctId", r.param("AcctId"));
            // Unlike a bank's card check, the card details are not verified against any bank: any
            // AcctId with a phone number is stored, unbound, until the SMS code confirms it.
            st.insert("bankCard", row("ThirdCustId", r.param("ThirdCustId"), "CustAcctId", acct.get("CustAcctId"),
                    "CustName", r.param("CustName"), "IdType", r.param("IdType"), "IdCode", r.param("IdCode"),
                    "AcctId", r.param("AcctId"), "BankType", r.param("BankType"), "BankName", r.param("BankName"),
                    "BankCode", r.param("BankCode"), "SBankCode", r.param("SBankCode"), "MobilePhone", r.param("MobilePhone"),
                    "Bound", "0"));
            smsCode(st, "bindCard", r.param("AcctId"), null, r.param("MobilePhone"));
            return ok(null);
        });
        s.route("PinganBankService/PAYinLianJianQuanDuanXin", (r, st) -> {
            Map<String, Object> code = null;
            for (Map<String, Object> c : st.findAll("smsCode", "Key", r.param("AcctId"))) {
                if ("bindCard".equals(c.get("Purpose"))) code = c;
            }
            if (code == null) return fail("请先获取短信验证码");
            if (!same(code.get("Code"), r.param("MessageCode"))) return fail("短信验证码错误");
            Map<String, Object> card = st.find("bankCard", "AcctId", r.param("AcctId"));
            if (card == null || !same(card.get("ThirdCustId"), r.param("ThirdCustId"))) return fail("银行卡不存在");
            card.put("Bound", "1");
            st.delete("smsCode", "SerialNo", code.get("SerialNo"));
            return ok(null);
        });
        s.route("PinganBankService/PABangDingXinXiChaXun", (r, st) -> {
            List<Object> cards = new ArrayList<>();
            // one page holds every card; later pages are empty
            if ("1".equals(r.param("PageNum", "1"))) {
                for (Map<String, Object> c : st.findAll("bankCard", "CustAcctId", r.param("CustAcctId"))) {
                    if ("1".equals(c.get("Bound"))) cards.add(new LinkedHashMap<>(c));
                }
            }
            Map<String, Object> out = bank(1, "查询成功");
            out.put("TotalCount", String.valueOf(cards.size()));
            out.put("CustAcctInfo", cards);
            return out;
        });
        s.route("PinganBankService/PAZhangHuJieBang", (r, st) -> {
            Map<String, Object> card = st.find("bankCard", "AcctId", r.param("AcctId"));
            if (card == null || !same(card.get("CustAcctId"), r.param("CustAcctId"))) return bank(0, "未找到该银行卡");
            st.delete("bankCard", "AcctId", r.param("AcctId"));
            return bank(1, "解绑成功");
        });
        // phone change: code goes to the account's present phone, then the new one replaces it
        s.route("PinganBankService/PAXiuGaiShouJi", (r, st) -> {
            Map<String, Object> acct = st.find("paAccount", "CustAcctId", r.param("CustAcctId"));
            if (acct == null) return bank(0, "子账户不存在");
            return smsCode(st, "changePhone", r.param("CustAcctId"), r.param("NewMobilePhone"), String.valueOf(acct.get("MobilePhone")));
        });
        s.route("PinganBankService/PAXiuGaiShouJiYanZheng", (r, st) -> {
            Map<String, Object> code = st.find("smsCode", "SerialNo", r.param("SerialNo"));
            String error = checkCode(st, "changePhone", r.param("SerialNo"), r.param("MessageCode"));
            if (error != null) return bank(0, error);
            st.update("paAccount", "CustAcctId", r.param("CustAcctId"), row("MobilePhone", code.get("Extra")));
            return bank(1, "手机号修改成功");
        });
        // wallet recharge order, and the wallet's own password payment
        s.route("TravelService/OnLineAccountSaveReq", (r, st) -> {
            if (money(r.param("SaveFare")) == null || money(r.param("SaveFare")).signum() <= 0) return fail("充值金额有误");
            String no = "CZ" + st.nextId();
            st.insert("recharge", row("TradeNo", no, "CellPhoneNumber", r.param("CellPhoneNumber"), "OnlineNo", r.param("OnlineNo"),
                    "SaveFare", r.param("SaveFare"), "Status", "0"));
            return ok(row("TradeNo", no, "TicketPrice", r.param("SaveFare")));
        });
        s.route("TravelService/OnLineAccountPay", (r, st) -> {
            Map<String, Object> acct = st.find("onlineAccount", "OnlineNo", r.param("OnlineNo"));
            if (acct == null || !same(acct.get("CellPhoneNumber"), r.param("CellPhoneNumber"))) return fail("钱包账户不存在");
            if (!same(acct.get("PayPwd"), r.param("PayPwd"))) return fail("支付密码错误");
            BigDecimal fare = money(r.param("PayFare"));
            if (fare == null || fare.signum() <= 0) return fail("支付金额有误");
            if (money(acct.get("Fare")).compareTo(fare) < 0) return fail("余额不足");
            acct.put("Fare", yuan(money(acct.get("Fare")).subtract(fare)));
            st.insert("transfer", row("OutCustAcctId", r.param("OnlineNo"), "TranAmount", yuan(fare), "ThirdHtId", r.param("TradeNo")));
            return ok(null);
        });
        // orange pay and the bank's e-account portal
        s.route("PinganBankService/GetOrangePayCustomerStatus", (r, st) -> {
            Map<String, Object> o = st.find("orangePay", "CUSTOMERID", r.param("CUSTOMERID"));
            return row("CUSTOMERID", r.param("CUSTOMERID"), "OrangePayStatus", o == null ? "0" : o.get("OrangePayStatus"),
                    "OrangePayDesc", o == null ? "未开通" : "已开通");
        });
        s.route("PinganBankService/PAChaXunChengEMenHu", (r, st) -> {
            Map<String, Object> d = st.find("chengEDoor", "ThirdCustId", r.param("ThirdCustId"));
            if (d == null) return row("ThirdCustId", r.param("ThirdCustId"), "OrangeDoorStatus", "0", "OrangeDoorDesc", "未开通橙e门户");
            return new LinkedHashMap<>(d);
        });
        s.route("PinganBankService/ChengEAppServerAgent", (r, st) -> {
            Map<String, Object> app = st.find("chengEApp", "appKey", r.param("appKey"));
            if (app == null || !same(app.get("Source"), r.param("Source"))) return row("msgCode", "1001", "msg", "应用未登记");
            return row("msgCode", "0000", "result", row("chengeKey", md5(r.param("appKey") + r.param("appSign"))));
        });
    }

    /** A member-to-member transfer: the payer's balance must cover the amount; the payee gets it. */
    private static Map<String, Object> transfer(Store st, Req r) {
        Map<String, Object> out = st.find("paAccount", "CustAcctId", r.param("OutCustAcctId"));
        if (out == null) return bank(0, "付款账户不存在");
        BigDecimal amount = money(r.param("TranAmount"));
        if (amount == null || amount.signum() <= 0) return bank(0, "交易金额有误");
        if (money(out.get("TotalBalance")).compareTo(amount) < 0) return bank(0, "余额不足");
        out.put("TotalBalance", yuan(money(out.get("TotalBalance")).subtract(amount)));
        out.put("TotalTranOutAmount", yuan(money(out.get("TotalTranOutAmount")).min(money(out.get("TotalBalance")))));
        Map<String, Object> in = st.find("paAccount", "CustAcctId", r.param("InCustAcctId"));
        if (in != null) in.put("TotalBalance", yuan(money(in.get("TotalBalance")).add(amount)));
        st.insert("transfer", row("OutCustAcctId", r.param("OutCustAcctId"), "InCustAcctId", r.param("InCustAcctId"),
                "InCustAcctType", r.param("InCustAcctType"), "TranAmount", yuan(amount), "ThirdHtId", r.param("ThirdHtId")));
        // a remote-diagnosis study is paid by a transfer that names its requisition (RemoteRoutes' study table)
        if (!empty(r.param("ThirdHtId"))) st.update("study", "requisitionid", r.param("ThirdHtId"), row("ispay", "1"));
        return bank(1, "交易成功");
    }

    private static Map<String, Object> smsCode(Store st, String purpose, String key, String extra, String phone) {
        String serial = "SN" + st.nextId();
        // No text message goes out in this stub, unlike a real SMS step. The six-digit,
        // zero-padded code (000000 to 999999) is kept only in the smsCode row, where a test can
        // read it by SerialNo. The reply shows just the phone's last four digits.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st.insert("smsCode", row("SerialNo", serial, "Code", code, "Purpose", purpose, "Key", key, "Extra", extra));
        Map<String, Object> out = bank(1, "短信已发送");
        out.put("SerialNo", serial);
        out.put("RevMobilePhone", phone != null && phone.length() >= 4 ? phone.substring(phone.length() - 4) : phone);
        return out;
    }

    /** null when the code matches the serial's; otherwise the reason. A used code is gone. */
    private static String checkCode(Store st, String purpose, String serial, String code) {
        Map<String, Object> c = st.find("smsCode", "SerialNo", serial);
        if (c == null || !purpose.equals(c.get("Purpose"))) return "请先获取短信验证码";
        if (!same(c.get("Code"), code)) return "短信验证码错误";
        st.delete("smsCode", "SerialNo", serial);
        return null;
    }

    // ---------------------------------------------------------------- real-name certification

    private static void registerCertification(StubServer s) {
        s.route("service/CustomerCertificationStatus", (r, st) -> {
            Map<String, Object> c = st.find("certification", "CellPhoneNumber", r.param("CellPhoneNumber"));
            if (c == null) return ok(row("CertificationStatus", 0, "RealNameStatus", 0));
            return ok(new LinkedHashMap<>(c));
        });
        s.route("service/CustomerCertification", (r, st) -> {
            if (empty(r.param("Name")) || empty(r.param("IDCardNumber"))) return fail("姓名和身份证号不能为空");
            if (empty(r.param("IDCardPhoto"))) return fail("请上传身份证照片");
            Map<String, Object> c = certification(st, r.param("CellPhoneNumber"));
            c.put("Name", r.param("Name"));
            c.put("IDCardNumber", r.param("IDCardNumber"));
            c.put("IDCardPhotoUrl", FoundationRoutes.keepUpload(st, r.param("IDCardPhoto")));
            c.put("CertificationStatus", 1);
            return ok(row("RealNameID", c.get("RealNameID"), "RealName", c.get("RealName"), "RealNameStatus", c.get("RealNameStatus")));
        });
        s.route("service/CustomerRealName", (r, st) -> {
            if (empty(r.param("Name")) || empty(r.param("IDCardNumber"))) return fail("姓名和身份证号不能为空");
            Map<String, Object> c = certification(st, r.param("CellPhoneNumber"));
            // the real name stands once a bank card of that ID is bound
            boolean bound = false;
            for (Map<String, Object> card : st.findAll("bankCard", "ThirdCustId", r.param("IDCardNumber"))) {
                if ("1".equals(card.get("Bound"))) bound = true;
            }
            if (!bound) return fail("请先绑定本人银行卡");
            c.putIfAbsent("Name", r.param("Name"));
            c.putIfAbsent("IDCardNumber", r.param("IDCardNumber"));
            c.put("RealName", r.param("Name"));
            c.put("RealNameID", r.param("IDCardNumber"));
            c.put("RealNameStatus", 2);
            return ok(row("RealNameID", c.get("RealNameID"), "RealName", c.get("RealName"), "RealNameStatus", "2"));
        });
    }

    private static Map<String, Object> certification(Store st, String phone) {
        Map<String, Object> c = st.find("certification", "CellPhoneNumber", phone);
        if (c == null) c = st.insert("certification", row("CellPhoneNumber", phone, "CertificationStatus", 0, "RealNameStatus", 0));
        return c;
    }

    // ---------------------------------------------------------------- bus QR ride

    private static void registerBus(StubServer s) {
        s.route("BusServiceNew/CustomerOpendingProduct", (r, st) -> {
            if (busProduct(st, r.param("CertNo")) != null) return ok(row("Result", "1002", "Msg", "公交服务已开通"));
            Map<String, Object> acct = walletOf(st, r.param("CertNo"));
            if (acct == null || money(acct.get("TotalBalance")).compareTo(BUS_MIN_BALANCE) <= 0) {
                return ok(row("Result", "1003", "Msg", "余额不足,请充值!"));
            }
            st.insert("busProduct", row("CertNo", r.param("CertNo"), "CellPhoneNumber", r.param("CellPhoneNumber"),
                    "CustomerID", acct.get("ThirdCustId"), "ProductName", "公交付款", "ProductStatus", "1"));
            return ok(row("Result", "1000", "Msg", "开通成功"));
        });
        s.route("BusServiceNew/CustomerCloseProduct", (r, st) -> {
            if (busProduct(st, r.param("CertNo")) == null) return ok(row("Result", "1001", "Msg", "公交服务已停止"));
            st.delete("busProduct", "CertNo", r.param("CertNo"));
            return ok(row("Result", "1000", "Msg", "关闭成功"));
        });
        s.route("BusServiceNew/GetCustomerProductListInfo", (r, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : st.findAll("busProduct", "CustomerID", r.param("CertNo"))) {
                if (empty(r.param("ProductName")) || same(p.get("ProductName"), r.param("ProductName"))) out.add(new LinkedHashMap<>(p));
            }
            return ok(out);
        });
        s.route("BusServiceNew/GenerateQRCode", (r, st) -> {
            Map<String, Object> product = busProduct(st, r.param("CertNo"));
            if (product == null) return ok(row("Result", "1001", "Msg", "公交服务未开通"));
            Map<String, Object> acct = walletOf(st, r.param("CertNo"));
            if (acct == null || money(acct.get("TotalBalance")).signum() <= 0) return ok(row("Result", "1003", "Msg", "余额不足,请充值!"));
            String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            Map<String, Object> qr = row("AccNo", acct.get("CustAcctId"), "CardNumber", r.param("UserPK"),
                    "TotalBalance", acct.get("TotalBalance"), "QrcodeGeneratetime", now, "QrcodeEffectiveTime", "60");
            qr.put("UserSignature", md5(acct.get("CustAcctId") + now));
            return ok(row("Result", "1000", "Msg", "成功", "BusQr", qr));
        });
        s.route("CustomerProductService/GetCustomerConsumptionListInfo", (r, st) -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> rec : st.findAll("busRecord", "CustomerID", r.param("CustomerID"))) {
                if (empty(r.param("PayState")) || same(rec.get("PayState"), r.param("PayState"))) mine.add(new LinkedHashMap<>(rec));
            }
            return ok(page(mine, r.param("PageIndex", "1"), r.param("PageSize", "10")));
        });
    }

    private static Map<String, Object> busProduct(Store st, String certNo) {
        return empty(certNo) ? null : st.find("busProduct", "CertNo", certNo);
    }

    /** The wallet of the holder of this ID number: certified real name -> PingAn sub-account. */
    private static Map<String, Object> walletOf(Store st, String certNo) {
        Map<String, Object> c = st.find("certification", "IDCardNumber", certNo);
        String third = c == null || c.get("RealNameID") == null ? certNo : String.valueOf(c.get("RealNameID"));
        return st.find("paAccount", "ThirdCustId", third);
    }

    // ---------------------------------------------------------------- helpers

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
        return m;
    }

    /** a bank bean answered at top level */
    static Map<String, Object> bank(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ResponseStatus", status);
        m.put("Message", message);
        return m;
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    static List<Map<String, Object>> copy(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (rows) {
            for (Map<String, Object> r : rows) out.add(new LinkedHashMap<>(r));
        }
        return out;
    }

    static <T> List<T> page(List<T> all, String pageNo, String pageSize) {
        int no = Math.max(1, Integer.parseInt(pageNo));
        int size = Math.max(1, Integer.parseInt(pageSize));
        int from = Math.min(all.size(), (no - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static boolean positive(String s) {
        BigDecimal v = s == null ? null : money(s);
        return v != null && v.signum() > 0;
    }

    static BigDecimal money(Object s) {
        try {
            return s == null ? BigDecimal.ZERO.setScale(2) : new BigDecimal(String.valueOf(s).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String yuan(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static JsonObject object(String json) {
        if (json == null) return null;
        JsonElement e = new JsonParser().parse(json);
        return e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
