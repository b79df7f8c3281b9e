/*
 * Read-only result holding an integer status, a message and a list of AttendanceReqVo entries; the
 * list getter returns the field itself, which is null if it was never filled.
 */
package wellefen.com.merchant.Models.ApproveorDisapproveLeave;

import java.util.List;

public class FindLeaveByEmployeeResponse {
    private int status;
    private String message;
    private List<AttendanceReqVo> attendanceReqVos;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AttendanceReqVo> getAttendanceReqVos() {
        return attendanceReqVos;
    }
}
