/*
 * Read-only record of one leave entry: its own integer id, the employee's eid and name, fromDate
 * and toDate, a leave type, a remark and a file path. The dates are plain Strings and are never
 * parsed here, so they keep whatever format they were given in.
 */
package wellefen.com.merchant.Models.ApproveorDisapproveLeave;

public class AttendanceReqVo {
    private int id;
    private int eid;
    private String employeeName;
    private String fromDate;
    private String toDate;
    private String leaveType;
    private String remark;
    private String filePath;

    public int getId() {
        return id;
    }

    public int getEid() {
        return eid;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getRemark() {
        return remark;
    }

    public String getFilePath() {
        return filePath;
    }
}
