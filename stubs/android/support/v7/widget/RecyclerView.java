// Stand-in for the Android support library's RecyclerView: a plain vertical list that creates
// and binds a holder for each of its adapter's items.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(Adapter adapter) {
        // Creates and binds a holder for every item at once and reuses none, unlike the support
        // RecyclerView, which binds only the items on screen and recycles their holders.
        removeAllViews();
        for (int i = 0; layoutManager != null && i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder holder = adapter.onCreateViewHolder(this, type);
            holder.position = i;
            holder.viewType = type;
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private int position;
        private int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getItemViewType() {
            return viewType;
        }
    }
}
