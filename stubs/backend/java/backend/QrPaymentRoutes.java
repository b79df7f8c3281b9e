// Stand-in for the merchant backend that can't be had here: QR titles, form links, payment links,
// the digital card and its QR, payouts (a bank stand-in) and their report, subscriptions and
// their QR.
package backend;

import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import wellefen.com.merchant.Utils.AesEncryption;

/**
 * Tables: "vpas" (seed.json; the title is "label"), "formLinks", "paymentLinks", "digitalCards",
 * "digitalCardQrs", "payoutBeneficiaries" (bank accounts known by mobile number), "payouts",
 * "subscriptions", "subscriptionQrs". Records keep the plain mid they belong to.
 */
final class QrPaymentRoutes {
    private QrPaymentRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.post("merchant/updateMerchantTitle", req -> updateTitle(s, req));
        b.post("form_link/getFormLinks", req -> formLinks(s, req));
        b.post("apis/generatePaymentLink", req -> paymentLink(s, req));
        b.postWhen("apis/generatePaymentLink", req -> req.string("amount") == null, req -> paymentLinks(s, req));
        b.post("digitalCard/saveDigitalCardFormDetails", req -> saveCard(s, req));
        b.post("digitalCard/generateDigitalQrCode", req -> cardQr(s, req));
        b.post("payment/getPayoutBankDetail", req -> payoutBankDetail(s, req));
        b.post("payment/paynow", req -> payNow(s, req));
        b.post("payment/getPayoutReport", req -> payoutReport(s, req));
        b.post("Subscription/saveSubscription", req -> saveSubscription(s, req));
        b.post("merchant/getMerchantSubscriptionList", req -> subscriptionReport(s, req));
        b.postWhen("apis/generateQRCode", req -> "subscription".equals(req.string("type")), req -> subscriptionQr(s, req));
        // the payout and subscription reports build their own Retrofit without the token header
        b.open("payment/getPayoutReport");
        b.open("merchant/getMerchantSubscriptionList");
        // the QR images these routes name, drawn from their records' text
        b.files("qr/form-", name -> Backend.qrPng(str(s.first("formLinks", f -> name.equals(str(f, "id") + ".png")), "formURL")));
        b.files("images/card-", name -> Backend.qrPng(str(s.first("digitalCardQrs", q -> name.equals(str(q, "id") + ".png")), "vcard")));
        b.files("qr/subscription-", name -> Backend.qrPng(str(s.first("subscriptionQrs", q -> ("subscription-" + name).equals(str(q, "qrPath"))), "qrString")));
    }

    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(Store.DATE_TIME);
    }

    private static String base(Request req) {
        return "http://" + req.header("Host") + "/";
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** The day of a "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" value, or null. */
    private static LocalDate day(String value) {
        if (blank(value) || value.length() < 10) {
            return null;
        }
        try {
            return LocalDate.parse(value.substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean within(LocalDate day, LocalDate[] range) {
        return day != null && !day.isBefore(range[0]) && !day.isAfter(range[1]);
    }

    // ---------------------------------------------------------------- QR titles and forms

    /** EditMerchantRequest {mid, vpaId, title, signature}: the VPA's title becomes the new one. */
    private static JsonObject updateTitle(Store s, Request req) {
        String vpaId = req.string("vpaId");
        String title = req.string("title");
        if (blank(title)) {
            return Backend.reply(400, "Title is required");
        }
        for (JsonObject v : s.table("vpas")) {
            if (v.get("vpa").getAsString().equals(vpaId)) {
                v.addProperty("label", title.trim());
                return Backend.reply(200, "QR title updated");
            }
        }
        return Backend.reply(404, "No QR with VPA " + vpaId);
    }

    /** FormListPost {mid, signature}: the merchant's form links with the URL of each one's QR. */
    private static JsonObject formLinks(Store s, Request req) {
        JsonArray forms = new JsonArray();
        for (JsonObject f : s.rows("formLinks", InvoiceRoutes.plainMid(req.string("mid")))) {
            JsonObject row = new JsonObject();
            row.add("formName", f.get("formName"));
            row.add("formURL", f.get("formURL"));
            row.addProperty("qrCodePath", base(req) + "qr/form-" + str(f, "id") + ".png");
            forms.add(row);
        }
        JsonObject answer = Backend.reply(200, "Form links");
        answer.add("formList", forms);
        return answer;
    }

    // ---------------------------------------------------------------- payment links

    /** PaymentRequest {dateRange, mid, mobileNo, signature, amount, name}: billing stand-in. */
    private static JsonObject paymentLink(Store s, Request req) {
        String mobileNo = req.string("mobileNo");
        String amount = req.string("amount");
        if (mobileNo == null || !mobileNo.matches("\\d{10}")) {
            return Backend.reply(400, "Please enter a valid 10 digit mobile number");
        }
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (RuntimeException e) {
            value = 0;
        }
        if (value <= 0) {
            return Backend.reply(400, "Please enter a valid amount");
        }
        String id = s.nextId("paymentLinks");
        JsonObject link = new JsonObject();
        link.addProperty("id", id);
        link.addProperty("mid", InvoiceRoutes.plainMid(req.string("mid")));
        link.addProperty("mobileNo", mobileNo);
        link.addProperty("name", req.string("name"));
        link.addProperty("amount", amount);
        link.addProperty("dateRange", req.string("dateRange"));
        link.addProperty("url", base(req) + "pay/" + id);
        link.addProperty("status", "PENDING");
        link.addProperty("date", now());
        s.table("paymentLinks").add(link);
        // Nothing is sent to the mobile number here; the reply only names the link that was
        // stored.
        return Backend.reply(200, "Payment link sent to " + mobileNo + " : " + str(link, "url"));
    }

    /** PaymentRequest {dateRange, mid, mobileNo, signature} without an amount: the range's links, in the message. */
    private static JsonObject paymentLinks(Store s, Request req) {
        LocalDate[] range = TableOrderRoutes.range(req.string("dateRange"));
        if (range == null) {
            return Backend.reply(400, "Invalid date range");
        }
        String mobileNo = req.string("mobileNo");
        List<String> found = new ArrayList<>();
        for (JsonObject link : s.rows("paymentLinks", InvoiceRoutes.plainMid(req.string("mid")))) {
            if (within(day(str(link, "date")), range) && (blank(mobileNo) || mobileNo.equals(str(link, "mobileNo")))) {
                found.add(str(link, "name") + " " + str(link, "mobileNo") + " Rs." + str(link, "amount") + " " + str(link, "status"));
            }
        }
        return Backend.reply(200, found.isEmpty() ? "No payment links in this range" : String.join("\n", found));
    }

    // ---------------------------------------------------------------- digital card

    private static final String[] CARD_FIELDS = {"email", "mobileNumber", "address", "username", "companyName",
            "designation", "companyAddress", "facebookLink", "websiteLink", "whatsappLink", "imageName", "vpa"};

    /** DigitalCardRequest: the merchant's one card, replaced by each save. */
    private static JsonObject saveCard(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(req.string("mid"));
        if (blank(req.string("username")) || blank(req.string("mobileNumber"))) {
            return Backend.reply(400, "Name and mobile number are required");
        }
        List<JsonObject> mine = s.rows("digitalCards", mid);
        JsonObject card = mine.isEmpty() ? null : mine.get(0);
        if (card == null) {
            card = new JsonObject();
            card.addProperty("id", s.nextId("digitalCards"));
            card.addProperty("mid", mid);
            s.table("digitalCards").add(card);
        }
        for (String f : CARD_FIELDS) {
            card.addProperty(f, req.string(f));
        }
        card.addProperty("hasImage", !blank(req.string("imagePath")));
        card.addProperty("date", now());
        return Backend.reply(200, "Digital card saved");
    }

    /** GenerateQRCardRequest: the card as a vCard; the answer names its QR image (encrypted path). */
    private static JsonObject cardQr(Store s, Request req) {
        if (blank(req.string("name")) || blank(req.string("phoneNoHome"))) {
            return Backend.reply(400, "Name and phone are required");
        }
        String vcard = "BEGIN:VCARD\nVERSION:3.0\nFN:" + req.string("name")
                + "\nTITLE:" + req.string("title")
                + "\nORG:" + req.string("organzation")
                + "\nTEL;TYPE=HOME:" + req.string("phoneNoHome")
                + "\nTEL;TYPE=WORK:" + req.string("phoneNoWork")
                + "\nEMAIL:" + req.string("email")
                + "\nADR:" + req.string("address")
                + "\nURL:" + req.string("url") + "\nEND:VCARD";
        String id = s.nextId("digitalCardQrs");
        JsonObject qr = new JsonObject();
        qr.addProperty("id", id);
        qr.addProperty("mid", InvoiceRoutes.plainMid(req.string("mid")));
        qr.addProperty("vcard", vcard);
        qr.addProperty("file", "card-" + id + ".png");
        s.table("digitalCardQrs").add(qr);
        JsonObject answer = Backend.reply(200, ": card QR ready");
        answer.addProperty("qrPath", AesEncryption.encrypt(str(qr, "file")));
        return answer;
    }

    // ---------------------------------------------------------------- payouts

    /** PayOutRequest {mId, mobileNo, payoutType}: the bank account known for the mobile number. */
    private static JsonObject payoutBankDetail(Store s, Request req) {
        String mobileNo = req.string("mobileNo");
        for (JsonObject a : s.table("payoutBeneficiaries")) {
            if (a.get("mobileNo").getAsString().equals(mobileNo)) {
                JsonObject answer = Backend.reply(200, "Bank details found");
                for (String f : new String[]{"beneficiaryName", "bankName", "branchName", "accountName", "accountNumber", "ifscCode", "currencyType"}) {
                    answer.add(f, a.get(f));
                }
                return answer;
            }
        }
        return Backend.reply(404, "No bank account found for " + mobileNo);
    }

    /** PayNowRequest: records the payout (bank stand-in) and answers from it. */
    private static JsonObject payNow(Store s, Request req) {
        double amount;
        try {
            amount = Double.parseDouble(req.string("amount"));
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (amount <= 0 || blank(req.string("accountNumber")) || blank(req.string("ifscCode"))) {
            return Backend.reply(400, "Transaction failed: amount and bank account are required");
        }
        String id = s.nextId("payouts");
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("mid", InvoiceRoutes.plainMid(req.string("mId")));
        for (String f : new String[]{"accountName", "accountNumber", "amount", "bankName", "beneficiaryName", "branchName",
                "currencyType", "ifscCode", "mobileNo", "payoutType"}) {
            p.addProperty(f, req.string(f));
        }
        p.addProperty("txnId", "PO" + (100000 + Integer.parseInt(id)));
        p.addProperty("status", "SUCCESS");
        p.addProperty("date", now());
        s.table("payouts").add(p);
        return Backend.reply(200, "Payout of Rs " + req.string("amount") + " sent");
    }

    /** The request's selectData names the filter; this is the payout field it reads. */
    private static String payoutField(String selectData) {
        switch (selectData) {
            case "customerName":
                return "beneficiaryName";
            case "remarks":
                return "status";
            case "orderDescription":
                return "payoutType";
            default:
                return selectData;
        }
    }

    /** PayOutReportRequest {mId, dateRange, selectData, searchData}: the payouts of the range. */
    private static JsonObject payoutReport(Store s, Request req) {
        LocalDate[] range = TableOrderRoutes.range(req.string("dateRange"));
        if (range == null) {
            return Backend.reply(400, "Please select a valid date range");
        }
        String select = req.string("selectData");
        String search = req.string("searchData");
        JsonArray log = new JsonArray();
        for (JsonObject p : s.rows("payouts", InvoiceRoutes.plainMid(req.string("mId")))) {
            if (!within(day(str(p, "date")), range)) {
                continue;
            }
            if (!blank(select) && !blank(search)) {
                String value = str(p, payoutField(select));
                if (value == null || !value.toLowerCase(Locale.ROOT).contains(search.trim().toLowerCase(Locale.ROOT))) {
                    continue;
                }
            }
            JsonObject row = new JsonObject();
            row.add("customerName", p.get("beneficiaryName"));
            row.add("accountName", p.get("accountName"));
            row.add("amount", p.get("amount"));
            row.add("mobileNo", p.get("mobileNo"));
            log.add(row);
        }
        JsonObject answer = Backend.reply(200, "Payout report");
        answer.add("transactionLog", log);
        return answer;
    }

    // ---------------------------------------------------------------- subscriptions

    private static final String[] SUBSCRIPTION_FIELDS = {"subscriptionpackName", "subscriptionpackageAmount",
            "subscriptionpackageValidity", "discount", "discountBeforeValidity", "icon", "isDefault", "colorCode",
            "detail1", "detail2", "detail3", "detail4", "detail5"};

    /** SubsriptionGenrationPost: a new subscription, active from today until its expiry date. */
    private static JsonObject saveSubscription(Store s, Request req) {
        if (blank(req.string("subscriptionpackName")) || blank(req.string("subscriptionpackageAmount"))) {
            return Backend.reply(400, "Package name and amount are required");
        }
        String expire = req.string("expireTime");
        if (day(expire) == null) {
            return Backend.reply(400, "Please select the expiry date");
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("id", s.nextId("subscriptions"));
        sub.addProperty("mid", InvoiceRoutes.plainMid(req.string("mid")));
        for (String f : SUBSCRIPTION_FIELDS) {
            sub.addProperty(f, req.string(f));
        }
        sub.addProperty("mobileNumber", s.account().get("mobileNo").getAsString());
        sub.addProperty("createdBy", req.username());
        sub.addProperty("modifiedBy", req.username());
        sub.addProperty("createdDate", now());
        sub.addProperty("activationDate", now());
        sub.addProperty("expiryDate", expire);
        s.table("subscriptions").add(sub);
        return Backend.reply(200, "Subscription saved");
    }

    /**
     * SubscriptionReportRequest {mid, daterange, selectData}: subscriptions whose createdDate
     * (purchased; also when no filter is chosen), expiryDate or activationDate is in the range.
     */
    private static JsonObject subscriptionReport(Store s, Request req) {
        LocalDate[] range = TableOrderRoutes.range(req.string("daterange"));
        if (range == null) {
            return Backend.reply(400, "Please select a valid date range");
        }
        String field = req.string("selectData");
        if (!"expiryDate".equals(field) && !"activationDate".equals(field)) {
            field = "createdDate";
        }
        JsonArray rows = new JsonArray();
        for (JsonObject sub : s.rows("subscriptions", InvoiceRoutes.plainMid(req.string("mid")))) {
            if (!within(day(str(sub, field)), range)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("subscriptionId", sub.get("id"));
            for (String f : SUBSCRIPTION_FIELDS) {
                row.add(f, sub.get(f));
            }
            for (String f : new String[]{"mobileNumber", "createdBy", "modifiedBy", "createdDate", "activationDate", "expiryDate"}) {
                row.add(f, sub.get(f));
            }
            LocalDate expiry = day(str(sub, "expiryDate"));
            row.addProperty("expired", expiry != null && expiry.isBefore(LocalDate.now()) ? "Expired" : "Active");
            rows.add(row);
        }
        JsonObject answer = Backend.reply(200, "Subscription list");
        answer.add("subscriptionListVo", rows);
        return answer;
    }

    /** InvoiceQRCodeRequest {id, mid, type "subscription", userMobileNo}: a UPI QR for its amount. */
    private static JsonObject subscriptionQr(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(req.string("mid"));
        for (JsonObject sub : s.rows("subscriptions", mid)) {
            if (sub.get("id").getAsString().equals(req.string("id"))) {
                String vpa = s.table("vpas").get(0).get("vpa").getAsString();
                String id = s.nextId("subscriptionQrs");
                JsonObject qr = new JsonObject();
                qr.addProperty("id", id);
                qr.addProperty("mid", mid);
                qr.addProperty("subscriptionId", req.string("id"));
                qr.addProperty("userMobileNo", req.string("userMobileNo"));
                qr.addProperty("qrString", "upi://pay?pa=" + vpa + "&am=" + str(sub, "subscriptionpackageAmount")
                        + "&tn=Subscription%20" + req.string("id"));
                qr.addProperty("qrPath", "subscription-" + req.string("id") + "-" + id + ".png");
                s.table("subscriptionQrs").add(qr);
                JsonObject answer = Backend.reply(200, "QR generated");
                answer.addProperty("qrPath", str(qr, "qrPath"));
                return answer;
            }
        }
        return Backend.reply(404, "No subscription " + req.string("id"));
    }
}
