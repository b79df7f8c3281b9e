/*
 * Request holding nine strings for one item: its name, total GST, expiry date, amount, serial
 * number, commission type and commission amount, plus mid and signature. All of them are set once
 * by the constructor, and the class has no accessors.
 */
package wellefen.com.merchant.Models;

public class InovoiceItemPostModel {
    private String itemName;
    private String totalGST;
    private String itemExpiryDate;
    private String itemAmount;
    private String signature;
    private String itemSerialNo;
    private String mid;
    private String commissionType;
    private String commissionAmount;

    /**
     * The arguments are positional and all are strings, so swapping two of them, such as
     * itemAmount and totalGST, still compiles and goes unnoticed.
     */
    public InovoiceItemPostModel(String itemName, String totalGST, String itemExpiryDate, String itemAmount, String signature, String itemSerialNo, String mid, String commissionType, String commissionAmount) {
        this.itemName = itemName;
        this.totalGST = totalGST;
        this.itemExpiryDate = itemExpiryDate;
        this.itemAmount = itemAmount;
        this.signature = signature;
        this.itemSerialNo = itemSerialNo;
        this.mid = mid;
        this.commissionType = commissionType;
        this.commissionAmount = commissionAmount;
    }
}
