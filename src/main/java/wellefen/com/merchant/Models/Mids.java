package wellefen.com.merchant.Models;

/**
 * Wraps one mid string, set by a constructor or the setter; no getter exposes it.
 */
public class Mids {
    private String mid;

    public Mids() {
    }

    public Mids(String mid) {
        this.mid = mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
