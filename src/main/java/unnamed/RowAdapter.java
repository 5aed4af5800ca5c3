/*
 * Base RecyclerView adapter. A subclass gives a row layout and fills each row in bind, and rows
 * are counted and bound from the public items list. Code that changes items must notify the
 * adapter itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Shows `items` in a RecyclerView, one row of the given layout per item. */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<T> items = new ArrayList<>();
    private final int rowLayout;

    RowAdapter(int rowLayout) {
        this.rowLayout = rowLayout;
    }

    abstract void bind(View row, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous holder is enough because bind works on itemView directly; false lets
        // RecyclerView attach the row itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
