/*
 * Stand-in for the list-adapter helper library's multi-item entity (not served by the registry):
 * an item that names its row type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The row type, as registered with the multi-item adapter's addItemType(type, layout). */
    int getItemType();
}
