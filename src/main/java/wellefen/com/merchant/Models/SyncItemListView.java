/*
 * Holds one item record as a mutable data holder that either the full constructor fills at once or
 * the no-argument constructor and setters fill one by one, with a getter for each value. Money,
 * tax and commission values stay as text, the two dates are nested objects, and toString prints
 * the constructor's fourteen values on one line.
 */
package wellefen.com.merchant.Models;

public class SyncItemListView {
    private String modifyBy;
    private String itemExpiryDate;
    /**
     * Held as a nested object rather than text, so toString prints it through that object's own
     * toString, without quotes.
     */
    private ModifyDate modifyDate;
    private String itemSerialNo;
    private String mId;
    private String commissionType;
    private String itemName;
    private String totalGST;
    /**
     * Like totalGST and commissionAmount, this amount is kept as text, so no parsing or rounding
     * happens here and any arithmetic must parse it first.
     */
    private String itemAmount;
    private String createdBy;
    private String id;
    private ItemCreateDate createDate;
    private String commissionAmount;
    private String status;
    private String hsnNo;

    /**
     * Stores each argument as given with no checks, so nulls and empty strings are accepted, and
     * the caller's ModifyDate and ItemCreateDate objects are shared rather than copied.
     */
    public SyncItemListView(String modifyBy, String itemExpiryDate, ModifyDate modifyDate, String itemSerialNo, String mId, String commissionType, String itemName, String totalGST, String itemAmount, String createdBy, String id, ItemCreateDate createDate, String commissionAmount, String  status) {
        this.modifyBy = modifyBy;
        this.itemExpiryDate = itemExpiryDate;
        this.modifyDate = modifyDate;
        this.itemSerialNo = itemSerialNo;
        this.mId = mId;
        this.commissionType = commissionType;
        this.itemName = itemName;
        this.totalGST = totalGST;
        this.itemAmount = itemAmount;
        this.createdBy = createdBy;
        this.id = id;
        this.createDate = createDate;
        this.commissionAmount = commissionAmount;
        this.status = status;
    }

    /**
     * Leaves every field null until a setter runs, so a getter called first returns null.
     */
    public SyncItemListView() {
    }

    public String getModifyBy() {
        return modifyBy;
    }

    public void setModifyBy(String modifyBy) {
        this.modifyBy = modifyBy;
    }

    public String getItemExpiryDate() {
        return itemExpiryDate;
    }

    public void setItemExpiryDate(String itemExpiryDate) {
        this.itemExpiryDate = itemExpiryDate;
    }

    public ModifyDate getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(ModifyDate modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getItemSerialNo() {
        return itemSerialNo;
    }

    public void setItemSerialNo(String itemSerialNo) {
        this.itemSerialNo = itemSerialNo;
    }

    /**
     * The lowercase m after get follows the field name mId, which matters to any tool that derives
     * property names from accessor names.
     */
    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getTotalGST() {
        return totalGST;
    }

    public void setTotalGST(String totalGST) {
        this.totalGST = totalGST;
    }

    public String getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(String itemAmount) {
        this.itemAmount = itemAmount;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ItemCreateDate getCreateDate() {
        return createDate;
    }

    public void setCreateDate(ItemCreateDate createDate) {
        this.createDate = createDate;
    }

    public String getCommissionAmount() {
        return commissionAmount;
    }

    public void setCommissionAmount(String commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public String getHsnNo() {
        return hsnNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Text values are wrapped in single quotes but the two date objects are not, so a null
        // text field prints as 'null' and a null date prints as bare null.
        return "ItemListMerchant{" +
                "modifyBy='" + modifyBy + '\'' +
                ", itemExpiryDate='" + itemExpiryDate + '\'' +
                ", modifyDate=" + modifyDate +
                ", itemSerialNo='" + itemSerialNo + '\'' +
                ", mId='" + mId + '\'' +
                ", commissionType='" + commissionType + '\'' +
                ", itemName='" + itemName + '\'' +
                ", totalGST='" + totalGST + '\'' +
                ", itemAmount='" + itemAmount + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", id='" + id + '\'' +
                ", createDate=" + createDate +
                ", commissionAmount='" + commissionAmount + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
