/*
 * Stand-in for the list-adapter helper library's expandable item (not served by the registry),
 * under the shrunk names its callers use: a group row that holds child rows and an expanded flag.
 */
package c.b.a.a.a.f;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2<T> {
    private final List<T> subItems = new ArrayList<>();
    private boolean expanded;

    /** The nesting level. */
    public abstract int c();

    /** Adds children. */
    public void a(List<? extends T> items) {
        subItems.addAll(items);
    }

    /** Adds a child. */
    public void a(T item) {
        subItems.add(item);
    }

    /** Removes every child. */
    public void d() {
        subItems.clear();
    }

    /** Whether the children are shown. */
    public boolean a() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }
}
