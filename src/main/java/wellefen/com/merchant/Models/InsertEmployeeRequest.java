/*
 * Request holder for adding an employee: personal, address, bank, identity-document, job and
 * salary strings, plus lists of EmployeeGradeHeader and GradeLeavesDefault entries. It can be
 * filled all at once through the thirty-argument constructor, or built empty and then filled
 * partly through the six setters for email, employeeName, mId, mobileNo, salary and signature.
 * There are no getters, so nothing in the class reads the fields back.
 */
package wellefen.com.merchant.Models;

import java.util.ArrayList;

import wellefen.com.merchant.Models.GetLeaveDefault.GradeLeavesDefault;

public class InsertEmployeeRequest {
    private String accountNumber;
    private String email;
    private String employeeName;
    private String ifscCode;
    private String mId;
    private String mobileNo;
    private String empID;
    private String address;
    private String city;
    private String country;
    private String state;
    private String pincode;
    private String bankName;
    private String branchName;
    private String accountName;
    private String pancardNo;
    private String aadharCardNo;
    private String department;
    private String designation;
    private String previousCompayName;
    private String previousCompayAddress;
    private String year;
    private String month;
    private String salary;
    private String gradeName;
    private String updateGradeFlag;
    /**
     * Stores the list reference the caller passed, not a copy, so later changes to that list show
     * through; it stays null on the no-argument path.
     */
    private ArrayList<EmployeeGradeHeader> employeeGradeHeader;
    private String signature;
    private String isDefault;
    private ArrayList<GradeLeavesDefault> gradeLeavesdefault;

    /**
     * Leaves every field null; only the six setters can fill it afterwards, so the address, bank,
     * grade and leave fields stay null when an object is built this way.
     */
    public InsertEmployeeRequest() {
    }

    /**
     * All thirty arguments are positional and most are strings, so a swapped pair such as city and
     * state compiles without error.
     */
    public InsertEmployeeRequest(String accountNumber, String email, String employeeName, String ifscCode, String mId, String mobileNo, String empID, String address, String city, String country, String state, String pincode, String bankName, String branchName, String accountName, String pancardNo, String aadharCardNo, String department, String designation, String previousCompayName, String previousCompayAddress, String year, String month, String salary, String gradeName, String updateGradeFlag, ArrayList<EmployeeGradeHeader> employeeGradeHeader, String passKey, String isDefault, ArrayList<GradeLeavesDefault> gradeLeavesdefault) {
        this.accountNumber = accountNumber;
        this.email = email;
        this.employeeName = employeeName;
        this.ifscCode = ifscCode;
        this.mId = mId;
        this.mobileNo = mobileNo;
        this.empID = empID;
        this.address = address;
        this.city = city;
        this.country = country;
        this.state = state;
        this.pincode = pincode;
        this.bankName = bankName;
        this.branchName = branchName;
        this.accountName = accountName;
        this.pancardNo = pancardNo;
        this.aadharCardNo = aadharCardNo;
        this.department = department;
        this.designation = designation;
        this.previousCompayName = previousCompayName;
        this.previousCompayAddress = previousCompayAddress;
        this.year = year;
        this.month = month;
        this.salary = salary;
        this.gradeName = gradeName;
        this.updateGradeFlag = updateGradeFlag;
        this.employeeGradeHeader = employeeGradeHeader;
        // The passKey argument is stored in the signature field, the same field that setSignature
        // overwrites.
        this.signature = passKey;
        this.isDefault = isDefault;
        this.gradeLeavesdefault = gradeLeavesdefault;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
