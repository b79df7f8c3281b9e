/*
 * Request naming a new block for a merchant, with a signature, all set through setters.
 */
package wellefen.com.merchant.Models.colonyworld;

public class AddBlockRequest {
    private String blockName;
    private String mid;
    private String signature;

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
