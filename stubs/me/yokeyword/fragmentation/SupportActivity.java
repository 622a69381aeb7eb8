/*
 * Stand-in for the fragment-stack library's activity (not served by the registry): keeps a stack of
 * ISupportFragment fragments in one container over the AndroidX FragmentManager. start adds the fragment over
 * the top one (hidden) with a back-stack entry, pop pops it, and back gives the top fragment the
 * first chance, then pops, and finishes on the last fragment.
 */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    /** The view id of the container that holds the stack. */
    protected int setContainerId() {
        return android.R.id.content;
    }

    public void start(ISupportFragment fragment) {
        FragmentAnimator animator = fragment.createFragmentAnimator();
        Fragment top = (Fragment) getTopFragment();
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(animator.enter, animator.exit, animator.popEnter, animator.popExit)
                .add(setContainerId(), (Fragment) fragment, tag);
        if (top != null) {
            transaction.hide(top);
        }
        transaction.addToBackStack(tag).commit();
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    private List<ISupportFragment> stack() {
        List<ISupportFragment> stack = new ArrayList<>();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ISupportFragment) {
                stack.add((ISupportFragment) fragment);
            }
        }
        return stack;
    }

    public ISupportFragment getTopFragment() {
        List<ISupportFragment> stack = stack();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public ISupportFragment getBottomFragment() {
        List<ISupportFragment> stack = stack();
        return stack.isEmpty() ? null : stack.get(0);
    }

    public boolean isLastFragment() {
        return getSupportFragmentManager().getBackStackEntryCount() <= 1;
    }

    @Override
    public void onBackPressed() {
        ISupportFragment top = getTopFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        if (isLastFragment()) {
            finish();
        } else {
            pop();
        }
    }
}
