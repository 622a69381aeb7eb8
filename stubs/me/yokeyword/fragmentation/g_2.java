/*
 * Stand-in for the fragment-stack library's fragment interface (not served by the registry), under
 * the shrunk name its callers use. Fragments on a SupportActivity's stack implement it.
 */
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface g_2 {
    /** Back was pressed while this fragment is on top: true when it handled it. */
    boolean D0();

    /** Called on the last fragment before its activity finishes: hides the soft keyboard. */
    void r0();

    /** Pops this fragment's stack. */
    void G0();

    /** The animations used when this fragment is started and popped. */
    FragmentAnimator createFragmentAnimator();
}
