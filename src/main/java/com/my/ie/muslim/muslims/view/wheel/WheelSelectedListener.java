/*
 * A callback that WheelView calls from its value-change listener with the new index.
 */
package com.my.ie.muslim.muslims.view.wheel;

public interface WheelSelectedListener {
    /** The user turned wheel to the entry at index. */
    void onWheelSelected(WheelView wheel, int index);
}
