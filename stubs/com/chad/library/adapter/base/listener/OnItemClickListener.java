/*
 * Stand-in for the list-adapter helper library's item click listener (not served by the registry):
 * added to a RecyclerView, it reports a tap on a row as onSimpleItemClick(adapter, row view,
 * position).
 */
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    private GestureDetector detector;

    public abstract void onSimpleItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView recyclerView, MotionEvent event) {
        if (detector == null) {
            detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent tap) {
                    View row = recyclerView.findChildViewUnder(tap.getX(), tap.getY());
                    int position = row == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(row);
                    if (position != RecyclerView.NO_POSITION) {
                        // Passes the raw adapter position, with no header-row offset taken off as
                        // the library does.
                        onSimpleItemClick((BaseQuickAdapter<?, ?>) recyclerView.getAdapter(), row, position);
                    }
                    return true;
                }
            });
        }
        detector.onTouchEvent(event);
        return false;
    }
}
