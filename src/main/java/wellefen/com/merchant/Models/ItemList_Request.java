/*
 * Holds one item's id, amount, expiry and modify dates, name, serial number, mId, total GST and
 * HSN number, all as strings set once by the constructor, with no accessors.
 */
package wellefen.com.merchant.Models;

public class ItemList_Request {
    private String id;
    private String itemAmount;
    private String itemExpiryDate;
    private String modifyDate;
    private String itemName;
    private String itemSerialNo;
    private String mId;
    private String totalGST;
    private String hsnNo;

    /**
     * Nine positional strings; a swapped pair such as itemExpiryDate and modifyDate compiles
     * without any error.
     */
    public ItemList_Request(String id, String itemAmount, String itemExpiryDate, String modifyDate, String itemName, String itemSerialNo, String mId, String totalGST, String hsnNo) {
        this.id = id;
        this.itemAmount = itemAmount;
        this.itemExpiryDate = itemExpiryDate;
        this.modifyDate = modifyDate;
        this.itemName = itemName;
        this.itemSerialNo = itemSerialNo;
        this.mId = mId;
        this.totalGST = totalGST;
        this.hsnNo = hsnNo;
    }
}
