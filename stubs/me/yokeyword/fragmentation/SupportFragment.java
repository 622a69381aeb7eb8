/*
 * Stand-in for the fragment-stack library's fragment (not served by the registry): a Fragment on a
 * SupportActivity's stack. onSupportVisible runs each time it becomes the visible one (resumed or
 * shown again).
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {

    /**
     * No animation by default in this stub, whereas the library falls back to its activity's
     * animator, a vertical slide unless changed.
     */
    @Override
    public FragmentAnimator createFragmentAnimator() {
        return new FragmentAnimator();
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void hideSoftInput() {
        View view = getView();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    protected void onSupportVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onSupportVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onSupportVisible();
        }
    }
}
