/*
 * Stand-in for the list-adapter helper library's expandable item (not served by the registry):
 * a group row that holds child rows and an expanded flag.
 */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {
    private final List<T> subItems = new ArrayList<>();
    private boolean expanded;

    /** The nesting level. */
    public abstract int getLevel();

    /** Adds children. */
    public void addSubItems(List<? extends T> items) {
        subItems.addAll(items);
    }

    /** Adds a child. */
    public void addSubItem(T item) {
        subItems.add(item);
    }

    /** Removes every child. */
    public void clearSubItems() {
        subItems.clear();
    }

    /** Whether the children are shown. */
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Never null in this stub, an empty list before any child is added, whereas the library's item
     * returns null until a child is added.
     */
    public List<T> getSubItems() {
        return subItems;
    }
}
