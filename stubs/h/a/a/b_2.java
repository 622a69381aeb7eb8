/*
 * Stand-in for the fragment-stack library's fragment (not served by the registry), under the shrunk
 * name its callers use: a Fragment on a SupportActivity's stack. F0 runs each time it becomes the
 * visible one (resumed or shown again).
 */
package h.a.a;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.g_2;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class b_2 extends Fragment implements g_2 {

    @Override
    public FragmentAnimator createFragmentAnimator() {
        return new FragmentAnimator();
    }

    @Override
    public boolean D0() {
        return false;
    }

    @Override
    public void r0() {
        View view = getView();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void G0() {
        getParentFragmentManager().popBackStack();
    }

    protected void F0() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            F0();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            F0();
        }
    }
}
