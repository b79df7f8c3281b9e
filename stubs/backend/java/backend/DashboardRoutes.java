// Stand-in for the merchant backend that can't be had here: what the home screen asks for (the
// profile's store fields, enabled services, image slider, occasions and greetings, saved location,
// push registration, payment-gateway keys and quick invoices).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.Random;
import java.util.UUID;

import wellefen.com.merchant.Utils.AesEncryption;
import wellefen.com.merchant.Utils.AesEncryptionv2;

/**
 * Tables: "vpas" (seed.json), "merchantSettings" {mid, merchantFlag, manageLanguage, consumerKey,
 * MANAGESTORE, MANAGECashback, MANAGESOUNDBOX, SETTLEMENT_V2}, "stores" (the online store, added by
 * enableStore: the profile's enableRest and shop URL), "slideImages" {id, type, image},
 * "occasions" {id, catId, name, path}, "occasionTemplates" {id, occasionId, templateType, name, path},
 * and what the app adds: "locations",
 * "pushTokens", "pgKeys" {mid, iv, key}, "pgInvoices" (with the qrString of its QR), "invoices".
 */
public final class DashboardRoutes {
    private DashboardRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.post("advanceProperties/checkEnableCashback", req -> services(s, req));
        b.post("apis/user/allSlideImages2", req -> slides(s, req));
        b.post("occasion/allOccasions2", req -> occasions(s, req));
        b.post("occasion/getOccasionTemplateDetail2", req -> templates(s, req));
        b.post("api/locationinfo", req -> saveLocation(s, req));
        b.post("apis/addPushNotification", req -> savePushToken(s, req));
        b.post("pg/fetchKeys", req -> fetchKeys(s, req));
        b.post("pg/generateInvoice", req -> pgInvoice(s, req));
        b.post("itemInvoice/generateInvoice", req -> invoice(b, req));
        // the dynamic QR of a payment, at the path its answer names
        b.files("qr/pay-", name -> Backend.qrPng(Store.str(s.first("pgInvoices", r -> name.equals(r.get("paymentId").getAsString() + ".png")), "qrString")));
    }

    static boolean ownMid(Store s, String x) {
        return s.account().get("mid").getAsString().equals(InvoiceRoutes.plainMid(x));
    }

    private static JsonObject settings(Store s, String mid) {
        for (JsonObject r : s.table("merchantSettings")) {
            if (mid.equals(r.get("mid").getAsString())) {
                return r;
            }
        }
        return new JsonObject();
    }

    private static JsonObject storeOf(Store s, String mid) {
        for (JsonObject r : s.table("stores")) {
            if (mid.equals(r.get("mid").getAsString())) {
                return r;
            }
        }
        return null;
    }

    /**
     * Adds to the profile answer (ProfileRoutes) what the home screen reads of the online store:
     * enableRest (the merchant has a store) and generalSetting {shopUrl (encrypted), consumerKey}.
     */
    static JsonObject withStore(Backend b, JsonObject profile) {
        Store s = b.store();
        String mid = s.account().get("mid").getAsString();
        JsonObject store = storeOf(s, mid);
        profile.addProperty("enableRest", store != null);
        if (store != null) {
            JsonObject general = new JsonObject();
            // the app decrypts the shop address
            general.addProperty("shopUrl", AesEncryption.encrypt(b.url() + "shop/" + store.get("domainName").getAsString()));
            general.add("consumerKey", settings(s, mid).get("consumerKey"));
            profile.add("generalSetting", general);
        }
        return profile;
    }

    /** Body VerifyStoreRequest {mid, signature}: the merchant's enabled services. */
    private static JsonObject services(Store s, Request req) {
        if (!ownMid(s, req.string("mid"))) {
            return Backend.reply(400, "Invalid mid");
        }
        JsonObject settings = settings(s, InvoiceRoutes.plainMid(req.string("mid")));
        JsonObject data = new JsonObject();
        for (String flag : new String[]{"MANAGESTORE", "MANAGECashback", "MANAGESOUNDBOX", "SETTLEMENT_V2"}) {
            data.addProperty(flag, settings.has(flag) ? settings.get(flag).getAsString() : "false");
        }
        JsonObject answer = Backend.reply(200, "Success");
        answer.add("data", data);
        return answer;
    }

    /** Body SliderImageRequest {type, vpaId, username}: the slides of that type, image paths encrypted. */
    private static JsonObject slides(Store s, Request req) {
        if (!ownVpa(s, req.string("vpaId"))) {
            return Backend.reply(400, "Unknown VPA");
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : s.table("slideImages")) {
            if (r.get("type").getAsString().equals(req.string("type"))) {
                JsonObject slide = new JsonObject();
                slide.addProperty("imagePath", AesEncryption.encrypt(r.get("image").getAsString()));
                list.add(slide);
            }
        }
        JsonObject answer = Backend.reply(200, "Success");
        answer.add("slideImageVoList", list);
        return answer;
    }

    private static boolean ownVpa(Store s, String vpa) {
        for (JsonObject v : s.table("vpas")) {
            if (v.get("vpa").getAsString().equals(vpa)) {
                return true;
            }
        }
        return false;
    }

    /** Body OccasionRequest {mid, catId, signature}: the occasions of the category. */
    private static JsonObject occasions(Store s, Request req) {
        if (!ownMid(s, req.string("mid"))) {
            return Backend.reply(400, "Invalid mid");
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : s.table("occasions")) {
            if (r.get("catId").getAsString().equals(req.string("catId"))) {
                JsonObject o = new JsonObject();
                o.add("id", r.get("id"));
                o.add("name", r.get("name"));
                o.addProperty("path", AesEncryption.encrypt(r.get("path").getAsString()));
                list.add(o);
            }
        }
        JsonObject answer = Backend.reply(200, "Success");
        answer.add("occasionVo", list);
        return answer;
    }

    /** Body OccasionRequest {mid, occasionId, templateType, all, signature}: the occasion's templates of that type. */
    private static JsonObject templates(Store s, Request req) {
        if (!ownMid(s, req.string("mid"))) {
            return Backend.reply(400, "Invalid mid");
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : s.table("occasionTemplates")) {
            if (r.get("occasionId").getAsString().equals(req.string("occasionId"))
                    && r.get("templateType").getAsString().equals(req.string("templateType"))) {
                JsonObject t = new JsonObject();
                t.add("name", r.get("name"));
                t.addProperty("path", AesEncryption.encrypt(r.get("path").getAsString()));
                list.add(t);
            }
        }
        JsonObject answer = Backend.reply(200, "Success");
        answer.add("occasionTemplateVoList", list);
        return answer;
    }

    /** Body LocationsRequest {m_id, latitude, longitude, signature}: kept as the merchant's latest location. */
    private static JsonObject saveLocation(Store s, Request req) {
        if (!ownMid(s, req.string("m_id"))) {
            return Backend.reply(400, "Invalid mid");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", s.nextId("locations"));
        r.addProperty("mid", InvoiceRoutes.plainMid(req.string("m_id")));
        r.addProperty("latitude", req.string("latitude"));
        r.addProperty("longitude", req.string("longitude"));
        r.addProperty("date", LocalDateTime.now().format(Store.DATE_TIME));
        s.table("locations").add(r);
        return Backend.reply(200, "Location saved");
    }

    /** Body NotificationRequest {deviceId, token, mid}: one token per device. */
    private static JsonObject savePushToken(Store s, Request req) {
        String deviceId = req.string("deviceId");
        s.table("pushTokens").removeIf(r -> r.get("deviceId").getAsString().equals(deviceId));
        JsonObject r = new JsonObject();
        r.addProperty("deviceId", deviceId);
        r.addProperty("token", req.string("token"));
        r.addProperty("mid", InvoiceRoutes.plainMid(req.string("mid")));
        s.table("pushTokens").add(r);
        return Backend.reply(200, "Registered");
    }

    /** The merchant's payment-gateway keys, one pair for all its terminals, made (16 characters each) on first use. */
    private static JsonObject keys(Store s, String mid) {
        for (JsonObject r : s.table("pgKeys")) {
            if (r.get("mid").getAsString().equals(mid)) {
                return r;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("mid", mid);
        r.addProperty("iv", randomKey());
        r.addProperty("key", randomKey());
        s.table("pgKeys").add(r);
        return r;
    }

    private static String randomKey() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * Body PgGenerateInvoiceRequest {mid (plain), terminalId, req (AesEncryption of {mid, terminalId})}.
     * Answered as plain text: AesEncryption of {status 1, message, merchantKeys {iv, key}}, or status
     * 0 for a terminal that is not the merchant's.
     */
    private static JsonObject fetchKeys(Store s, Request req) {
        String plain = req.string("req") == null ? null : AesEncryption.decrypt(req.string("req"));
        JsonObject inner = plain == null ? new JsonObject() : JsonParser.parseString(plain).getAsJsonObject();
        String terminalId = req.string("terminalId");
        JsonObject answer = new JsonObject();
        if (!ownMid(s, req.string("mid")) || !ownVpa(s, terminalId) || !inner.has("terminalId")
                || !terminalId.equals(inner.get("terminalId").getAsString())) {
            answer.addProperty("status", 0);
            answer.addProperty("message", "Invalid merchant or terminal");
        } else {
            JsonObject k = keys(s, InvoiceRoutes.plainMid(req.string("mid")));
            JsonObject merchantKeys = new JsonObject();
            merchantKeys.add("iv", k.get("iv"));
            merchantKeys.add("key", k.get("key"));
            answer.addProperty("status", 1);
            answer.addProperty("message", "Success");
            answer.add("merchantKeys", merchantKeys);
        }
        return Backend.text(AesEncryption.encrypt(Backend.GSON.toJson(answer)));
    }

    /**
     * Body PgGenerateInvoiceRequest {mid, terminalId, req (AesEncryptionv2 with the merchant's keys
     * of PgGenerateInvoiceRequestDec)}: the payment is stored in "pgInvoices" and answered with status
     * "SUCCESS" and response = the same encryption of {paymentId, qr (its QR image under the qr/ address)}.
     */
    private static JsonObject pgInvoice(Store s, Request req) {
        String terminalId = req.string("terminalId");
        if (!ownMid(s, req.string("mid")) || !ownVpa(s, terminalId)) {
            return Backend.reply(400, "Invalid merchant or terminal");
        }
        JsonObject k = keys(s, InvoiceRoutes.plainMid(req.string("mid")));
        String iv = k.get("iv").getAsString();
        String key = k.get("key").getAsString();
        String plain = req.string("req") == null ? null : AesEncryptionv2.decrypt2(iv, key, req.string("req"));
        if (plain == null) {
            return Backend.reply(400, "Request could not be decrypted");
        }
        JsonObject inner = JsonParser.parseString(plain).getAsJsonObject();
        String id = s.nextId("pgInvoices");
        String paymentId = "PAY" + id;
        JsonObject r = inner.deepCopy();
        r.addProperty("id", id);
        r.addProperty("paymentId", paymentId);
        r.addProperty("status", "PENDING");
        r.addProperty("date", LocalDateTime.now().format(Store.DATE_TIME));
        r.addProperty("qrString", "upi://pay?pa=" + terminalId + "&am=" + inner.get("amount").getAsString() + "&tr=" + paymentId);
        s.table("pgInvoices").add(r);
        JsonObject result = new JsonObject();
        result.addProperty("paymentId", paymentId);
        result.addProperty("qr", "pay-" + paymentId + ".png");
        JsonObject answer = Backend.reply(200, "Invoice generated");
        answer.addProperty("status", "SUCCESS");
        answer.addProperty("response", AesEncryptionv2.encrypt2(iv, key, Backend.GSON.toJson(result)));
        return answer;
    }

    /**
     * Body Invoice_Generation_Request {amount, desc, customerMobile, yourCustomerId, yourUserId (the
     * mid), vpa, ...}: stored in "invoices" as unpaid and answered with its link (by its token).
     */
    private static JsonObject invoice(Backend b, Request req) {
        Store s = b.store();
        if (!ownMid(s, req.string("yourUserId"))) {
            return Backend.reply(400, "Invalid mid");
        }
        String amount = req.string("amount");
        try {
            if (amount == null || Double.parseDouble(amount) <= 0) {
                return Backend.reply(400, "Invalid amount");
            }
        } catch (NumberFormatException e) {
            return Backend.reply(400, "Invalid amount");
        }
        // same record form as the invoices the invoice screens add, so their list shows it too
        String id = s.nextId("invoices");
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("mid", InvoiceRoutes.plainMid(req.string("yourUserId")));
        r.addProperty("customerName", req.string("yourCustomerId"));
        r.addProperty("customerMobileNo", req.string("customerMobile"));
        r.addProperty("desc", req.string("desc"));
        r.addProperty("vpa", req.string("vpa"));
        r.addProperty("amount", amount);
        r.addProperty("totalAmount", amount);
        r.addProperty("token", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        r.addProperty("payStatus", "false");
        r.addProperty("paymentStatus", "unPaid");
        r.addProperty("paymentMode", "");
        r.addProperty("date", LocalDateTime.now().format(Store.DATE_TIME));
        r.add("prodLists", new JsonArray());
        s.table("invoices").add(r);
        JsonObject answer = Backend.reply(200, "Invoice created");
        answer.addProperty("status", "200");
        answer.addProperty("invoiceUrl", b.url() + "invoice/" + r.get("token").getAsString());
        return answer;
    }
}
