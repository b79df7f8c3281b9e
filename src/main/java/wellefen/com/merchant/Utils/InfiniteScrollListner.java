package wellefen.com.merchant.Utils;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The same paging listener under the name the report screens use.
 */
public abstract class InfiniteScrollListner extends EndlessScrollListener {
    /**
     * Adds nothing of its own; paging state and behaviour are EndlessScrollListener's.
     */
    public InfiniteScrollListner(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
