/*
 * Stand-in for the list-adapter helper library's quick adapter (not served by the registry): a
 * RecyclerView adapter over a list, one row layout, whose subclass fills each row through a
 * BaseViewHolder in convert(holder, item).
 */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private final int layoutResId;
    protected List<T> data;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one row. */
    protected abstract void convert(K helper, T item);

    /** Replaces the rows. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** The rows. */
    public List<T> getData() {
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
        // Always a plain BaseViewHolder here; the library instantiates the adapter's own K class
        // by reflection, falling back to BaseViewHolder.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
