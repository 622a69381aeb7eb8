/*
 * Stand-in for the list-adapter helper library's multi-item adapter (not served by the registry):
 * a quick adapter whose rows name their type (MultiItemEntity) with one layout per type, and whose
 * group rows (AbstractExpandableItem) expand to show their children below them.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    /** Registers the row layout of an item type. */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int layoutFor(int viewType) {
        return layouts.get(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    /** The position of the group row that holds the item, or -1. */
    public int getParentPosition(T item) {
        for (int i = data.indexOf(item) - 1; i >= 0; i--) {
            if (data.get(i) instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) data.get(i)).getSubItems().contains(item)) {
                return i;
            }
        }
        return -1;
    }

    /** Collapses the group row at the position: its children leave the list. */
    public void collapse(int position) {
        AbstractExpandableItem<?> group = (AbstractExpandableItem<?>) data.get(position);
        if (group.isExpanded()) {
            group.setExpanded(false);
            int count = group.getSubItems().size();
            // Only the direct children are counted here; the library's collapse also takes out the
            // children of expanded child groups and returns how many rows it removed.
            data.subList(position + 1, position + 1 + count).clear();
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        }
    }

    /** Expands the group row at the position: its children follow it in the list. */
    @SuppressWarnings("unchecked")
    public void expand(int position) {
        AbstractExpandableItem<?> group = (AbstractExpandableItem<?>) data.get(position);
        if (!group.isExpanded()) {
            group.setExpanded(true);
            // Only the direct children are added here; the library's expand also inserts the
            // children of any child group that is already expanded.
            data.addAll(position + 1, (List<T>) group.getSubItems());
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, group.getSubItems().size());
        }
    }

    /** Collapses every group. */
    public void collapseAll() {
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i) instanceof AbstractExpandableItem) {
                collapse(i);
            }
        }
    }

    /** Expands every group. */
    public void expandAll() {
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i) instanceof AbstractExpandableItem) {
                expand(i);
            }
        }
    }
}
