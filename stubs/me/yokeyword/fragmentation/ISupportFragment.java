/*
 * Stand-in for the fragment-stack library's fragment interface (not served by the registry).
 * Fragments on a SupportActivity's stack implement it.
 */
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    /** Back was pressed while this fragment is on top: true when it handled it. */
    boolean onBackPressedSupport();

    /** Called on the last fragment before its activity finishes: hides the soft keyboard. */
    void hideSoftInput();

    /** Pops this fragment's stack. */
    void pop();

    /** The animations used when this fragment is started and popped. */
    FragmentAnimator createFragmentAnimator();
}
