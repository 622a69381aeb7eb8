/*
 * Keeps the attached view's translation between minus one default action-bar height and zero,
 * following vertical nested scrolls inside a CoordinatorLayout. It starts at -maxOffset on first
 * layout. Negative deltas move it toward -maxOffset and positive deltas move it back toward 0. A
 * fling only reapplies the stored offset before the default handling.
 */
package com.my.ie.muslim.muslims.common.quran.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.my.ie.muslim.app.R;

public class StatyBehavior
extends CoordinatorLayout.Behavior<View> {
    private boolean initialized = false;
    private int maxOffset;
    private int offset = 0;

    public StatyBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.maxOffset = (int)context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
    }

    /**
     * Adds nothing to the default handling.
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // Starting at -56 with maxOffset 56, dy 20 gives -36, then dy 50 gives 0 and dy -100 gives
        // -56. consumed is never written.
        this.offset = dy < 0 ? Math.max(- this.maxOffset, this.offset + dy) : Math.min(0, this.offset + dy);
        child.setTranslationY(this.offset);
        Log.d("QuickReturn", "onNestedPreScroll: " + this.offset);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View child, int layoutDirection) {
        Log.d("QuickReturn", "2onLayoutChild: " + child.getTranslationY());
        // Only the first layout sets the starting offset; later layouts keep the scrolled
        // translation.
        if (!this.initialized) {
            this.initialized = true;
            this.offset = - this.maxOffset;
            child.setTranslationY(- this.maxOffset);
        }
        return super.onLayoutChild(coordinatorLayout, child, layoutDirection);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        Log.d("QuickReturn", "onNestedPreFling: " + velocityY);
        // Restores the translation from the stored offset, then returns whatever the default fling
        // handling returns.
        child.setTranslationY(this.offset);
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        // Only vertical nested scrolls are accepted.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

}
