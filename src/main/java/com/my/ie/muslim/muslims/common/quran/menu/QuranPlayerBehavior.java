/*
 * Moves the attached player view with nested scrolls within a CoordinatorLayout, starting at minus
 * one default action-bar height on first layout. Scrolling up clamps the offset at -maxOffset and
 * scrolling down clamps it at the child's height. When the view is pushed down by its own height,
 * it posts PlayerClosedEvent on the default EventBus. A downward fling animates over 400 ms to the
 * child's height and posts the event when the animation ends, and an upward fling animates back to
 * -maxOffset. There is no animating guard, so scrolls still apply while a fling animation runs.
 */
package com.my.ie.muslim.muslims.common.quran.menu;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.my.ie.muslim.app.R;

import org.greenrobot.eventbus.EventBus;

public class QuranPlayerBehavior
extends CoordinatorLayout.Behavior<View> {
    private boolean initialized = false;
    private int maxOffset;
    /**
     * Current translation in pixels, from -maxOffset up to the child's height.
     */
    private int offset = 0;

    public QuranPlayerBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.maxOffset = (int)context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
    }

    @Override
    public void onAttachedToLayoutParams(CoordinatorLayout.LayoutParams params) {
        super.onAttachedToLayoutParams(params);
        Log.d("PlayerBehavior", "onAttachedToLayoutParams: ");
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        if (dy < 0) {
            // With height 200, offset 190 and dy 20 give 200. That posts the event and returns
            // before translating, so the view keeps its last translation. Each further downward
            // scroll at 200 posts the event again.
            this.offset = Math.max(- this.maxOffset, this.offset + dy);
        } else {
            this.offset = Math.min(child.getHeight(), this.offset + dy);
            if (this.offset == child.getHeight()) {
                EventBus.getDefault().post(new PlayerClosedEvent());
                return;
            }
        }
        Log.d("PlayerBehavior", "onNestedPreScroll: " + this.offset);
        child.setTranslationY(this.offset);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View child, int layoutDirection) {
        Log.d("PlayerBehavior", "2onLayoutChild: " + child.getTranslationY());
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
        Log.d("PlayerBehavior", "onNestedPreFling: " + velocityY + ", visibility: " + child.getVisibility());
        // A gone player ignores flings.
        if (child.getVisibility() == View.GONE) {
            return false;
        }
        ViewPropertyAnimator animator = child.animate();
        // Both fling directions use the same 400 ms duration.
        animator.setDuration(400L);
        if (velocityY > 0.0f) {
            // The offset jumps to the end value at once, so a following scroll starts from the
            // child's height even while the animation is still running.
            this.offset = child.getHeight();
            animator.translationY(this.offset);
            animator.setListener(new Animator.AnimatorListener(){

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    EventBus.getDefault().post(new PlayerClosedEvent());
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
            return false;
        }
        // An upward fling opens the panel: the offset goes back to its start and the listener of
        // an earlier downward fling is dropped, so this animation posts no PlayerClosedEvent.
        this.offset = - this.maxOffset;
        animator.setListener(null);
        animator.translationY(- this.maxOffset);
        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View child, View dependency) {
        Log.d("PlayerBehavior", "onDependentViewChanged: ");
        return super.onDependentViewChanged(coordinatorLayout, child, dependency);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        // Every nested scroll is accepted, whatever the axes.
        return true;
    }

}
