/*
 * Holds a label name, a slab and a slab type given at construction and exposes them only through
 * getters, so an instance never changes after it is built.
 */
package wellefen.com.merchant.Models;

public class Grade_List_View {
    private String labelname;
    private String slab;
    private String slabtype;

    public Grade_List_View(String labelname, String slab, String slabtype) {
        this.labelname = labelname;
        this.slab = slab;
        this.slabtype = slabtype;
    }

    public String getLabelname() {
        return labelname;
    }

    public String getSlab() {
        return slab;
    }

    public String getSlabtype() {
        return slabtype;
    }
}
