/*
 * Holds two integers given at construction and a label that starts empty; because nothing in the
 * class assigns the label again, getLabel always returns an empty string.
 */
package com.my.ie.muslim.app.ui;

public final class ItemInfo {
    private int first;
    private int second;
    private String label;

    public int getFirst() {
        return this.first;
    }

    public int getSecond() {
        return this.second;
    }

    public String getLabel() {
        return this.label;
    }

    public ItemInfo(int first, int second) {

        this.first = first;
        this.second = second;
        label = "";
    }
}
