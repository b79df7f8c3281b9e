/*
 * Read-only response with a status, a message and a list of nested Employee entries; the list
 * reads as null when nothing filled it.
 */
package wellefen.com.merchant.Models;

import java.util.List;

public class EmployeeListResponse {
    private String status;
    private String message;
    private List<Employee> employeeList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Employee> getEmployeeList() {
        return employeeList;
    }

    /**
     * Holds five strings but exposes only the name, mobile number and salary; id and email have no
     * getters.
     */
    public static class Employee {
        private String id;
        private String employeeName;
        private String mobileNo;
        private String email;
        private String salary;

        public String getEmployeeName() {
            return employeeName;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getSalary() {
            return salary;
        }
    }
}
