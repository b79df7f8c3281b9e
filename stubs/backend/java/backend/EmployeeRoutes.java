// Stand-in for the merchant backend that can't be had here: employees with their grade, salary
// grades with their slabs, leave requests and their decisions, society blocks, vendors with their
// items, purchase orders.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Table "employees": {id, mid, employeeName, mobileNo, email, salary, gradeName,
 * employeeGradeHeader [{totallabel, totalslab, totalslabtype}], date}; "grades": {id, mid,
 * gradeName, slabs [{id, labelName, slab, slabType}], leaves [{leaveType, days}]};
 * "leaveRequests": {id, mid, eid, employeeName, fromDate, toDate, leaveType, remark, filePath,
 * status ("0" waiting, "1" approved, "2" rejected), decidedOn}; "blocks": {id, mid, blockName};
 * "vendors": {id, mid, name, mobileNo, email, firmName, gstNo, tinNo, address, city, state,
 * country, pincode, bankName, branchName, accountName, accountNumber, ifscCode, pancardNo,
 * aadharCardNo, items [{id, itemName, quantity}], createDate, modifyDate, createdBy, modifyBy};
 * "purchaseOrders": {id, mid, vendorId, item, lines, mobileNo, date}.
 */
public final class EmployeeRoutes {
    static final String INSERT_EMPLOYEE = "employee/insertUpdateEmployee";
    static final String EMPLOYEE_LIST = "employee/getEmployeeList";
    static final String GRADE_LIST = "grade/getGradeList";
    static final String GRADE_DETAILS = "grade/getGradeDetails";
    static final String LEAVES = "employee/getLeaveReqByMid";
    static final String DECIDE_LEAVE = "employee/approveDisapproveLeaveRequest";
    static final String ADD_BLOCK = "merchantSociety/addBlock";
    static final String INSERT_VENDOR = "vendor/insertUpdateVendor";
    static final String VENDOR_LIST = "vendor/getVendorList";
    static final String PURCHASE_ITEM = "vendor/purchaseItem";
    static final int PAGE_SIZE = 10;

    private static final String[] EMPLOYEE_FIELDS = {"employeeName", "mobileNo", "email", "salary",
            "gradeName", "accountNumber", "ifscCode", "address", "city", "state", "country", "pincode",
            "bankName", "branchName", "accountName", "pancardNo", "aadharCardNo", "department", "designation"};
    private static final String[] VENDOR_FIELDS = {"name", "mobileNo", "email", "firmName", "gstNo", "tinNo",
            "address", "city", "state", "country", "pincode", "bankName", "branchName", "accountName",
            "accountNumber", "ifscCode", "pancardNo", "aadharCardNo"};

    private EmployeeRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.post(INSERT_EMPLOYEE, req -> insertEmployee(s, req));
        b.post(EMPLOYEE_LIST, req -> employeeList(s, req));
        b.post(GRADE_LIST, req -> gradeList(s, req));
        b.post(GRADE_DETAILS, req -> gradeDetails(s, req));
        b.post(LEAVES, req -> leaves(s, req));
        b.post(DECIDE_LEAVE, req -> decideLeave(s, req));
        b.post(ADD_BLOCK, req -> addBlock(s, req));
        b.post(INSERT_VENDOR, req -> insertVendor(s, req));
        b.post(VENDOR_LIST, req -> vendorList(s, req));
        b.post(PURCHASE_ITEM, req -> purchaseItem(s, req));
        // The grade screens build their own Retrofit client, which sends no token header.
        b.open(GRADE_LIST);
        b.open(GRADE_DETAILS);
    }

    /**
     * Adds an employee, or updates the one named by "empID"; a new employee's mobile number must
     * not be taken by another employee of the merchant. Status as a string.
     */
    private static JsonObject insertEmployee(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(s, req.string("mId"));
        String empId = req.string("empID");
        JsonObject employee = null;
        if (empId != null && !empId.isEmpty()) {
            employee = find(s, "employees", mid, "id", empId);
            if (employee == null) {
                return answer("400", "No such employee");
            }
        } else {
            if (find(s, "employees", mid, "mobileNo", req.string("mobileNo")) != null) {
                return answer("400", "An employee with this mobile number already exists");
            }
            employee = new JsonObject();
            employee.addProperty("id", Integer.parseInt(s.nextId("employees")));
            employee.addProperty("mid", mid);
            employee.addProperty("date", LocalDateTime.now().format(Store.DATE_TIME));
            s.table("employees").add(employee);
        }
        for (String field : EMPLOYEE_FIELDS) {
            String value = req.string(field);
            if (value != null) {
                employee.addProperty(field, value);
            }
        }
        JsonElement header = req.body().get("employeeGradeHeader");
        employee.add("employeeGradeHeader", header != null && header.isJsonArray() ? header : new JsonArray());
        return answer("200", "Employee saved successfully");
    }

    private static JsonObject employeeList(Store s, Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject e : s.rows("employees", InvoiceRoutes.plainMid(s, req.string("mid")))) {
            list.add(e);
        }
        JsonObject answer = answer("200", list.size() + " employees");
        answer.add("employeeList", list);
        return answer;
    }

    /** The merchant's grade names, as "gradeList" [{gradeName}]. */
    private static JsonObject gradeList(Store s, Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject g : s.rows("grades", InvoiceRoutes.plainMid(s, req.string("mid")))) {
            JsonObject name = new JsonObject();
            name.addProperty("gradeName", g.get("gradeName").getAsString());
            list.add(name);
        }
        JsonObject answer = answer("200", "Success");
        answer.add("gradeList", list);
        return answer;
    }

    /** The slabs of the grade named "gradeName", as "gradeList" [{id, labelName, slab, slabType}]. */
    private static JsonObject gradeDetails(Store s, Request req) {
        JsonObject grade = find(s, "grades", InvoiceRoutes.plainMid(s, req.string("mid")), "gradeName", req.string("gradeName"));
        if (grade == null) {
            JsonObject answer = answer("400", "No such grade");
            answer.add("gradeList", new JsonArray());
            return answer;
        }
        JsonObject answer = answer("200", "Success");
        answer.add("gradeList", grade.get("slabs"));
        return answer;
    }

    /** The merchant's leave requests still waiting for a decision; status as a number. */
    private static JsonObject leaves(Store s, Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject l : s.rows("leaveRequests", InvoiceRoutes.plainMid(s, req.string("mid")))) {
            if (l.get("status").getAsString().equals("0")) {
                list.add(l);
            }
        }
        JsonObject answer = Backend.reply(200, list.size() + " leave requests");
        answer.add("attendanceReqVos", list);
        return answer;
    }

    /** Records "status" ("1" approve, "2" reject) on the waiting request "leaveReqId" of employee "eid". */
    private static JsonObject decideLeave(Store s, Request req) {
        String status = req.string("status");
        if (!"1".equals(status) && !"2".equals(status)) {
            return answer("400", "Status must be 1 (approve) or 2 (reject)");
        }
        JsonObject leave = find(s, "leaveRequests", InvoiceRoutes.plainMid(s, req.string("mid")), "id", req.string("leaveReqId"));
        if (leave == null || !leave.get("eid").getAsString().equals(req.string("eid"))) {
            return answer("400", "No such leave request");
        }
        if (!leave.get("status").getAsString().equals("0")) {
            return answer("400", "Leave request already decided");
        }
        leave.addProperty("status", status);
        leave.addProperty("decidedOn", LocalDateTime.now().format(Store.DATE_TIME));
        return answer("200", status.equals("1") ? "Leave approved" : "Leave rejected");
    }

    /** Adds a block; block names are unique per merchant (case ignored). Status as a number. */
    private static JsonObject addBlock(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(s, req.string("mid"));
        String name = req.string("blockName");
        if (name == null || name.trim().isEmpty()) {
            return Backend.reply(400, "Block name is required");
        }
        for (JsonObject block : s.rows("blocks", mid)) {
            if (block.get("blockName").getAsString().equalsIgnoreCase(name.trim())) {
                return Backend.reply(400, "Block " + name.trim() + " already exists");
            }
        }
        JsonObject block = new JsonObject();
        block.addProperty("id", Integer.parseInt(s.nextId("blocks")));
        block.addProperty("mid", mid);
        block.addProperty("blockName", name.trim());
        s.table("blocks").add(block);
        return Backend.reply(200, "Block added successfully");
    }

    /**
     * The request carries no vendor id: a vendor of the merchant with the same mobile number is
     * updated, otherwise a vendor is added. "assignItems" is a comma separated list of item names.
     */
    private static JsonObject insertVendor(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(s, req.string("mId"));
        String now = LocalDateTime.now().format(Store.DATE_TIME);
        JsonObject vendor = find(s, "vendors", mid, "mobileNo", req.string("mobileNo"));
        boolean added = vendor == null;
        if (added) {
            vendor = new JsonObject();
            vendor.addProperty("id", s.nextId("vendors"));
            vendor.addProperty("mid", mid);
            vendor.addProperty("createDate", now);
            vendor.addProperty("createdBy", s.account().get("username").getAsString());
            s.table("vendors").add(vendor);
        }
        for (String field : VENDOR_FIELDS) {
            vendor.addProperty(field, req.string(field));
        }
        JsonArray items = new JsonArray();
        // the items are numbered after the highest item id of any vendor, the seeded ones too
        int itemId = 0;
        for (JsonObject v : s.table("vendors")) {
            for (JsonElement item : v.has("items") ? v.getAsJsonArray("items") : new JsonArray()) {
                itemId = Math.max(itemId, item.getAsJsonObject().get("id").getAsInt());
            }
        }
        String assigned = req.string("assignItems");
        for (String itemName : assigned == null ? new String[0] : assigned.split(",")) {
            if (!itemName.trim().isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(++itemId));
                item.addProperty("itemName", itemName.trim());
                item.addProperty("quantity", "0");
                items.add(item);
            }
        }
        vendor.add("items", items);
        vendor.addProperty("modifyDate", now);
        vendor.addProperty("modifyBy", s.account().get("username").getAsString());
        return answer("200", added ? "Vendor added successfully" : "Vendor updated successfully");
    }

    /** The merchant's vendors, oldest first, PAGE_SIZE a page ("page" from 1). */
    private static JsonObject vendorList(Store s, Request req) {
        List<JsonObject> vendors = s.rows("vendors", InvoiceRoutes.plainMid(s, req.string("mId")));
        int page = Math.max(1, Integer.parseInt(req.string("page") == null ? "1" : req.string("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(vendors.size(), page * PAGE_SIZE); i++) {
            list.add(vendors.get(i));
        }
        JsonObject answer = answer("200", list.size() + " vendors");
        answer.add("vendor", list);
        return answer;
    }

    /**
     * PurchaseItemRequest {itemId, mId, mobileNo, itemrequest [{id, itemName, quantity}]}: an
     * order to the merchant's vendor that holds the item "itemId", with the lines sent.
     */
    private static JsonObject purchaseItem(Store s, Request req) {
        String mid = InvoiceRoutes.plainMid(s, req.string("mId"));
        for (JsonObject vendor : s.rows("vendors", mid)) {
            for (JsonElement item : vendor.getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("id").getAsString().equals(req.string("itemId"))) {
                    JsonObject order = new JsonObject();
                    order.addProperty("id", s.nextId("purchaseOrders"));
                    order.addProperty("mid", mid);
                    order.addProperty("vendorId", vendor.get("id").getAsString());
                    order.add("item", item);
                    order.add("lines", req.body().get("itemrequest"));
                    order.addProperty("mobileNo", req.string("mobileNo"));
                    order.addProperty("date", LocalDateTime.now().format(Store.DATE_TIME));
                    s.table("purchaseOrders").add(order);
                    return answer("200", "Purchase order placed");
                }
            }
        }
        return answer("400", "No such item");
    }

    private static JsonObject answer(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject find(Store s, String table, String mid, String field, String value) {
        for (JsonObject r : s.rows(table, mid)) {
            if (r.has(field) && value != null && r.get(field).getAsString().equals(value)) {
                return r;
            }
        }
        return null;
    }
}
