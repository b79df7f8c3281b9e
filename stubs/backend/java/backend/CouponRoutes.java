// Stand-in for the merchant backend that can't be had here: coupons and their use, greetings of
// occasions, notification templates and promotion offers, cashback offers and their leaderboard
// scores, tips and customers with their report counts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables: "coupons" {id, mid, coupen* fields, minTxnAmt, maxTxnAmt, validFrom, validTo,
 * createDate}, "couponUses" {mid, coupenCode, mobileNumber, amount, date}, "occasions" {id, catId,
 * name, path}, "occasionTemplates" {id, occasionId, templateType, name, path}, "templates" {id,
 * mid, title, description, template}, "promotionOffers" {id, mid, title, startDate, customerType,
 * promoSetting, recipients}, "cashbackOffers" {id, name, date (start), days, minTxnAmt,
 * minTxnCount, minTotalAmt, slabs [{txnCount, cashBackAmt}]}, "tips" {mid, userName, type, amount, date}, "customers" {id, mid,
 * customerName, mobileNumber, email, date}, "customerPayments" {mid, mobileNumber, kind (txn, bill,
 * form, subscription, invoice), amount, date}; "transactions" and "vpas" come from seed.json.
 */
public final class CouponRoutes {
    static final int PAGE_SIZE = 10;
    private static final Pattern US_DATE = Pattern.compile("\\d{2}/\\d{2}/\\d{4}");
    private static final DateTimeFormatter US = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private CouponRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.post("coupon/addCoupon", req -> addCoupon(s, req));
        b.post("coupon/getCouponList", req -> couponList(s, req));
        b.post("coupon/getCouponReportByMid", req -> couponReport(s, req));
        b.post("promotional/addTemplate", req -> saveTemplate(s, req));
        b.post("promotional/getTemplateListByMid", req -> templates(s, req));
        b.post("promotional/configPromotion", req -> promotion(s, req));
        b.post("api/cashback/cashBackScore", req -> cashbackScore(s, req));
        b.post("api/cashback/cashBackOffers2", req -> offers(s, req));
        b.post("apis/getTipAndDonationSummary", req -> tips(s, req));
        b.post("customer/findListByMid", req -> customerList(s, req));
        b.post("merchant/addCustomer", req -> addCustomer(s, req));
        b.post("merchantReport/getCustomerReportBYDateAndData", req -> customerReport(s, req));
    }

    /** The plain mid: the app sends it AES-encrypted as the login gave it, or plain. */
    private static String mid(Request req) {
        return InvoiceRoutes.plainMid(req.string("mid"));
    }

    private static boolean ownMid(Store s, String mid) {
        return s.account().get("mid").getAsString().equals(mid);
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** The two MM/dd/yyyy dates of a range ("a-b" or "a - b"); null when it has not two. */
    private static LocalDate[] range(String text) {
        List<LocalDate> dates = new ArrayList<>();
        Matcher m = US_DATE.matcher(text == null ? "" : text);
        while (m.find()) {
            dates.add(LocalDate.parse(m.group(), US));
        }
        return dates.size() == 2 ? new LocalDate[] {dates.get(0), dates.get(1)} : null;
    }

    private static boolean within(JsonObject r, LocalDate[] range) {
        LocalDate day = LocalDate.parse(str(r, "date").substring(0, 10));
        return !day.isBefore(range[0]) && !day.isAfter(range[1]);
    }

    private static String now() {
        return LocalDateTime.now().format(Store.DATE_TIME);
    }

    // ---- coupons ----

    private static final String[] COUPON_FIELDS = {"coupenBasedOn", "coupenCode", "coupenFor", "coupenMaxValue", "coupenType",
            "coupenUsablityCount", "coupenValue1", "coupenValue2", "coupenValue3", "coupenValueChnageOnCount",
            "coupenValueChnageOnCount1", "maxTxnAmt", "minTxnAmt"};

    /** Body AddCouponPostModel; daterange "MM/dd/yyyy - MM/dd/yyyy" gives validFrom and validTo. */
    private static JsonObject addCoupon(Store s, Request req) {
        String mid = mid(req);
        if (!ownMid(s, mid)) {
            return Backend.reply(400, "Invalid mid");
        }
        for (String required : new String[] {"coupenCode", "coupenFor", "coupenValue1", "minTxnAmt", "maxTxnAmt"}) {
            if (req.string(required) == null || req.string(required).isEmpty()) {
                return Backend.reply(400, "please fill details");
            }
        }
        for (JsonObject c : s.rows("coupons", mid)) {
            if (str(c, "coupenCode").equalsIgnoreCase(req.string("coupenCode"))) {
                return Backend.reply(400, "Coupon code already exists");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", Integer.parseInt(s.nextId("coupons")));
        c.addProperty("mid", mid);
        for (String field : COUPON_FIELDS) {
            c.addProperty(field, req.string(field) == null ? "" : req.string(field));
        }
        String[] dates = (req.string("daterange") == null ? "" : req.string("daterange")).split(" - ", -1);
        c.addProperty("validFrom", dates[0].trim());
        c.addProperty("validTo", dates.length > 1 ? dates[1].trim() : "");
        c.addProperty("createDate", now());
        s.table("coupons").add(c);
        return Backend.reply(200, "Coupon added successfully");
    }

    /** Body CouponListPost {mid, username, page}: the merchant's coupons, newest first, ten a page. */
    private static JsonObject couponList(Store s, Request req) {
        String mid = mid(req);
        if (!ownMid(s, mid)) {
            return Backend.reply(400, "Invalid mid");
        }
        List<JsonObject> coupons = s.rows("coupons", mid);
        coupons.sort(Comparator.comparing((JsonObject c) -> str(c, "createDate")).reversed());
        int page = req.string("page") == null ? 1 : Integer.parseInt(req.string("page"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(coupons.size(), page * PAGE_SIZE); i++) {
            JsonObject c = coupons.get(i).deepCopy();
            c.remove("mid");
            c.remove("id");
            list.add(c);
        }
        JsonObject answer = Backend.reply(200, coupons.isEmpty() ? "No coupons yet" : "Coupon list");
        answer.add("coupen", list);
        return answer;
    }

    /** Body CouponReportRequest {mid, dateRange, searchData "coupenCode", selectData (the code)}: uses per customer. */
    private static JsonObject couponReport(Store s, Request req) {
        String mid = mid(req);
        LocalDate[] range = range(req.string("dateRange"));
        if (!ownMid(s, mid) || range == null) {
            return Backend.reply(400, "Invalid request");
        }
        Map<String, JsonObject> byMobile = new LinkedHashMap<>();
        for (JsonObject use : s.rows("couponUses", mid)) {
            if (str(use, "coupenCode").equals(req.string("selectData")) && within(use, range)) {
                JsonObject vo = byMobile.computeIfAbsent(str(use, "mobileNumber"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("mobileNumber", k);
                    o.addProperty("usedCount", 0);
                    o.addProperty("totalAmount", 0.0);
                    return o;
                });
                vo.addProperty("usedCount", vo.get("usedCount").getAsInt() + 1);
                vo.addProperty("totalAmount", vo.get("totalAmount").getAsDouble() + use.get("amount").getAsDouble());
            }
        }
        JsonArray list = new JsonArray();
        byMobile.values().forEach(list::add);
        JsonObject answer = Backend.reply(200, list.size() == 0 ? "No use of this coupon in the range" : "Coupon report");
        answer.add("countReportVos", list);
        return answer;
    }

    // ---- greetings ----


    // ---- notification templates and promotion offers ----

    /** Body AddTemplateRequest {id ("0" for a new one), title, description, template, mid}. */
    private static JsonObject saveTemplate(Store s, Request req) {
        String mid = mid(req);
        if (!ownMid(s, mid)) {
            return Backend.reply(400, "Invalid mid");
        }
        JsonObject t = null;
        String id = req.string("id") == null ? "0" : req.string("id");
        if (!"0".equals(id)) {
            for (JsonObject r : s.rows("templates", mid)) {
                if (str(r, "id").equals(id)) {
                    t = r;
                }
            }
            if (t == null) {
                return Backend.reply(404, "Template not found");
            }
        } else {
            t = new JsonObject();
            t.addProperty("id", Integer.parseInt(s.nextId("templates")));
            t.addProperty("mid", mid);
            s.table("templates").add(t);
        }
        t.addProperty("title", req.string("title"));
        t.addProperty("description", req.string("description"));
        t.addProperty("template", req.string("template"));
        return Backend.reply(200, "0".equals(id) ? "Template saved" : "Template updated");
    }

    /** Body TemplateListRequest {mid}: the merchant's templates. */
    private static JsonObject templates(Store s, Request req) {
        String mid = mid(req);
        if (!ownMid(s, mid)) {
            return Backend.reply(400, "Invalid mid");
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : s.rows("templates", mid)) {
            JsonObject t = r.deepCopy();
            t.remove("mid");
            list.add(t);
        }
        JsonObject answer = Backend.reply(200, "Template list");
        answer.add("templateVo", list);
        return answer;
    }

    /** Body PromotionOfferRequest {mid, title, startDate, customerType (All or Customer), promoSetting}. */
    private static JsonObject promotion(Store s, Request req) {
        String mid = mid(req);
        if (!ownMid(s, mid)) {
            return Backend.reply(400, "Invalid mid");
        }
        String type = req.string("customerType");
        if (!"All".equals(type) && !"Customer".equals(type)) {
            return Backend.reply(400, "Please select the customers to send to");
        }
        // "All" reaches every customer the merchant has; "Customer" those who have paid the merchant
        Set<String> recipients = new LinkedHashSet<>();
        for (JsonObject c : s.rows("customers", mid)) {
            if ("All".equals(type)) {
                recipients.add(str(c, "mobileNumber"));
            }
        }
        for (JsonObject p : s.rows("customerPayments", mid)) {
            recipients.add(str(p, "mobileNumber"));
        }
        JsonObject offer = new JsonObject();
        offer.addProperty("id", Integer.parseInt(s.nextId("promotionOffers")));
        offer.addProperty("mid", mid);
        offer.addProperty("title", req.string("title"));
        offer.addProperty("startDate", req.string("startDate"));
        offer.addProperty("customerType", type);
        offer.add("promoSetting", req.body().get("promoSetting"));
        offer.addProperty("recipients", recipients.size());
        s.table("promotionOffers").add(offer);
        return Backend.reply(200, "Promotion offer scheduled for " + recipients.size() + " customers");
    }

    // ---- cashback leaderboard ----

    /**
     * Body CashbackScoreRequest {mid, username, offerId}: each of the merchant's VPAs scored over
     * the offer's period from its successful transactions of at least the offer's minimum amount
     * (total, count of unique payer VPAs), ranked by total; flag = both minimums reached.
     */
    private static JsonObject cashbackScore(Store s, Request req) {
        String mid = mid(req);
        if (!ownMid(s, mid)) {
            return Backend.reply(400, "Invalid mid");
        }
        JsonObject offer = null;
        for (JsonObject o : s.table("cashbackOffers")) {
            if (str(o, "id").equals(req.string("offerId"))) {
                offer = o;
            }
        }
        if (offer == null) {
            return Backend.reply(404, "Offer not found");
        }
        LocalDate[] period = period(offer);
        double minTxnAmt = offer.get("minTxnAmt").getAsDouble();
        Map<String, Double> totals = new LinkedHashMap<>();
        Map<String, Set<String>> payers = new LinkedHashMap<>();
        for (JsonObject v : s.table("vpas")) {
            totals.put(str(v, "vpa"), 0.0);
            payers.put(str(v, "vpa"), new LinkedHashSet<>());
        }
        for (JsonObject t : s.table("transactions")) {
            String vpa = str(t, "payeeVpa");
            if (totals.containsKey(vpa) && "SUCCESS".equals(str(t, "status")) && within(t, period)
                    && t.get("amount").getAsDouble() >= minTxnAmt) {
                totals.put(vpa, totals.get(vpa) + t.get("amount").getAsDouble());
                payers.get(vpa).add(str(t, "payerVpa"));
            }
        }
        List<String> ranked = new ArrayList<>(totals.keySet());
        ranked.sort(Comparator.comparing((String v) -> totals.get(v)).reversed());
        JsonArray merchants = new JsonArray();
        JsonArray users = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            String vpa = ranked.get(i);
            JsonObject e = new JsonObject();
            e.addProperty("vpa", vpa);
            e.addProperty("totalAmt", totals.get(vpa));
            e.addProperty("txnCount", payers.get(vpa).size());
            e.addProperty("rank", i + 1);
            e.addProperty("flag", payers.get(vpa).size() >= offer.get("minTxnCount").getAsInt()
                    && totals.get(vpa) >= offer.get("minTotalAmt").getAsDouble());
            users.add(e.deepCopy());
            e.addProperty("merchantName", str(s.account(), "merchantName"));
            merchants.add(e);
        }
        JsonObject answer = Backend.reply(200, "Cashback score");
        answer.add("merchantCashBack", merchants);
        answer.add("userList", users);
        return answer;
    }

    /** The first and the last day of the offer. */
    private static LocalDate[] period(JsonObject offer) {
        LocalDate start = LocalDate.parse(str(offer, "date").substring(0, 10));
        return new LocalDate[] {start, start.plusDays(offer.get("days").getAsInt() - 1)};
    }

    /** Body CashbackRequest {mid, username, signature}: the offers running today, each with its offerId. */
    private static JsonObject offers(Store s, Request req) {
        if (!ownMid(s, mid(req))) {
            return Backend.reply(400, "Invalid mid");
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : s.table("cashbackOffers")) {
            LocalDate[] period = period(o);
            if (!LocalDate.now().isBefore(period[0]) && !LocalDate.now().isAfter(period[1])) {
                JsonObject offer = o.deepCopy();
                offer.add("offerId", o.get("id"));
                list.add(offer);
            }
        }
        JsonObject answer = Backend.reply(200, "Cashback offers");
        answer.add("cashBack", list);
        return answer;
    }

    // ---- tips ----

    /** Body DonationTipRequest {mid, dateRange "MM/dd/yyyy - MM/dd/yyyy", type}: count and total per user and day. */
    private static JsonObject tips(Store s, Request req) {
        String mid = mid(req);
        LocalDate[] range = range(req.string("dateRange"));
        if (!ownMid(s, mid) || range == null) {
            return Backend.reply(400, "Invalid request");
        }
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        List<JsonObject> tips = s.rows("tips", mid);
        tips.sort(Comparator.comparing((JsonObject t) -> str(t, "date")).reversed());
        for (JsonObject t : tips) {
            if (str(t, "type").equals(req.string("type")) && within(t, range)) {
                String day = str(t, "date").substring(0, 10);
                JsonObject g = groups.computeIfAbsent(str(t, "userName") + "|" + day, k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("userName", str(t, "userName"));
                    o.addProperty("date", day);
                    o.addProperty("count", 0);
                    o.addProperty("totalAmount", 0.0);
                    return o;
                });
                g.addProperty("count", g.get("count").getAsInt() + 1);
                g.addProperty("totalAmount", g.get("totalAmount").getAsDouble() + t.get("amount").getAsDouble());
            }
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        JsonObject answer = Backend.reply(200, list.size() == 0 ? "No tips in this range" : "Tip report");
        answer.add("responseListVo", list);
        return answer;
    }

    // ---- customers ----

    /** Body AddedCustomerListPost {mid, pageNo}: the merchant's customers, ten a page, with their count. */
    private static JsonObject customerList(Store s, Request req) {
        String mid = mid(req);
        if (!ownMid(s, mid)) {
            return Backend.reply(400, "Invalid mid");
        }
        List<JsonObject> customers = s.rows("customers", mid);
        int page = req.string("pageNo") == null ? 1 : Integer.parseInt(req.string("pageNo"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(customers.size(), page * PAGE_SIZE); i++) {
            JsonObject c = new JsonObject();
            c.add("customerName", customers.get(i).get("customerName"));
            c.add("mobileNumber", customers.get(i).get("mobileNumber"));
            list.add(c);
        }
        JsonObject answer = Backend.reply(200, "Customer list");
        answer.addProperty("totalCustomerCount", customers.size());
        answer.add("customerList", list);
        return answer;
    }

    /** Body CustomerCreationPost {mid, customerName, mobileNumber, email}; one customer per mobile number. */
    private static JsonObject addCustomer(Store s, Request req) {
        String mid = mid(req);
        if (!ownMid(s, mid)) {
            return Backend.reply(400, "Invalid mid");
        }
        String name = req.string("customerName");
        String mobile = req.string("mobileNumber");
        if (name == null || name.isEmpty() || mobile == null || !mobile.matches("\\d{10}")) {
            return Backend.reply(400, "Enter the customer's name and a 10 digit mobile number");
        }
        for (JsonObject c : s.rows("customers", mid)) {
            if (mobile.equals(str(c, "mobileNumber"))) {
                return Backend.reply(400, "A customer with this mobile number already exists");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", Integer.parseInt(s.nextId("customers")));
        c.addProperty("mid", mid);
        c.addProperty("customerName", name);
        c.addProperty("mobileNumber", mobile);
        c.addProperty("email", req.string("email") == null ? "" : req.string("email"));
        c.addProperty("date", now());
        s.table("customers").add(c);
        return Backend.reply(200, "Customer added successfully");
    }

    /**
     * Body CustomerReportRequest {mid, dateRange "MM/dd/yyyy-MM/dd/yyyy", selectData "mobileNumber",
     * searchData (a mobile number or empty for all)}: each customer's payments of each kind and
     * coupon uses in the range.
     */
    private static JsonObject customerReport(Store s, Request req) {
        String mid = mid(req);
        LocalDate[] range = range(req.string("dateRange"));
        if (!ownMid(s, mid) || range == null) {
            return Backend.reply(400, "Invalid request");
        }
        String search = req.string("searchData") == null ? "" : req.string("searchData");
        JsonArray list = new JsonArray();
        for (JsonObject c : s.rows("customers", mid)) {
            String mobile = str(c, "mobileNumber");
            if (!search.isEmpty() && !search.equals(mobile)) {
                continue;
            }
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String kind : new String[] {"txn", "bill", "form", "subscription", "invoice"}) {
                counts.put(kind, 0);
            }
            for (JsonObject p : s.rows("customerPayments", mid)) {
                if (mobile.equals(str(p, "mobileNumber")) && within(p, range)) {
                    counts.merge(str(p, "kind"), 1, Integer::sum);
                }
            }
            int coupons = 0;
            for (JsonObject use : s.rows("couponUses", mid)) {
                if (mobile.equals(str(use, "mobileNumber")) && within(use, range)) {
                    coupons++;
                }
            }
            JsonObject r = new JsonObject();
            r.add("name", c.get("customerName"));
            r.addProperty("mobileNumber", mobile);
            r.addProperty("txnCount", String.valueOf(counts.get("txn")));
            r.addProperty("billPaymentCount", String.valueOf(counts.get("bill")));
            r.addProperty("formPaymentCount", String.valueOf(counts.get("form")));
            r.addProperty("subscriptionPurchaseCount", String.valueOf(counts.get("subscription")));
            r.addProperty("invoicePaymentCount", String.valueOf(counts.get("invoice")));
            r.addProperty("couponUsedCount", String.valueOf(coupons));
            list.add(r);
        }
        JsonObject answer = Backend.reply(200, "Customer report");
        answer.add("customerReport", list);
        return answer;
    }
}
