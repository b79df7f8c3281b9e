// Stand-in for the merchant backend that can't be had here: items, invoices (their lines, totals,
// payment mode, mails and PDFs) and sales bills.
package backend;

import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import wellefen.com.merchant.Utils.AesEncryption;

/**
 * Tables: "items" (merchant items), "invoices" (with "prodLists", their lines), "invoiceMails"
 * (mail requests), "salesBills". Every record keeps the plain mid it belongs to.
 */
final class InvoiceRoutes {
    static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter RANGE_DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ENGLISH);

    private InvoiceRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.post("itemInvoice/insertUpdateMerchantItem", req -> saveItems(s, req));
        b.post("itemInvoice/insertUpdateMerchantItemInvoice", req -> saveCommissionItem(s, req));
        b.post("itemInvoice/enableDesableItem", req -> enableDisable(s, req));
        b.post("itemInvoice/generateInvoice1", req -> generateInvoice(s, req));
        b.post("merchantInvoice/getInvoiceList", req -> invoiceList(s, req));
        b.post("merchantInvoice/updateInvoicePaymentMode", req -> paymentMode(s, req));
        b.post("customer/getInvoice", req -> mail(s, req));
        b.post("api/invoicepdf/getInvoicePdf", req -> invoicePdfs(s, req));
        b.post("saleBill/getSalesBillList", req -> salesBills(s, req));
        // the invoice's QR list reads the profile, which ProfileRoutes serves (PROFILE)
        // each VPA's QR image, at the qrPath of qrList
        b.files("qr/", name -> Backend.qrPng(str(s.first("vpas", v -> name.equals(str(v, "vpa") + ".png")), "qrString")));
        // each invoice's file (pdfUrl): its lines
        b.files("pdf/invoice_", name -> {
            JsonObject inv = s.first("invoices", i -> name.equals(str(i, "id") + ".csv"));
            if (inv == null) {
                return null;
            }
            List<JsonObject> lines = new ArrayList<>();
            inv.getAsJsonArray("prodLists").forEach(line -> lines.add(line.getAsJsonObject()));
            return Backend.csv(lines, "itemName", "quantity", "unit", "rate", "discountAmount", "taxPercent", "taxAmount", "totalAmount");
        });
    }

    /** The mid arrives encrypted (as the login handed it out) or plain. */
    static String plainMid(String mid) {
        if (mid == null) {
            return null;
        }
        String plain = AesEncryption.decrypt(mid);
        return plain != null ? plain : mid;
    }

    /** The plain mid; none means the account's. */
    static String plainMid(Store s, String mid) {
        return mid == null || mid.isEmpty() ? s.account().get("mid").getAsString() : plainMid(mid);
    }

    private static String base(Request req) {
        return "http://" + req.header("Host") + "/";
    }

    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(Store.DATE_TIME);
    }

    private static JsonObject byId(List<JsonObject> rows, String id) {
        for (JsonObject r : rows) {
            if (id != null && id.equals(r.get("id").getAsString())) {
                return r;
            }
        }
        return null;
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    // ---------------------------------------------------------------- items

    /**
     * ItemInsertUpdate_Request {mid, signature, itemList[]} stores each entry (by id, else by serial
     * number, else new); SyncItemListPost {mid, signature} sends none. Both get the item list back.
     */
    private static JsonObject saveItems(Store s, Request req) {
        String mid = plainMid(req.string("mid"));
        List<JsonObject> mine = s.rows("items", mid);
        if (req.body().has("itemList") && req.body().get("itemList").isJsonArray()) {
            for (JsonElement e : req.body().getAsJsonArray("itemList")) {
                JsonObject in = e.getAsJsonObject();
                if (blank(str(in, "itemName"))) {
                    return Backend.reply(400, "Item name is required");
                }
                JsonObject item = byId(mine, str(in, "id"));
                if (item == null && !blank(str(in, "itemSerialNo"))) {
                    for (JsonObject r : mine) {
                        if (in.get("itemSerialNo").getAsString().equals(str(r, "itemSerialNo"))) {
                            item = r;
                        }
                    }
                }
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("id", s.nextId("items"));
                    item.addProperty("mid", mid);
                    item.addProperty("status", "true");
                    item.addProperty("createdBy", req.username());
                    item.addProperty("date", now());
                    s.table("items").add(item);
                    mine.add(item);
                }
                for (String f : new String[]{"itemName", "itemSerialNo", "itemAmount", "itemExpiryDate", "totalGST", "hsnNo"}) {
                    item.addProperty(f, str(in, f));
                }
                item.addProperty("modifyBy", req.username());
                item.addProperty("modified", str(in, "modifyDate"));
            }
        }
        JsonObject answer = Backend.reply(200, "Items saved");
        answer.addProperty("status", "200");
        answer.add("itemList", itemRows(mine));
        return answer;
    }

    /** The rows as SyncItemListView reads them. */
    private static JsonArray itemRows(List<JsonObject> items) {
        JsonArray rows = new JsonArray();
        for (JsonObject item : items) {
            JsonObject row = new JsonObject();
            row.add("id", item.get("id"));
            row.add("mId", item.get("mid"));
            for (String f : new String[]{"itemName", "itemSerialNo", "itemAmount", "itemExpiryDate", "totalGST", "hsnNo",
                    "status", "createdBy", "modifyBy", "commissionType", "commissionAmount"}) {
                if (item.has(f)) {
                    row.add(f, item.get(f));
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /** InovoiceItemPostModel: an item with its commission. */
    private static JsonObject saveCommissionItem(Store s, Request req) {
        JsonObject answer = new JsonObject();
        if (blank(req.string("itemName")) || blank(req.string("itemAmount"))) {
            answer.addProperty("status", "false");
            answer.addProperty("message", "Item name and amount are required");
            return answer;
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", s.nextId("items"));
        item.addProperty("mid", plainMid(req.string("mid")));
        item.addProperty("status", "true");
        item.addProperty("createdBy", req.username());
        item.addProperty("date", now());
        for (String f : new String[]{"itemName", "itemSerialNo", "itemAmount", "itemExpiryDate", "totalGST",
                "commissionType", "commissionAmount"}) {
            item.addProperty(f, req.string(f));
        }
        s.table("items").add(item);
        answer.addProperty("status", "true");
        answer.addProperty("message", "Item added successfully");
        return answer;
    }

    private static JsonObject enableDisable(Store s, Request req) {
        JsonObject item = byId(s.rows("items", plainMid(req.string("mid"))), req.string("id"));
        JsonObject answer;
        if (item == null) {
            answer = Backend.reply(404, "Item not found");
            answer.addProperty("status", "404");
            return answer;
        }
        boolean enabled = "true".equalsIgnoreCase(req.string("status"));
        item.addProperty("status", String.valueOf(enabled));
        answer = Backend.reply(200, enabled ? "Item enabled" : "Item disabled");
        answer.addProperty("status", "200");
        return answer;
    }

    // ---------------------------------------------------------------- invoices

    /** GenerateInvoiceRequest: header fields and prodLists; the amount is the sum of the lines' totals. */
    private static JsonObject generateInvoice(Store s, Request req) {
        JsonObject in = req.body();
        JsonArray lines = in.has("prodLists") && in.get("prodLists").isJsonArray() ? in.getAsJsonArray("prodLists") : new JsonArray();
        if (lines.size() == 0) {
            return Backend.reply(400, "Add at least one item");
        }
        if (blank(req.string("vpa"))) {
            return Backend.reply(400, "Please select VPA");
        }
        double total = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            if (blank(str(line, "unit"))) {
                return Backend.reply(400, "Every item needs a unit");
            }
            total += Double.parseDouble(str(line, "totalAmount"));
        }
        String amount = String.format(Locale.ENGLISH, "%.2f", total);
        JsonObject inv = new JsonObject();
        inv.addProperty("id", s.nextId("invoices"));
        inv.addProperty("mid", plainMid(req.string("mid")));
        inv.addProperty("invoiceNo", req.string("invoiceNo"));
        inv.addProperty("customerName", req.string("customerName"));
        inv.addProperty("customerMobileNo", req.string("mobile"));
        inv.addProperty("customerGstNo", req.string("gstNo"));
        inv.addProperty("dateInvoice", req.string("dateInvoice"));
        inv.addProperty("vpa", req.string("vpa"));
        inv.addProperty("amount", amount);
        inv.addProperty("totalAmount", amount);
        inv.addProperty("token", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        inv.addProperty("payStatus", "false");
        inv.addProperty("paymentStatus", "unPaid");
        inv.addProperty("paymentMode", "");
        inv.addProperty("date", now());
        inv.add("prodLists", lines);
        s.table("invoices").add(inv);
        JsonObject answer = Backend.reply(200, "Invoice generated successfully");
        answer.addProperty("invoiceUrl", base(req) + "invoice/" + inv.get("token").getAsString());
        return answer;
    }

    /** The invoice as InvoiceVo reads it; a paid one has its PDF to download. */
    private static JsonObject invoiceVo(JsonObject inv, String base) {
        JsonObject vo = inv.deepCopy();
        vo.remove("mid");
        vo.addProperty("createdDate", inv.get("date").getAsString().replace(' ', 'T'));
        if ("true".equals(str(inv, "payStatus"))) {
            vo.addProperty("downloadUrl", pdfUrl(inv, base));
        }
        return vo;
    }

    private static String pdfUrl(JsonObject inv, String base) {
        return base + "pdf/invoice_" + inv.get("id").getAsString() + ".csv";
    }

    /** InvoiceListRequest {mid, username, pageNo, signature, id}: newest first, PAGE_SIZE a page; id picks one. */
    private static JsonObject invoiceList(Store s, Request req) {
        List<JsonObject> mine = s.rows("invoices", plainMid(req.string("mid")));
        mine.sort((a, c) -> c.get("date").getAsString().compareTo(a.get("date").getAsString()));
        String id = req.string("id");
        if (id != null) {
            JsonObject one = byId(mine, id);
            mine = new ArrayList<>();
            if (one != null) {
                mine.add(one);
            }
        }
        int page = req.body().has("pageNo") ? Math.max(1, req.body().get("pageNo").getAsInt()) : 1;
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            rows.add(invoiceVo(mine.get(i), base(req)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "true");
        answer.addProperty("message", rows.size() == 0 ? "No invoices found" : "Invoice list");
        answer.addProperty("totalPage", (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.add("invoiceVo", rows);
        return answer;
    }

    /** InvoicePaymentModeReq {mid, id, paymentMode, paymentStatus}: "Paid" marks the invoice paid. */
    private static JsonObject paymentMode(Store s, Request req) {
        JsonObject inv = byId(s.rows("invoices", plainMid(req.string("mid"))), req.string("id"));
        if (inv == null) {
            return Backend.reply(404, "Invoice not found");
        }
        if (blank(req.string("paymentMode"))) {
            return Backend.reply(400, "Please select payment mode");
        }
        boolean paid = "Paid".equalsIgnoreCase(req.string("paymentStatus"));
        inv.addProperty("paymentMode", req.string("paymentMode"));
        inv.addProperty("paymentStatus", paid ? "Paid" : "unPaid");
        inv.addProperty("payStatus", String.valueOf(paid));
        if (paid) {
            inv.addProperty("paidDate", now());
        }
        return Backend.reply(200, "Payment mode updated to " + req.string("paymentMode"));
    }

    /** SendMailRequest {mid, token}: records the mail of that invoice to its customer. */
    private static JsonObject mail(Store s, Request req) {
        JsonObject answer = new JsonObject();
        JsonObject inv = null;
        for (JsonObject r : s.rows("invoices", plainMid(req.string("mid")))) {
            if (r.get("token").getAsString().equals(req.string("token"))) {
                inv = r;
            }
        }
        if (inv == null) {
            answer.addProperty("status", "Invoice not found");
            return answer;
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("id", s.nextId("invoiceMails"));
        mail.add("invoiceId", inv.get("id"));
        mail.add("invoiceNo", inv.get("invoiceNo"));
        mail.add("token", inv.get("token"));
        mail.add("customerMobileNo", inv.get("customerMobileNo"));
        mail.addProperty("date", now());
        s.table("invoiceMails").add(mail);
        answer.addProperty("status", "Invoice mailed to customer");
        return answer;
    }

    /** InvoicePdfRequest {mId, vpa, daterange "MM/dd/yyyy_MM/dd/yyyy"}: the invoices made in the range. */
    private static JsonObject invoicePdfs(Store s, Request req) {
        String[] range = String.valueOf(req.string("daterange")).split("_");
        LocalDate from, to;
        try {
            from = LocalDate.parse(range[0], RANGE_DAY);
            to = LocalDate.parse(range[1], RANGE_DAY);
        } catch (RuntimeException e) {
            return Backend.reply(400, "Invalid date range");
        }
        String vpa = req.string("vpa");
        JsonArray rows = new JsonArray();
        for (JsonObject inv : s.rows("invoices", plainMid(req.string("mId")))) {
            LocalDate day = LocalDateTime.parse(inv.get("date").getAsString(), Store.DATE_TIME).toLocalDate();
            if (day.isBefore(from) || day.isAfter(to) || (!blank(vpa) && !vpa.equals(str(inv, "vpa")))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("invoiceNo", inv.get("invoiceNo"));
            row.add("customerName", inv.get("customerName"));
            row.add("amount", inv.get("totalAmount"));
            row.addProperty("createdDate", day.format(RANGE_DAY));
            row.addProperty("pdfUrl", pdfUrl(inv, base(req)));
            rows.add(row);
        }
        JsonObject answer = Backend.reply(200, rows.size() == 0 ? "No invoices in this range" : "Invoice PDFs");
        answer.add("invoicePdfList", rows);
        return answer;
    }

    // ---------------------------------------------------------------- sales bills

    /** SalesBillRequest {mid, pageNo, currentUser}: the merchant's sales bills, PAGE_SIZE a page. */
    private static JsonObject salesBills(Store s, Request req) {
        List<JsonObject> mine = s.rows("salesBills", plainMid(req.string("mid")));
        int page = req.body().has("pageNo") ? Math.max(1, req.body().get("pageNo").getAsInt()) : 1;
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            JsonObject bill = mine.get(i);
            JsonObject row = new JsonObject();
            for (String f : new String[]{"vendorId", "itemId", "quantity", "itemCost"}) {
                row.add(f, bill.get(f));
            }
            row.addProperty("totalAmount", bill.get("quantity").getAsInt() * bill.get("itemCost").getAsDouble());
            rows.add(row);
        }
        JsonObject answer = Backend.reply(200, rows.size() == 0 ? "No sales bills" : "Sales bills");
        answer.addProperty("status", "200");
        answer.add("salesBill", rows);
        return answer;
    }

    // ---------------------------------------------------------------- profile

    /** MerchantProfileRequest {username, mid}: the merchant and its QR/VPA list (table "vpas"). */
    /** The merchant's QR codes as the profile answer lists them (qrList). */
    static JsonArray qrList(Store s) {
        JsonObject account = s.account();
        JsonArray qrList = new JsonArray();
        for (JsonObject v : s.table("vpas")) {
            JsonObject qr = new JsonObject();
            qr.add("vpaId", v.get("vpa"));
            qr.add("mid", account.get("mid"));
            qr.add("title", v.get("label"));
            qr.add("merchantName", account.get("merchantName"));
            qr.addProperty("qrPath", v.get("vpa").getAsString() + ".png");
            qrList.add(qr);
        }
        return qrList;
    }
}
