// Stand-in for the merchant backend that can't be had here: the transaction report, the report file request and the remark update.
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
import java.util.Locale;

/**
 * Answers from the "transactions" table of seed.json. A stored transaction {id, rrn, amount, status,
 * payerVpa, payerName, payeeVpa, paymentType, surcharge, remark, date} is sent as the app's TxnList:
 * transactionId = id, createdDate = date, txnAmount = amount, udf3 = customer (payer) name,
 * udf1/udf2 = customer mobile/email, udf5 and remark = remark, udf7 = rrn, udf8 = payer VPA.
 */
public final class TransactionRoutes {
    static final String REPORT = "merchantReport/transctionReport";
    static final String REPORT_FILE = "generateReports/generateMerchantCustomerReport";
    static final String EDIT_REMARK = "payment/updateTrnDetails";
    /** Rows per page of the transaction report. */
    static final int PAGE_SIZE = 5;
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private TransactionRoutes() {
    }

    static void register(Backend b) {
        b.post(REPORT, req -> report(b.store(), req));
        b.post(REPORT_FILE, req -> reportFile(b.store(), req));
        b.post(EDIT_REMARK, req -> editRemark(b.store(), req));
        b.files("reports/", name -> reportCsv(b.store(), name));
    }

    /**
     * Body MerchantTransactionPost {fromDate, toDate (MM/dd/yyyy), page, selectData (a TxnList field
     * name), searchData (its text), vpaId/vpa (a payee VPA; empty or "ALL" for every VPA), type}.
     * Totals cover every matching transaction; txnList holds the requested page, newest first.
     */
    private static JsonObject report(Store store, Request req) {
        if (!ownMid(store, req.string("mid"))) {
            return Backend.reply(400, "Invalid mid");
        }
        if (!"txnReport".equals(req.string("type"))) {
            return Backend.reply(400, "Unknown report type");
        }
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(req.string("fromDate"), APP_DATE);
            to = LocalDate.parse(req.string("toDate"), APP_DATE);
        } catch (DateTimeParseException | NullPointerException e) {
            return Backend.reply(400, "Invalid date range");
        }
        String vpa = firstNonEmpty(req.string("vpaId"), req.string("vpa"));
        List<JsonObject> matching = transactions(store, from, to, vpa, req.string("selectData"), req.string("searchData"));
        double total = 0;
        for (JsonObject t : matching) {
            total += Double.parseDouble(t.get("txnAmount").getAsString());
        }
        int page = req.body().has("page") ? Math.max(1, req.body().get("page").getAsInt()) : 1;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            list.add(matching.get(i));
        }
        JsonObject answer = Backend.reply(200, matching.isEmpty() ? "No transactions found" : "Success");
        answer.addProperty("totalAmt", money(total));
        answer.addProperty("txnCount", String.valueOf(matching.size()));
        answer.add("txnList", list);
        return answer;
    }

    /**
     * The transactions of the days from..to of the payee VPA (none or "ALL": every VPA) as TxnList
     * rows, newest first; with a field and a text, those whose field holds the text.
     */
    private static List<JsonObject> transactions(Store store, LocalDate from, LocalDate to, String vpa, String field, String text) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject r : store.table("transactions")) {
            LocalDate day = LocalDateTime.parse(r.get("date").getAsString(), Store.DATE_TIME).toLocalDate();
            if (day.isBefore(from) || day.isAfter(to)) {
                continue;
            }
            if (vpa != null && !vpa.equalsIgnoreCase("ALL") && !vpa.equals(str(r, "payeeVpa"))) {
                continue;
            }
            JsonObject txn = txn(r);
            if (field != null && !field.isEmpty() && text != null && !text.isEmpty()) {
                String value = str(txn, field);
                if (value == null || !value.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                    continue;
                }
            }
            matching.add(txn);
        }
        matching.sort(Comparator.comparing((JsonObject t) -> t.get("createdDate").getAsString()).reversed());
        return matching;
    }

    /**
     * Body TranGenerateRequest {mid, daterange "MM/dd/yyyy-MM/dd/yyyy", reportType, userType, vpa}:
     * the request is stored in "reportFiles" and answered with the file's path under the reports
     * address (Common.xlsPath), where reportCsv serves it.
     */
    private static JsonObject reportFile(Store store, Request req) {
        if (!ownMid(store, req.string("mid"))) {
            return Backend.reply(400, "Invalid mid");
        }
        String range = req.string("daterange");
        String[] days = range == null ? new String[0] : range.split("-");
        try {
            if (days.length != 2 || LocalDate.parse(days[1], APP_DATE).isBefore(LocalDate.parse(days[0], APP_DATE))) {
                return Backend.reply(400, "Invalid date range");
            }
        } catch (DateTimeParseException e) {
            return Backend.reply(400, "Invalid date range");
        }
        String reportType = req.string("reportType");
        if (reportType == null || reportType.isEmpty()) {
            return Backend.reply(400, "Report type is required");
        }
        String id = store.nextId("reportFiles");
        String filePath = reportType + "_" + id + ".csv";
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("mid", InvoiceRoutes.plainMid(req.string("mid")));
        record.addProperty("daterange", range);
        record.addProperty("reportType", reportType);
        record.addProperty("userType", req.string("userType"));
        record.addProperty("vpa", req.string("vpa"));
        record.addProperty("filePath", filePath);
        record.addProperty("date", LocalDateTime.now().format(Store.DATE_TIME));
        store.table("reportFiles").add(record);
        JsonObject answer = Backend.reply(200, "Report generated");
        answer.addProperty("filePath", filePath);
        return answer;
    }

    /**
     * The report file of the name: the rows its request selected (its days and VPA), the
     * settlements' for "settlementDetails", else the transactions'; null if no request named it.
     */
    private static byte[] reportCsv(Store store, String name) {
        JsonObject file = store.first("reportFiles", f -> name.equals(str(f, "filePath")));
        if (file == null) {
            return null;
        }
        String[] days = str(file, "daterange").split("-");
        LocalDate from = LocalDate.parse(days[0], APP_DATE);
        LocalDate to = LocalDate.parse(days[1], APP_DATE);
        if ("settlementDetails".equals(str(file, "reportType"))) {
            return Backend.csv(SettlementRoutes.summaryRows(store, from, to, str(file, "vpa")), "settlementDate", "vpaId",
                    "txnCount", "totalAmount", "status", "utr");
        }
        String vpa = firstNonEmpty(str(file, "vpa"), null);
        return Backend.csv(transactions(store, from, to, vpa, null, null), "transactionId", "createdDate", "txnAmount",
                "status", "paymentType", "surcharge", "udf3", "udf8", "udf7", "remark");
    }

    /** Body AddRemarkRequest {mid, trnId, customerName, mobileNo, emailId, remark}: stored on the transaction. */
    private static JsonObject editRemark(Store store, Request req) {
        if (!ownMid(store, req.string("mid"))) {
            return Backend.reply(400, "Invalid mid");
        }
        String trnId = req.string("trnId");
        for (JsonObject r : store.table("transactions")) {
            if (r.get("id").getAsString().equals(trnId)) {
                r.addProperty("customerName", req.string("customerName"));
                r.addProperty("mobileNo", req.string("mobileNo"));
                r.addProperty("emailId", req.string("emailId"));
                r.addProperty("remark", req.string("remark"));
                return Backend.reply(200, "Transaction details updated");
            }
        }
        return Backend.reply(400, "Transaction not found");
    }

    private static JsonObject txn(JsonObject r) {
        JsonObject t = new JsonObject();
        t.addProperty("transactionId", r.get("id").getAsString());
        t.addProperty("createdDate", str(r, "date"));
        t.addProperty("paymentType", str(r, "paymentType"));
        t.addProperty("surcharge", str(r, "surcharge"));
        t.addProperty("status", str(r, "status"));
        t.addProperty("txnAmount", money(r.get("amount").getAsDouble()));
        t.addProperty("remark", str(r, "remark"));
        t.addProperty("udf1", str(r, "mobileNo"));
        t.addProperty("udf2", str(r, "emailId"));
        t.addProperty("udf3", firstNonEmpty(str(r, "customerName"), str(r, "payerName")));
        t.addProperty("udf5", str(r, "remark"));
        t.addProperty("udf7", str(r, "rrn"));
        t.addProperty("udf8", str(r, "payerVpa"));
        return t;
    }

    /** The app sends the mid AES-encrypted or plain; merchant users send their merchantId. */
    private static boolean ownMid(Store store, String mid) {
        String plain = InvoiceRoutes.plainMid(mid);
        return plain != null && (plain.equals(store.account().get("mid").getAsString())
                || plain.equals(store.account().get("merchantId").getAsString()));
    }

    private static String firstNonEmpty(String a, String b) {
        return a != null && !a.isEmpty() ? a : (b != null && !b.isEmpty() ? b : null);
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
