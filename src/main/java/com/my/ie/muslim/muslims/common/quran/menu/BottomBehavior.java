/*
 * Moves the attached view vertically with nested scrolls inside a CoordinatorLayout, keeping its
 * translation between minus and plus one default action-bar height. It starts at minus that height
 * on first layout. Scroll deltas shift the offset step by step, while a fling snaps it straight to
 * one end. A fling also sets the animating flag, which makes the scroll and fling callbacks return
 * early until a handler message posted with zero delay clears it. Every nested scroll is accepted,
 * on any axis.
 */
package com.my.ie.muslim.muslims.common.quran.menu;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.my.ie.muslim.app.R;

public class BottomBehavior
extends CoordinatorLayout.Behavior<View> {
    /**
     * Set by a fling and cleared by a Runnable posted to the handler, so callbacks arriving before
     * that message runs return early.
     */
    private boolean animating = false;
    private Handler handler;
    private boolean initialized = false;
    /**
     * Default action-bar height in pixels, truncated to int. The offset always stays within
     * -maxOffset to maxOffset.
     */
    private int maxOffset;
    private int offset = 0;

    public BottomBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // A Handler created without a looper binds to the looper of the constructing thread.
        this.handler = new Handler();
        this.maxOffset = (int)context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
    }

    @Override
    public void onAttachedToLayoutParams(CoordinatorLayout.LayoutParams params) {
        super.onAttachedToLayoutParams(params);
        Log.d("Bottom", "onAttachedToLayoutParams: ");
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        Log.d("Bottom", "onNestedPreScroll: " + this.animating + ", " + this.offset);
        if (this.animating) {
            return;
        }
        int current = this.offset;
        int max = this.maxOffset;
        // With maxOffset 56 and offset -50, dy -10 clamps to -56 and dy 30 gives -20. consumed is
        // never written, so the scrolling view still receives the whole delta.
        if (dy < 0) {
            if (current == - max) {
                return;
            }
            current = Math.max(- max, current + dy);
        } else {
            if (current == max) {
                return;
            }
            current = Math.min(max, current + dy);
        }
        this.offset = current;
        child.setTranslationY(this.offset);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View child, int layoutDirection) {
        Log.d("Bottom", "2onLayoutChild: " + child.getTranslationY());
        // Only the first layout sets the starting offset; later layouts keep the translation that
        // scrolls left.
        if (!this.initialized) {
            this.initialized = true;
            this.offset = - this.maxOffset;
            child.setTranslationY(- this.maxOffset);
        }
        return super.onLayoutChild(coordinatorLayout, child, layoutDirection);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        if (this.animating) {
            return false;
        }
        Log.d("Bottom", "onNestedPreFling: " + this.offset);
        ViewPropertyAnimator animator = child.animate();
        // A duration of zero makes the snap immediate.
        animator.setDuration(0L);
        int translation;
        // A positive velocity snaps to +maxOffset, and zero or negative snaps to -maxOffset. Every
        // branch returns false, leaving the fling to the scrolling view.
        if (velocityY > 0.0f) {
            if (this.offset == this.maxOffset) {
                return false;
            }
            this.animating = true;
            this.handler.postDelayed(new Runnable(){

                @Override
                public void run() {
                    BottomBehavior.this.animating = false;
                }
            }, 0L);
            Log.d("Bottom", "hiding: ");
            translation = this.maxOffset;
            this.offset = translation;
        } else {
            if (this.offset == - this.maxOffset) {
                return false;
            }
            this.animating = true;
            this.handler.postDelayed(new Runnable(){

                @Override
                public void run() {
                    BottomBehavior.this.animating = false;
                }
            }, 0L);
            Log.d("Bottom", "showing: ");
            this.offset = - this.maxOffset;
            translation = - this.maxOffset;
        }
        animator.translationY(translation);
        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View child, View dependency) {
        Log.d("Bottom", "onDependentViewChanged: ");
        return super.onDependentViewChanged(coordinatorLayout, child, dependency);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        return true;
    }

}
