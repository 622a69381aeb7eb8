/*
 * Lays out a list row with an optional header, or without one a divider strip, on top and the item
 * below. update swaps the held views in and out, onMeasure sums the parts' heights and onLayout
 * places them top to bottom. dispatchDraw paints the divider last. A header and a divider never
 * both take space: the header wins.
 */
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

// Wraps a list item together with its optional header or divider.
public class WrapperView extends ViewGroup {
    /**
     * Null when the row has no header; the divider may then be drawn instead.
     */
    View header;
    /**
     * Never null once update has run; onLayout, onMeasure and dispatchDraw use it without a check.
     */
    View item;
    Drawable divider;
    /**
     * Pixels reserved above the item for the divider when there is no header.
     */
    int dividerHeight;
    int itemTop;
    /**
     * Package-private, so only code in this package builds wrappers, and update must run before
     * the first measure.
     */
    WrapperView(Context context) {
        super(context);
    }
    /**
     * Reuses the wrapper for a new row. The item is required, while header and divider may be
     * null. A view is detached and re-added only when it actually changes.
     */
    void update(View item, View header, Drawable divider, int dividerHeight) {
        if (item == null) {
            throw new NullPointerException("List view item must not be null.");
        }
        if (this.item != item) {
            removeView(this.item);
            this.item = item;
            // A view can have only one parent, so the item is removed from its old parent before
            // it is added here.
            ViewParent parent = item.getParent();
            // Only a ViewGroup parent can be asked to remove the view.
            if ((parent != null) && (parent != this) && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(item);
            }
            addView(item);
        }
        if (this.header != header) {
            if (this.header != null)
                removeView(this.header);
            this.header = header;
            // With no header the wrapper holds only the item, and the divider rules apply.
            if (header != null)
                addView(header);
        }
        // The divider height is stored only together with a changed drawable. A new height passed
        // with the same drawable is ignored.
        if (this.divider != divider) {
            this.divider = divider;
            this.dividerHeight = dividerHeight;
            invalidate();
        }
    }
    public boolean hasHeader() {
        return header != null;
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The divider is drawn only when there is no header and the item is visible, the same rule
        // onMeasure uses. It is drawn after the children, so it sits on top of them.
        if (header == null && divider != null && item.getVisibility() != View.GONE)
            divider.draw(canvas);
    }
    public View getHeader() {
        return header;
    }
    public View getItem() {
        return item;
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        int height = getHeight();
        int start = 0;
        if (header != null) {
            int headerHeight = header.getMeasuredHeight();
            header.layout(0, 0, width, headerHeight);
            start = headerHeight;
        } else if (divider != null) {
            // With a divider height of 2, its bounds are 0..2 and the item starts at y=2.
            divider.setBounds(0, 0, width, dividerHeight);
            start = dividerHeight;
        }
        // itemTop records the y at which the item starts: the header height, the divider height,
        // or 0. For example, with a 48px header the item is laid out from y=48.
        itemTop = start;
        // The item fills the rest: in a 140px wrapper with a 40px header it spans y=40 to 140.
        item.layout(0, start, width, height);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children always get exactly the wrapper's width, whatever mode the parent passed.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;
        if (header != null) {
            ViewGroup.LayoutParams params = header.getLayoutParams();
            // A positive fixed header height is measured exactly. Otherwise the header is free to
            // choose its own height.
            if (params != null && params.height > 0)
                header.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
            else
                header.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The header's measured height counts whether it was fixed or chose its own.
            height += header.getMeasuredHeight();
        } else if (divider != null && item.getVisibility() != View.GONE)
            height += dividerHeight;
        ViewGroup.LayoutParams params = item.getLayoutParams();
        // A gone item is measured at zero height and adds nothing; its divider was already left
        // out above.
        if (item.getVisibility() == View.GONE)
            item.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        else {
            // Any height of 0 or more is used exactly (the header needs more than 0). MATCH_PARENT
            // and WRAP_CONTENT are measured unspecified. For example, a 40px header plus a 100px
            // item gives a height of 140.
            if (params != null && params.height >= 0)
                item.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
            else
                item.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // The width is the size the parent offered; the height is the sum of the counted parts.
        setMeasuredDimension(width, height);
    }
}
