/*
 * Stand-in for the list-adapter helper library's item click listener (not served by the registry),
 * under the shrunk names its callers use: added to a RecyclerView, it reports a tap on a row as
 * e(adapter, row view, position).
 */
package c.b.a.a.a.g;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c.b.a.a.a.b_2;

public abstract class a_2 extends RecyclerView.SimpleOnItemTouchListener {
    private GestureDetector detector;

    public abstract void e(b_2<?, ?> adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView recyclerView, MotionEvent event) {
        if (detector == null) {
            detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent tap) {
                    View row = recyclerView.findChildViewUnder(tap.getX(), tap.getY());
                    int position = row == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(row);
                    if (position != RecyclerView.NO_POSITION) {
                        e((b_2<?, ?>) recyclerView.getAdapter(), row, position);
                    }
                    return true;
                }
            });
        }
        detector.onTouchEvent(event);
        return false;
    }
}
