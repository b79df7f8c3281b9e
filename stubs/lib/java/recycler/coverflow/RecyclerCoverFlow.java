// Stand-in for RecyclerCoverFlow of the RecyclerCoverFlow library (recycler.coverflow), which no
// registry serves here. A horizontal carousel RecyclerView: items snap to the centre, and when a
// scroll comes to rest the listener is told the adapter position of the centred item.
package recycler.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerCoverFlow extends RecyclerView {

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnItemSelectedListener onItemSelectedListener;

    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is a plain horizontal list; side items are not scaled or overlapped as in the
        // library's cover flow.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || onItemSelectedListener == null) {
            return;
        }
        View centred = snapHelper.findSnapView(getLayoutManager());
        if (centred == null) {
            return;
        }
        int position = getChildAdapterPosition(centred);
        if (position != NO_POSITION) {
            onItemSelectedListener.onItemSelected(position);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
