// Stand-in for the merchant backend that can't be had here: settlement summaries, settled
// transactions and deductions, the settlement timing part, and report-file requests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;


/**
 * A settlement record (table "settlements", dated D) pays out the SUCCESS transactions of the day
 * before D. Summaries group those transactions per VPA; V2 adds the charges of table
 * "settlementCharges" as deductions. The merchant's timing part is kept in "settlementPartChoice".
 */
public final class SettlementRoutes {
    static final String SUMMARY = "merchantReport/settlementSummary";
    static final String TXN_REPORT = "merchantReport/transctionReport";
    static final String SUMMARY_V2 = "api/settlementReport";
    static final String DETAILS_V2 = "api/settlementTransactionReport";
    static final String SETTINGS = "apis/getSettlementPart";
    static final String PART = "apis/findMerchantSettlementPart";
    static final String SAVE_PART = "apis/merchantSettlementSettingAddUpdateDelete";
    static final int PAGE_SIZE = 10;

    private static final DateTimeFormatter US = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ISO_LOCAL_DATE;

    private SettlementRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.post(SUMMARY, req -> summary(s, req));
        // the transaction report path also answers the settled-transaction report, told apart by type
        b.postWhen(TXN_REPORT, req -> "settelmentTxnReport".equals(req.string("type")), req -> settledTransactions(s, req));
        b.post(SUMMARY_V2, req -> summaryV2(s, req));
        b.post(DETAILS_V2, req -> detailsV2(s, req));
        b.post(SETTINGS, req -> {
            JsonObject answer = Backend.reply(200, "Settlement settings");
            answer.add("settlementSettingLists", array(s.table("settlementSettings")));
            return answer;
        });
        b.post(PART, req -> {
            JsonObject choice = choice(s, InvoiceRoutes.plainMid(s, req.string("mid")));
            if (choice == null) {
                return Backend.reply(404, "No settlement timing saved");
            }
            JsonObject answer = Backend.reply(200, "Settlement timing");
            answer.add("data", choice.get("part"));
            return answer;
        });
        b.post(SAVE_PART, req -> savePart(s, req));
    }

    /** Body MerchantTransactionPost(2): fromDate, toDate (MM/dd/yyyy), page, vpaId or vpa ("ALL"/""), status filter. */
    private static JsonObject summary(Store s, Request req) {
        String vpa = first(req.string("vpaId"), req.string("vpa"));
        String status = "status".equals(req.string("selectData")) ? req.string("searchData") : null;
        List<JsonObject> rows = new ArrayList<>();
        for (Group g : groups(s, date(req.string("fromDate")), date(req.string("toDate")), vpa)) {
            if (status != null && !status.isEmpty() && !status.equalsIgnoreCase(g.settlement.get("status").getAsString())) {
                continue;
            }
            JsonObject row = g.row(s, US);
            rows.add(row);
        }
        JsonObject answer = Backend.reply(200, "Settlement summary");
        answer.add("settlementSummaryList", array(page(rows, page(req))));
        return answer;
    }

    /** The summary rows of the settlements in the range for the VPA (as summary, without its status filter). */
    static List<JsonObject> summaryRows(Store s, LocalDate from, LocalDate to, String vpa) {
        List<JsonObject> rows = new ArrayList<>();
        for (Group g : groups(s, from, to, vpa)) {
            rows.add(g.row(s, US));
        }
        return rows;
    }

    /** The transactions settled in the range (by settlement date), paged, with their count and total. */
    private static JsonObject settledTransactions(Store s, Request req) {
        LocalDate from = date(req.string("fromDate"));
        LocalDate to = date(req.string("toDate"));
        String vpa = first(req.string("vpaId"), req.string("vpa"));
        String status = "status".equals(req.string("selectData")) ? req.string("searchData") : null;
        if (status == null || status.isEmpty()) {
            status = "SUCCESS";
        }
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (JsonObject t : s.table("transactions")) {
            LocalDate paidOn = day(t).plusDays(1);
            JsonObject settlement = settlementOn(s, paidOn);
            if (settlement == null || paidOn.isBefore(from) || paidOn.isAfter(to)
                    || !status.equalsIgnoreCase(t.get("status").getAsString()) || !vpaMatches(vpa, t)) {
                continue;
            }
            total += t.get("amount").getAsDouble();
            JsonObject row = new JsonObject();
            row.addProperty("transactionId", str(t, "rrn"));
            row.addProperty("merchantOrderNo", t.get("id").getAsString());
            row.addProperty("createdDate", t.get("date").getAsString());
            row.addProperty("paymentType", str(t, "paymentType"));
            row.addProperty("surcharge", str(t, "surcharge"));
            row.addProperty("status", t.get("status").getAsString());
            row.addProperty("txnAmount", money(t.get("amount").getAsDouble()));
            row.addProperty("remark", str(t, "remark"));
            row.addProperty("settlementAtomTxnId", settlement.get("utr").getAsString());
            row.addProperty("udf3", str(t, "payerName"));
            row.addProperty("udf8", t.get("payeeVpa").getAsString());
            row.addProperty("udf50", currentPart(s));
            rows.add(row);
        }
        JsonObject answer = Backend.reply(200, "Settlement transactions");
        answer.addProperty("txnCount", String.valueOf(rows.size()));
        answer.addProperty("totalAmt", money(total));
        answer.add("txnList", array(page(rows, page(req))));
        return answer;
    }

    /** Body SettlementRequestV2: fromDate, toDate (yyyy-MM-dd), vpa (one id or a comma list). */
    private static JsonObject summaryV2(Store s, Request req) {
        List<JsonObject> rows = new ArrayList<>();
        for (Group g : groups(s, date(req.string("fromDate")), date(req.string("toDate")), req.string("vpa"))) {
            JsonObject row = g.row(s, ISO);
            double deduction = 0;
            for (JsonObject charge : deductions(s, g.total)) {
                deduction += charge.get("chargeAmount").getAsDouble();
            }
            row.addProperty("deductionAmount", money(deduction));
            row.addProperty("settlementAmount", money(g.total - deduction));
            rows.add(row);
        }
        JsonObject answer = Backend.reply(200, "Settlement report");
        answer.add("data", array(rows));
        return answer;
    }

    /** Body SettlementDeductionRequestV2: fromDate (the settlement day), vpa, part, type "Transactions"/"Deductions". */
    private static JsonObject detailsV2(Store s, Request req) {
        LocalDate day = date(req.string("fromDate"));
        List<Group> found = groups(s, day, day, req.string("vpa"));
        JsonArray transactions = new JsonArray();
        JsonArray charges = new JsonArray();
        for (Group g : found) {
            if ("Deductions".equalsIgnoreCase(req.string("type"))) {
                for (JsonObject charge : deductions(s, g.total)) {
                    charges.add(charge);
                }
            } else {
                for (JsonObject t : g.transactions) {
                    JsonObject row = new JsonObject();
                    row.addProperty("transactionId", str(t, "rrn"));
                    row.addProperty("payerName", str(t, "payerName"));
                    row.addProperty("payerVpa", str(t, "payerVpa"));
                    row.addProperty("txnAmount", money(t.get("amount").getAsDouble()));
                    row.addProperty("createdDate", t.get("date").getAsString());
                    row.addProperty("status", t.get("status").getAsString());
                    transactions.add(row);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("transactionList", transactions);
        data.add("deductionList", charges);
        JsonObject answer = Backend.reply(200, "Settlement details");
        answer.add("data", data);
        return answer;
    }

    /** Body ServiceRequest: mid, fileType (the chosen part). */
    private static JsonObject savePart(Store s, Request req) {
        String part = req.string("fileType");
        boolean known = false;
        for (JsonObject setting : s.table("settlementSettings")) {
            known |= setting.get("part").getAsString().equalsIgnoreCase(part == null ? "" : part);
        }
        if (!known) {
            return Backend.reply(400, "Unknown settlement timing");
        }
        String mid = InvoiceRoutes.plainMid(s, req.string("mid"));
        JsonObject choice = choice(s, mid);
        if (choice == null) {
            choice = new JsonObject();
            choice.addProperty("mid", mid);
            s.table("settlementPartChoice").add(choice);
        }
        choice.addProperty("part", part);
        return Backend.reply(200, "Settlement timing updated");
    }

    /** The settled transactions of one settlement and one VPA. */
    private static final class Group {
        final JsonObject settlement;
        final LocalDate day;
        final String vpa;
        final List<JsonObject> transactions = new ArrayList<>();
        double total;

        Group(JsonObject settlement, LocalDate day, String vpa) {
            this.settlement = settlement;
            this.day = day;
            this.vpa = vpa;
        }

        JsonObject row(Store s, DateTimeFormatter format) {
            JsonObject row = new JsonObject();
            row.addProperty("settlementDate", day.format(format));
            row.addProperty("vpaId", vpa);
            row.addProperty("txnCount", String.valueOf(transactions.size()));
            row.addProperty("totalAmount", money(total));
            row.addProperty("settlementPart", currentPart(s));
            row.addProperty("status", settlement.get("status").getAsString());
            row.addProperty("utr", settlement.get("utr").getAsString());
            return row;
        }
    }

    /** Per settlement in [from, to] (newest first), the SUCCESS transactions of the day before, per payee VPA. */
    private static List<Group> groups(Store s, LocalDate from, LocalDate to, String vpa) {
        List<JsonObject> settlements = new ArrayList<>(s.table("settlements"));
        settlements.sort((a, c) -> c.get("date").getAsString().compareTo(a.get("date").getAsString()));
        List<Group> out = new ArrayList<>();
        for (JsonObject settlement : settlements) {
            LocalDate day = day(settlement);
            if (day.isBefore(from) || day.isAfter(to)) {
                continue;
            }
            Map<String, Group> byVpa = new LinkedHashMap<>();
            for (JsonObject t : s.table("transactions")) {
                if (!day(t).equals(day.minusDays(1)) || !"SUCCESS".equalsIgnoreCase(t.get("status").getAsString())
                        || !vpaMatches(vpa, t)) {
                    continue;
                }
                String payee = t.get("payeeVpa").getAsString();
                Group g = byVpa.computeIfAbsent(payee, k -> new Group(settlement, day, k));
                g.transactions.add(t);
                g.total += t.get("amount").getAsDouble();
            }
            out.addAll(byVpa.values());
        }
        return out;
    }

    private static List<JsonObject> deductions(Store s, double total) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject charge : s.table("settlementCharges")) {
            double percent = charge.get("chargePercent").getAsDouble();
            JsonObject row = new JsonObject();
            row.addProperty("chargeName", charge.get("chargeName").getAsString());
            row.addProperty("chargePercent", String.valueOf(percent));
            row.addProperty("chargeAmount", money(Math.round(total * percent) / 100.0));
            out.add(row);
        }
        return out;
    }

    /** No filter for null, "", "ALL" or "Select VPA"; else the payee VPA is one of the comma-separated ids. */
    private static boolean vpaMatches(String vpa, JsonObject t) {
        if (vpa == null || vpa.isEmpty() || "ALL".equalsIgnoreCase(vpa) || "Select VPA".equalsIgnoreCase(vpa)) {
            return true;
        }
        return Arrays.asList(vpa.split(",")).contains(t.get("payeeVpa").getAsString());
    }

    private static JsonObject settlementOn(Store s, LocalDate day) {
        for (JsonObject settlement : s.table("settlements")) {
            if (day(settlement).equals(day)) {
                return settlement;
            }
        }
        return null;
    }

    private static JsonObject choice(Store s, String mid) {
        for (JsonObject choice : s.table("settlementPartChoice")) {
            if (choice.get("mid").getAsString().equals(mid)) {
                return choice;
            }
        }
        return null;
    }

    private static String currentPart(Store s) {
        JsonObject choice = choice(s, s.account().get("mid").getAsString());
        return choice == null ? "" : choice.get("part").getAsString();
    }


    private static LocalDate day(JsonObject record) {
        return LocalDate.parse(record.get("date").getAsString().substring(0, 10));
    }

    /** MM/dd/yyyy or yyyy-MM-dd; missing means today. */
    private static LocalDate date(String text) {
        if (text == null || text.isEmpty()) {
            return LocalDate.now();
        }
        return text.contains("/") ? LocalDate.parse(text, US) : LocalDate.parse(text, ISO);
    }

    private static String str(JsonObject record, String field) {
        JsonElement e = record.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String first(String a, String b) {
        return a != null && !a.isEmpty() ? a : b;
    }

    private static int page(Request req) {
        JsonElement p = req.body().get("page");
        return p == null || p.isJsonNull() ? 1 : Math.max(1, p.getAsInt());
    }

    private static List<JsonObject> page(List<JsonObject> rows, int page) {
        int start = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return rows.subList(start, Math.min(rows.size(), start + PAGE_SIZE));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
