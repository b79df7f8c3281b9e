// Stand-in for the merchant backend that can't be had here: table QR entries, table orders with
// their KOTs and items, checkout and pay-now (a billing stand-in that records the payment),
// donations, the payment slip and the order report.
package backend;

import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Tables: "storeQrs" (id, mid, title, vpa, sheets, tableStatus 0 free / 1 busy / 2 reserved),
 * "tableOrders" (id, mid, vpa, customerName, customerId, contactNo, tableNumber, orderStatus
 * 1 waiting / 2 accepted / 3 rejected / 4 completed, packingCharges, totalDiscount, tip,
 * paymentMode, date), "orderKots" (id,
 * orderId, kotNo, date), "orderItems" (id, orderId, kotNo, items, quantity, totalAmount, addonName,
 * addonAmt, variationType, productType, status 0 in process / 1 accepted / 2 rejected),
 * "tableOrderSettings" (mid, gstNo, gstPercent, donationAmt); it records "checkouts",
 * "orderPayments" and "paymentSlips" (report files: TransactionRoutes).
 */
public final class TableOrderRoutes {
    static final String QR_LIST = "api/storeqr/getStoreQr2";
    static final String QR_SAVE = "api/storeqr/insertUpdateStoreQr";
    static final String ORDERS_BY_VPA = "merchant/activeMerchantOrderListByVpaId";
    static final String ORDER_BY_ID = "merchant/getOrderById";
    static final String STATUS = "apis/store/verifyPaymentStatus";
    static final String CHECKOUT = "apis/store/checkOut";
    static final String PAY_NOW = "apis/store/payNow";
    static final String DONATION = "api/getDonationConf";
    static final String SLIP = "generatePdf/generateInvoicePaymentSlip";
    static final String ORDER_REPORT = "merchant/orderReport";

    static final int PAGE_SIZE = 20;
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final DateTimeFormatter KOT_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private TableOrderRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.post(QR_LIST, req -> qrList(s, req));
        b.post(QR_SAVE, req -> saveQr(s, req));
        b.post(ORDERS_BY_VPA, req -> ordersByVpa(s, req));
        b.post(ORDER_BY_ID, req -> orderById(s, req));
        b.post(STATUS, req -> changeStatus(s, req));
        b.post(CHECKOUT, req -> checkout(s, req));
        b.post(PAY_NOW, req -> payNow(s, req));
        b.post(DONATION, req -> donation(s, req));
        b.post(SLIP, req -> slip(s, req));
        b.post(ORDER_REPORT, req -> orderReport(s, req));
        b.files("pdf/slips/", name -> slipCsv(s, name));
    }

    private static int num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    private static JsonObject find(Store s, String table, String id) {
        for (JsonObject r : s.table(table)) {
            if (r.get("id").getAsString().equals(id)) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject order(Store s, String mid, String id) {
        JsonObject o = id == null ? null : find(s, "tableOrders", id);
        return o != null && mid.equals(str(o, "mid")) ? o : null;
    }

    private static JsonObject qrList(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(req.string("mid"));
        int page = req.body().has("pageNo") ? req.body().get("pageNo").getAsInt() : 0;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject q : s.table("storeQrs")) {
            if (q.get("mid").getAsString().equals(mid)) {
                mine.add(q);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(mine.size(), (page + 1) * PAGE_SIZE); i++) {
            JsonObject q = mine.get(i).deepCopy();
            q.remove("mid");
            q.addProperty("merchantName", s.account().get("merchantName").getAsString());
            list.add(q);
        }
        JsonObject answer = Backend.reply(200, list.isEmpty() ? "No store QR found" : "Store QR list");
        answer.add("storeQrList", list);
        return answer;
    }

    /** id 0 adds an entry, any other id updates that entry. */
    private static JsonObject saveQr(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(req.string("mid"));
        String title = req.string("title");
        String vpa = req.string("vpa");
        int status = num(req.body(), "tableStatus");
        int sheets = num(req.body(), "sheets");
        if (title == null || title.trim().isEmpty() || vpa == null || vpa.trim().isEmpty()) {
            return Backend.reply(400, "Title and vpa are required");
        }
        if (status < 0 || status > 2 || sheets <= 0) {
            return Backend.reply(400, "Invalid seats or table status");
        }
        int id = num(req.body(), "id");
        JsonObject q;
        if (id == 0) {
            q = new JsonObject();
            q.addProperty("id", Integer.parseInt(s.nextId("storeQrs")));
            q.addProperty("mid", mid);
            s.table("storeQrs").add(q);
        } else {
            q = find(s, "storeQrs", String.valueOf(id));
            if (q == null || !mid.equals(str(q, "mid"))) {
                return Backend.reply(404, "Store QR not found");
            }
        }
        q.addProperty("title", title.trim());
        q.addProperty("vpa", vpa.trim());
        q.addProperty("sheets", sheets);
        q.addProperty("tableStatus", status);
        return Backend.reply(200, id == 0 ? "Store QR added successfully" : "Store QR updated successfully");
    }

    /** Orders of the VPA not yet completed, oldest first (the app reverses them). */
    private static JsonObject ordersByVpa(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(req.string("mId"));
        String vpa = req.string("vpaId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : s.table("tableOrders")) {
            if (mid.equals(str(o, "mid")) && vpa != null && vpa.equals(str(o, "vpa")) && num(o, "orderStatus") != 4) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparing(o -> o.get("date").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject o : found) {
            JsonObject row = new JsonObject();
            for (String f : new String[]{"id", "customerName", "tableNumber", "orderStatus"}) {
                row.add(f, o.get(f));
            }
            row.addProperty("amount", amount(s, o));
            row.addProperty("orderDate", o.get("date").getAsString());
            list.add(row);
        }
        JsonObject answer = Backend.reply(200, list.isEmpty() ? "No order found" : "Order list");
        answer.add("list", list);
        return answer;
    }

    private static List<JsonObject> items(Store s, JsonObject order, String kotNo) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject i : s.table("orderItems")) {
            if (i.get("orderId").getAsString().equals(order.get("id").getAsString())
                    && (kotNo == null || kotNo.equals(str(i, "kotNo")))) {
                items.add(i);
            }
        }
        return items;
    }

    /** Sum of the order's items that were not rejected, add-ons included. */
    private static double amount(Store s, JsonObject order) {
        double sum = 0;
        for (JsonObject i : items(s, order, null)) {
            if (num(i, "status") == 2) {
                continue;
            }
            sum += Double.parseDouble(str(i, "totalAmount"));
            String addons = str(i, "addonAmt");
            if (addons != null && !addons.isEmpty()) {
                for (String a : addons.split(",")) {
                    sum += Double.parseDouble(a);
                }
            }
        }
        return Math.round(sum * 100) / 100.0;
    }

    private static JsonObject settings(Store s, String mid) {
        for (JsonObject t : s.table("tableOrderSettings")) {
            if (mid.equals(str(t, "mid"))) {
                return t;
            }
        }
        return new JsonObject();
    }

    private static JsonObject orderById(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(req.string("mid"));
        JsonObject o = order(s, mid, req.string("id"));
        if (o == null) {
            return Backend.reply(404, "Order not found");
        }
        JsonObject answer = Backend.reply(200, "Order details");
        for (String f : new String[]{"id", "customerName", "customerId", "tableNumber", "orderStatus", "tip"}) {
            answer.add(f, o.get(f));
        }
        answer.addProperty("amount", amount(s, o));
        answer.addProperty("gstNo", str(settings(s, mid), "gstNo"));
        JsonArray kots = new JsonArray();
        for (JsonObject k : s.table("orderKots")) {
            if (!k.get("orderId").getAsString().equals(o.get("id").getAsString())) {
                continue;
            }
            JsonObject kot = new JsonObject();
            kot.add("kotNo", k.get("kotNo"));
            kot.addProperty("kotDateTime", LocalDateTime.parse(k.get("date").getAsString(), Store.DATE_TIME).format(KOT_DATE));
            JsonArray items = new JsonArray();
            for (JsonObject i : items(s, o, k.get("kotNo").getAsString())) {
                JsonObject item = i.deepCopy();
                item.remove("orderId");
                item.remove("kotNo");
                items.add(item);
            }
            kot.add("items", items);
            kots.add(kot);
        }
        answer.add("kotList", kots);
        return answer;
    }

    /** "updateOrderStatus" sets the order's status (1-3), "updateItemOrderStatus" an item's (0-2). */
    private static JsonObject changeStatus(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(req.string("mid"));
        String id = req.string("id");
        int status = num(req.body(), "status");
        if ("updateOrderStatus".equals(req.string("requestType"))) {
            JsonObject o = order(s, mid, id);
            if (o == null) {
                return Backend.reply(404, "Order not found");
            }
            if (status < 1 || status > 4) {
                return Backend.reply(400, "Invalid order status");
            }
            o.addProperty("orderStatus", status);
            return Backend.reply(200, "Order status updated");
        }
        if ("updateItemOrderStatus".equals(req.string("requestType"))) {
            JsonObject i = id == null ? null : find(s, "orderItems", id);
            if (i == null || order(s, mid, i.get("orderId").getAsString()) == null) {
                return Backend.reply(404, "Item not found");
            }
            if (status < 0 || status > 2) {
                return Backend.reply(400, "Invalid item status");
            }
            i.addProperty("status", status);
            return Backend.reply(200, "Item status updated");
        }
        return Backend.reply(400, "Unknown request type");
    }

    private static String money(double d) {
        return String.valueOf(Math.round(d * 100) / 100.0);
    }

    /** The bill of the order: items, GST at the merchant's rate, the tip and the donation offered. */
    private static JsonObject checkout(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(req.string("mid"));
        JsonObject o = order(s, mid, req.string("id"));
        if (o == null) {
            return Backend.reply(404, "Order not found");
        }
        if (num(o, "orderStatus") == 3 || num(o, "orderStatus") == 4) {
            return Backend.reply(400, "Order is already closed");
        }
        JsonObject conf = settings(s, mid);
        double orderAmount = amount(s, o);
        double gst = orderAmount * (conf.has("gstPercent") ? conf.get("gstPercent").getAsDouble() : 0) / 100;
        double tip = 0;
        try {
            tip = req.string("tip") == null ? 0 : Double.parseDouble(req.string("tip"));
        } catch (NumberFormatException e) {
            return Backend.reply(400, "Invalid tip");
        }
        double packing = o.has("packingCharges") ? o.get("packingCharges").getAsDouble() : 0;
        double discount = o.has("totalDiscount") ? o.get("totalDiscount").getAsDouble() : 0;
        JsonObject answer = Backend.reply(200, "Checkout");
        answer.addProperty("orderAmount", money(orderAmount));
        answer.addProperty("totalGST", money(gst));
        answer.addProperty("packingCharges", money(packing));
        answer.addProperty("totalDiscount", money(discount));
        answer.addProperty("tip", money(tip));
        if (conf.has("donationAmt")) {
            answer.addProperty("donationAmt", money(conf.get("donationAmt").getAsDouble()));
        }
        answer.addProperty("finalAmount", money(orderAmount + gst + packing - discount + tip));
        JsonObject record = req.body().deepCopy();
        record.addProperty("id", Integer.parseInt(s.nextId("checkouts")));
        record.addProperty("orderId", o.get("id").getAsString());
        record.addProperty("finalAmount", answer.get("finalAmount").getAsString());
        record.addProperty("date", LocalDateTime.now().format(Store.DATE_TIME));
        s.table("checkouts").add(record);
        return answer;
    }

    /** Billing stand-in: records the payment and completes the order. */
    private static JsonObject payNow(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(req.string("mid"));
        JsonObject o = order(s, mid, req.string("orderId"));
        if (o == null) {
            return Backend.reply(404, "Order not found");
        }
        if (num(o, "orderStatus") == 4) {
            return Backend.reply(400, "Order is already paid");
        }
        String type = req.string("paymentType");
        if (type == null || type.isEmpty()) {
            return Backend.reply(400, "Payment type is required");
        }
        JsonObject payment = req.body().deepCopy();
        payment.addProperty("id", Integer.parseInt(s.nextId("orderPayments")));
        payment.addProperty("mid", mid);
        payment.addProperty("date", LocalDateTime.now().format(Store.DATE_TIME));
        s.table("orderPayments").add(payment);
        o.addProperty("orderStatus", 4);
        o.addProperty("paymentMode", type);
        if (req.string("tip") != null) {
            o.addProperty("tip", Double.parseDouble(req.string("tip")));
        }
        return Backend.reply(200, "Payment Success");
    }

    private static JsonObject donation(Store s, Request req) {
        JsonObject conf = settings(s, InvoiceRoutes.plainMid(req.string("mid")));
        if (!conf.has("donationAmt")) {
            return Backend.reply(404, "Donation is not configured");
        }
        return Backend.reply(200, "Donation of ₹" + money(conf.get("donationAmt").getAsDouble()) + " is offered at checkout");
    }

    /** Records the slip request; the file path names the slip of the paid order. */
    private static JsonObject slip(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(req.string("mid"));
        String txnId = req.string("txnId");
        if ("STOREORDER".equals(req.string("slipType"))) {
            JsonObject o = order(s, mid, txnId);
            if (o == null || num(o, "orderStatus") != 4) {
                return Backend.reply(404, "No paid order " + txnId);
            }
        }
        String format = req.string("fileFormat") == null ? "a4" : req.string("fileFormat").toLowerCase();
        String path = "slips/" + String.valueOf(req.string("slipType")).toLowerCase() + "_" + txnId + "_" + format + ".csv";
        JsonObject record = req.body().deepCopy();
        record.addProperty("id", Integer.parseInt(s.nextId("paymentSlips")));
        record.addProperty("filePath", path);
        s.table("paymentSlips").add(record);
        JsonObject answer = Backend.reply(200, "Slip generated");
        answer.addProperty("filePath", path);
        return answer;
    }

    /** The slip file of the name (under Common.pdfPath): the items of its order; null if no slip request named it. */
    private static byte[] slipCsv(Store s, String name) {
        JsonObject slip = s.first("paymentSlips", r -> ("slips/" + name).equals(str(r, "filePath")));
        JsonObject o = slip == null ? null : order(s, InvoiceRoutes.plainMid(str(slip, "mid")), str(slip, "txnId"));
        return o == null ? null : Backend.csv(items(s, o, null), "kotNo", "items", "quantity", "addonName", "addonAmt", "totalAmount");
    }

    /** "MM/dd/yyyy-MM/dd/yyyy" (or with " - ") as {from, to}; null if it can't be read. */
    static LocalDate[] range(String daterange) {
        if (daterange == null) {
            return null;
        }
        String[] parts = daterange.split("-");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new LocalDate[]{LocalDate.parse(parts[0].trim(), APP_DATE), LocalDate.parse(parts[1].trim(), APP_DATE)};
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean within(JsonObject o, LocalDate[] r) {
        LocalDate d = LocalDateTime.parse(o.get("date").getAsString(), Store.DATE_TIME).toLocalDate();
        return !d.isBefore(r[0]) && !d.isAfter(r[1]);
    }

    /** Orders of the range, newest first, page by page (pageNo from 1), with their items. */
    private static JsonObject orderReport(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(req.string("mId"));
        LocalDate[] r = range(req.string("daterange"));
        if (r == null) {
            return Backend.reply(400, "Invalid date range");
        }
        String select = req.string("selectData");
        String search = req.string("searchData");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : s.table("tableOrders")) {
            if (!mid.equals(str(o, "mid")) || !within(o, r)) {
                continue;
            }
            if (select != null && !select.isEmpty() && search != null && !search.isEmpty()
                    && !String.valueOf(str(o, select)).toLowerCase().contains(search.toLowerCase())) {
                continue;
            }
            found.add(o);
        }
        found.sort(Comparator.comparing((JsonObject o) -> o.get("date").getAsString()).reversed());
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(req.string("pageNo")));
        } catch (NumberFormatException | NullPointerException ignored) {
            // page 1
        }
        JsonArray list = new JsonArray();
        for (int n = (page - 1) * PAGE_SIZE; n < Math.min(found.size(), page * PAGE_SIZE); n++) {
            JsonObject o = found.get(n);
            JsonObject row = new JsonObject();
            row.addProperty("orderDate", o.get("date").getAsString());
            for (String f : new String[]{"paymentMode", "customerName", "contactNo", "tableNumber"}) {
                row.add(f, o.get(f));
            }
            JsonArray items = new JsonArray();
            for (JsonObject i : items(s, o, null)) {
                JsonObject item = i.deepCopy();
                // the report shows each item's id as its order number
                item.addProperty("id", o.get("id").getAsInt());
                items.add(item);
            }
            row.add("items", items);
            list.add(row);
        }
        JsonObject answer = Backend.reply(200, list.isEmpty() ? "No order found" : "Order report");
        answer.add("orderList", list);
        return answer;
    }
}
