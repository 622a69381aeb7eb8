/*
 * Stand-in for the list-adapter helper library's view holder (not served by the registry), under
 * the shrunk names its callers use: short setters for the views of one row.
 */
package c.b.a.a.a;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class c_2 extends RecyclerView.ViewHolder {

    public c_2(View view) {
        super(view);
    }

    /** The row's root view. */
    public View C() {
        return itemView;
    }

    /** The row's position in the list. */
    public int f() {
        return getLayoutPosition();
    }

    public <V extends View> V c(int viewId) {
        return itemView.findViewById(viewId);
    }

    /** Sets a text. */
    public c_2 a(int viewId, CharSequence text) {
        TextView view = c(viewId);
        view.setText(text);
        return this;
    }

    /** Sets a text from a string resource. */
    public c_2 c(int viewId, int stringRes) {
        TextView view = c(viewId);
        view.setText(stringRes);
        return this;
    }

    /** Sets an image from a drawable resource. */
    public c_2 b(int viewId, int drawableRes) {
        ImageView view = c(viewId);
        view.setImageResource(drawableRes);
        return this;
    }

    /** Shows or hides (gone) a view. */
    public c_2 b(int viewId, boolean visible) {
        c(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Sets a text colour from a colour resource. */
    public c_2 d(int viewId, int colorRes) {
        TextView view = c(viewId);
        view.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }

    public c_2 a(int viewId, View.OnClickListener listener) {
        c(viewId).setOnClickListener(listener);
        return this;
    }
}
