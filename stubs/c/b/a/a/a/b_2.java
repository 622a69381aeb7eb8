/*
 * Stand-in for the list-adapter helper library's quick adapter (not served by the registry),
 * under the shrunk names its callers use: a RecyclerView adapter over a list, one row layout,
 * whose subclass fills each row through a c_2 holder in a(holder, item).
 */
package c.b.a.a.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class b_2<T, K extends c_2> extends RecyclerView.Adapter<K> {
    private final int layoutResId;
    protected List<T> data;

    public b_2(int layoutResId) {
        this(layoutResId, null);
    }

    public b_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one row. */
    protected abstract void a(K helper, T item);

    /** Replaces the rows. */
    public void a(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** The rows. */
    public List<T> g() {
        return data;
    }

    /** The row layout for an item type; one layout unless a subclass has more. */
    protected int layoutFor(int viewType) {
        return layoutResId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutFor(viewType), parent, false);
        return (K) new c_2(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        a(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
