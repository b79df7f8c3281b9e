package wellefen.com.merchant.Models.SalaryGradeList;

/**
 * Holds one grade entry with id, labelName, slab and slabType, all Strings read through getters;
 * slab needs parsing before any arithmetic.
 */
public class SalaryGradeList {
    private String id;
    private String labelName;
    private String slab;
    private String slabType;

    public String getId() {
        return id;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getSlab() {
        return slab;
    }

    public String getSlabType() {
        return slabType;
    }
}
