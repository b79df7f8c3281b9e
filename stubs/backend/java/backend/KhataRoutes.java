// Stand-in for the merchant backend that can't be had here: the khata (credit ledger) customers,
// their credit/debit entries, offline sales, month totals, reports and customer search.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Table "khataEntries": {id, mid, customerName, customerMobileNo, amount, type (0 credit, 1 debit),
 * dueDate, remark, file, fileName, date}; "khataCustomers": {id, mid, customerName, mobileNumber},
 * one per mobile number, added with the customer's first entry; "khataSales": {id, mid,
 * customerName, customerMobileNo, amount, remark, date}.
 */
public final class KhataRoutes {
    static final String MONTH_TOTALS = "dashboard/dashboardDataMonthwise";
    static final String LAST_TXN = "apis/getLastTxn";
    static final String INSERT_UPDATE = "apis/insertUpdateKhataBook";
    static final String REPORT = "apis/getReport";
    static final String ADD_SALE = "apis/addSales";
    static final String SALES_REPORT = "apis/getSalesReport";
    static final String SEARCH = "customer/searchCustomer";
    static final int PAGE_SIZE = 10;

    private static final DateTimeFormatter US = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private KhataRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.post(MONTH_TOTALS, req -> monthTotals(s, req));
        b.post(LAST_TXN, req -> lastTen(s, req));
        b.post(INSERT_UPDATE, req -> insertUpdate(s, req));
        b.post(REPORT, req -> report(s, req));
        b.post(ADD_SALE, req -> addSale(s, req));
        b.post(SALES_REPORT, req -> salesReport(s, req));
        b.post(SEARCH, req -> search(s, req));
    }

    /** Credit, debit and sales totals of the month (month "MM", year "yyyy"); status as a string. */
    private static JsonObject monthTotals(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(s, req.string("mid"));
        String prefix = req.string("year") + "-" + req.string("month");
        double credit = 0;
        double debit = 0;
        double sales = 0;
        for (JsonObject e : s.rows("khataEntries", mid)) {
            if (e.get("date").getAsString().startsWith(prefix)) {
                if (e.get("type").getAsInt() == 1) {
                    debit += e.get("amount").getAsDouble();
                } else {
                    credit += e.get("amount").getAsDouble();
                }
            }
        }
        for (JsonObject sale : s.rows("khataSales", mid)) {
            if (sale.get("date").getAsString().startsWith(prefix)) {
                sales += sale.get("amount").getAsDouble();
            }
        }
        JsonObject answer = Backend.reply(200, "Success");
        answer.addProperty("status", "200");
        answer.addProperty("totalCrKhataBook", credit);
        answer.addProperty("totalDrKhataBook", debit);
        answer.addProperty("totalSaleAmt", sales);
        return answer;
    }

    /** The ten latest entries, split into credit and debit lists, and the ten latest sales. */
    private static JsonObject lastTen(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(s, req.string("mid"));
        JsonArray cr = new JsonArray();
        JsonArray dr = new JsonArray();
        for (JsonObject e : latest(s.rows("khataEntries", mid), PAGE_SIZE)) {
            JsonObject o = entry(e, e.get("date").getAsString());
            (e.get("type").getAsInt() == 1 ? dr : cr).add(o);
        }
        JsonArray sales = new JsonArray();
        for (JsonObject sale : latest(s.rows("khataSales", mid), PAGE_SIZE)) {
            sales.add(sale(sale));
        }
        JsonObject answer = Backend.reply(200, "Success");
        answer.add("khataBookCrList", cr);
        answer.add("khataBookDrList", dr);
        answer.add("khataBookSaleList", sales);
        return answer;
    }

    /** Adds an entry, or with "id" changes that entry; the customer is added on first use. */
    private static JsonObject insertUpdate(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(s, req.string("mid"));
        String name = req.string("customerName");
        String mobile = req.string("customerMobileNo");
        String amount = req.string("amount");
        String type = req.string("type");
        if (name == null || name.isEmpty() || mobile == null || mobile.isEmpty() || amount == null || type == null) {
            return Backend.reply(400, "Customer, amount and type are required");
        }
        JsonObject e;
        String message;
        String id = req.string("id");
        if (id != null) {
            e = null;
            for (JsonObject row : s.rows("khataEntries", mid)) {
                if (row.get("id").getAsString().equals(id)) {
                    e = row;
                }
            }
            if (e == null) {
                return Backend.reply(404, "No khata entry " + id);
            }
            message = "Khata entry updated";
        } else {
            e = new JsonObject();
            e.addProperty("id", Integer.parseInt(s.nextId("khataEntries")));
            e.addProperty("mid", mid);
            e.addProperty("date", LocalDateTime.now().format(Store.DATE_TIME));
            s.table("khataEntries").add(e);
            message = "Khata entry added";
        }
        e.addProperty("customerName", name);
        e.addProperty("customerMobileNo", mobile);
        e.addProperty("amount", Double.parseDouble(amount));
        e.addProperty("type", Integer.parseInt(type));
        e.addProperty("dueDate", orEmpty(req.string("dueDate")));
        e.addProperty("remark", orEmpty(req.string("remark")));
        if (req.string("file") != null && !req.string("file").isEmpty()) {
            e.addProperty("file", req.string("file"));
            e.addProperty("fileName", orEmpty(req.string("fileName")));
        }
        customer(s, mid, name, mobile);
        return Backend.reply(200, message);
    }

    /** Entries grouped per customer (filtered by mobileNo and dateRange), ten customers a page. */
    private static JsonObject report(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(s, req.string("mid"));
        String mobile = req.string("mobileNo");
        LocalDate[] range = range(req.string("dateRange"));
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject e : latest(s.rows("khataEntries", mid), Integer.MAX_VALUE)) {
            String no = e.get("customerMobileNo").getAsString();
            LocalDate day = LocalDate.parse(e.get("date").getAsString().substring(0, 10));
            if ((mobile != null && !mobile.isEmpty() && !no.equals(mobile))
                    || (range != null && (day.isBefore(range[0]) || day.isAfter(range[1])))) {
                continue;
            }
            JsonObject group = groups.computeIfAbsent(no, k -> {
                JsonObject g = new JsonObject();
                g.addProperty("customerName", e.get("customerName").getAsString());
                g.addProperty("totalAmt", 0.0);
                g.add("khataBookVo", new JsonArray());
                return g;
            });
            double amount = e.get("amount").getAsDouble();
            boolean debit = e.get("type").getAsInt() == 1;
            group.addProperty("totalAmt", group.get("totalAmt").getAsDouble() + (debit ? -amount : amount));
            group.getAsJsonArray("khataBookVo").add(entry(e, day.format(DMY)));
        }
        List<JsonObject> all = new ArrayList<>(groups.values());
        int page = req.string("pageNo") == null ? 1 : Math.max(1, Integer.parseInt(req.string("pageNo")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        JsonObject answer = Backend.reply(200, "Success");
        answer.add("khataBookRespList", list);
        return answer;
    }

    private static JsonObject addSale(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(s, req.string("mid"));
        String amount = req.string("amount");
        if (amount == null || req.string("customerName") == null) {
            return Backend.reply(400, "Customer and amount are required");
        }
        JsonObject sale = new JsonObject();
        sale.addProperty("id", Integer.parseInt(s.nextId("khataSales")));
        sale.addProperty("mid", mid);
        sale.addProperty("customerName", req.string("customerName"));
        sale.addProperty("customerMobileNo", orEmpty(req.string("customerMobileNo")));
        sale.addProperty("amount", Double.parseDouble(amount));
        sale.addProperty("remark", orEmpty(req.string("remark")));
        sale.addProperty("date", LocalDateTime.now().format(Store.DATE_TIME));
        s.table("khataSales").add(sale);
        return Backend.reply(200, "Sale added");
    }

    /** Sales in the dateRange (all when empty), newest first, ten a page, with their total. */
    private static JsonObject salesReport(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(s, req.string("mid"));
        LocalDate[] range = range(req.string("dateRange"));
        List<JsonObject> all = new ArrayList<>();
        double total = 0;
        for (JsonObject sale : latest(s.rows("khataSales", mid), Integer.MAX_VALUE)) {
            LocalDate day = LocalDate.parse(sale.get("date").getAsString().substring(0, 10));
            if (range == null || (!day.isBefore(range[0]) && !day.isAfter(range[1]))) {
                all.add(sale);
                total += sale.get("amount").getAsDouble();
            }
        }
        int page = req.string("pageNo") == null ? 1 : Math.max(1, Integer.parseInt(req.string("pageNo")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            list.add(sale(all.get(i)));
        }
        JsonObject answer = Backend.reply(200, "Success");
        answer.addProperty("totalAmt", total);
        answer.add("salesList", list);
        return answer;
    }

    /** type 0: mobile number containing text; otherwise name containing text (any case). */
    private static JsonObject search(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(s, req.string("mid"));
        String text = orEmpty(req.string("text")).toLowerCase(Locale.ROOT);
        boolean byNumber = "0".equals(req.string("type"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : s.rows("khataCustomers", mid)) {
            String value = (byNumber ? c.get("mobileNumber") : c.get("customerName")).getAsString();
            if (value.toLowerCase(Locale.ROOT).contains(text)) {
                found.add(c);
            }
        }
        if (found.isEmpty()) {
            JsonObject answer = Backend.reply(404, "No Data Found");
            answer.addProperty("status", "404");
            return answer;
        }
        int page = req.string("pageNo") == null ? 1 : Math.max(1, Integer.parseInt(req.string("pageNo")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("customerName", found.get(i).get("customerName").getAsString());
            o.addProperty("mobileNumber", found.get(i).get("mobileNumber").getAsString());
            list.add(o);
        }
        JsonObject answer = Backend.reply(200, "Success");
        answer.addProperty("status", "200");
        answer.add("customerList", list);
        return answer;
    }

    private static void customer(Store s, String mid, String name, String mobile) {
        for (JsonObject c : s.rows("khataCustomers", mid)) {
            if (c.get("mobileNumber").getAsString().equals(mobile)) {
                return;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", Integer.parseInt(s.nextId("khataCustomers")));
        c.addProperty("mid", mid);
        c.addProperty("customerName", name);
        c.addProperty("mobileNumber", mobile);
        s.table("khataCustomers").add(c);
    }

    private static JsonObject entry(JsonObject e, String createDate) {
        JsonObject o = new JsonObject();
        o.addProperty("id", e.get("id").getAsInt());
        o.addProperty("status", e.get("type").getAsInt());
        o.addProperty("customerName", e.get("customerName").getAsString());
        o.addProperty("customerMobileNo", e.get("customerMobileNo").getAsString());
        o.addProperty("amount", e.get("amount").getAsDouble());
        o.addProperty("createDate", createDate);
        o.addProperty("dueDate", e.get("dueDate").getAsString());
        o.addProperty("remark", e.get("remark").getAsString());
        return o;
    }

    private static JsonObject sale(JsonObject sale) {
        JsonObject o = new JsonObject();
        o.addProperty("customerName", sale.get("customerName").getAsString());
        o.addProperty("amount", sale.get("amount").getAsDouble());
        o.addProperty("createDate", sale.get("date").getAsString());
        return o;
    }

    /** Newest first (by date, then id), at most max of them. */
    private static List<JsonObject> latest(List<JsonObject> rows, int max) {
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("date").getAsString())
                .thenComparing(r -> r.get("id").getAsInt()).reversed());
        return rows.subList(0, Math.min(max, rows.size()));
    }

    /** "MM/dd/yyyy - MM/dd/yyyy" as from and to days; null when empty. */
    private static LocalDate[] range(String dateRange) {
        if (dateRange == null || dateRange.trim().isEmpty()) {
            return null;
        }
        String[] parts = dateRange.split("-");
        return new LocalDate[] {LocalDate.parse(parts[0].trim(), US), LocalDate.parse(parts[parts.length - 1].trim(), US)};
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
