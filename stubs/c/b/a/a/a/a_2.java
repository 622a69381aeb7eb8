/*
 * Stand-in for the list-adapter helper library's multi-item adapter (not served by the registry),
 * under the shrunk names its callers use: a quick adapter whose rows name their type (f.c_2) with
 * one layout per type, and whose group rows (f.a_2) expand to show their children below them.
 */
package c.b.a.a.a;

import android.util.SparseIntArray;

import java.util.List;

public abstract class a_2<T extends c.b.a.a.a.f.c_2, K extends c_2> extends b_2<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public a_2(List<T> data) {
        super(0, data);
    }

    /** Registers the row layout of an item type. */
    protected void c(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int layoutFor(int viewType) {
        return layouts.get(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).o();
    }

    /** The position of the group row that holds the item, or -1. */
    public int a(T item) {
        for (int i = data.indexOf(item) - 1; i >= 0; i--) {
            if (data.get(i) instanceof c.b.a.a.a.f.a_2 && ((c.b.a.a.a.f.a_2<?>) data.get(i)).getSubItems().contains(item)) {
                return i;
            }
        }
        return -1;
    }

    /** Collapses the group row at the position: its children leave the list. */
    public void d(int position) {
        c.b.a.a.a.f.a_2<?> group = (c.b.a.a.a.f.a_2<?>) data.get(position);
        if (group.a()) {
            group.setExpanded(false);
            int count = group.getSubItems().size();
            data.subList(position + 1, position + 1 + count).clear();
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        }
    }

    /** Expands the group row at the position: its children follow it in the list. */
    @SuppressWarnings("unchecked")
    public void e(int position) {
        c.b.a.a.a.f.a_2<?> group = (c.b.a.a.a.f.a_2<?>) data.get(position);
        if (!group.a()) {
            group.setExpanded(true);
            data.addAll(position + 1, (List<T>) group.getSubItems());
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, group.getSubItems().size());
        }
    }

    /** Collapses every group. */
    public void f() {
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i) instanceof c.b.a.a.a.f.a_2) {
                d(i);
            }
        }
    }

    /** Expands every group. */
    public void e() {
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i) instanceof c.b.a.a.a.f.a_2) {
                e(i);
            }
        }
    }
}
