package com.se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

// Wraps a list item together with its optional header or divider.
public class h_2 extends ViewGroup {
    View h;
    View e;
    Drawable f;
    int g;
    int i;
    h_2(Context context) {
        super(context);
    }
    /**
     * Reuses the wrapper for a new row. The item is required, while header and divider may be
     * null. A view is detached and re-added only when it actually changes.
     */
    void a(View item, View header, Drawable divider, int dividerHeight) {
        if (item == null) {
            throw new NullPointerException("List view item must not be null.");
        }
        if (this.e != item) {
            removeView(this.e);
            this.e = item;
            // A view can have only one parent, so the item is removed from its old parent before
            // it is added here.
            ViewParent parent = item.getParent();
            if ((parent != null) && (parent != this) && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(item);
            }
            addView(item);
        }
        if (this.h != header) {
            if (this.h != null)
                removeView(this.h);
            this.h = header;
            if (header != null)
                addView(header);
        }
        // The divider height is stored only together with a changed drawable. A new height passed
        // with the same drawable is ignored.
        if (this.f != divider) {
            this.f = divider;
            this.g = dividerHeight;
            invalidate();
        }
    }
    public boolean a() {
        return h != null;
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The divider is drawn only when there is no header and the item is visible, the same rule
        // onMeasure uses. It is drawn after the children, so it sits on top of them.
        if (h == null && f != null && e.getVisibility() != View.GONE)
            f.draw(canvas);
    }
    public View getHeader() {
        return h;
    }
    public View getItem() {
        return e;
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        int height = getHeight();
        int start = 0;
        if (h != null) {
            int headerHeight = h.getMeasuredHeight();
            h.layout(0, 0, width, headerHeight);
            start = headerHeight;
        } else if (f != null) {
            f.setBounds(0, 0, width, g);
            start = g;
        }
        // i records the y at which the item starts: the header height, the divider height, or 0.
        // For example, with a 48px header the item is laid out from y=48.
        i = start;
        e.layout(0, start, width, height);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;
        if (h != null) {
            ViewGroup.LayoutParams params = h.getLayoutParams();
            // A positive fixed header height is measured exactly. Otherwise the header is free to
            // choose its own height.
            if (params != null && params.height > 0)
                h.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
            else
                h.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += h.getMeasuredHeight();
        } else if (f != null && e.getVisibility() != View.GONE)
            height += g;
        ViewGroup.LayoutParams params = e.getLayoutParams();
        // A gone item is measured at zero height and adds nothing; its divider was already left
        // out above.
        if (e.getVisibility() == View.GONE)
            e.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        else {
            // Any height of 0 or more is used exactly (the header needs more than 0). MATCH_PARENT
            // and WRAP_CONTENT are measured unspecified. For example, a 40px header plus a 100px
            // item gives a height of 140.
            if (params != null && params.height >= 0)
                e.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
            else
                e.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += e.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }
}
